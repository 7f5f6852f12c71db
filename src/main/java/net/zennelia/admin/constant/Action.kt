/*
 * Defines action identifiers as String compile-time constants in a companion object, so callers
 * write Action.PAY and the values can serve in when branches and annotations. Callers compare
 * these strings by equality, so the exact value matters, not the constant's name. The values
 * follow no single format: some carry the full package prefix, some are dotted, and others use
 * underscores or camel case. No two constants here share a value, so a when over them reaches one
 * branch per action.
 */
package net.zennelia.admin.constant

class Action {
    companion object {

        // 多功能进销存绑定,主页显示
        const val BIND = "net.zennelia.admin.admin.bind"

        const val APPLY = "apply"

        const val VERSION = "app.version"

        const val EXPIRE_CHECK = "expire.check"

        const val CASH_HISTORY = "cash.history"

        const val DEBT_HISTORY = "debt.history"

        const val SHIPPING_HISTORY = "shipping.history"

        const val RECEIVE_HISTORY = "receive.history"

        const val TRADE_HISTORY = "transaction.history"

        /**
         * The share and print variants add a suffix to TRADE_HISTORY's value, e.g.
         * "transaction.history" becomes "transaction.history.share". The name says TRADE but the
         * value says transaction, so always take the string from the constant.
         */
        const val TRADE_HISTORY_SHARE = "transaction.history.share"

        const val TRADE_HISTORY_PRINT = "transaction.history.print"

        const val FLOW_SEARCH = "flow.search"

        // 统一支付
        const val PAY = "pay"

        // 分销渠道
        const val DISTRIBUTION_WAY = "distribution.way"

        const val FROM_REPLENISH = "from_replenish"

        const val FROM_REPLENISH_SHARE = "from_replenish_share"

        /**
         * Adds ".now" to EXPIRE_CHECK's value. An equality test keeps the two apart, but a
         * startsWith test on "expire.check" would also accept this one.
         */
        const val EXPIRE_CHECK_NOW = "expire.check.now"

        // web登录
        const val WEB_LOGIN = "web.login"

        // 充值
        const val RENEWAL = "renewal"

        // 真实时间的销售人员业绩查看
        const val REAL_TIME_SALES_STAFF_PERFORMANCE = "real.time.sales.staff.performance"

        // 销售人员业绩查看
        const val STAFF_PERFORMANCE = "staffModify.performance"

        /**
         * Uses an underscore while the neighbouring analysis values are dotted, so the words of
         * the name cannot be used to build the value.
         */
        const val ACCESS_ANALYSIS = "access_analysis"

        const val PROFITABILITY_ANALYSIS = "profitability.analysis"

        const val MULTIPLE_DIMENSIONS_ANALYSIS = "multiple.dimensions.analysis"

        const val CUSTOMER_SEARCH = "customer.search"

        const val GOODS_SEARCH = "goods.search"

        const val STOCK_WARING_SHOP_SELECT = "stock_waring_shop_select"

        const val IMAGE_UPLOAD = "image.upload"

        const val SYNC_SHIPPING_ONLY = "sync.shipping.only"

        const val QRCODE = "qrcode"

        const val PAY_WEB = "pay_web"

        const val PAY_FOR_TRY = "pay.for.try"

        /**
         * The value is camel case, "commonType", unlike the lower-case dotted values around it.
         */
        const val COMMON_TYPE = "commonType"

        const val PAY_REPLENISHMENT = "pay._replenishment"

        const val CREATE_STATEMENT = "create_statement"

        const val PRE_SELL_MANAGEMENT = "pre.sell.manage"

        /**
         * The management value ends in "manage", not "management", e.g. "pre.sell.manage"; the buy
         * pair below follows the same pattern.
         */
        const val PRE_SELL_HISTORY = "pre.sell.history"

        const val PRE_BUY_MANAGEMENT = "pre.buy.manage"

        const val PRE_BUY_HISTORY = "pre.buy.history"

        /**
         * "history.goods.search" ends with GOODS_SEARCH's "goods.search", so only an exact match
         * separates them.
         */
        const val HISTORY_GOODS_SEARCH = "history.goods.search"

        // 商品历史交易记录
        const val GOODS_HISTORY = "goods.history"

        // 商品历史交易记录 - 分享
        const val GOODS_HISTORY_SHARE = "goods.history.share"

        // 商品历史交易记录 - 打印
        const val GOODS_HISTORY_PRINT = "goods.history.print"

        const val FIRST_LAUNCH = "first.launch"

        const val INVENTORY_INFO = "inventory_info"

        const val INVENTORY_CHECK = "inventory_check"

        // 商品选择规格
        const val ADD_SIZE = "add.size"

        // 商品编辑规格
        const val EDIT_SIZE = "edit.size"

        // 颜色管理
        const val COLOR_MANAGEMENT = "net.zennelia.admin.color_management"

        // 客户类别管理
        const val CLIENT_CATEGORY_MANAGEMENT = "net.zennelia.admin.client_category_management"

        // 商品类别管理
        const val GOODS_CATEGORY_MANAGEMENT = "net.zennelia.admin.goods_category_management"

        // 供应商类别管理
        const val SUPPLIER_CATEGORY_MANAGEMENT = "net.zennelia.admin.supplier_category_management"

        // 支付方式管理
        const val PAYMENT_METHODS_MANAGEMENT = "net.zennelia.admin.payment_methods_management"

        // 每日小结
        const val DAILY = "daily"

        const val FLOW = "flow"

        const val APP_PASSWORD_CHECK = "app.password.check"

        const val PART_RECEIVING_MANAGEMENT = "part.receiving.manage"

        const val PART_SHIPPING_MANAGEMENT = "part.shipping.manage"

        const val ORDER_DETAIL = "order_detail"

        const val GOODS_FILTER_CHANGE = "goods.filter.change"

        const val ORDER_SEARCH = "order.search"

        const val FILTER_SEARCH = "filter.search"

        const val BATCH_STOCK_WARN = "batch_stock_warn"

        const val REPLENISH_CLIENT_ANALYSIS = "replenish_client_analysis"

        /**
         * The value "buy.market" carries a word that is missing from the constant name.
         */
        const val MARKET = "buy.market"

        // 商品导入
        const val GOODS_LIST = "goods_list"

        // 商品导入停用
        const val GOODS_LIST_DISABLE = "disable"

        /**
         * "shipping.manage" is a suffix of PART_SHIPPING_MANAGEMENT's "part.shipping.manage", so
         * only an exact match separates them.
         */
        const val SHIPPING_MANAGEMENT = "shipping.manage"

        const val FULL_REDUCTION = "full_reduction"

        /**
         * Holds the same string as Extra.REPLENISHMENT_CREATE_CUSTOMER; the two constants live in
         * different objects, so the string alone does not say which one a caller meant.
         */
        const val REPLENISHMENT_CREATE_CUSTOMER = "replenishment.create.customer"

        /**
         * In these detail actions the word order of the value differs from the name, e.g.
         * VIEW_GOODS_SALES_DETAIL is "view.sales.goods.analysis.detail".
         */
        const val VIEW_STAFF_ANALYSIS_DETAIL = "view.staff.analysis.detail"
        const val VIEW_CLIENT_ANALYSIS_DETAIL = "view.client.goods.analysis.detail"
        const val VIEW_GOODS_SALES_DETAIL = "view.sales.goods.analysis.detail"
        const val VIEW_GOODS_PURCHASE_DETAIL = "view.purchase.goods.analysis.detail"
        const val VIEW_SUPPLIER_ANALYSIS_DETAIL = "view.supplier.goods.analysis.detail"
    }
}
