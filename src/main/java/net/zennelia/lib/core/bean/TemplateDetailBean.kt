/*
 * Holds one print template's settings, read by Gson from JSON whose snake_case keys are mapped by
 * @SerializedName. Every constructor parameter has a default, so Kotlin also generates a no-arg
 * constructor. Most display switches are Int flags rather than Boolean. The helper methods turn
 * the debt flag and the payment-type code into Boolean checks.
 */
package net.zennelia.lib.core.bean

import com.google.gson.annotations.SerializedName

/**
 * Most properties are var, so callers can change settings after parsing. The val properties title,
 * line and maxProducts cannot be reassigned. The three QR-code fields and printRounds are nullable
 * and default to null, unlike the list fields, which default to empty lists.
 */
data class TemplateDetailBean(
    @SerializedName("print_num") var printNum: Int = 1,
    @SerializedName("print_num_name") var printNumName: List<String> = emptyList(),
    @SerializedName("client_page_num") var clientPageNum: Int = 0,
    @SerializedName("title") val title: String = "",
    @SerializedName("title_pic") var titlePic: TitlePic = TitlePic(),
    @SerializedName("title_type") var titleType: String = "",
    @SerializedName("template_type") var templateType: String = "",
    @SerializedName("products_row") var productsRow: List<ProductsRow> = emptyList(),
    @SerializedName("unuse_products_row") var unuseProductsRow: List<ProductsRow> = emptyList(),
    @SerializedName("line") val line: List<String> = emptyList(),
    @SerializedName("is_display_zero") var isDisplayZero: Int = 0,
    @SerializedName("is_display_payment") var isDisplayPayment: Int = 0,
    @SerializedName("is_display_delivery") var isDisplayDelivery: Int = 0,
    @SerializedName("is_display_client_info") var isDisplayClientInfo: Int = 0,
    @SerializedName("is_display_debt") var isDisplayDebt: Int = 0,
    @SerializedName("receipt_debt_mode") var receiptDebtMode: Int = 0,
    @SerializedName("is_display_line") var isDisplayLine: Int = 0,
    @SerializedName("is_display_goods_remark") var isDisplayGoodsRemark: Int = 0,
    @SerializedName("is_display_goods_division_line") var isDisplayItemRefLine: Int = 0,
    @SerializedName("is_display_sku_division_line") var isDisplaySkuLine: Int = 0,
    @SerializedName("is_display_item_ref_quantity") var isDisplayItemRefQuantity: Int = 0,
    @SerializedName("is_display_pre_price") var isDisplayPrePrice: Int = 1,
    @SerializedName("is_display_doc_price_in_words") var isDisplayPriceInWords: Int = 0,
    @SerializedName("max_products") val maxProducts: Int = 0,
    @SerializedName("shop_qrcode") var shopQrcode: ShopQrcode? = null,
    @SerializedName("shop_qrcode_1") var shopQrcode1: ShopQrcode? = null,
    @SerializedName("shop_qrcode_2") var shopQrcode2: ShopQrcode? = null,
    @SerializedName("print_rounds") var printRounds: List<PrintTempSetting>? = null,
    @SerializedName("is_display_goods_discount_total") var isDisplayGoodsDiscountTotal: Int = 0,
    @SerializedName("is_display_upward_round") var isDisplayUpwardRound: Int = 1,
    @SerializedName("display_payment_type") var displayPaymentType: Int = 0,    //展示付款方式类型 0 流水 1 支付 2 流水+支付 3 收付款进度
    @SerializedName("is_display_payment_time") var isDisplayPaymentTime: Int = 0// 是否显示支付时间
) {

    // The check is exact equality with 1, so 0, 2 or any other value reads as hidden.
    fun isShowDebt(): Boolean {
        return isDisplayDebt == 1
    }

    /**
     * 是否当前模版为流水,单据付款方式信息：流水
     */
    fun isShowFlow(): Boolean {
        // displayPaymentType defaults to 0, so a bean built without that value reports true here.
        return displayPaymentType == 0
    }

    /**
     * 单据付款方式信息-取支付金额
     */
    fun isShowPay():Boolean{
        // Each of these four checks matches one exact code, so at most one of them is true at a
        // time.
        return displayPaymentType == 1
    }

    /**
     * 单据付款方式信息-流水和支付金额
     */
    fun isShowFlowAddPay(): Boolean {
        return displayPaymentType == 2
    }

    /**
     * 单据付款方式信息-收付进度和支付金额
     */
    fun isShowPayRecord():Boolean{
       // Any code outside 0 to 3 makes all four payment-type checks return false.
       return displayPaymentType == 3
    }

    companion object {
        const val DEBT_SIMPLE = 1
        const val DEBT_DETAIL = 2
    }
}
