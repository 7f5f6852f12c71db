/*
 * Lets callers ask for video credentials by passing plain values or objects and get Observables
 * back. ServiceImpl does the JSON encoding and delegates to RetrofitService.
 */
package com.solriro.alivideo.video.domain.services

import com.solriro.alivideo.video.bean.UpLoadMessage
import com.solriro.alivideo.video.bean.UploadMessageRequest
import com.solriro.alivideo.video.domain.bean.PlayAuthBean
import com.solriro.alivideo.video.net.BaseResponse
import io.reactivex.Observable

interface Service {
    fun getPlayVideoAuth(vid: String): Observable<BaseResponse<PlayAuthBean>>
    fun getUploadMessage(uploadMessageRequest: UploadMessageRequest): Observable<BaseResponse<UpLoadMessage>>
}
