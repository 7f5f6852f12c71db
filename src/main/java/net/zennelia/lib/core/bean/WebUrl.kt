/*
 * Turns a JSON object of named web entries into one WebUrlDetail per field, with Gson matching
 * each field to the snake_case key in its SerializedName annotation. The computed docDetailUrl
 * reads docDetail again on each access, so assigning a new value to the var docDetail changes what
 * later reads return.
 */
package net.zennelia.lib.core.bean

import com.google.gson.annotations.SerializedName

data class WebUrl(
    @SerializedName("inventory_detail")
    val inventoryDetail: WebUrlDetail,
    @SerializedName("inventory_preview")
    val inventoryPreview: WebUrlDetail,
    @SerializedName("buhuobao_authorize")
    val buhuobaoAuthorize: WebUrlDetail,
    @SerializedName("buhuobao_choose_cate")
    val buhuobaoChooseCate: WebUrlDetail,
    @SerializedName("buhuobao_shopping_mall")
    val buhuobaoShoppingMall: WebUrlDetail,
    @SerializedName("buhuobao_shop_share")
    val buhuobaoShopShare: WebUrlDetail,
    @SerializedName("advanced_setting")
    val advancedSetting: WebUrlDetail,
    @SerializedName("profits_detail")
    val profitsDetail: WebUrlDetail,
    @SerializedName("price_description")
    val priceDescription: WebUrlDetail,
    @SerializedName("daily_report")
    val dailyReport: WebUrlDetail,
    @SerializedName("point_detail")
    val pointDetail: WebUrlDetail,
    @SerializedName("mall_goods_data_recover")
    val dataRecover: WebUrlDetail,
    @SerializedName("buhuobao_renewal")
    var bhbRenewal: WebUrlDetail,
    @SerializedName("import_purchase")
    var importPurchase: WebUrlDetail,
    @SerializedName("doc_detail")
    var docDetail: WebUrlDetail,
) {
    // id_type "1" uses the url as is; otherwise a "/%s?" format part is appended
    val docDetailUrl: String
        get() = if (docDetail.id_type == "1") {
            // The check is exact string equality, so values such as "01" or " 1" take the else
            // branch.
            docDetail.url
        } else {
            // A url "a/b" becomes "a/b/%s?"; a url that already ends in a slash gets a double
            // slash.
            docDetail.url + "/%s?"
        }
}
