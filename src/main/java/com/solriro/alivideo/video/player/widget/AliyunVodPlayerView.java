package com.solriro.alivideo.video.player.widget;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.nativeclass.CacheConfig;
import com.aliyun.player.source.VidAuth;
import com.solriro.alivideo.R;
import com.solriro.alivideo.ui.widget.fresco.FrescoImageView;
import com.solriro.alivideo.video.player.theme.Theme;
import com.solriro.alivideo.video.util.L;

/**
 * VOD player view: the picture, the cover shown until playback starts, and a play/pause button
 * (selected while playing). setAuthInfo prepares the video; it plays at once only with auto play.
 */
public class AliyunVodPlayerView extends RelativeLayout {
    protected AliPlayer player;
    protected ImageView centerPlayView;
    private ImageView stateView;
    private FrescoImageView coverView;
    private int playerState = IPlayer.idle;
    private boolean autoPlay;
    private boolean logEnabled;
    /**
     * Playing when onPause paused it, so that onResume plays on.
     */
    private boolean pausedByLifecycle;
    private OnPlayStateBtnClickListener onPlayStateBtnClickListener;

    public AliyunVodPlayerView(Context context) {
        this(context, null);
    }

    public AliyunVodPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AliyunVodPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.alivc_view_player, this, true);
        coverView = findViewById(R.id.alivc_player_cover);
        centerPlayView = findViewById(R.id.alivc_player_center_play);
        stateView = findViewById(R.id.alivc_player_state);
        SurfaceView surfaceView = findViewById(R.id.alivc_player_surface);
        initPlayer();
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                player.setDisplay(holder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                player.setDisplay(null);
            }
        });
        stateView.setOnClickListener(v -> {
            int newState = playerState == IPlayer.started ? IPlayer.paused : IPlayer.started;
            switchPlayerState();
            if (onPlayStateBtnClickListener != null) {
                onPlayStateBtnClickListener.onPlayBtnClick(newState);
            }
        });
    }

    private void initPlayer() {
        player = AliPlayerFactory.createAliPlayer(getContext().getApplicationContext());
        player.setOnStateChangedListener(newState -> {
            playerState = newState;
            if (logEnabled) {
                L.i("player state " + newState);
            }
            boolean playing = newState == IPlayer.started;
            stateView.setSelected(playing);
            if (playing) {
                coverView.setVisibility(View.GONE);
                centerPlayView.setVisibility(View.GONE);
            } else if (newState != IPlayer.paused) {
                centerPlayView.setVisibility(View.VISIBLE);
            }
        });
        player.setOnErrorListener(errorInfo -> L.e("player error " + errorInfo.getCode() + " " + errorInfo.getMsg()));
    }

    /**
     * Plays when paused or prepared, pauses when playing.
     */
    public void switchPlayerState() {
        if (playerState == IPlayer.started) {
            player.pause();
        } else {
            player.start();
        }
    }

    public void setAuthInfo(VidAuth vidAuth) {
        player.stop();
        player.setAutoPlay(autoPlay);
        player.setDataSource(vidAuth);
        player.prepare();
    }

    /**
     * maxDuration in seconds, maxSize in MB.
     */
    public void setPlayingCache(boolean enable, String saveDir, int maxDuration, long maxSize) {
        CacheConfig config = new CacheConfig();
        config.mEnable = enable;
        config.mDir = saveDir;
        config.mMaxDurationS = maxDuration;
        config.mMaxSizeMB = (int) maxSize;
        player.setCacheConfig(config);
    }

    public void setTheme(Theme theme) {
        int color = ContextCompat.getColor(getContext(), R.color.theme_blue_pro);
        centerPlayView.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        stateView.setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        player.setAutoPlay(autoPlay);
    }

    public void setCirclePlay(boolean circlePlay) {
        player.setLoop(circlePlay);
    }

    public void setCoverUri(String uri) {
        coverView.loadView(uri);
    }

    public void enableNativeLog() {
        logEnabled = true;
    }

    public void setOnPlayStateBtnClickListener(OnPlayStateBtnClickListener listener) {
        this.onPlayStateBtnClickListener = listener;
    }

    public void onResume() {
        if (pausedByLifecycle) {
            pausedByLifecycle = false;
            player.start();
        }
    }

    public void onPause() {
        if (playerState == IPlayer.started) {
            pausedByLifecycle = true;
            player.pause();
        }
    }

    public void onDestroy() {
        player.stop();
        player.release();
    }

    public interface OnPlayStateBtnClickListener {
        /**
         * playerState is the IPlayer state after the click was handled.
         */
        void onPlayBtnClick(int playerState);
    }
}
