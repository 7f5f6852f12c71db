package com.solriro.alivideo.bean.eventbus

/**
 * Outcome of deleting the attachment with this id (VideoManager.deleteFinish).
 */
class DeleteEvent(val isSuccess: Boolean, val id: String)
