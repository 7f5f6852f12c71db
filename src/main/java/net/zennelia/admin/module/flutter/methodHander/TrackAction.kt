/*
 * Holds tracking action names; the pop-up ones carry a %s placeholder that is filled with an id.
 */
package net.zennelia.admin.module.flutter.methodHander

class TrackAction {
    companion object {
        /**
         * 弹窗-展示
         */
        const val POP_SHOW = "action.pop.%s.show"

        /**
         * 弹窗-查看详情
         */
        const val POP_VIEW_DETAIL = "action.pop.%s.viewDetail"

        /**
         * 弹窗-关闭
         */
        const val POP_CLOSE = "action.pop.%s.close"

        /**
         * 弹窗-不再提示
         */
        const val POP_NO_REMIND = "action.pop.%s.noRemind"

        /**
         * 扫码点
         */
        const val CASH_GET_QRCODE_BY_SCANNER = "action.cash.get_qrcode_by_scanner"

        /**
         * 购物车点击“收支款项”
         */
        const val SHOP_CART_VIEW_IN_OUT_MONEY= "acton.shoppingcart.view_inout_money"

        @JvmStatic
        fun getActionByActivityId(id:String,action:String):String {
            // String.format puts id into the first %s: id "12" with POP_SHOW gives
            // "action.pop.12.show", while a template without %s comes back unchanged.
            return String.format(action,id)
        }
    }
}
