/*
 * A RelativeLayout that owns one player instance, renders its video into a full-size SurfaceView
 * and overlays a centered play button. Every constructor runs initVideoView, which builds the
 * surface first because initAliVcPlayer attaches the player to that surface's holder. setAuthInfo
 * sets a source and prepares it, and the prepared callback then starts playback. A paused state
 * reveals the play button, and tapping the button starts playback again and hides it. close
 * releases the player and nulls the field; paused, close, setAuthInfo, setPlayingCache and the
 * surface callbacks all check for null, so those calls do nothing after close.
 */
package com.example.gm_utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.nativeclass.CacheConfig;
import com.aliyun.player.nativeclass.TrackInfo;
import com.aliyun.player.source.VidAuth;
import com.aliyun.utils.VcPlayerLog;
import com.solriro.trojan.R;

public class GMAliPlayerView extends RelativeLayout {

    private static final String TAG = GMAliPlayerView.class.getSimpleName();

    /**
     * Starts GONE so nothing covers the video until the first pause.
     */
    private ImageView playImageView;
    /**
     * Set once in initAliVcPlayer and null after close; nothing recreates it, so a closed view
     * stays inert.
     */
    private AliPlayer mAliyunVodPlayer;
    private SurfaceView mSurfaceView;
    /*** 阿里云播放鉴权类*/
    private VidAuth mAliyunPlayAuth;


    private static final int ACCURATE = 5*60*1000;
    private void initVideoView() {

        initSurfaceView();
        initAliVcPlayer();
        initPlayImg();

    }

    private void initPlayImg() {

        playImageView = new ImageView(getContext());
        playImageView.setImageResource(R.mipmap.video_play);
        playImageView.setVisibility(View.GONE);
        // Added after the SurfaceView, so RelativeLayout draws it above the video.
        addSubViewByCenter(playImageView);

        playImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mAliyunVodPlayer == null) {
                    return;
                }
                mAliyunVodPlayer.start();

                playImageView.setVisibility(GONE);

            }
        });
    }

    /**
     * 方法作用：<br/>
     * 功能描述：添加子view到window上
     *
     */
    private void addSubViewByCenter( View view) {
        // Wrap-content size centered in the parent, unlike addSubView, which stretches the child
        // to fill this layout.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(view, layoutParams);
    }

    /**
     * 方法作用：清除资源<br/>
     * 功能描述：<br/>
     *
     */
    private void clearAllSource() {
        // Drops only the stored VidAuth reference; the player's own source is replaced by the
        // setDataSource call in setAuthInfo.
        mAliyunPlayAuth = null;
    }

    /**
     * 方法作用：<br/> 功能描述：初始化SurfaceView
     *
     */
    private void initSurfaceView() {
        /***********************************************************************
         作用：初始化SurfaceView
         ***********************************************************************/
        mSurfaceView = new SurfaceView(getContext().getApplicationContext());
        /***********************************************************************
         作用：添加一个子view
         ***********************************************************************/
        addSubView(mSurfaceView);
        // The surface can be destroyed and created again while this view lives, so the player is
        // detached in surfaceDestroyed and reattached in surfaceCreated, with redraw requested
        // after each create or size change.
        mSurfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder surfaceHolder) {
                VcPlayerLog.d(TAG, " surfaceCreated = " + "surfaceHolder = " + surfaceHolder);
                if (mAliyunVodPlayer != null) {
                    mAliyunVodPlayer.setDisplay(surfaceHolder);
                    mAliyunVodPlayer.redraw();
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int width, int height) {
                VcPlayerLog.d(TAG, " surfaceChanged surfaceHolder = " + surfaceHolder +
                        " ,  width = " + width + " , height = " + height);
                if (mAliyunVodPlayer != null) {
                    mAliyunVodPlayer.redraw();
                }
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                VcPlayerLog.d(TAG, " surfaceDestroyed = " + "surfaceHolder = " + surfaceHolder);

                if (mAliyunVodPlayer != null) {
                    // Clears the display so the player holds no reference to a surface that no
                    // longer exists.
                    mAliyunVodPlayer.setDisplay(null);
                }
            }
        });

    }
    /**
     * 方法作用：添加子view到window上<br/>
     * 功能描述：<br/>
     *
     */
    private void addSubView(View view) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // MATCH_PARENT on both axes, so the video surface fills this layout.
        addView(view, layoutParams);
    }

    /**
     * 方法作用：初始化阿里云播放器<br/>
     * 功能描述：<br/>
     *
     */
    private void initAliVcPlayer() {



        // Created with the application context, so the player does not hold this view's Activity
        // context.
        mAliyunVodPlayer =  com.aliyun.player.AliPlayerFactory.createAliPlayer(getContext().getApplicationContext());
        // Listeners are set before any source is given, so the prepared callback is in place
        // before setAuthInfo can call prepare.
        listener();
        // The holder is attached right away even though its surface may not exist yet;
        // surfaceCreated sets it again once it does.
        mAliyunVodPlayer.setDisplay(mSurfaceView.getHolder());


    }


    /**
     * 监听
     */
    private void listener() {

        //准备完成后会触发该回调方法
        mAliyunVodPlayer.setOnPreparedListener(new IPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {

                        // Auto-start: every successful prepare from setAuthInfo begins playback
                        // without a separate play call.
                        mAliyunVodPlayer.start();

            }
        });

        mAliyunVodPlayer.setOnSubtitleDisplayListener(new IPlayer.OnSubtitleDisplayListener() {
            @Override
            public void onSubtitleShow(long l, String s) {

            }

            @Override
            public void onSubtitleHide(long l) {

            }
        });
        mAliyunVodPlayer.setOnCompletionListener(new IPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {

            }
        });

        //播放失败的监听
        mAliyunVodPlayer.setOnErrorListener(new IPlayer.OnErrorListener() {
            @Override
            public void onError(ErrorInfo errorInfo) {

            }
        });

        mAliyunVodPlayer.setOnVideoSizeChangedListener(new IPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(int width, int height) {
            }
        });

        //视频播放首帧回调
        mAliyunVodPlayer.setOnRenderingStartListener(new IPlayer.OnRenderingStartListener() {
            @Override
            public void onRenderingStart() {
            }
        });

        //视频播放信息回调接口
        mAliyunVodPlayer.setOnInfoListener(new IPlayer.OnInfoListener() {
            @Override
            public void onInfo(InfoBean infoBean) {

            }
        });

        mAliyunVodPlayer.setOnLoadingStatusListener(new IPlayer.OnLoadingStatusListener() {
            @Override
            public void onLoadingBegin() {

            }

            @Override
            public void onLoadingEnd() {

            }

            @Override
            public void onLoadingProgress(int i, float v) {

            }
        });

        mAliyunVodPlayer.setOnSeekCompleteListener(new IPlayer.OnSeekCompleteListener() {
            @Override

            public void onSeekComplete() {

            }

        });

        mAliyunVodPlayer.setOnTrackChangedListener(new IPlayer.OnTrackChangedListener() {
            @Override
            public void onChangedSuccess(TrackInfo trackInfo) {
            }

            @Override
            public void onChangedFail(TrackInfo trackInfo, ErrorInfo errorInfo) {
            }
        });

        // the paused state shows the play button again
        mAliyunVodPlayer.setOnStateChangedListener(new IPlayer.OnStateChangedListener() {
            @Override
            public void onStateChanged(int newState) {
                // Runs on every state change, but only the paused state touches the UI; only the
                // tap handler hides the button again.
                if(newState == IPlayer.paused){
                    playImageView.setVisibility(VISIBLE);
                }
            }
        });

        mAliyunVodPlayer.setOnSnapShotListener(new IPlayer.OnSnapShotListener() {
            @Override
            public void onSnapShot(final Bitmap bitmap, int i, int i1) {
            }
        });
    }

    /**
     * 暂停
     */
    public void paused() {
        if (mAliyunVodPlayer == null) {
            return;
        }
        // Only pauses; the state listener reacts to the resulting paused state by showing the play
        // button.
        mAliyunVodPlayer.pause();
    }

    /**
     * 关闭播放器
     */
    public void close() {
        if (mAliyunVodPlayer == null) {
            return;
        }
        // Released and then nulled, so the null checks elsewhere in this class skip any further
        // use.
        mAliyunVodPlayer.release();
        mAliyunVodPlayer = null;
    }


    /**
     * 方法作用：开始播放<br/>
     *
     */
    public void setAuthInfo(VidAuth aliyunPlayAuth) {

        // After close there is no player, so the auth info is dropped without error.
        if(null == mAliyunVodPlayer){
            return;
        }

        clearAllSource();

        // Keeps the auth object, then sets it as the player's source and calls prepare; playback
        // begins in onPrepared.
        mAliyunPlayAuth = aliyunPlayAuth;

        //设置数据源
        mAliyunVodPlayer.setDataSource(aliyunPlayAuth);

        //准备播放
        mAliyunVodPlayer.prepare();


    }


    public GMAliPlayerView(Context context) {
        super(context);
        initVideoView();
    }

    /**
     * Layout inflation uses this two-argument form, as when AliPlayerView inflates its layout; it
     * still builds the full player.
     */
    public GMAliPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initVideoView();
    }

    public GMAliPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initVideoView();
    }

    /**
     * maxDuration is in seconds and maxSize in megabytes, narrowed to int. For example,
     * AliPlayerView passes false, 3600 and 300, giving caching off with those limits. Ignored once
     * the player is closed.
     */
    public void setPlayingCache(boolean isSaveCache, String saveDir, int maxDuration, long maxSize) {

        if (mAliyunVodPlayer != null) {
            CacheConfig cacheConfig = new CacheConfig();
            //开启缓存功能
            cacheConfig.mEnable = isSaveCache;
            //能够缓存的单个文件最大时长
            cacheConfig.mMaxDurationS = maxDuration;
            //缓存目录的位置
            cacheConfig.mDir = saveDir;
            //缓存目录的最大大小
            cacheConfig.mMaxSizeMB = (int) maxSize;
            mAliyunVodPlayer.setCacheConfig(cacheConfig);
        }

    }




}
