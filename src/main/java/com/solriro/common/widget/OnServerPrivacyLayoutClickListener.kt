package com.solriro.common.widget

/**
 * 服务协议、隐私政策文字的点击回调，带标题和页面地址
 */
interface OnServerPrivacyLayoutClickListener {

    fun onServerClick(title: String, url: String)

    fun onPrivacyClick(title: String, url: String)
}
