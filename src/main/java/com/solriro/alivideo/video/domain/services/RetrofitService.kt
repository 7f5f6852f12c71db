/*
 * Retrofit interface with two POST endpoints. Each takes a ready-made RequestBody and returns an
 * RxJava Observable of the wrapped BaseResponse. The paths are relative to Retrofit's base URL.
 */
package com.solriro.alivideo.video.domain.services

import com.solriro.alivideo.video.bean.UpLoadMessage
import com.solriro.alivideo.video.domain.bean.PlayAuthBean
import com.solriro.alivideo.video.net.BaseResponse
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * 视频相关接口
 */
interface RetrofitService {

    /**
     * Expects a JSON body, such as the PlayAuthRequest that ServiceImpl serializes.
     */
    @POST("video/auth")
    fun getVideoPlayAuth(@Body body: RequestBody): Observable<BaseResponse<PlayAuthBean>>


    /**
     * 获取视频上传凭证
     */
    @POST("video/upload/auth")
    fun getUploadMessage(@Body body: RequestBody): Observable<BaseResponse<UpLoadMessage>>
}
