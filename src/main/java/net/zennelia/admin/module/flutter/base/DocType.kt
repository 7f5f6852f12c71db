/*
 * Enum of document detail page types that the Flutter protocol names by string. Each constant
 * keeps its string in msg, and getDocDetailType turns a string back into its constant, throwing
 * IllegalArgumentException when nothing matches.
 */
package net.zennelia.admin.module.flutter.base

/**
 * Each constant's msg equals the string that getDocDetailType maps back to it, so
 * getDocDetailType(t.msg) returns t for every constant t.
 */
enum class DocType(val msg: String) {
    //销售单据
    SaleDocDetail("saleDocDetail"),

    //采购单据
    PurchaseDocDetail("purchaseDocDetail"),

    //调拨单据
    TransferDocDetail("transferDocDetail"),

    //交货单据
    DeliveryDocDetail("deliveryDocDetail"),

    //进货单据
    ReceiveDocDetail("receiveDocDetail"),

    //库存盘点
    InventoryDocDetail("inventoryDocDetail"),

    //收款单据
    ExpenditureDocDetail("expenditureDocDetail"),

    //付款单据
    SettlementDocDetail("settlementDocDetail"),

    //零售单据
    RetailDocDetail("retailDocDetail"),

    //备货单据
    ReserveDocDetail("reserveDocDetail"),

    //流水单据
    FlowDocDetail("flowDocDetail"),

    //销售发票
    SaleSettlementDocDetail("saleSettlementDocDetail"),

    //采购账单
    PurchaseSettlementDocDetail("purchaseSettlementDocDetail");


    companion object{
        /**
         * Matching is exact and case-sensitive: "saleDocDetail" gives SaleDocDetail, while
         * "SaleDocDetail" throws. A constant added to the enum needs a branch here as well.
         */
        fun getDocDetailType(type: String): DocType{
            return when(type){
                "saleDocDetail" -> SaleDocDetail
                "purchaseDocDetail" -> PurchaseDocDetail
                "transferDocDetail" -> TransferDocDetail
                "deliveryDocDetail" -> DeliveryDocDetail
                "receiveDocDetail" -> ReceiveDocDetail
                "inventoryDocDetail" -> InventoryDocDetail
                "expenditureDocDetail" -> ExpenditureDocDetail
                "settlementDocDetail" -> SettlementDocDetail
                "retailDocDetail" -> RetailDocDetail
                "reserveDocDetail" -> ReserveDocDetail
                "flowDocDetail" -> FlowDocDetail
                "saleSettlementDocDetail" -> SaleSettlementDocDetail
                "purchaseSettlementDocDetail" -> PurchaseSettlementDocDetail
                else -> throw  IllegalArgumentException("请检查 Flutter 协议")
            }
        }
    }
}
