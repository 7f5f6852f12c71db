/*
 * Holds one page setting as a mutable record of a string key, an untyped value, an optional text
 * default and a style label, with companion constants naming three styles and the known setting
 * keys. Nothing in the class ties key or style to those constants, so any string is accepted.
 */
package com.solriro.common.gmbase.objects

/**
 * 页面框架的属性配置类
 *
 */
class AttributeConfig {
    /**
     * Starts as an empty string rather than null, so a fresh instance has a key that matches none
     * of the constants below.
     */
    var key: String = ""
    /**
     * Typed Any?, so the compiler sets no limit on what it holds; a reader has to check or cast it
     * before use.
     */
    var value: Any? = null
    /**
     * Nullable text, unlike the untyped value, so a default keeps none of the runtime type that
     * value may carry.
     */
    var defaultValue: String? = null
    /**
     * Empty until set, which equals none of the three STYLE_ strings.
     */
    var style: String = ""

    companion object {
        /**
         * Same three strings as Permission's STYLE_ constants; edit both together to keep them
         * equal.
         */
        const val STYLE_SWITCH = "switch"
        const val STYLE_SELECT = "select"
        const val STYLE_MULTI_SELECT = "multi_select"

        // 属性设置
        const val ALLOW_SALE_SHIP_ALL = "allow_sale_ship_all"
        const val DOC_SURTAX_PRECISION = "doc_surtax_precision" // 商品附加费精度
        const val DOC_SUB_PRICE_PRECISION = "doc_sub_price_precision" // 单据列表 每条商品小计精度
        const val DOC_TAX_PRECISION = "doc_tax_precision" // 单据税额精度
        const val DOC_VATAX_PRECISION = "doc_vatax_precision"
        const val GOODS_PRICE_PRECISION = "goods_price_precision" // 商品价格精度

        /**
         * The stored key is "2022_cashier" and shares no words with the constant name, so search
         * by the string when tracing it.
         */
        const val FLUTTER_CASHIER = "2022_cashier" // 是否使用flutter涨POS
        const val GOODS_QUANTITY_PRECISION = "goods_quantity_precision" //商品数量精度。
        const val VIP_SYSTEM_EDIT_DOC = "vip_system_edit_doc" //是否同步会员系统至订货app 用于编辑单据弹窗提示报错
        const val RETURNED_ITEMS_DEDUCTION = "returned_items_deduction"
        const val DECLARATION_DOC_TYPE = "declaration_doc_type" //单据类型 零售单/销售单/零售订货，标志后续需要上传至海关的单据类型
        const val SKU_SUB_PRICE_PRECISION = "sku_sub_price_precision" // 商品列表 小计精度
        const val SKU_AFTER_DISCOUNT_PRICE_PRECISION = "sku_after_discount_price_precision" // 商品列表 折扣后单价精度
        const val ALLOW_TMP_CLIENT_DEBT = "allow_tmp_client_debt" // 临时客户欠款
        const val ALLOW_TMP_CLIENT_ORDER = "allow_tmp_client_order" // 允许临时客户下单开启该功能后，在开台下单以及扫桌台下单界面中可以选择已有客户或者新增临时客户进行开台下单，后续将在收银+中处理这种情况下会员的积分和储值问题、开台、开单+、销售单/零售单/零售订货
        const val ALLOW_SHOW_QUANTITY_X1_DOC_LIST = "allow_show_quantity_x1_doc_list" //默认折叠商品展示单据列表，商品名称前显示数量 xN
        const val RETAIL_ORDER_CLIENT = "retail_order_client" // 零售在途单预设的往来客户
        const val DOC_DETAIL_SURTAX_PRECISION = "doc_detail_surtax_precision" //单据商品详情附加费精度，同单据精度
        const val DOC_DETAIL_TAX_PRECISION = "doc_detail_tax_precision"   //单据商品详情税额精度
        const val DOC_DETAIL_VATAX_PRECISION = "doc_detail_vatax_precision"
        const val DOC_SHIP_PRICE_SURTAX_PRECISION = "doc_ship_price_surtax_precision" //发货成本单价价格
        const val DOC_SHIP_PRICE_VATAX_PRECISION = "doc_ship_price_vatax_precision"
        const val DOC_DETAIL_SALE_SUB_PRICE_PRECISION = "doc_detail_sale_sub_price_precision" // 单据商品详情小计等精度，同单据精度
        const val DOC_SALE_PRICE_PRECISION = "doc_sale_price_precision"  //销售价格精度
        const val CUSTOMIZED_BATCH_ATTRIBUTE_PRODUCT = "customized_batch_attribute_product" //商家开启批次，且商家自定义批次属性不为空时，商品默认批次属性，在选购商品列表中不为空的跟商家配置项一致。商家开启批次，且商家自定义批次属性为空时，商品默认批次属性不返回。商家未开启批次时，商品默认批次属性不返回。自定义批次属性指商家在商家设置处进行的批次设置
        /**
         * Unlike the snake_case keys around it, this string ends in camelCase "clientSupplier",
         * and an exact match needs that casing.
         */
        const val CUSTOMIZED_BATCH_ATTRIBUTE_CLIENT_SUPPLIER = "customized_batch_attribute_clientSupplier"//商家开启批次，自定义批次属性有设置且与商品不一致时，商品独有批次属性在选购时不展示。商家开启批次时，选购供应商格式中有返回自定义批次属性。客户侧暂时不需应用自定义批次属性。自定义批次属性指商家在商家设置处进行的批次设置。
        const val INVENTORY_SETTING = "inventory_setting"//整单盈亏设置，default false，为true时表示开启盘点整单盈亏，为false时表示关闭整单盈亏，所有权限下均默认返回false即可。
        const val GENERATE_DECLARATION_TARGET_3 = "generate_declaration_target_3" //商家预设生成报关目的地，0 为不生成，1 为一般贸易 1，跨境贸易 3
        const val SHARE_DOC_TYPE = "share_doc_type"
        const val SHARE_LONG_IMAGE_TEMPLATE = "share_long_image_template"
        const val UPLOAD_HD_IMAGE = "upload_hd_image" // 上传商品高清原图
        const val TRANSFER_SALE_SWITCH = "transfer_sale_switch" // default "0"（0：默认隐藏转零售入口，1：展示转零售入口）
        const val GOODS_DEFAULT_UNIT = "goods_default_unit" // 本地单位
     }
}
