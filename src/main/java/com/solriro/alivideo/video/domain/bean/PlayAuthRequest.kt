package com.solriro.alivideo.video.domain.bean

import com.google.gson.annotations.SerializedName

/**
 * 获取视频播放凭证请求实体
 */
class PlayAuthRequest(@SerializedName("video_id")
                      var videoId: String?)
