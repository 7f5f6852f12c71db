/*
 * Callbacks the host registers through VideoManager.operationListener to hear about token expiry
 * and finished uploads.
 */
package com.solriro.alivideo.manager

interface OnOperationListener {

    /**
     * maskToken超时null，请调接口重新获取然后再调用VideoManager.setMaskToken / VideoManager.setMaskTokenAndNotifyKeepOn
     */
    fun maskTokenOverdue()

    /**
     * vid成功回调
     */
    fun onVideoUpLoad(vid:String,isPrivate:Boolean)
}
