/*
 * Implements Service by serializing each argument to JSON and wrapping it in an application/json
 * RequestBody. It then forwards that body to the service obtained from the RetrofitManager
 * singleton and returns the resulting Observable unchanged.
 */
package com.solriro.alivideo.video.domain.services

import com.solriro.alivideo.video.bean.UpLoadMessage
import com.solriro.alivideo.video.bean.UploadMessageRequest
import com.solriro.alivideo.video.domain.bean.PlayAuthBean
import com.solriro.alivideo.video.domain.bean.PlayAuthRequest
import com.solriro.alivideo.video.net.BaseResponse
import com.solriro.alivideo.video.net.RetrofitManager
import com.solriro.alivideo.video.net.utils.JsonUtils
import io.reactivex.Observable
import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * 视频类接口实现类
 */
class ServiceImpl : Service {
    override fun getPlayVideoAuth(vid: String): Observable<BaseResponse<PlayAuthBean>> {
        // The vid is wrapped in PlayAuthRequest, so its JSON key becomes video_id; for example,
        // vid "abc" is sent as {"video_id":"abc"}.
        val body: RequestBody = RequestBody.create(
            MediaType.parse("application/json"),
            JsonUtils.toJson(PlayAuthRequest(vid))
        )
        return RetrofitManager.getInstance().getService().getVideoPlayAuth(body)
    }

    override fun getUploadMessage(uploadMessageRequest: UploadMessageRequest): Observable<BaseResponse<UpLoadMessage>> {
        // The whole request object is serialized as it is, so its property names, including
        // cover_url, become the JSON keys.
        val body: RequestBody = RequestBody.create(
            MediaType.parse("application/json"),
            JsonUtils.toJson(uploadMessageRequest)
        )
        return RetrofitManager.getInstance().getService().getUploadMessage(body)
    }

}
