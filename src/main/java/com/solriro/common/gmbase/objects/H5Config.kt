/*
 * Immutable data record for one H5 entry with five required strings; equality, hashing and copy
 * compare all five fields.
 */
package com.solriro.common.gmbase.objects

/**
 * h5 配置
 */
data class H5Config(
    val code: String,
    val desc: String,
    val name: String,
    val url: String,
    val url_mode: String
) {
    /**
     * Plain code strings; nothing in the class checks that code matches one of them.
     */
    companion object {
        const val FACTORY_DATA = "factory_data"
        const val ELECTRONIC_CONTRACT = "electronic_contract"
        const val SHARE_DETAIL_COVER = "share_detail_cover"
        const val BUSINESS_DAY_NEWS = "business_day_news"
        const val SHOP_DISABLE = "shop_disable"
        const val SHOP_RENEWAL = "shop_renewal"
        const val SHOP_ENABLE = "shop_enable"
    }
}
