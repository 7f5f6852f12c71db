/*
 * Shows one video in a GMVodPlayerView. onViewCreated reads the video id and cover URL that
 * getInstance stored in the arguments, configures the player, and then requests a play credential
 * whose VidAuth is handed to the view. The same credential request runs again whenever a
 * MaskTokenReGetSuccessEvent arrives. The visibility and destroy callbacks resume, pause and tear
 * down the player.
 */
package com.solriro.alivideo.ui.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Environment
import android.view.View
import com.aliyun.common.utils.L
import com.aliyun.player.source.VidAuth
import com.solriro.alivideo.R
import com.solriro.alivideo.bean.eventbus.MaskTokenReGetSuccessEvent
import com.solriro.alivideo.ui.base.BaseActivity
import com.solriro.alivideo.ui.base.BaseFragment
import com.solriro.alivideo.video.domain.AppServiceManager
import com.solriro.alivideo.video.domain.bean.PlayAuthBean
import com.solriro.alivideo.video.net.BaseResponse
import com.solriro.alivideo.video.net.OnSimpleRequestCallback
import com.solriro.alivideo.video.net.utils.RxUtils
import com.solriro.alivideo.video.player.constants.PlayParameter
import com.solriro.alivideo.video.player.theme.Theme
import com.solriro.alivideo.video.player.widget.GMVodPlayerView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class VideoFragment : BaseFragment() {

    /**
     * Assigned only in onViewCreated. Every use goes through ?., so calls made before the view
     * exists do nothing.
     */
    var videoView: GMVodPlayerView? = null

    /**
     * Stays "" until onViewCreated, and stays "" if the argument is absent.
     */
    var vid: String = ""
    var coverUrl: String = ""

    companion object {
        // 视频id
        val VIDEO_ID = "video_id"

        //视频封面
        val COVER_URL = "cover_url"

        /**
         * Note the parameter order: coverUrl comes first, then vid. Both go into the arguments
         * Bundle, which is kept when the fragment is recreated, and onViewCreated reads them back.
         */
        fun getInstance(coverUrl: String, vid: String): VideoFragment {
            val fragment = VideoFragment()
            val bundle = Bundle()
            bundle.putString(VIDEO_ID, vid)
            bundle.putString(COVER_URL, coverUrl)
            fragment.arguments = bundle
            return fragment
        }
    }

    @SuppressLint("CheckResult")
    private fun getPlayAuth() {
        AppServiceManager.getPayService().getPlayVideoAuth(vid).compose(RxUtils.applySchedulers())
            .subscribe(object : OnSimpleRequestCallback<BaseResponse<PlayAuthBean>>() {
                // Combines the current vid, the returned credential and the fixed region into a
                // VidAuth. The !! assumes result is non-null and throws otherwise.
                override fun onResponse(response: BaseResponse<PlayAuthBean>) {
                    val vidAuth = VidAuth()
                    vidAuth.setVid(vid)
                    vidAuth.setPlayAuth(response.result!!.playAuth)
                    vidAuth.setRegion(PlayParameter.PLAY_PARAM_REGION)
                    videoView?.setAuthInfo(vidAuth)
                }
            })
    }

    /**
     * Must run after videoView is assigned, because every call here is skipped while it is null.
     */
    private fun initPlayer() {
        //保持屏幕常亮
        videoView?.setKeepScreenOn(true)

        //设置缓存目录 gm_video_cache 及缓存时长与大小
        videoView?.setPlayingCache(true, Environment.getExternalStorageDirectory().absolutePath + "/gm_video_cache", 60 * 60, 300)

        //设置主题
        videoView?.setTheme(Theme.Blue)

        //设置循环播放
        videoView?.setCirclePlay(false)

        // 是否自动播放
        videoView?.setAutoPlay(false)

        // 设置封面
        videoView?.setCoverUri(coverUrl)

        //设置日志输出
        videoView?.enableNativeLog()

        // The play/state button toggles the host's status bar and toolbar. The cast requires the
        // host activity to be a BaseActivity.
        videoView?.setOnPlayStateBtnClickListener { playerState ->
            L.e("onPlayBtnClick   $playerState")
            (activity as BaseActivity).reverseStatusAndToolBarShow()
        }

        // The secondary play button always passes false to controlStatusAndToolBar, whereas the
        // main button toggles.
        videoView?.setSubPlayBtnClickListtener { (activity as BaseActivity).controlStatusAndToolBar(false) }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_video_play
    }

    /**
     * EventBus calls this on the main thread, and it repeats the credential request for the same
     * vid.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getMaskTokenReGetSuccess(event: MaskTokenReGetSuccessEvent) {
        getPlayAuth()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both fields are read before initPlayer, which uses coverUrl, and before getPlayAuth,
        // which uses vid.
        vid = (arguments?.getString(VIDEO_ID) ?: "")
        coverUrl = (arguments?.getString(COVER_URL) ?: "")

        videoView = view.findViewById(R.id.video_view_gm)
        initPlayer()
        getPlayAuth()
    }

    override fun onDestroy() {
        super.onDestroy()
        videoView?.onDestroy()
    }

    override fun onVisible() {
        super.onVisible()
        com.solriro.alivideo.video.util.L.e("onVisible")
        videoView?.onResume()
    }

    override fun onInvisible() {
        super.onInvisible()
        com.solriro.alivideo.video.util.L.e("onInvisible")
        videoView?.onPause()
    }

}
