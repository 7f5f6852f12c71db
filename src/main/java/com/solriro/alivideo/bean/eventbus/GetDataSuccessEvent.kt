package com.solriro.alivideo.bean.eventbus

/**
 * VideoManager.attachment holds fresh data (VideoManager.setDataAndNotify).
 */
class GetDataSuccessEvent
