/*
 * Keeps user settings as string values under the file name "user_setting_object", with each
 * setting's key defined as a constant. Flags are written as "1" or "0" by setOpen. isOpen and
 * getInt read them back, and when a value is missing or unusable they fall back to the private
 * defaultOpenKeySet, so the keys in that set count as on until a value is stored. The supplier
 * helpers combine one flag with a numeric id held as text. Every write goes through the base set,
 * so it reaches the listener's saveData and is refused while the base write gate is closed.
 */
package net.selderix.mcxd.gmbase.bean

class UserSettingObject : GMBaseObject<String>("user_setting_object") {
    /**
     * Map lookups are exact string matches, so the string value of each constant, not its Kotlin
     * name, is what is stored and looked up.
     */
    companion object {
        /**
         * Holds an id as text: getDefaultSupplierId parses it, and clearDefaultSupplier writes an
         * empty string here so that the parse falls back to 0.
         */
        const val DEFAULT_SUPPLIER_ID = "default_supplier_id"
        const val DEFAULT_SCAN_SELECT = "default_scan_select"
        /**
         * hasDefaultSupplier reads this flag through isOpen. Because it is not in
         * defaultOpenKeySet, an unset value reads as false.
         */
        const val IS_DEFAULT_SUPPLIER = "is_default_supplier"
        const val SEARCH_SHOW_MODE = "search_show_mode"
        const val SEARCH_SHOW_PRICE = "search_show_price"
        const val SEARCH_KEYBOARD_MODE = "search_keyboard_mode"
        const val SEARCH_SHOW_STOCK = "search_show_stock"
        const val SEARCH_RESULT_ORDER = "search_result_order"
        const val ITEM_QUANTITY_KEYBOARD = "item_quantity_keyboard"
        const val SHOW_SUBTOTAL = "show_subtotal"
        const val SHOW_SPECIFIC_PRICE = "show_specific_price"
        const val SHOW_PAYMENT_BELONG = "show_payment_belong"
        const val SHOW_PICKING_TIPS = "show_picking_tips"
        const val SHOW_INVOICE_TIPS = "show_invoice_tips"
        const val SHOW_PRINTED_TIPS = "show_printed_tips"
        const val SHOW_PRINT_MARK = "show_print_mark"
        const val SHOW_PRINT_MARK_PIC = "show_print_mark_pic"
        const val NEW_ORDER_AUTO_PRINT = "new_order_auto_print"
        const val EDIT_ORDER_AUTO_PRINT = "edit_order_auto_print"
        const val OLD_ORDER_SYNC_PRINT = "old_order_sync_print"
        const val EDIT_PICKING_AUTO_PRINT = "edit_picking_auto_print"
        const val NEW_PICKING_AUTO_PRINT = "new_picking_auto_print"
        const val EDIT_INVOICE_AUTO_PRINT = "edit_invoice_auto_print"
        const val NEW_INVOICE_AUTO_PRINT = "new_invoice_auto_print"
        const val PRINTER_SN = "printer_sn"
        const val DROP_PRICE_MODE = "drop_price_mode"
        const val DROP_PRICE_SCALE = "drop_price_scale"
        const val AUTO_DROP_PRICE = "auto_drop_price"
        const val SHOW_ORDER_STAFF = "show_order_staff"
        const val UPDATE_PRICE_DIALOG_FOR_ORDER = "update_price_dialog_for_order"
        const val UPDATE_PRICE_DIALOG_FOR_EDIT = "update_price_dialog_for_edit"
        const val SHOW_TICKET_QRCODE = "show_ticket_qrcode"
        /**
         * The stored key is "show_order_qr_code", which differs from the constant name.
         */
        const val SHOW_QR_CODE = "show_order_qr_code"
        const val HISTORY_FILTER_PAY_STATUS = "history_filter_pay_status"
        const val HISTORY_FILTER_SHIPPING_STATUS = "history_filter_shipping_status"
        const val HISTORY_FILTER_DATE = "history_filter_date"
        const val HISTORY_FILTER_VIP = "history_filter_vip"
        const val HISTORY_FILTER_ORDER = "history_filter_order"
        const val HISTORY_FILTER_TAG = "history_filter_tag"
        const val HISTORY_FILTER_ORDER_STATUS = "history_filter_order_status"
        const val HISTORY_FILTER_DATE_SDAY = "history_filter_date_sday"
        const val HISTORY_FILTER_DATE_EDAY = "history_filter_date_eday"
        const val KEEP_ATTRIBUTE_NUM = "keep_attribute_num"
        const val SHOW_PURCHASE = "show_purchase"
        const val LAST_SAVE_PAGECKAGE_COUNT = "last_save_pageckage_count"
        const val NEW_PRODUCT_PACKET = "new_product_packet"
        const val RFID_FIND_RATE = "rfid_find_rate"
        const val RFID_ADD_TO_SHOP_CART_RATE = "rfid_add_to_shop_cart_rate"
        const val GOOD_PIC_OPTION = "good_pic_option"

        const val ALLOW_LOGISTIC_NUM = "allow_logistic_num"
        const val SIZE_GROUP_SIZE_RATIO = "size_group_size_ratio"


        /**
         * 剪切板自动属性设置
         */
        const val AUTO_PROPERTY_SET = "auto_property_set"
        /**
         * 盘点分类
         */
        const val PRODUCT_CATEGORY_SORT = "product_category_sort"
        /**
         * 盘点尺码
         */
        const val PRODUCT_SIZE_SORT = "product_size_sort"
        /**
         *盘点颜色
         */
        const val PRODUCT_COLOR_SORT = "product_color_sort"
        /**
         *盘点记录
         */
        const val SHOW_INVENTORY_RECORD = "show_inventory_record"
        /**
         *盘点参考库存sku
         */
        const val INVENTORY_SKU = "inventory_sku"
        /**
         *盘点未盘点商品
         */
        const val UN_INVENTORY_SKU = "un_inventory_sku"
        /**
         *盘点盈亏
         */
        const val INVENTORY_PROFIT = "inventory_profit"
        /**
         *盘盈大于0商品
         */
        const val INVENTORY_NUM_OVER_0 = "inventory_num_over_0"

        /**
         *盘盈按进货价
         */
        const val INVENTORY_NUM_LESS_0 = "inventory_num_less_0"
        /**
         *盘盈按进货价
         */
        const val INVENTORY_NUM_EQUAL_0 = "inventory_num_equal_0"
        /**
         *盘亏大于0商品
         */
        const val INVENTORY_LOSSES = "inventory_losses"
        /**
         * 优惠是否共享
         */
        const val PROMOTION_SHARE_DISCOUNT_ENABLE = "promotion_share_discount_enable"
        /**
         * 优惠是否锁定
         */
        const val PROMOTION_SHARE_DISCOUNT_LOCK = "promotion_share_discount_lock"
        /**
         * 盘点平均成本
         */
        const val INVENTORY_CONFIRM = "inventory_confirm"
        /**
         * 商品资料-商品列表-商品规格展示方式(老的，新版已废弃)
         */
        const val PRODUCT_LIST_STOCK_SHOW_MODE = "product_list_stock_show_mode"
        /**
         * 商品资料-商品详情-商品规格展示方式(老的，新版已废弃)
         */
        const val PRODUCT_DETAIL_STOCK_SHOW_MODE = "product_detail_stock_show_mode"
        /**
         *新订单模式规格展示
         */
        const val SEARCH_PRODUCT_STOCK_SHOW_MODE = "search_product_stock_show_mode"
        /**
         * Unlike SEARCH_PRODUCT_STOCK_SHOW_MODE, these two keys are not in defaultOpenKeySet, so
         * when unset isOpen reports false and getInt reports 0.
         */
        const val SEARCH_PRODUCT_IMAGE_MODE = "search_product_image_mode"
        const val SEARCH_PRODUCT_TITLE_MODE = "search_product_title_mode"

        /**
         * 收银台-收银台扫码结算-多规格商品快速结算-分规格
         */
        const val PART_SHIPMENT_PRINTNUM = "part_shipment_printNum"
        /**
         * 收银台-收银台扫码结算-多规格商品快速结算-分订单
         */
        const val PART_SHIP_IS_PRINT_ORDER = "part_ship_is_print_order"
        /**
         * 收银台-收银台扫码结算-多规格商品快速结算-商品标签
         */
        const val PART_SHIP_IS_PRINT_TAG = "part_ship_is_print_tag"
        /**
         * 收银台-收银台扫码结算-多规格商品快速结算-按张数打印
         */
        const val PART_SHIP_IS_PRINT_TAG_BY_NUM = "part_ship_is_print_tag_by_num"
        /**
         * 收银台-收银台扫码结算-多规格商品快速结算-整单打印
         */
        const val PART_SHIP_IS_PRINT_ALL_PRODUCT = "part_ship_is_print_all_product"
        /**
         * 补货
         */
        const val ORIGIN_NUM_EQUAL_0 = "origin_num_equal_0"
        /**
         * Like ORIGIN_NUM_EQUAL_0, these keys are not in defaultOpenKeySet, so each reads as false
         * from isOpen until a value is stored.
         */
        const val ORIGIN_NUM_LESS_0 = "origin_num_less_0"
        const val ORIGIN_NUM_OVER_0 = "origin_num_over_0"

        /**
         * 订单列表-订单列表显示打印标记
         */
        const val ORDER_LIST_SHOW_PRINT_MARK = "order_list_show_print_mark"
        /**
         * 商品详情展开规格
         */
        const val PRODUCT_DETAIL_SHOW_SOLD_OUT_MARK = "product_detail_show_sold_out_mark"
        /**
         * 商品搜索方式
         */
        const val PRODUCT_SEARCH_TYPE = "product_search_type"
        /**
         * 条码扫描器键盘模式
         */
        const val BARCODE_KEYBOARD_MODE = "barcode_keyboard_mode"
        /**
         * 商品列表显示商品规格货号
         */
        const val PRODUCT_LIST_SHOW_ITEM_REF = "product_list_show_item_ref"
        /**
         * 商品列表显示商品名称
         */
        const val PRODUCT_LIST_SHOW_NAME = "product_list_show_name"
        /**
         * 商品列表显示商品价格
         */
        const val PRODUCT_LIST_SHOW_PRICE = "product_list_show_price"
        /**
         * 商品列表显示商品库存
         */
        const val PRODUCT_LIST_SHOW_STOCK = "product_list_show_stock"
        /**
         * 扫码成功creat goods成功
         */
        const val SHOW_CREATE_GOODS_SUCCEED = "show_create_goods_succeed"
        /**收银台扫描结算
         *订单搜索条件
         */
        const val SEARCH_FILTER_CONDITION = "search_filter_condition"
        /**
         *开启合计打印
         */
        const val SHOW_PRINT_TAGINVOICE = "show_print_tagInvoice"
        /**
         *开启补码打印
         */
        const val SHOW_PRINT_TAGPICKING = "show_print_tagPicking"
        /**
         *检测机型，调整打印速度和打印量
         */
        const val CAMERA_MODE = "camera_mode"
        /**
         *是否开启档口号标记
         */
        const val SHOW_SALE_HISTORY_ADDRESS = "show_sale_history_address"
        /**
         * 是否开启最近交易条码标记
         */
        const val SHOW_SALE_HISTORY = "show_sale_history"
        /**
         * 商品总欠款显示美金
         */
        const val TOTAL_DEBT_SHOW_DIVIDE = "total_debt_show_divide"

        /**
         * The key mixes camelCase with an underscore and must be used exactly as written.
         */
        const val TRANSFER_PRICE_MODE = "transferPrice_mode"

        const val PRODUCT_COLOR_SORT_TYPE = "product_color_sort_type"

        const val SHOW_SALE_HISTORY_SKU_REMARK = "show_sale_history_sku_remark"
        /**
         * 是否开启商品侧边栏自定义模块
         */
        const val SIDE_MENU_CUSTOMIZED_VIEWS_ANDROID="side_menu_customized_views_android"
        /**
         * 收银台摄像头快速产品扫描
         */
        const val BARCODE_FIXED_DISPLAY = "barcode_fixed_display"
        /**
         * 买手开关
         */
        const val PURCHASE_SALE = "purchase_sale"
        /**
         * 是否展示购物车和收银台商品价格小于自定义规则价格时的提示
         */
        const val LESS_PRICE_TIP = "less_price_tip"
        /**
         * 开关：显示未录单商品的购物车
         * android: 0代表显示，1代表不显示
         */
        const val COMPLETELY_HIDE_STOCK = "completely_hide_stock"
        /**
         * 购物车排序方式（0：时间 1：sku）
         */
        const val CART_SORT_TYPE = "cart_sort_type"
        /**
         * 物流打印机连接
         * 打印机序列号(不传后台自动计算)
         */
        const val LOGISTICS_PRINTER_SN = "logistics_printer_sn"
        /**
         * 打印即发货：订单打印
         * 是否开启同步打印
         */
        const val NEW_ORDER_SYNC_PRINT = "new_order_sync_print"
        /**
         * Unlike NEW_ORDER_SYNC_PRINT's neighbours in defaultOpenKeySet, neither sync-print key is
         * listed there, so both read false when unset.
         */
        const val EDIT_ORDER_SYNC_PRINT = "edit_order_sync_print"
        /**
         * 打印即发货：物流单打印
         * 是否开启物流单自动打印
         */
        const val NEW_WAY_BILL_AUTO_PRINT = "new_way_bill_auto_print"
        const val EDIT_WAY_BILL_AUTO_PRINT = "edit_way_bill_auto_print"
        /**
         * 商品选项标签显示：买手
         */
        const val GOODS_DETAIL_SHOW_OPTION_PURCHASE = "goods_detail_show_option_purchase"
        /**
         * 商品选项标签显示：客户
         */
        const val GOODS_DETAIL_SHOW_OPTION_CUSTOMER = "goods_detail_show_option_customer"
        /**
         * 商品选项标签显示：通知销售
         */
        const val GOODS_DETAIL_SHOW_OPTION_SALE = "goods_detail_show_option_sale"
        /**
         * 商品选项标签显示：员工
         */
        const val GOODS_DETAIL_SHOW_OPTION_STAFF = "goods_detail_show_option_staff"
        /**
         * 商品选项标签显示：供应商
         */
        const val GOODS_DETAIL_SHOW_OPTION_SUPPLIER = "goods_detail_show_option_supplier"

        /**
         * 盘点-商品筛选：仅显示买手或成本价存在时长
         */
        const val PRODUCT_CATEGORY_POSITION = "product_category_position"
        /**
         * 商品资料标签化-仓库货位页签
         */
        const val PRODUCT_POSITION_TAB = "product_position_tab"
        /**
         * 侧滑菜单栏-订单列表倒叙展示
         */
        const val DRAWER_ORDER_LIST = "drawer_order_list"

        /**
         * If this key is read with getInt, text that is not an integer, for example "1.5", fails
         * Integer.parseInt and yields 0, because the key is not in defaultOpenKeySet.
         */
        const val DEFAULT_TAX = "default_tax"
    }

    /**
     * 商品属性默认可选值开关
     */
    private val defaultOpenKeySet = mutableSetOf(
        PRODUCT_LIST_STOCK_SHOW_MODE,
        PRODUCT_DETAIL_STOCK_SHOW_MODE,
        SEARCH_PRODUCT_STOCK_SHOW_MODE,

        PART_SHIP_IS_PRINT_ALL_PRODUCT,
        PART_SHIP_IS_PRINT_TAG_BY_NUM,

        PRODUCT_DETAIL_SHOW_SOLD_OUT_MARK,

        SHOW_CREATE_GOODS_SUCCEED,

        TOTAL_DEBT_SHOW_DIVIDE,

        GOODS_DETAIL_SHOW_OPTION_STAFF
    )

    /**
     * Writing an empty string instead of removing the key leaves a value that getDefaultSupplierId
     * cannot parse, so it reads as 0 and hasDefaultSupplier becomes false. If the write gate is
     * closed, set returns false and the old id stays.
     */
    fun clearDefaultSupplier() {
        this[DEFAULT_SUPPLIER_ID] = ""
    }

    /**
     * get returns "" for a missing key, and toLong throws on "" or on non-digit text, so both
     * cases end in 0. For example, "42" gives 42, "abc" gives 0, and "-5" gives -5.
     */
    fun getDefaultSupplierId(): Long {
        return try {
            this.get(DEFAULT_SUPPLIER_ID).toLong()
        } catch (e: Exception) {
            0L
        }
    }

    /**
     * Both checks must pass. With the flag at "1", an id of "-5" or "" still gives false, and an
     * unset flag gives false whatever the id is.
     */
    fun hasDefaultSupplier(): Boolean {
        return isOpen(IS_DEFAULT_SUPPLIER) && getDefaultSupplierId() > 0
    }

    /**
     * Stores "1" or "0" rather than a Boolean, which is the text isOpen compares and getInt
     * parses. Because it goes through set, the value reaches saveData.
     */
    fun setOpen(key: String, isOpen: Boolean) {
        this[key] = if (isOpen) ONE else ZERO
    }

    /**
     * An empty value, whether the key is missing or was cleared to "", falls back to
     * defaultOpenKeySet. So TOTAL_DEBT_SHOW_DIVIDE reads true until "0" is stored, and
     * CART_SORT_TYPE reads false. A stored value counts as open only if it is exactly "1", so
     * "true" or "2" read as false.
     */
    fun isOpen(key: String): Boolean {
        return if (this[key].isEmpty()) {
            defaultOpenKeySet.contains(key)
        } else {
            ONE == this[key]
        }
    }

    /**
     * Parses the stored text. A missing, empty or non-numeric value makes Integer.parseInt throw,
     * and the result is then 1 for keys in defaultOpenKeySet and 0 for all others. For example, an
     * unset PART_SHIP_IS_PRINT_TAG_BY_NUM reads 1, an unset CART_SORT_TYPE reads 0, and a stored
     * "3" reads 3 for any key.
     */
    fun getInt(key: String): Int {
        return try {
            Integer.parseInt(this[key])
        } catch (e: Exception) {
            // The fallback parses the constant ONE or ZERO, both of which are valid integers, so
            // this branch does not throw.
            defaultOpenKeySet.contains(key).let {
                val default = if (it) ONE else ZERO
                Integer.parseInt(default)
            }
        }
    }

}
