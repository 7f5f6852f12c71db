/*
 * Enum of document actions that arrive from Flutter as strings. getDocAction maps an exact,
 * case-sensitive string to its constant and throws IllegalArgumentException for any other string.
 */
package net.zennelia.admin.module.flutter.base

/**
 * value is only a constructor parameter, not a property, so it can't be read back; getDocAction
 * repeats each string in its own branch.
 */
enum class DocAction(value: String) {
    //编辑单据
    Edit("edit"),
    //打印
    Print("print"),
    //复制单据
    Duplicate("duplicate"),
    //单据作废
    Invalid("invalid"),
    //重新生效
    Revalidate("revalidate"),
    //删除单据
    Delete("delete"),
    //分享
    Share("share"),
    //选择出库仓库
    PartDelivery("partDelivery"),
    //物流方式
    TransportMethod("transportMethod"),

    Cash("cash");

    companion object {
        /**
         * A new constant also needs a branch here, or its string falls to the throwing else
         * branch.
         */
        fun getDocAction(doc: String): DocAction {
            return when (doc) {
                "edit" -> Edit
                "print" -> Print
                "duplicate" -> Duplicate
                "invalid" -> Invalid
                "revalidate" -> Revalidate
                "delete" -> Delete
                "share" -> Share
                "partDelivery" -> PartDelivery
                "transportMethod" -> TransportMethod
                "cash" -> Cash
                else -> throw  IllegalArgumentException("请检查 Flutter 协议")
            }
        }
    }
}
