/*
 * Maps named routes to path strings, each starting with a slash, and turns an incoming path back
 * into a constant. A first block uses mostly FLUTTER_TYPE names, and a second block after the
 * native-router marker uses ROUTER_NATIVE and ROUTE_NATIVE names; several paths appear in both
 * blocks. getFlutterProtocol is the reverse lookup but recognises only 26 paths and yields null
 * for the rest, so a new constant is not resolvable until it gets a branch there. FlutterPageKey
 * reads this enum to list every path and to test for the report path.
 */
package net.zennelia.admin.module.flutter.base

import kotlin.jvm.JvmStatic

/**
 * The protocol string is the lookup key, but values are not unique, so a string cannot always be
 * traced back to a single constant.
 */
enum class FlutterProtocol(val protocol: String) {
    /**
     * Declaration order fixes ordinal values and the order of the list FlutterPageKey builds from
     * values(), so moving entries reorders that list.
     */
    FLUTTER_TYPE_MANAGEMENT_CENTER("/management-center"),
    FLUTTER_TYPE_SERVER_ADDRESS("/server-address"),
    FLUTTER_TYPE_WEB_VIEW("/webview"),
    FLUTTER_TYPE_PAYMENT_SUMMARY("/payment_summary"),
    /**
     * "/newclient_list" differs from ROUTER_NATIVE_NEW_CLIENT's "/new_client", so the two never
     * collide; only this one has a lookup branch.
     */
    FLUTTER_TYPE_NEW_CLIENT_LIST("/newclient_list"),
    FLUTTER_TYPE_SHOP("/shop"),
    FLUTTER_TYPE_STAFF_PERFORMANCE("/staff_performance"),
    FLUTTER_TYPE_TROJAN_VERSION("/trojan-version"),
    /**
     * Lookup of "/doc_detail" returns this constant, while "/doc_detail_air" of
     * ROUTER_NATIVE_DOC_DETAIL has no branch and yields null.
     */
    FLUTTER_TYPE_DOC_DETAIL("/doc_detail"),
    FLUTTER_TYPE_UP_LOGGER("/upload_logger"),
    FLUTTER_LOG_UPLOAD("/log_upload"),
    FLUTTER_TYPE_PROXY("/proxy"),
    FLUTTER_TYPE_DEBUGGER("/debugger"),
    /**
     * ROUTER_NATIVE_CUSTOMER_SETTLEMENT also uses "/settlement", and the lookup branch names this
     * constant, so that path always resolves here and never to the native one.
     */
    FLUTTER_TYPE_SETTLEMENT("/settlement"),
    FLUTTER_TYPE_ACCOUNT_STATEMENT("/account_statement"),
    FLUTTER_TYPE_GM_DATE_CHOOSE_CUSTOM("/gmDateChooseCustom"),
    FLUTTER_TYPE_GM_DATA_SORT("/gmDataSort"),
    /**
     * Shares "/inventory_check" with ROUTER_NATIVE_INVENTORY_CHECK; the lookup returns this
     * constant for that string.
     */
    FLUTTER_TYPE_INVENTORY_CHECK("/inventory_check"),
    FLUTTER_TYPE_COLOR_SIZE_MANAGE("/color_size_manage"),
    /**
     * Same "/web_browser" path as FLUTTER_TYPE_WEB_BROWSER; the lookup branch names the latter, so
     * getFlutterProtocol never produces this constant.
     */
    FLUTTER_TYPE_DAY_BROWSER("/web_browser"),
    FLUTTER_TYPE_CREATE_EDIT("/create_edit"),
    FLUTTER_TYPE_SELECT_GROUP("/select_group"),
    FLUTTER_TYPE_WEB_BROWSER("/web_browser"),
    FLUTTER_TYPE_IMAGE_BROWSER("/image_browser"),
    /**
     * FlutterPageKey.isDayReportDetail compares against this path, and the lookup resolves
     * "/reports" to this constant.
     */
    FLUTTER_TYPE_DAY_REPORT("/reports"),
    FLUTTER_TYPE_VIP_SYSTEM("/vip_system"),
    FLUTTER_TYPE_BATCH_OPERATION("/batch"),
    /**
     * A two-segment path; matching is on the whole string, so it stays distinct from
     * ROUTER_NATIVE_REPLENISH_PAL's "/replenish_pal", and only this one resolves.
     */
    REPLENISH_PAL_AUTH_LIST("/replenish_pal/auth_list"),
    ROUTER_NATIVE_DOC_DETAIL("/doc_detail_air"),
    FLUTTER_TYPE_KEYBOARD_PAGE("/gmKeyboard"),
    FLUTTER_TYPE_MORE("/more"),
    /**
     * "/privacy_policy" and FLUTTER_TYPE_PRIVACY_POLICY's "/privacy_policy_url" are different
     * strings, so the two constants never collide; neither has a lookup branch.
     */
    FLUTTER_TYPE_PRIVACY_AGREEMENT("/privacy_policy"),
    FLUTTER_TYPE_USER_AGREEMENT("/user_agreement_url"),
    FLUTTER_TYPE_PRIVACY_POLICY("/privacy_policy_url"),
    FLUTTER_TYPE_SETTING("/settings"),
    FLUTTER_TYPE_CHANGE_SUPER_ADMIN("/change_super_admin"),
    FLUTTER_TYPE_CLIENT_DETAIL_RETAIL("/client_detail_retail"),
    FLUTTER_TYPE_CHANGE_ANNEX("/annex"),
    FLUTTER_TYPE_BROWSER("/browser"),
    FLUTTER_TYPE_STAFF_MANAGER("/staff_manager_detail"),
    /**
     * Shares "/language" with ROUTER_NATIVE_LANGUAGE, and neither has a branch, so
     * getFlutterProtocol("/language") returns null.
     */
    FLUTTER_TYPE_LANGUAGE("/language"),
    /**
     * This path is FlutterPageKey.INVENTORY_FILTER's key with a leading slash added; the two
     * strings are not equal, so neither lookup accepts the other's form.
     */
    FLUTTER_TYPE_INVENTORY_FILTER("/inventory_filter"),
    FLUTTER_CREATE_ITEM("/create_item"),

    FLUTTER_TYPE_IMAGE_UPLOAD("/upload_cache_file"),
    FLUTTER_TYPE_OPEN_BROWSER("/open_browser"),

    FLUTTER_TYPE_ROTATE_BROWSER("/rotate_browser"),

    FLUTTER_TYPE_COLOR_SIZE_SET("/color_size_set"),

    FLUTTER_TYPE_CREATE_EDIT_SUCCEED("/create_edit_succeed"),

    FLUTTER_TYPE_SHARE_EXCEL("/share_excel"),

    FLUTTER_TYPE_STOCK_HISTORY("/stock_history"),

    FLUTTER_TYPE_STOCK_HISTORY_DELETE_DETAIL("/stock_history_del_detail"),

    FLUTTER_TYPE_PRESENT_COUPON("/present_coupon"),

    FLUTTER_TYPE_SHOP_RENEWAL("/shop_renewal"),

    FLUTTER_TYPE_SUPPLIER_DECLARATION("/supplier_declaration"),

    FLUTTER_TYPE_COMPLETE_STATISTICS("/complete_statistics"),

    FLUTTER_TYPE_ORDER_STATISTICS("/order_statistics"),

    FLUTTER_TYPE_BATCH_TASK_JUDGE("/batch_task_judge"),



    //native router

    ROUTER_NATIVE_STAFF_FLOW_DOC_DETAIL("/flow_doc_detail2022"),
    /**
     * Of the native-router constants from the previous line on, only ROUTER_NATIVE_CLIENT_DETAIL
     * has a branch in getFlutterProtocol. The rest are never returned by it, and their paths yield
     * null unless an earlier constant with a branch carries the same string, as "/settlement" and
     * "/inventory_check" do.
     */
    ROUTER_NATIVE_STAFF_CLEAR_PERFORMANCE("/staff_clear_performance"),
    ROUTE_NATIVE_STAFF_WORK_TIME("/staff_work_time"),
    ROUTE_NATIVE_STAFF_CHECK_LIST_DAY("/staff_check_list_day"),
    ROUTER_NATIVE_NEW_CLIENT("/new_client"),
    ROUTER_NATIVE_CLIENT_DETAIL("/client_detail"),
    ROUTER_NATIVE_PRODUCT_DETAIL("/product_detail"),
    ROUTER_NATIVE_GOODS_DETAIL("/goods_detail"),
    ROUTER_NATIVE_SUPPLIER_DETAIL("/supplier_detail"),
    ROUTER_NATIVE_SUPPLIER_REPORT("/supplier_report"),
    ROUTER_NATIVE_FLOW_DOC_DETAIL("/flow_doc_detail"),
    ROUTER_NATIVE_PROFIT_DETAIL("/profit_detail"),
    ROUTER_NATIVE_STAFF_MANAGEMENT("/staff_management"),


    // 安全
    ROUTER_NATIVE_SECURITY("/security"),
    // 库存分析
    ROUTER_NATIVE_STOCK_ANALYSIS("/stock_analysis"),
    // 商品管理
    ROUTER_NATIVE_PRODUCT_MANAGEMENT("/product_management"),
    // 补货宝
    ROUTER_NATIVE_REPLENISH_PAL("/replenish_pal"),
    // 补货宝订货详情
    ROUTER_NATIVE_REPLENISH_PAL_CLIENT_ANALYSIS("/replenish_pal_client_analysis"),

    //名片
    ROUTER_NATIVE_BUSINESS_CARD("/business_card"),

    //剩余天数
    ROUTER_NATIVE_REMAINING_DAYS("/remaining_days"),

    // 开发者
    ROUTER_NATIVE_DEVELOPER("/developer"),

    // 颜色管理
    ROUTER_NATIVE_COLOR_MANAGEMENT("/color_management"),

    // 尺码管理
    ROUTER_NATIVE_SIZE_MANAGEMENT("/size_management"),

    // 商品销售
    ROUTER_NATIVE_PRODUCT_SALE("/product_sale"),

    // 客户分类
    ROUTER_NATIVE_CLIENT_CATEGORY("/client_category"),

    // 供应商分类
    ROUTER_NATIVE_SUPPLIER_CATEGORY("/supplier_category"),

    // 客户等级
    ROUTER_NATIVE_CLIENT_PRICE("/client_price"),

    // 供应商信息表
    ROUTER_NATIVE_SUPPLIER_FORM("/supplier_form"),

    // 物流配送
    ROUTER_NATIVE_TRANSPORT_METHOD("/transport_method"),

    // 退货管控
    ROUTER_NATIVE_RETURN_CONTROL("/return_control"),

    // 单据管控
    ROUTER_NATIVE_DOC_CONTROL("/doc_control"),

    // 库存检查
    ROUTER_NATIVE_INVENTORY_CHECK("/inventory_check"),

    // 单据标注
    ROUTER_NATIVE_DOC_TAG("/doc_tag"),

    // 往来标注
    ROUTER_NATIVE_FLOW_TAG("/flow_tag"),

    // 打印设置
    ROUTER_NATIVE_PRINT_SETTINGS("/print_settings"),

    // 小票模版
    ROUTER_NATIVE_RECEIPT_TEMPLATE("/receipt_template"),

    // 电子秤
    ROUTER_NATIVE_SCALE("/scale"),

    // 数据清理
    ROUTER_NATIVE_DATA_CLEAR("/data_clear"),

    // 数据清理
    ROUTER_NATIVE_DATA_CLEAN("/data_clean"),

    //扫描
    ROUTER_NATIVE_SCAN("/scanning"),

    // 公司列表
    ROUTER_NATIVE_COMPANY_LIST("/native_route_company_list"),

    // 其他设置
    ROUTER_NATIVE_OTHER_SETTING("/other_settings"),

    // 操作日志
    ROUTER_NATIVE_LOGS("/logs"),

    // 帮助中心
    ROUTER_NATIVE_HELP_CENTER("/help_center"),

    // 商城
    ROUTER_NATIVE_MALL("/mall"),

    // 版本
    ROUTER_NATIVE_VERSION("/version"),

    // 邀请
    ROUTER_NATIVE_INVITATION("/invitation"),

    // CMS
    ROUTER_NATIVE_CMS("/cms"),

    // 业务员专属
    ROUTER_NATIVE_EXCLUSIVE_SALES_PERSON("/exclusive_salesperson"),

    //购物车商品属性
    ROUTER_NATIVE_CART_PRODUCT_ATTRIBUTE("/cart_product_attribute"),

    //单据超时提醒
    ROUTER_NATIVE_DOC_TIMEOUT("/doc_timeout"),

    //分享模板
    ROUTER_NATIVE_SHARE_TEMPLATE("/share_template"),

    //自定义单据属性
    ROUTER_NATIVE_CUSTOM_DOC_ATTRIBUTE("/custom_doc_attribute"),

    //盘点周期
    ROUTER_NATIVE_INVENTORY_PERIOD("/inventory_period"),

    //客服
    ROUTER_NATIVE_CUSTOMER("/customer_service"),

    //物流传图
    ROUTER_NATIVE_TRANSPORT_PRINT("/transport_print"),

    //反馈建议
    ROUTER_NATIVE_FEEDBACK("/feedback"),

    //商品类目
    ROUTER_NATIVE_PRODUCT_CATEGORY("/product_category"),

    // 套餐
    ROUTER_NATIVE_PACKAGE("/package"),

    //web_view
    ROUTER_NATIVE_REPORT("/web_view"),

    //收款方式
    ROUTER_NATIVE_PAYMENT_METHOD("/payment_method"),

    //代理體系
    ROUTER_NATIVE_AGENCY_SYSTEM("/agency_system"),

    //代理工具
    ROUTER_NATIVE_AGENCY_TOOL("/agency_tool"),

    //发布视频
    ROUTER_NATIVE_UPLOAD_VIDEO("/uploadVideo"),

    //app权限
    ROUTER_NATIVE_APP_AUTH("/app_auth"),

    //现金
    ROUTER_NATIVE_CASH("/cash"),

    //购买套餐
    ROUTER_NATIVE_BUY_PAID_PACKAGE("/buy_paid_package"),

    //积分
    ROUTER_NATIVE_POINTS("/points"),

    //交易明细
    ROUTER_NATIVE_TRANSACTION_HISTORY("/transaction_history"),

    //现金明细
    ROUTER_NATIVE_CASH_HISTORY("/cash_history"),

    //套餐明细
    ROUTER_NATIVE_ITEM_HISTORY("/item_history"),

    //返点扣减
    ROUTER_NATIVE_RETURN_DEDUCT("/return_deduct"),

    //结算
    ROUTER_NATIVE_SETTLEMENT_HISTORY("/settlement_history"),

    //预约明细
    ROUTER_NATIVE_RESERVE_PRESELL_HISTORY("/reserve_presell_history"),

    //收货明细
    ROUTER_NATIVE_RECEIVE_DELIVERY_HISTORY("/receive_delivery_history"),

    // 结算对账
    ROUTER_NATIVE_CUSTOMER_SETTLEMENT("/settlement"),

    // 微信展示
    ROUTER_NATIVE_WECHAT_SHOW("/wechat_show"),

    // 语言
    ROUTER_NATIVE_LANGUAGE("/language"),

    // 搜索
    ROUTER_NATIVE_SEARCH("/search"),

    // 满减
    ROUTER_NATIVE_FULL_DISCOUNT("/full_discount"),

    // 同步
    ROUTE_NATIVE_SYNC("/sync"),

    // 深同步
    ROUTE_NATIVE_DEEP_SYNC("/deepSync"),

    // 取单结算台
    ROUTE_NATIVE_CASHIER_DESK("/cashier_desk"),

    // AutoWebView
    ROUTER_NATIVE_AUTO_WEB_VIEW("/auto_webview"),

    // NATIVE_WebView
    ROUTER_NATIVE_WEB_VIEW("/native_webview"),

    // 欠款明细
    ROUTER_NATIVE_CLIENT_DEBT("/client_debt"),

    // 在线支付
    ROUTER_NATIVE_ONLINEPAY("/online_pay"),

    // 对账单详情
    ROUTER_NATIVE_STATEMENT_DETAIL("/statement_detail"),

    // 系统默认浏览器
    ROUTER_NATIVE_SYSTEM_BROWSER("/system_browser"),

    // 数据导入
    ROUTER_NATIVE_STREAM_IMPORT("/stream_import")
    /**
     * The semicolon closes the entry list; Kotlin requires it before the companion object that
     * follows.
     */
    ;

    companion object {
        @JvmStatic
        fun getFlutterProtocol(protocol: String?): FlutterProtocol? {
            // Starts as null, so input that matches no branch, including a null argument, comes
            // back as null.
            var flutterProtocol: FlutterProtocol? = null
            // when compares the argument with each protocol by equals, from top to bottom, and
            // stops at the first hit; there is no else branch, so unmatched input leaves the
            // variable untouched. For example, "/shop" sets FLUTTER_TYPE_SHOP, while
            // "/shop_renewal" or "/Shop" match nothing.
            when (protocol) {
                FLUTTER_TYPE_MANAGEMENT_CENTER.protocol -> {
                    flutterProtocol = FLUTTER_TYPE_MANAGEMENT_CENTER
                }
                FLUTTER_TYPE_SERVER_ADDRESS.protocol -> {
                    flutterProtocol = FLUTTER_TYPE_SERVER_ADDRESS
                }
                FLUTTER_TYPE_DOC_DETAIL.protocol -> {
                    flutterProtocol = FLUTTER_TYPE_DOC_DETAIL
                }
                FLUTTER_TYPE_UP_LOGGER.protocol -> {
                    flutterProtocol = FLUTTER_TYPE_UP_LOGGER
                }
                FLUTTER_TYPE_MORE.protocol -> {
                    flutterProtocol = FLUTTER_TYPE_MORE
                }
                FLUTTER_TYPE_SHOP.protocol -> {
                    flutterProtocol = FLUTTER_TYPE_SHOP
                }
                FLUTTER_TYPE_CHANGE_SUPER_ADMIN.protocol -> {
                    flutterProtocol = FLUTTER_TYPE_CHANGE_SUPER_ADMIN
                }
                FLUTTER_TYPE_PROXY.protocol -> {
                    flutterProtocol = FLUTTER_TYPE_PROXY
                }
                FLUTTER_TYPE_WEB_BROWSER.protocol -> {
                    flutterProtocol = FLUTTER_TYPE_WEB_BROWSER
                }
                FLUTTER_TYPE_DEBUGGER.protocol -> {
                    flutterProtocol = FLUTTER_TYPE_DEBUGGER
                }
                FLUTTER_TYPE_SETTLEMENT.protocol -> {
                    flutterProtocol = FLUTTER_TYPE_SETTLEMENT
                }
                FLUTTER_TYPE_ACCOUNT_STATEMENT.protocol -> {
                    flutterProtocol = FLUTTER_TYPE_ACCOUNT_STATEMENT
                }
                FLUTTER_TYPE_IMAGE_BROWSER.protocol -> {
                    flutterProtocol = FLUTTER_TYPE_IMAGE_BROWSER
                }
                FLUTTER_TYPE_PAYMENT_SUMMARY.protocol -> {
                    flutterProtocol = FLUTTER_TYPE_PAYMENT_SUMMARY
                }
                FLUTTER_TYPE_GM_DATE_CHOOSE_CUSTOM.protocol -> {
                    flutterProtocol = FLUTTER_TYPE_GM_DATE_CHOOSE_CUSTOM
                }
                FLUTTER_TYPE_STAFF_PERFORMANCE.protocol -> {
                    flutterProtocol = FLUTTER_TYPE_STAFF_PERFORMANCE
                }
                FLUTTER_TYPE_NEW_CLIENT_LIST.protocol -> {
                    flutterProtocol = FLUTTER_TYPE_NEW_CLIENT_LIST
                }
                FLUTTER_TYPE_WEB_VIEW.protocol -> {
                    flutterProtocol = FLUTTER_TYPE_WEB_VIEW
                }
                FLUTTER_TYPE_INVENTORY_CHECK.protocol -> {
                    flutterProtocol = FLUTTER_TYPE_INVENTORY_CHECK
                }
                FLUTTER_TYPE_GM_DATA_SORT.protocol -> {
                    flutterProtocol = FLUTTER_TYPE_GM_DATA_SORT
                }
                FLUTTER_TYPE_COLOR_SIZE_MANAGE.protocol -> {
                    flutterProtocol = FLUTTER_TYPE_COLOR_SIZE_MANAGE
                }
                REPLENISH_PAL_AUTH_LIST.protocol -> {
                    flutterProtocol = REPLENISH_PAL_AUTH_LIST
                }
                FLUTTER_TYPE_CREATE_EDIT.protocol -> {
                    flutterProtocol = FLUTTER_TYPE_CREATE_EDIT
                }
                // The only native-router constant with a branch; "/client_detail" is distinct from
                // "/client_detail_retail" of FLUTTER_TYPE_CLIENT_DETAIL_RETAIL, which has none.
                ROUTER_NATIVE_CLIENT_DETAIL.protocol -> {
                    flutterProtocol = ROUTER_NATIVE_CLIENT_DETAIL
                }
                FLUTTER_TYPE_BATCH_OPERATION.protocol -> {
                    flutterProtocol = FLUTTER_TYPE_BATCH_OPERATION
                }
                FLUTTER_TYPE_DAY_REPORT.protocol -> {
                    flutterProtocol = FLUTTER_TYPE_DAY_REPORT
                }
            }
            // A non-null result is always the constant named in the matching branch, so its
            // protocol equals the argument string.
            return flutterProtocol
        }
    }
}
