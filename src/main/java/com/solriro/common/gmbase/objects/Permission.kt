/*
 * Holds one account permission as a mutable record with the same key, untyped value, optional text
 * default and style fields as AttributeConfig, plus an is_all integer. The companion collects
 * string constants: three style labels and permission keys that the existing comments split into
 * account, merchant, admin-only, is_all-dependent and all-staff groups. Nothing here checks a key
 * against these constants or gives is_all a meaning in code; both are left to whatever reads the
 * record.
 */
package com.solriro.common.gmbase.objects

/**
 * 账号用户权限类
 *
 */
class Permission {
    /**
     * Empty by default, so an unset record names none of the permissions below.
     */
    var key: String = ""
    var value: Any? = null
    var defaultValue: String? = null
    var style: String = ""
    /**
     * Starts at 0, which for the keys in the is_all group means undecided rather than denied, so
     * an unset record should not be read as a refusal.
     */
    var is_all: Int = 0

    companion object {
        /**
         * Same three strings as the STYLE_ constants in AttributeConfig; keep both sets equal when
         * editing either.
         */
        const val STYLE_SWITCH = "switch"
        const val STYLE_SELECT = "select"
        const val STYLE_MULTI_SELECT = "multi_select"
        // 账号权限
        const val ADD_COLOR = "add_color" // 增加颜色
        const val COPY_ORDER = "copy_order" // 复制单据
        const val DELETE_CUSTOMER = "delete_customer" // 删除客户
        const val DELETE_SUPPLIER = "delete_supplier" // 删除供应商
        const val DELETE_DOC = "delete_doc" // 删除单据
        const val MODIFY = "modify" // 修改数据
        const val PRICE_MODIFY = "price_modify" //修改价格
        const val PURCHASE = "purchase" //采购
        /**
         * A bare "delete" key, a different string from each specific delete_ key above and below
         * it.
         */
        const val DELETE = "delete" //全员删除
        const val MANUAL_PAY = "manual_pay" //手动设置收款
        const val DELETE_PAYMENT = "delete_payment" //删除收款账单
        /**
         * The key string shortens creation time to "ctime", as does the next one, so lookups must
         * use the short form, not the constant name.
         */
        const val UPDATE_PAYMENT_CREATE_TIME = "update_payment_ctime" //修改收款时间
        const val UPDATE_DOC_CREATE_TIME = "update_doc_ctime" //修改单据时间
        const val SHIPPING = "shipping" //送货
        const val DELETE_GOODS = "delete_goods" // 删除商品
        const val INVENTORY = "inventory" // 盘点
        const val INVENTORY_CONFIRM = "inventory_confirm" // 确认盘点
        const val ALLOW_ADD_GOODS = "allow_add_goods" // 允许新增商品

        const val VIEW_GOODS_TRADE = "view_goods_trade" //用户查看商品往来的权限
        const val VIEW_CUSTOMER_TRADE = "view_customer_trade" //用户查看客户往来的权限
        const val ADD_PURCHASE_ORDER = "add_purchase_order" //用户添加采购订单
        const val ADD_EXPENDITURE_ORDER = "add_expenditure_order" //用户添加支出单
        const val ADD_TRANSFER_IN_ORDER = "add_transfer_in_order" //用户添加转入单
        const val ADD_RETAIL_ORDER = "add_retail_order" //用户开零售单
        const val ADD_SALE_ORDER = "add_sale_order" //用户开销售单
        const val ADD_TRANSFER_ORDER = "add_transfer_order" //用户开转出单
        const val VIEW_VENDOR_PHONE_NUMBER = "view_vendor_phone_number" //用户查看供应商电话
        const val VIEW_CUSTOMER_PHONE_NUMBER = "view_customer_phone_number" //用户查看客户电话
        //商家权限
        const val OTHER_SHOP_ORDER = "other_shop_order" //其他门店调拨单

        const val ACCESSIBLE_CLIENT_SCOPE = "accessible_client_scope"  //用户可选择可填写的客户范围权限

        //回传全部用户权限   新增角色限制
        //以下权限仅当后台回传1代表是商家管理员时，显示该权限
        const val VIEW_ALL_DOC = "view_all_doc"  //用户查看所有单据的权限
        const val SHOW_STAFF_CENTER = "show_staff_center"  //用户可查看员工中心权限
        const val ALLOW_MANUAL_PAY_DOC = "allow_manual_pay_doc"   //用于修改前端权限
        const val SETTINGS = "settings"     //用户设置
        const val ADD_SUPPLIER = "add_supplier" //允许用户新增供应商
        const val VIEW_SUPPLIER = "view_supplier" //允许用户查看供应商
        const val ADD_CUSTOMER_ADDRESS = "add_customer_address"  //允许用户新增客户地址

        const val MERCHANT_ADMIN_LOGIN = "merchant_admin_login" //以商家管理员身份登入
        /**
         * Named for customers but stored as "show_client_debt", the same client wording the
         * client-info keys use.
         */
        const val SHOW_CUSTOMER_DEBT = "show_client_debt" //查看客户欠款
        const val SHOW_SUPPLIER_DEBT = "show_supplier_debt" //查看供应商欠款

        //回传全部用户权限  数组变更
        //以下权限仅当isAll为1时代表有权限，为0时不确定；需要配合数组获取权限
        const val VIEW_CLIENT_INFO = "view_client_info" //客户信息模块
        const val EDIT_CLIENT_INFO = "edit_client_info" //编辑客户信息
        const val EDIT_CLIENT_DAYS = "edit_client_days" //设置销售赊销日子数
        const val EDIT_CLIENT_POINT = "edit_client_point" //设置客户积分
        const val EDIT_GOODS_INFO = "edit_goods_info" //编辑商品详情
        const val EDIT_GOODS_ATTACHMENT = "edit_goods_attachment" //编辑商品附件
        const val EDIT_GOODS_ATTACHMENT_PRIVATE = "edit_goods_attachment_private" //编辑商品视频附件的私有属性
        const val VIEW_PRODUCT_YEAR = "view_product_year" //可查看设置年份
        const val VIEW_PRODUCT_BRAND = "view_product_brand" //可查看设置品牌
        const val VIEW_PRODUCT_CATEGORY = "view_product_category" //可查看设置类别
        const val VIEW_PRODUCT_SEASON = "view_product_season" //可查看设置季节
        const val EDIT_GOODS_IMG = "edit_goods_img" //编辑商品图片
        const val VIEW_STOCK = "view_stock" //查看商品库存
        /**
         * The string joins "salesdoc" with no underscore, unlike the "sale_doc" that the constant
         * name suggests.
         */
        const val HIDE_SALE_DOC_STOCK = "hide_salesdoc_stock" // true代表隐藏销售单据列表中的商品库存
        const val EDIT_GOODS_DAYS = "edit_goods_days" //设置采购赊购日子数
        const val VIEW_PURCHASE_PRICE = "view_purchase_price" //查看采购价格
        const val VIEW_SELL_PRICE = "view_sell_price" //查看售价
        /**
         * These two keys carry a "permission_" prefix that no other key in this class has.
         */
        const val PRODUCT_EDIT_PROFILE = "permission_product_edit_profile" //产品编辑详情
        const val PRODUCT_EDIT_PHOTO_STOCK_BARCODE = "permission_product_edit_photo_stock_barcode" //商品编辑图库编辑商品条码
        const val EDIT_DOC = "edit_doc" //编辑单据
        /**
         * Shares its comment with EDIT_DOC but is a distinct string, so the two are separate keys.
         */
        const val EDIT_DOC_SALE = "edit_doc_sale" //编辑单据
        const val EDIT_DOC_REMARK = "edit_doc_remark" //编辑单据&全局备注

        //以下权限为全员权限，需要分开处理
        const val ADD_PRE_SELL_ORDER = "add_presell_order" //用户开零售在途单、销售在途单
        const val ADD_PRE_BUY_ORDER = "add_prebuy_order" //用户开采购询价单、采购在途单
        const val ALLOW_DOC_RETURN = "allow_doc_return"  //允许开启“退货管理”功能
        /**
         * The stored string is "add_purchase_approval", which says nothing of returns or factories
         * despite the constant name.
         */
        const val ALLOW_PURCHASE_AND_RETURN_FACTORY_APPLY = "add_purchase_approval"  // 允许开启进货退货订货审批
        const val SHOW_CUSTOMER = "show_customer"  //允许查看客户列资料
        const val SHOW_DOC_SUMMARY = "show_doc_summary"  //允许打开"单据列表操作"按钮
        const val SHOW_DOC_PRICE = "show_doc_price"     //允许看单据单价、总价
        const val ALLOW_CLIENT_CASHIER = "allow_client_cashier" // 会员收款
        const val ALLOW_DOC_CASHIER = "allow_doc_cashier" // 单据开启收款
        /**
         * By the comment, 0 means the box starts checked and 1 unchecked, so a larger value here
         * means less pre-selection, not more permission.
         */
        const val ALLOW_CASHIER_WHEN_CREATE_EDIT_ORDER = "allow_cashier_when_create_edit_order" //创建或者编辑销售类订单时是否允许收款默认勾选状态，0：默认勾选 1：默认未勾选
        const val ALLOW_STOCK_DISTRIBUTION = "allow_stock_distribution" //允许门店优先分配库存
        const val ALLOW_STOCK_SHOP = "allow_stock_shop" //允许门店x创建采购订单，原商品入库时无需再创建订单直接新建采购入库单
        const val ALLOW_DOC_CASHIER_ERASING = "allow_doc_cashier_erasing"// 允许抹零的单据类型 String：sale_order 销售单 ，retail_order 零售单，retail_wait 零售在途单，cloud_order 线上订单; Null 代表所有订单都不允许使用抹零功能
        const val ALLOW_CLIENT_CASHIER_ERASING = "allow_client_cashier_erasing"//  允许会员收款抹零 true 表示允许 null代表默认不允许
        const val ALLOW_PRINT_TAG = "allow_print_tag"//打印标签，default false，商家预设打印模板，false为普通模板，true为精致模板

    }
}
