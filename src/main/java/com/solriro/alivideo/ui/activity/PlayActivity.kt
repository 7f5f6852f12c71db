/*
 * Plays one video full screen. It configures the player view, then asks a service for a play
 * credential for PlayParameter.VID. When the credential arrives it builds a VidAuth from the
 * shared PlayParameter values and passes it to the view. The pending request is disposed and the
 * player released when the activity is destroyed.
 */
package com.solriro.alivideo.ui.activity

import android.os.Bundle
import android.os.Environment
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.aliyun.player.source.VidAuth
import com.solriro.alivideo.R
import com.solriro.alivideo.video.domain.AppServiceManager
import com.solriro.alivideo.video.domain.bean.PlayAuthBean
import com.solriro.alivideo.video.net.BaseResponse
import com.solriro.alivideo.video.net.utils.RxUtils
import com.solriro.alivideo.video.player.constants.PlayParameter
import com.solriro.alivideo.video.player.theme.Theme
import com.solriro.alivideo.video.player.widget.GMVodPlayerView
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class PlayActivity : AppCompatActivity() {
    lateinit var videoView: GMVodPlayerView
    private var authDisposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN)
        setContentView(R.layout.activity_video_play)
        videoView = findViewById(R.id.video_view_gm)
        // initPlayer runs before getPlayAuth, so the view is already configured when the
        // asynchronous credential arrives and play() hands it a source.
        initPlayer()
        getPlayAuth()
    }

    private fun getPlayAuth() {
        // The response goes through RxUtils.applySchedulers. The success path writes the
        // credential into the shared PlayParameter.AUTH before calling play(), which reads it
        // back, so that assignment must stay first. A failed request only prints the stack trace
        // and leaves the view without a source.
        authDisposable = AppServiceManager.getPayService().getPlayVideoAuth(PlayParameter.VID)
                .compose(RxUtils.applySchedulers<BaseResponse<PlayAuthBean>>())
                .subscribe(object : Consumer<BaseResponse<PlayAuthBean>>{
            override fun accept(bean: BaseResponse<PlayAuthBean>) {
                PlayParameter.AUTH = bean.result.playAuth
                play()
            }
        }, Consumer<Throwable> { it.printStackTrace() })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing the subscription stops a late response from calling play() on a player view
        // that is being destroyed.
        authDisposable?.dispose()
        videoView.onDestroy()
    }


    /**
     * Builds the source only from PlayParameter fields, so it depends on getPlayAuth having set
     * AUTH just before.
     */
    private fun play() {
        val vidAuth = VidAuth()
        vidAuth.vid = PlayParameter.VID
        vidAuth.playAuth = PlayParameter.AUTH
        vidAuth.region = PlayParameter.PLAY_PARAM_REGION
        videoView.setAuthInfo(vidAuth)
    }

    private fun initPlayer() {
        videoView.keepScreenOn = true
        // The cache folder is a fixed directory directly under the external storage root.
        val cachePath = Environment.getExternalStorageDirectory().absolutePath + "/gm_video_cache"
        videoView.setPlayingCache(true, cachePath, 3600, 300);
        videoView.setTheme(Theme.Blue)
        //关闭循环播放
        videoView.setCirclePlay(false)
        //关闭自动播放
        videoView.setAutoPlay(false)

        // 开启log
        videoView.enableNativeLog()
    }
}
