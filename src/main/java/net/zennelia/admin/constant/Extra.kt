/*
 * Keeps the names under which values are stored and read back, as compile-time constants in a
 * companion object, so the code that writes a value and the code that reads it use the same
 * string. Most are String keys; NOT_EXIST and the three GUIDE_ numbers are Int values instead. The
 * keys are case-sensitive and mix upper case, lower case, dots and underscores, so a key must come
 * from its constant rather than be rebuilt from the name. Changing a key's string means values
 * stored under the old string are no longer found.
 */
package net.zennelia.admin.constant

class Extra {
    companion object {

        const val FROM_STATEMENT = "FROM_STATEMENT"

        const val SCENE = "SCENE"

        const val SKU_BARCODE = "SKU_BARCODE"

        /**
         * This key is lower case while SKU_BARCODE above is upper case; each one matches only when
         * written exactly as here.
         */
        const val GOODS_GROUP_ID = "goods_group_id"
        // 商品规格
        const val SKU_ID = "sku_id"

        const val STATEMENT_ID = "STATEMENT_ID"

        const val CITY = "city"

        // 商品库存批次
        const val BATCH = "BATCH"

        // 业务类型
        const val DOC_TYPE = "DOC_TYPE"

        // 单据id
        const val DOC_ID = "DOC_ID"

        // 单据编号
        const val DOC_NUMBER = "DOC_NUMBER"

        // 订单id
        const val ORDER_ID = "order_id"

        const val POINT = "POINT"

        const val REGISTER_TYPE = "REGISTER_TYPE"

        /**
         * A String key that shares its name with Request.PRICES, which is the Int 33. The two are
         * not interchangeable.
         */
        const val PRICES = "prices"

        // 订单来源分页
        const val FROM_ORDER_LIST = "from_order_list"

        // 访问来源
        const val FROM = "from"

        const val PARAMS = "params"

        const val COLOR_MANAGER = "COLOR_MANAGER"

        const val ORDER_IDS = "ORDER_IDS"

        const val DELIVERY_ADDRESS_ID = "DELIVERY_ADDRESS_ID"

        const val COMMON_FRAGMENT_ID = "COMMON_FRAGMENT_ID"

        const val COMMON_FULL_SCREEN = "COMMON_FULL_SCREEN"

        const val COMMON_TITLE = "COMMON_TITLE"

        const val AUTH_ID = "auth_id"

        const val SHOP_ID = "shop_id"

        const val FLOW_ID = "flow_id"

        const val IS_FULL_SCREEN = "is_full_screen"

        const val FLOW_BELONG_STAFF = "FLOW_BELONG_STAFF"

        const val TOTAL_DEBT = "TOTAL_DEBT"

        const val TOTAL_NUM = "TOTAL_NUM"

        const val PRODUCT_MANAGER = "product.manager"

        /**
         * "json1" and "json" are separate keys, so two JSON values stored side by side do not
         * overwrite each other.
         */
        const val JSON1 = "json1"

        const val PRODUCT_CAT_ID = "product.cat.id"

        const val FLOW_FUNCTION_BAR = "FLOW_FUNCTION_BAR"

        const val LIST = "list"

        const val TITLE_2 = "title_2"

        const val JSON = "json"

        const val SHOW_WEB_VIEW_APP_BAR = "show_web_view_app_bar"

        const val TITLE = "title"

        const val TYPE = "type"

        const val FROM_LOGIN_TO_CENTER = "from_login_to_center"

        /**
         * "bundle" and EXTRA_BUNDLE's "EXTRA_BUNDLE" are different keys despite their similar
         * names.
         */
        const val BUNDLE = "bundle"

        const val URL = "url"

        const val ROUTER = "router"

        /**
         * The same string as Action.QRCODE; whether it is an action or a key depends on where the
         * string is used.
         */
        const val QRCODE = "qrcode"

        const val EXTRA_BUNDLE = "EXTRA_BUNDLE"

        const val EXTRA_GOODS_KEYS = "extra_goods_keys"

        const val EXTRA_COLORID = "EXTRA_COLORID"

        const val EXTRA_YEAR_ID = "extra_year_id"

        const val EXTRA_SEASON_ID = "extra_season_id"

        const val EXTRA_CAT_ID = "extra_cat_id"

        const val EXTRA_BRAND_ID = "extra_brand_id"

        const val EXTRA_PACKAGE_ID = "extra_package_id"

        const val START_DATE = "start_date"

        const val END_DATE = "end_date"

        const val EXTRA_POSITION = "EXTRA_POSITION"

        /**
         * An Int value, not a key. As -1 it cannot equal the GUIDE_ values 1 to 3 or any other
         * non-negative number it is compared with.
         */
        const val NOT_EXIST = -1

        const val DISCOUNTS = "discounts"

        const val SAME_DISCOUNTS = "same.discounts"

        const val GUIDE_MODE = "guide_mode"

        /**
         * The three GUIDE_ values are the distinct Ints 1, 2 and 3, so one stored number picks
         * exactly one of them, and none of them equals NOT_EXIST.
         */
        const val GUIDE_CLIENT_AUTH = 1

        const val GUIDE_CLIENT_SET_CAT5 = 2

        const val GUIDE_PRODUCT_SET_CAT5 = 3

        const val USER_LOGIN = "user_login"

        const val CAPTCHA = "captcha"

        const val MASK_DATA = "mask_data"

        const val PRINTER_SN = "printer_sn"

        const val PRINTER_NUM = "printer_num"

        const val PRINTER_NUM_FORBID = "printer_num_forbid"

        const val ADDRESS_ID = "ADDRESS_ID"

        const val FILE_PATH = "file.path"

        const val FLUTTER_DATA = "FLUTTER_DATA"

        const val FLUTTER_CODE = "FLUTTER_CODE"

        // 客户id
        const val CUSTOMER_ID = "customer_id"

        const val CUSTOMER_NAME = "customer_name"

        const val MICRO_COMPANY = "micro_company"

        const val PHONE = "phone_number"

        const val VALUE_INT = "value_int"

        const val TAG = "TAG"

        const val SKU_SIZE = "SKU_SIZE"

        const val COLOR_NAME = "color_name"

        const val GOODS_ACTION = "goods_action"

        const val NEED_AUTO_READ_CLIP_BOARD = "need_auto_read_clipboard"

        const val IS_CREATE_CUSTOMER = "is_create_customer"

        const val CHOOSE_PAY_ORDER = "CHOOSE_PAY_ORDER"

        const val TO_ZERO = "TO_ZERO"

        const val NUM = "num"

        /**
         * "good_id" differs from GOODS_ID's "goods_id" by one letter; reading with the other
         * constant finds nothing.
         */
        const val GOOD_ID = "good_id"

        /**
         * The value "staffModify" does not match the name, while STAFF_ID uses the upper-case
         * "STAFF_ID".
         */
        const val STAFF = "staffModify"

        const val PRE_DEBT = "pre_debt"

        const val STAFF_ID = "STAFF_ID"

        const val SELECT_ALL = "SELECT_ALL"

        /**
         * A separate key from TO_ZERO's "TO_ZERO", so the two values can be stored together.
         */
        const val TO_ZERO_PRICE = "TO_ZERO_PRICE"

        const val REMARK = "REMARK"

        const val PAYMENTS = "PAYMENTS"

        const val GOODS_ANALYSIS_DETAIL = "goods_analysis_detail"

        const val SUPPLIER_ID = "supplier_id"

        const val REPLENISHMENT_CLIENT_ANALYSIS = "replenishment_client_analysis"

        const val IS_SUPPLIER = "is_supplier"

        const val CUSTOMER_CREATE_INTENT_DATA = "customer_create_intent_data"

        const val SHOP = "shop"

        /**
         * The value "customer.shop.id" differs from both this name and CUSTOMER_CLIENT_GROUP_ID's
         * "customer_client_group_id".
         */
        const val CLIENT_GROUP_ID = "customer.shop.id"

        const val UNPAID_MONEY = "unpaid_money"

        const val PURCHASE_PRICE = "purchase_price"

        const val CUSTOMER_CLIENT_GROUP_ID = "customer_client_group_id"

        const val MIDDLE_NAME = "middle_name"

        const val STAFF_WORK_TIME = "staff_work_time"

        const val SHOP_NAME = "shop_name"

        const val URLS = "urls"

        const val POSITION = "position"

        /**
         * EXTRA_POSITION, POSITION and this key are three distinct strings, so three positions can
         * be stored at once.
         */
        const val EXTRA_SELECT_POSITION = "EXTRA_SELECT_POSITION"

        const val PAYMENT_NAME = "payment_name"

        const val CHOOSE_PRINTER_TYPE = "CHOOSE_PRINTER_TYPE"

        /**
         * The same string as Action.REPLENISHMENT_CREATE_CUSTOMER.
         */
        const val REPLENISHMENT_CREATE_CUSTOMER = "replenishment.create.customer"

        const val SEARCH_FILTER_TITLE = "search_filter_title"

        const val SEARCH_SORT_PARAMS = "search_sort_params"

        const val SEARCH_FILTER_PARAMS = "search_filter_params"

        const val GOODS_LIST_TYPE = "goods_list_type"

        const val PRINTER_TYPE = "printer.type"

        const val SUMMARY_SALE_PURCHASE_ORDER = "summary_sale_purchase_order"

        const val FILE_FOR = "file.for"

        const val CLIENT_VIP_LEVEL = "client_vip_level"

        const val SYSTEM_MAINTENANCE_CODE = "SYSTEM_MAINTENANCE_CODE"

        const val SYSTEM_MAINTENANCE_TITLE = "SYSTEM_MAINTENANCE_TITLE"

        const val SYSTEM_MAINTENANCE_CONTENT = "SYSTEM_MAINTENANCE_CONTENT"

        const val ACTION = "action"

        /**
         * Holds "bind", while Action.BIND holds a package-prefixed string; they are not equal.
         */
        const val BIND = "bind"

        const val GOODS_ID = "goods_id"

        const val GROUP_SELECT_TAG_GOODS_DETAIL = "goods_detail"

        /**
         * "goods_list" also appears as Action.GOODS_LIST. The two GROUP_SELECT_TAG values differ,
         * so a reader can tell detail from list.
         */
        const val GROUP_SELECT_TAG_GOODS_LIST = "goods_list"

        const val WEB_SHOW_BACK_FORWARD = "WEB_SHOW_BACK_FORWARD"

    }
}
