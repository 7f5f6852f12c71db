/*
 * Holds one order record parsed from JSON through Gson's SerializedName keys, with a default for
 * every field, so an absent key leaves an empty string, -1, 0, false or an empty list. Only
 * remark, tag, shippingStatus, desc and reserveComplete are var and can change after parsing. The
 * member functions only read fields and turn integer or string codes into boolean checks. Several
 * build on one another: typeIsPreBuy and typeIsPreSell split type 6 by clientType, and
 * checkAdvance joins type 6 with shippingStatus.
 */
package net.zennelia.lib.core.bean

import com.google.gson.annotations.SerializedName

/**
 * @description  订单 基础类
 */
data class OrderBean(

    @SerializedName("id")
    val id: String = "",

    @SerializedName("type")
    val type: Int = -1,

    @SerializedName("retail_type")
    val retailType: String = "",

    @SerializedName("doc_sn")
    val docSn: String = "",

    @SerializedName("pos_num")
    val posNum: String = "",

    @SerializedName("is_vat")
    val isVat: String = "",

    @SerializedName("sale")
    val sale: String = "",

    @SerializedName("free")
    val free: String = "",

    @SerializedName("remark")
    var remark: String = "",

    @SerializedName("shop_id")
    val shopId: Long = -1,

    @SerializedName("warehouse_id")
    val warehouseId: String = "",

    @SerializedName("real_shop_id")
    val realShopId: String = "",

    @SerializedName("warehouse_name")
    val warehouseName: String = "",

    @SerializedName("seller_info")
    val sellerInfo: SellerInfo = SellerInfo(),

    @SerializedName("shop_name")
    val shopName: String = "",

    @SerializedName("tag")
    var tag: String = "",

    @SerializedName("shipping_name")
    val shippingName: String = "",

    @SerializedName("shipping_price")
    val shippingPrice: String = "",

    @SerializedName("pay_name")
    val payName: String = "",

    @SerializedName("paid_price")
    val paidPrice: String = "",

    @SerializedName("last_debt")
    val lastDebt: String = "",

    @SerializedName("total_paid")
    val totalPaid: String = "",

    @SerializedName("total_debt")
    val totalDebt: String = "",

    @SerializedName("currency")
    val currency: String = "",

    @SerializedName("exchange_rate")
    val exchangeRate: String = "",

    @SerializedName("pic_domain")
    val picDomain: String = "",

    @SerializedName("total_quantity")
    val totalQuantity: String = "",

    @SerializedName("total_quantity_one")
    val totalQuantityOne: String = "",

    @SerializedName("total_price")
    val totalPrice: String = "",

    @SerializedName("total_vat")
    val totalVat: String = "",

    @SerializedName("price_change")
    val priceChange: String = "",

    @SerializedName("show")
    val show: String = "",

    @SerializedName("transaction_id")
    val transactionId: String = "",

    @SerializedName("edit_status")
    val editStatus: String = "",

    @SerializedName("pay_status")
    val payStatus: String = "",

    @SerializedName("ctime")
    val ctime: Long = 0L,


    /* 有订金订单 支付列表 */
    @SerializedName("pos_payment")
    val posPayment: List<Payment> = emptyList(),

    @SerializedName("edit_timeout")
    val editTimeout: Int = -1,

    @SerializedName("trans_id")
    val transId: String = "",

    @SerializedName("trans_mode")
    val transMode: String = "",

    @SerializedName("reserve_id")
    val reserveId: Long = -1,

    @SerializedName("pay_overflow")
    val payOverflow: String = "",

    @SerializedName("goods_status")
    val goodsStatus: Int = 0,

    @SerializedName("money_status")
    val moneyStatus: Int = 0,

    @SerializedName("shipping_status")
    var shippingStatus: String = "",

    @SerializedName("order_quantity_pack")
    val orderQuantityPack: String = "",

    @SerializedName("order_quantity_one")
    val orderQuantityOne: String = "",

    @SerializedName("customer")
    val customer: Customer = Customer(),

    @SerializedName("payment_list")
    val paymentList: List<Any> = emptyList(),

    @SerializedName("goods_info")
    val goodsInfo: List<GoodsInfo> = emptyList(),

    var desc: String = "",

    @SerializedName("reserve_complete")
    var reserveComplete: Int = 0,

    @SerializedName("calc_price")
    val calcPrice: Double? = null,
    @SerializedName("is_printed")
    val isPrinted: Boolean = false,

    @SerializedName("is_before")
    val isBefore: Int = 0,

    @SerializedName("declaration_status")
    val declaration_status: Int = 0,
    /**
     * 是否需要进行报关 1是
     */
    @SerializedName("show_declaration")
    val showDeclaration: Int = 0,
    /**
     * 海关按钮的状态 1可报关
     */
    @SerializedName("declaration_editable")
    val declarationEditable: Int = 0,

    /**
     * 客户端类型 客户 1
     */
    @SerializedName("client_type")
    val clientType: Int = 1
) {


    fun isCustomer(): Boolean {
        // clientType defaults to 1, so for a missing key the result depends on the value of
        // CustomerInfoBeanKt.TYPE_CUSTOMER. typeIsPreBuy and typeIsPreSell both use this check.
        return clientType == CustomerInfoBeanKt.TYPE_CUSTOMER
    }

    fun isReserveComplete(): Boolean {
        // Only exactly 1 counts; the default 0 and any other value give false.
        return reserveComplete == 1
    }


    fun isDeclarationEditable(): Boolean {
        return declarationEditable == 1
    }

    fun isShowDeclaration(): Boolean {
        // Same rule as isDeclarationEditable: only 1 gives true, so the default 0 hides it.
        return showDeclaration == 1
    }

    //是不是普通备货单
    fun isNotBefore(): Boolean {
        // This check is inverted, so any value but 1, including the default 0, gives true.
        return isBefore != 1
    }

    //是否为支付锁定
    fun isPayLock(): Boolean {
        // Lock state is read from payName holding the exact string payment_locking, not from
        // payStatus or a separate flag.
        return "payment_locking" == payName
    }

    //是否编辑超时
    fun isEditTimeOut(): Boolean {
        // editTimeout defaults to -1, so an order without the key never counts as timed out.
        return editTimeout == 1
    }

    fun hasPosPayment(): Boolean {
        // True only when posPayment has at least one entry; the default empty list gives false.
        return posPayment?.isNullOrEmpty() == false
    }

    fun shippingStatusAll(): Boolean {
        // shippingStatus is a string, so only the exact text "2" matches; "2.0" or " 2" would not.
        return shippingStatus == "2"
    }
    fun unShipping(): Boolean {
        return shippingStatus == "0"
    }
    fun isShipping(): Boolean {
        // Because this is the negation of unShipping, any value but "0", including the default
        // empty string, counts as shipping. For example, "" makes unShipping false and isShipping
        // true.
        return !unShipping()
    }

    fun typeIsAdvance(): Boolean {
        // Each typeIs check compares the integer type with one code, and the default -1 matches
        // none of them. Code 6 also drives typeIsPreBuy, typeIsPreSell and checkAdvance.
        return type == 6
    }

    fun typeIsRetail(): Boolean {
        return type == 20
    }
    fun typeIsTransfer(): Boolean {
        return type == 7
    }
    fun typeIsDefault(): Boolean {
        return type == 1
    }
    fun typeIsPurchase(): Boolean {
        return type == 2
    }

    fun typeIsReturnFactory(): Boolean {
        return type == 4

    }
    fun typeIsInventory(): Boolean {
        return type == 8
    }

    fun typeIsCash(): Boolean {
        return type == 9
    }
    fun typeIsReturn(): Boolean {
        return type == 3
    }

    // 预购单
    fun typeIsPreBuy(): Boolean {
        // Together with typeIsPreSell this splits every type 6 order into exactly one of the two,
        // decided by isCustomer.
        return typeIsAdvance() && !isCustomer()
    }

    // 预售单
    fun typeIsPreSell(): Boolean {
        return typeIsAdvance() && isCustomer()
    }

    fun typeIsExpense(): Boolean {
        return type == 5
    }


    fun isDefaultOrRetailOrder(): Boolean {
        // True for type 1 or type 20.
        return typeIsDefault() || typeIsRetail()
    }

    //是否是销售、采购、退货或退厂单
    fun isDefaultPurchase(): Boolean {
        // Matches codes 1, 2, 4 and 3. Type 20 is not included, unlike in isDefaultOrRetailOrder.
        return typeIsDefault() || typeIsPurchase() || typeIsReturnFactory() || typeIsReturn()
    }

    fun checkAdvance(): Boolean {
        // Any order that is not type 6 passes. A type 6 order passes only while shippingStatus is
        // exactly "0". For example, type 1 gives true, type 6 with "0" gives true, and type 6 with
        // "2" or "" gives false.
        return !typeIsAdvance() || (typeIsAdvance() && "0" == shippingStatus)
    }


}
