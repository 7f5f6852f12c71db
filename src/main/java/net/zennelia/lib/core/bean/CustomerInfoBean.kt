package net.zennelia.lib.core.bean

import android.text.TextUtils
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.solriro.zennelia.common.utils.BigDecimalUtils
import java.math.BigDecimal
import net.zennelia.lib.core.util.GsonUtils

data class CustomerInfoBean(
    @SerializedName("auth_id")
    var authId: Long? = null,
    @SerializedName("client_from")
    var clientFrom: String? = null,
        var goods_num: String = "0",
        var address_info: JsonElement? = null,
        var id: Long? = null,
        val client_shop_id: JsonElement? = null,
        var type: Int? = null,
        var extend_type: Int = 0,
        var vip: Int? = null,
        var client_group_id: Long = -1L,
        @SerializedName("member_num")
        var memberNum: String? = null,
        @SerializedName("bank_card1")
        var bankCard1: String? = null,
        @SerializedName("bank_card2")
        var bankCard2: String? = null,
        var name: String? = null,
        @SerializedName("staff_info")
        var staffInfo: StaffInfo? = null,
        var debt: BigDecimal  = BigDecimal.ZERO,
        @SerializedName("debt_limit")
        var debtLimit: String? = null,
        var pre_debt: String? = null,
        var phone: String? = "",
        var phone_code: String? = "",
        var auth_phone: String? = "",
        var tel: String? = null,
        var fax: String? = null,
        var email: String? = null,
        var city: String? = null,
        var invoice_country: String? = "",
        @Transient
        var invoice_country_show: String? = "",
        var invoice_address: String? = "",
        var invoice_zip: String? = "",
        var invoice_title: String? = "",
        @SerializedName("order_code")
        var PEC: String? = "",
        var tax_number: String? = "",
        var vat_number: String? = "",
        var use_surtax: String? = "",
        val address_id: String? = "",
        var address: String? = null,
        var negative_cashier: BigDecimal? = BigDecimal.ZERO,
        var zip: String? = null,
        var discount: String? = null,
        val country: String? = "",
        val vat: String? = "",
        val tariff_num: String? = "",
        val business_number: String? = "",
        var remark: String? = null,
        val remark2: String? = "",
        val remark3: String? = "",
        val remark4: String? = "",
        var cat1_id: Long = 0,
        var cat2_id: Long = 0,
        var cat3_id: Long = 0,
        var cat4_id: Long = 0,
        var cat1_name: String? = null,
        var cat2_name: String? = null,
        var cat3_name: String? = null,
        var cat4_name: String? = null,
        var avatar: String? = "",
        val ctime: String? = "",
        val utime: String? = "",
        val dtime: String? = "",
        var sex: Int? = null,
        var age: Int? = null,
        @SerializedName("id_number")
        var idNumber: String? = null,
        var province: String? = null,
        @SerializedName("vip_card_no")
        var vipCardNo: String? = null,
        @SerializedName("vip_card_expire")
        var vipCardExpire: Long? = 0,
        val vip_card_open_staff: String? = "",
        var birthday: String? = null,
        val point: String? = "",
        @SerializedName("total_point")
        val totalPoint: String? = "",
        @SerializedName("current_point")
        var currentPoint: Int? = 0,
        val is_premium: Int? = null,
        val mask_auth: Int? = null,
        var transaction_money: String = "0",
        var transaction_sum: String = "0",
        @SerializedName("days_not_purchased")
        val daysNotPurchased: String? = "",
        @SerializedName("days_not_payed")
        val daysNotPaid: String? = "",
        var itemType: Int? = 0,
        var mask_openid: String? = "",
        var mask_detail: String? = null,
        var mask_bindtime: Long = 0,
        var cat5_id: Long? = 0,
        var cat5_name: String? = "",
        @Transient
        var isCreate: Boolean = false,
        var is_total_item: Int = 0,
        var disable: String? = null,
        var retail_purchaser_account: String = "",
        @SerializedName("promotion_coupon_used_num")
        var promotionCouponUsedNum: Int = 0,
        @SerializedName("promotion_coupon_num")
        var promotionCouponNum: Int = 0,
        var balance: BigDecimal = BigDecimal.ZERO,
        var currency: String = "",
        @SerializedName("total_consume")
        var totalCustomPrice: BigDecimal = BigDecimal.ZERO,
        @SerializedName("currency_symbol")
        var currencySymbol: String = "",
        @SerializedName("currency_debt")
        var currencyDebt: String = "",
        @SerializedName("recharge_amount")
        var rechargeAmount: String = "0",
        @SerializedName("balance_amount")
        var balanceAmount: String = "0",
        @SerializedName("birthday_days")
        var birthdayDays: String = "0",
    var summary: CustomerListResponse.Summary? = null,
) : ISearch {

    // Builds an otherwise default record that carries only an id.
    constructor(id: Long) : this() {
        this.id = id
    }

    // Flips between the two states showDisable reads; a null disable counts as not "0", so the
    // first call sets "0".
    fun changeDisable() {
        if (showDisable()) {
            disable = "0"
        } else {
            disable = "1"
        }
    }

    // True for anything other than "0", including null.
    fun showDisable() = "0" != disable

    fun isCustomer() = type == CustomerInfoBeanKt.TYPE_CUSTOMER

    // Same test as hasBalance, but on debt; hasDebtAndBalance needs both to be nonzero.
    fun hasDebt() = BigDecimalUtils.equalZero(debt).not()

    fun hasBalance() = BigDecimalUtils.equalZero(balance).not()

    fun hasDebtAndBalance(): Boolean {
        return hasDebt() && hasBalance()
    }


    // Returns a new list on each call; the keys of the address object are ignored.
    fun getAddressInfoList(): ArrayList<CustomerAddressUpload> {
        val result = arrayListOf<CustomerAddressUpload>()
        // An array, primitive or missing value yields an empty list rather than an error.
        if (address_info == null || address_info !is JsonObject) return result
        val info: JsonObject = address_info as JsonObject

        for (ele in (info.asJsonObject.entrySet())) {
            // Each value is written back to JSON text and parsed again as one address, in the
            // object's entry order.
            result.add(GsonUtils.jsonToBean(ele.value.toString(), CustomerAddressUpload::class.java))
        }
        return result
    }

    // Defaults to "1" when the value is missing, is neither primitive nor array, or is an empty
    // array.
    fun getClientShopId(): String {
        var result = "1"
        client_shop_id?.let {
            result = if (it.isJsonPrimitive) {
                it.asString
            } else if (it.isJsonArray) {
                it.asJsonArray.run {
                    if (this.size() > 0) {
                        // From an array only the first element is used, so ["7","9"] gives "7".
                        this[0].asString
                    } else "1"
                }
            } else "1"
        }
        return result
    }

    // ctime holds seconds as text; "1700000000" becomes 1700000000000 milliseconds, while empty or
    // null gives 0.
    fun getCreateTime(): Long {
        if (ctime.isNullOrEmpty()) {
            return 0
        }
        return ctime!!.toLong() * 1000
    }
    // Empty or null discount reads as "1". In decrease mode the stored factor is returned as 1 -
    // factor, so "0.85" reads back as "0.15". Text that does not parse falls back to 1.
    fun getDiscountProxy(isDecrease:Boolean): String? =
            if(discount.isNullOrEmpty()){
                "1"
            }else {
                val factor = BigDecimalUtils.stringToBigdecimal(discount!!, BigDecimal.ONE)
                if(isDecrease) {
                    BigDecimalUtils.safeSubtract(BigDecimal.ONE, factor).toString()
                } else
                    factor.toString()
            }

    // Empty or null input resets the factor to "1".
    fun setDiscountProxy(value: String?,isDecrease:Boolean){
        if(value.isNullOrEmpty()){
            discount = "1"
            return
        }
        // When not decreasing, a one-character entry or a three-character decimal is read as
        // tenths, so "8" and "8.5" give 0.8 and 0.85; any other entry, and every decrease entry,
        // is read as a percent, so "85" gives 0.85.
        val per = if((value.length ==1 || (value!!.contains(".")&&value.length == 3))&&!isDecrease)BigDecimal.valueOf(10.0) else BigDecimal.valueOf(100.0)
        val input = BigDecimalUtils.stringToBigdecimal(value!!, BigDecimal.ONE)
            // In decrease mode the entry is the amount taken off: "15" stores (100 - 15) / 100 =
            // 0.85, and "5" stores 0.95. Dividing by 10 or 100 always ends, so divide cannot throw
            // for lack of an exact result.
            discount = if(isDecrease) {
                BigDecimalUtils.safeSubtract(per, input).divide(per).toDouble().toString()
            } else
            input.divide(per).toDouble().toString()

    }
    // Customers map vip 2, 3 and 4 to B, C and D, and any other value, null included, to A; anyone
    // who is not a customer gets G.
    fun getVipString(): String {
        if (isCustomer()) {
            return if (vip == 2) {
                "B"
            } else if (vip == 3) {
                "C"
            } else if (vip == 4) {
                "D"
            } else {
                "A"
            }
        } else {
            return "G"
        }
    }


    fun isSupplier(): Boolean {
        return type == CustomerInfoBeanKt.TYPE_SUPPLIER
    }

    fun isTotalItem(): Boolean {
        return is_total_item == 1
    }

    fun isPremium(): Boolean {
        return is_premium == 1
    }

    fun isMaskAuth(): Boolean {
        return mask_auth == 1
    }

    // An empty string gives 0; any other text must parse as an integer.
    fun getRecentBirthdays(): Int {
        return if (birthdayDays.isEmpty())
            0
        else
            birthdayDays.toInt()
    }

    /**
     * @return 是否零售客户
     */
    fun isRetailCustomer(): Boolean {
        // Throws if id is null, so id must be set before calling; ids of zero or below mark the
        // retail case.
        return isCustomer() && id!! <= 0
    }

    // A nonzero limit allows debt, a limit of zero denies it, and an empty or null limit allows
    // it; text that is not a number throws.
    fun isAllowDebt(): Boolean {
        if (!TextUtils.isEmpty(debtLimit)) {
            if (debtLimit?.toDouble() != 0.0) {
                return true
            }
        }

        if (!TextUtils.isEmpty(debtLimit)) {
            return false
        }

        return true
    }

    fun isHasBirthday(): Boolean {
        // The default "0" is not empty, so this is true unless the field is set to "".
        return birthdayDays.length > 0
    }

    fun isHasDebt(): Boolean {
        // Reads balanceAmount rather than debt, and is true only when it parses above zero.
        return balanceAmount.toDouble() > 0
    }
}
