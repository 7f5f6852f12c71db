/*
 * Server command reply: a Response plus an optional nested action/data pair and a debug message.
 */
package net.zennelia.lib.core.bean

class CommandResponse : Response() {
    companion object {
        const val ACTION_IMPORT_RECEIPT_ORDER: String = "import_receipt_order"
    }

    var data: DataBean? = null //此处是类中类
    var debug_msg: String? = null

    class DataBean {
        val action: String = ""
        val data: String = ""

    }
}
