/*
 * Defines string keys for pages, one per constant, with lookups in the companion object.
 * getPageKey maps an incoming key back to its constant by exact match. The other two helpers read
 * FlutterProtocol instead: one collects every protocol string, and the other tests for the report
 * path. No state is kept, and each call reads only enum values.
 */
package net.zennelia.admin.module.flutter.base

import java.util.ArrayList

/**
 * Keys are compared by exact string equality, so "product_air" and "product_air_add" stay distinct
 * even though one is a prefix of the other.
 */
enum class FlutterPageKey(val key: String) {
    /**
     * 新增和编辑商品共用一个页面
     */
    PRODUCT_AIR("product_air"),

    /**
     * 新增商品页面
     */
    CREATE_PRODUCT("product_air_add"),

    /**
     * 编辑商品页面
     */
    EDIT_PRODUCT("product_air_update"),

    /**
     * 复制商品
     */
    COPY_PRODUCT("product_air_copy"),

    /**
     * 复制商品sku
     */
    COPY_PRODUCT_WITH_SKU("product_air_copy_sku"),

    /**
     * 从往来页面新增客户
     */
    CLIENT_FROM_BOOK_AIR_ADD("client_from_book_air_add"),

    /**
     * 从往来页面新增供应商
     */
    SUPPLIER_FROM_BOOK_AIR_ADD("supplier_from_book_air_add"),

    /**
     * 从往来详情页面编辑客户
     */
    CLIENT_FROM_BOOK_AIR_UPDATE("client_from_book_air_update"),

    /**
     * 客户列表
     */
    CLIENT_AIR("client_air"),

    /**
     * 客户新增
     */
    CLIENT_AIR_ADD("client_air_add"),

    /**
     * 客户编辑
     */
    CLIENT_AIR_UPDATE("client_air_update"),

    /**
     * 供应商列表
     */
    SUPPLIER_AIR("supplier_air"),

    /**
     * 供应商新增
     */
    SUPPLIER_AIR_ADD("supplier_air_add"),

    /**
     * 供应商编辑
     */
    SUPPLIER_AIR_UPDATE("supplier_air_update"),

    /**
     * 资金账户新增
     */
    ORDER_MONEY_AIR_ADD("order_money_air_add"),

    /**
     * 资金账户编辑
     */
    ORDER_MONEY_AIR_UPDATE("order_money_air_update"),

    /**
     * 员工搜索页面
     */
    CLIENT_STAFF("client_staff"),

    /**
     * 库存筛选页面
     */
    INVENTORY_FILTER("inventory_filter");

    companion object {
        /**
         * 获取Flutter协议列表
         */
        fun getFlutterProtocolList(): ArrayList<String> {
            // A fresh list is built on each call, in FlutterProtocol declaration order, so callers
            // may change it freely; a protocol string shared by several constants, such as
            // "/web_browser", appears once per constant.
            val list = arrayListOf<String>()
            FlutterProtocol.values().forEach {
                list.add(it.protocol)
            }
            return list
        }

        /**
         * 是否是日报详情
         */
        fun isDayReportDetail(protocol: String): Boolean {
            // Plain string equality against "/reports", so "/reports" gives true while
            // "/reports/1" or "/Reports" give false.
            return FlutterProtocol.FLUTTER_TYPE_DAY_REPORT.protocol == protocol
        }

        /**
         * 获取指定的页面
         */
        fun getPageKey(key: String): FlutterPageKey? {
            // Only 11 of the 18 keys resolve; the others, such as "product_air", "client_air" or
            // "client_staff", fall to else and return null, as does any unknown string. Every key
            // is unique, so branch order does not change the result.
            return when (key) {
                CLIENT_AIR_UPDATE.key -> {
                    CLIENT_AIR_UPDATE
                }
                CLIENT_AIR_ADD.key -> {
                    CLIENT_AIR_ADD
                }
                CREATE_PRODUCT.key -> {
                    CREATE_PRODUCT
                }
                EDIT_PRODUCT.key -> {
                    EDIT_PRODUCT
                }
                ORDER_MONEY_AIR_ADD.key -> {
                    ORDER_MONEY_AIR_ADD
                }
                ORDER_MONEY_AIR_UPDATE.key -> {
                    ORDER_MONEY_AIR_UPDATE
                }
                SUPPLIER_AIR_ADD.key -> {
                    SUPPLIER_AIR_ADD
                }
                SUPPLIER_AIR_UPDATE.key -> {
                    SUPPLIER_AIR_UPDATE
                }
                CLIENT_FROM_BOOK_AIR_ADD.key -> {
                    CLIENT_FROM_BOOK_AIR_ADD
                }
                CLIENT_FROM_BOOK_AIR_UPDATE.key -> {
                    CLIENT_FROM_BOOK_AIR_UPDATE
                }
                INVENTORY_FILTER.key -> INVENTORY_FILTER
                else -> null
            }
        }
    }
}
