/*
 * Static helpers that read the filter selections made in list drawers and preset some of them. The
 * read-only checks take a map from filter key to DrawerFilterSelectedBean. That map is either
 * passed in or fetched from DrawerDataHandle.getParams for a scene's biKey, and the checks answer
 * questions such as whether exactly one order type is picked. Order type keys are first reduced to
 * numeric codes by keyConvertType, so several keys can count as one type. The preset methods build
 * a map of selections and pass it as JSON to DataManager.saveDrawer under a scene's biKey. The tab
 * helpers convert between tab positions, biKeys and the GOODS_LIST family of constants.
 */
package net.zennelia.admin.module.main

import android.content.Context
import android.text.TextUtils
import com.solriro.zennelia.common.utils.JsonUtils
import net.zennelia.admin.R
import net.zennelia.admin.core.DataManager
import net.zennelia.admin.core.PluginManager
import net.zennelia.admin.module.drawer.data.DrawerDataHandle
import net.zennelia.admin.module.drawer.data.SceneProtocol
import net.zennelia.admin.util.GsonUtils
import net.zennelia.admin.util.Tuple2
import net.zennelia.lib.core.bean.DrawerFilterSelectedBean
import net.zennelia.lib.core.bean.DrawerTab

class MainHelper {
    /**
     * Source-only marker for Ints that hold one of the constants PRE_BUY_LIST to GOODS_LIST, as on
     * the return type of getMainTabSign.
     */
    @Retention(AnnotationRetention.SOURCE)
    @Target(AnnotationTarget.TYPE)
    annotation class GoodsListType
    companion object {
        /**
         * True only when the key maps to code 1, that is retail_order, sale_order or
         * buhuobao_order; an unknown key maps to null and gives false.
         */
        private fun checkSelectDefaultOrder(orderType: String): Boolean {
            val sign = keyConvertType(orderType)
            return sign != null && sign == 1
        }

        /**
         * Needs exactly one entry that is a transfer key; a list holding both transfer_in_order
         * and transfer_out_order has size 2 and fails.
         */
        private fun checkTransferOrder(options: List<String>): Boolean {
            return options.size == 1 &&
                    (options.contains("transfer_out_order") || options.contains("transfer_in_order"))
        }

        /**
         * A null or empty list gives false. Any key whose code is other than 1 or 6 fails the
         * whole list, while keys keyConvertType doesn't know are skipped. So [sale_order,
         * presell_order] gives true, and adding purchase_order (code 2) gives false.
         */
        private fun isSupportDeclaration(options: List<String>?): Boolean {
            if (options == null || options.isEmpty()) return false

            for (s in options) {
                val type = keyConvertType(s)
                if (type != null && 1 != type && 6 != type) {
                    return false
                }
            }
            return true
        }

        // 单据类型key转换为单据类型编号
        private fun keyConvertType(orderType: String): Int? {
            // Several keys share a code, so selectOrder collapses [retail_order, sale_order] to
            // {1}, and both transfer keys become 7; any key not listed gives null and is dropped
            // by callers.
            return when (orderType) {
                "retail_order", "sale_order", "buhuobao_order" -> 1
                "purchase_order" -> 2
                "return_order" -> 3
                "purchase_return_order" -> 4
                "transfer_in_order", "transfer_out_order" -> 7
                "payment_order" -> 9
                "inventory_order" -> 8
                "expenditure_order" -> 5
                "presell_order", "prebuy_order" -> 6
                else -> null
            }
        }

        /**
         * Returns null for a null or empty list but an empty set when no key is known. The
         * LinkedHashSet drops repeated codes, so a size of 1 in callers means every known key
         * picked is of one type, e.g. [sale_order, retail_order, unknown] gives {1}.
         */
        private fun selectOrder(options: List<String>?): Set<Int>? {
            if (options == null || options.isEmpty()) return null
            val orderSet = LinkedHashSet<Int>()
            for (orderType in options) {
                keyConvertType(orderType)?.let { orderSet.add(it) }
            }
            return orderSet
        }

        /**
         * Tab signs produced by getMainTabSign and read by getMainTabBiKey; GOODS_LIST is the
         * fallback for the in-stock list and for any unknown biKey.
         */
        const val PRE_BUY_LIST = 0

        const val PRE_SELL_LIST = 1

        const val RECEIVE_LIST = 2

        const val SHIPPING_LIST = 3

        const val GOODS_LIST = 4

        /**
         * 防止因为一些原因（如修改），biKey无法对应上Map的key报NPE
         */
        @JvmStatic
        fun checkBiKeyEmpty(type: Int, localBiKey: String?): String {
            // Only a null or empty key is replaced: type 1 gives the client list, 3 the document
            // list, and 0 or any other type the in-stock product list. A non-empty key is returned
            // as is without checking that any map holds it.
            return when {
                TextUtils.isEmpty(localBiKey) -> {
                    when (type) {
                        0 -> SceneProtocol.PRODUCT_LIST_INSTOCK.biKey
                        1 -> SceneProtocol.CLIENT_LIST.biKey
                        3 -> SceneProtocol.DOCUMENT_LIST.biKey
                        else -> SceneProtocol.PRODUCT_LIST_INSTOCK.biKey
                    }
                }
                else -> localBiKey!!
            }
        }

        @JvmStatic
        fun checkCustomerBiKey(type: Int, localBiKey: String): Boolean {
            // For type 1 the key must be the client or the supplier list key; every other type
            // passes without looking at the key.
            return if (type == 1) {
                localBiKey == SceneProtocol.CLIENT_LIST.biKey || localBiKey == SceneProtocol.SUPPLIER_LIST.biKey
            } else {
                true
            }
        }

        // 是否隐藏单据汇总数据
        @JvmStatic
        fun checkHideOrderSummary(orderParams: Map<String, DrawerFilterSelectedBean?>): Boolean {
            // Returns true (hide) when order_type is missing, reports nothing selected, or holds
            // payment_order as its only key; e.g. [sale_order] shows the summary and
            // [payment_order] hides it.
            val orderType = orderParams["order_type"]
            if (orderType != null) {
                if (!orderType.hasOptionsSelected()) {
                    return true
                }
                val options = orderType.options
                return options.size == 1 && options.contains("payment_order")
            }
            return true
        }

        @JvmStatic
        fun checkOrderButtonState(orderParams: Map<String, DrawerFilterSelectedBean?>): Boolean {
            // Gives false only when order_type is not all-selected and its keys collapse to a
            // single code of 1 or 2, e.g. [sale_order, retail_order] gives {1} and thus false. A
            // missing filter, mixed types, an empty list or only unknown keys all give true.
            val orderType = orderParams["order_type"]
            if (orderType != null) {
                if (orderType.isAllSelected) {
                    return true
                }
                val orders = selectOrder(orderType.options)
                if (orders != null && orders.size == 1) {
                    for (order in orders) {
                        if (order == 1 || order == 2) {
                            return false
                        }
                    }
                }
            }
            return true
        }

        @JvmStatic
        fun checkShowSummary(orderParams: Map<String, DrawerFilterSelectedBean?>): Boolean {
            // True for a lone transfer key, for keys collapsing to code 1, or for code 2 while
            // purchaseEnable() holds. An empty map, a missing order_type or mixed types give
            // false. The transfer check runs first because transfer keys map to 7, which the loop
            // never accepts.
            if (orderParams.isEmpty()) return false

            val type = orderParams["order_type"]
            if (type != null) {
                val options = type.options
                if (checkTransferOrder(options)) return true

                val orders = selectOrder(options)
                if (orders != null && orders.size == 1) {
                    for (order in orders) {
                        if (order == 1) {
                            return true
                        } else if (order == 2 && DataManager.getInstance().environment.purchaseEnable()) {
                            return true
                        }
                    }
                }
            }
            return false
        }

        @JvmStatic
        fun chooseReplenishmentClientOrder() {
            // Presets the client document drawer from its stored definition. It keeps only
            // sale_order and retail_order under order_type and only option key "4" under from,
            // then saves both selections under the same biKey. Nothing happens when getDrawerData
            // returns null, and a filter with no options is left out of the saved map.
            val fragmentBean = DrawerDataHandle.getDrawerData(SceneProtocol.CLIENT_DOCUMENT.biKey)
            if (fragmentBean != null) {
                val resultMap = LinkedHashMap<String, DrawerFilterSelectedBean>()
                val dateBean = fragmentBean.filter?.get("order_type")
                val allOptions = dateBean?.options
                if (allOptions != null && allOptions.size > 0) {
                    val optionBean = allOptions[0]
                    val options: MutableList<String> = ArrayList()
                    for (option in allOptions) {
                        if (option.optionKey == "sale_order" ||
                            option.optionKey == "retail_order"
                        ) {
                            options.add(option.optionKey)
                        }
                    }
                    val selectedBean = DrawerFilterSelectedBean().apply {
                        // True only when every offered option was kept, e.g. a filter that offers
                        // exactly sale_order and retail_order.
                        isAllSelected = allOptions.size == options.size
                        this.options = options
                    }
                    resultMap["order_type"] = selectedBean
                }
                val storeBean = fragmentBean.filter?.get("from")
                val options = storeBean?.options
                if (options != null && options.size > 0) {
                    val storeOption = options
                    val resultOptions: MutableList<String> = ArrayList()
                    for (option in storeOption) {
                        if (option.optionKey == "4") {
                            resultOptions.add(option.optionKey)
                        }
                    }
                    val selectedBean = DrawerFilterSelectedBean().apply {
                        isAllSelected = options.size == resultOptions.size
                        this.options = resultOptions
                    }
                    resultMap["from"] = selectedBean
                }
                // Saved even when neither filter offered options, in which case an empty map is
                // written.
                DataManager.getInstance().saveDrawer(SceneProtocol.CLIENT_DOCUMENT.biKey, GsonUtils.getInstance().beanToJson(resultMap))
            }
        }

        @JvmStatic
        fun flowVipUnSelected(orderParams: Map<String, DrawerFilterSelectedBean?>): Boolean {
            // True when there is no vip entry or it reports no selected options;
            // orderVipUnSelected runs the same test.
            val bean = orderParams["vip"]
            return bean == null || !bean.hasOptionsSelected()
        }

        // 获取客户相关的BiKey
        @JvmStatic
        fun getClientBiKey(): List<String> {
            // Builds a new list on each call, so a caller may change it without affecting other
            // callers.
            val keys: MutableList<String> = ArrayList()
            keys.add(SceneProtocol.CLIENT_LIST.biKey)
            keys.add(SceneProtocol.SUPPLIER_LIST.biKey)
            return keys
        }

        @JvmStatic
        fun getContainsFinishValue(orderStatus: Map<String, String?>): String {
            val contains_finish = orderStatus["contains_finish"]
            if (contains_finish == null || contains_finish.isEmpty()) return "0"
            return try {
                val convertFromString = GsonUtils.getInstance().jsonToBean(
                    contains_finish,
                    DrawerFilterSelectedBean::class.java
                )
                if (convertFromString != null && convertFromString.options.isEmpty()) return "0"
                convertFromString.options[0]
            } catch (e: Exception) {
                contains_finish
            }
        }

        // 获取应收应付相关的BiKey
        @JvmStatic
        fun getFianceBiKey(): List<String> {
            val keys: MutableList<String> = ArrayList()
            keys.add(SceneProtocol.DOCUMENT_LIST.biKey)
            keys.add(SceneProtocol.BILL_LIST.biKey)
            return keys
        }

        // 获取商品相关的BiKey
        @JvmStatic
        fun getGoodsBiKey(): List<String> {
            // Covers the five product-list scenes that initDrawerTabSize may add as tabs.
            val keys: MutableList<String> = ArrayList()
            keys.add(SceneProtocol.PRODUCT_LIST_INSTOCK.biKey)
            keys.add(SceneProtocol.PRODUCT_LIST_BOOKING.biKey)
            keys.add(SceneProtocol.PRODUCT_LIST_PRESALE.biKey)
            keys.add(SceneProtocol.PRODUCT_LIST_RECEIPT.biKey)
            keys.add(SceneProtocol.PRODUCT_LIST_DELIVERY.biKey)
            return keys
        }

        @JvmStatic
        fun getMainTabBiKey(position: Int): String {
            // Reverses getMainTabSign: GOODS_LIST and any unknown position both give the in-stock
            // list.
            return when (position) {
                PRE_BUY_LIST -> SceneProtocol.PRODUCT_LIST_BOOKING.biKey
                PRE_SELL_LIST -> SceneProtocol.PRODUCT_LIST_PRESALE.biKey
                RECEIVE_LIST -> SceneProtocol.PRODUCT_LIST_RECEIPT.biKey
                SHIPPING_LIST -> SceneProtocol.PRODUCT_LIST_DELIVERY.biKey
                else -> SceneProtocol.PRODUCT_LIST_INSTOCK.biKey
            }
        }

        @JvmStatic
        fun getMainTabPosition(tabs: ArrayList<DrawerTab>, localGoodsTab: String): Int {
            // Returns the index of the first tab whose biKey equals the saved key. An empty list,
            // an empty key or no match all give 0, the slot where initDrawerTabSize puts the
            // in-stock tab.
            if (tabs.isEmpty()) return 0
            if (TextUtils.isEmpty(localGoodsTab)) return 0
            for (index in 0 until tabs.size) {
                val drawerTab = tabs[index]
                if (localGoodsTab == drawerTab.biKey) {
                    return index
                }
            }
            return 0
        }

        @JvmStatic
        fun getMainTabSign(biKey: String): @GoodsListType Int {
            // An empty key, the in-stock key and any unknown key all map to GOODS_LIST.
            if (TextUtils.isEmpty(biKey)) return GOODS_LIST
            return when {
                biKey == SceneProtocol.PRODUCT_LIST_BOOKING.biKey -> PRE_BUY_LIST
                biKey == SceneProtocol.PRODUCT_LIST_PRESALE.biKey -> PRE_SELL_LIST
                biKey == SceneProtocol.PRODUCT_LIST_RECEIPT.biKey -> RECEIVE_LIST
                biKey == SceneProtocol.PRODUCT_LIST_DELIVERY.biKey -> SHIPPING_LIST
                else -> GOODS_LIST
            }
        }

        // 获取app用户相关的BiKey
        @JvmStatic
        fun getStaffBiKey(): List<String> {
            val keys: MutableList<String> = ArrayList()
            keys.add(SceneProtocol.DOCUMENT_LIST.biKey)
            keys.add(SceneProtocol.CLIENT_LIST.biKey)
            keys.add(SceneProtocol.SUPPLIER_LIST.biKey)
            return keys
        }

        /**
         *  库存列表过滤项
         */

        // 是否隐藏全选勾选框
        @JvmStatic
        fun hideSelectAllCheckBox(): Boolean {
            // Reads the in-stock product selections and hides the box when goods_custom is
            // all-selected or includes stock_warn, as after selectedStockWarn saved [stock_warn].
            // A missing goods_custom keeps it shown.
            val drawerMapOfSelectedOptions = DrawerDataHandle.getParams(
                SceneProtocol.PRODUCT_LIST_INSTOCK.biKey, true
            )
            val selectedBean = drawerMapOfSelectedOptions["goods_custom"]
            if (selectedBean != null && selectedBean.isAllSelected) return true
            return selectedBean != null && selectedBean.options.contains("stock_warn")
        }

        @JvmStatic
        fun initDrawerTabSize(context: Context, tabs: ArrayList<DrawerTab>) {
            // Cleared first so repeated calls don't stack duplicate tabs. The in-stock tab is
            // always added, and its label depends on whether partial shipping is enabled.
            tabs.clear()
            val buyAndSellBusiness = PluginManager.getMutableStockPluginSetting()
            val enableShip = buyAndSellBusiness != null && buyAndSellBusiness.isPartShippingEanble()
            tabs.add(
                DrawerTab(
                    SceneProtocol.PRODUCT_LIST_INSTOCK.biKey,
                    if (enableShip) context.getString(R.string.Product_instore) else context.getString(
                        R.string.Product_stock
                    )
                )
            )
            // Without the stock plugin setting only the in-stock tab exists. With it, the presale
            // and booking tabs follow their own flags, and the receipt and delivery tabs are
            // always appended after them. Tab indices therefore differ from the PRE_BUY_LIST
            // constants; getMainTabPosition finds an index by biKey.
            if (buyAndSellBusiness != null) {
                val preSellEnable = buyAndSellBusiness.isPreSellDocEnable()
                val preBuyEnable = buyAndSellBusiness.isPreBuyDocEnable()
                if (preSellEnable) {
                    tabs.add(
                        DrawerTab(
                            SceneProtocol.PRODUCT_LIST_PRESALE.biKey,
                            context.getString(R.string.Product_presaleNumber)
                        )
                    )
                }
                if (preBuyEnable) {
                    tabs.add(
                        DrawerTab(
                            SceneProtocol.PRODUCT_LIST_BOOKING.biKey,
                            context.getString(R.string.Option_Book_book)
                        )
                    )
                }

                tabs.add(
                    DrawerTab(
                        SceneProtocol.PRODUCT_LIST_RECEIPT.biKey,
                        context.getString(R.string.Product_recieve)
                    )
                )

                tabs.add(
                    DrawerTab(
                        SceneProtocol.PRODUCT_LIST_DELIVERY.biKey,
                        context.getString(R.string.Product_ship)
                    )
                )
            }

        }

        @JvmStatic
        fun isChooseAnyCustom(): Boolean {
            // 价格方案是否为任何客户
            val drawerMapOfSelectedOptions = DrawerDataHandle.getParams(
                SceneProtocol.PRODUCT_LIST_INSTOCK.biKey, true
            )
            // True when goods_custom is all-selected or holds any option; unlike
            // hideSelectAllCheckBox it ignores which option, so [stock_warn] alone also counts.
            val selectedBean = drawerMapOfSelectedOptions["goods_custom"]
            // [注意事项]：如果这里有问题，也可直接使用selectedBean.hasOptionsSelected()
            if (selectedBean != null && selectedBean.isAllSelected) return true
            return selectedBean != null && !selectedBean.options.isEmpty()
        }

        @JvmStatic
        fun isChooseSingleShop(orderParams: Map<String, DrawerFilterSelectedBean?>): Boolean {
            // Exactly one shop_id option counts; an empty list or several options, even when
            // all-selected, give false.
            val type = orderParams["shop_id"]
            return type != null && type.options.size == 1
        }

        @JvmStatic
        fun isEnableDeclaration(): Boolean {
            // Reads order_type from the document list drawer, and no selection gives false. When
            // advanceDeclarationDocType is 1, every key must be presell_order, sale_order or
            // return_order: [sale_order, return_order] gives true, and adding payment_order gives
            // false. When it is 2, only a lone presell_order qualifies, and any other value gives
            // false.
            val drawerMapOfSelectedOptions = DrawerDataHandle.getParams(SceneProtocol.DOCUMENT_LIST.biKey, true)
            val selectedBean = drawerMapOfSelectedOptions["order_type"]
            if (selectedBean != null && !selectedBean.options.isEmpty()) {
                val type = DataManager.getInstance().advanceDeclarationDocType
                if (1 == type) {
                    for (key in selectedBean.options) {
                        if ("presell_order" != key) {
                            if ("sale_order" != key) {
                                if ("return_order" != key) return false
                            }
                        }
                    }
                    return true
                }

                else if (2 == type) {
                    return selectedBean.options.size == 1 &&
                            selectedBean.options.contains("presell_order")
                }
            }
            return false
        }

        @JvmStatic
        fun isGoodDisable(): Boolean {
            // 是否单选选择了已停用
            val drawerMapOfSelectedOptions = DrawerDataHandle.getParams(
                SceneProtocol.PRODUCT_LIST_INSTOCK.biKey, true
            )
            // An empty map, or goods_status with nothing selected, gives false; otherwise the
            // result is true whenever disable=1 is among the options, even next to other status
            // options.
            if (drawerMapOfSelectedOptions.isEmpty()) return false
            val goodsStatus = drawerMapOfSelectedOptions["goods_status"]
            if (goodsStatus != null && goodsStatus.hasOptionsSelected()) {
                return goodsStatus.options.contains("disable=1")
            }
            return false
        }


        // 顾客或供应商单选了-未停用
        @JvmStatic
        fun isSingleCustomerUse(): Boolean {
            // Needs client_status to hold exactly one option equal to disable=0; an empty map, a
            // missing entry or a second option gives false.
            val drawerMapOfSelectedOptions = DrawerDataHandle.getParams(
                SceneProtocol.CLIENT_LIST.biKey, true
            )
            if (drawerMapOfSelectedOptions.isEmpty()) return false
            val goodsStatus = drawerMapOfSelectedOptions["client_status"]
            if (goodsStatus!=null && goodsStatus.options.size == 1 && goodsStatus.options[0] == "disable=0") {
                return true
            }
            return false
        }

        @JvmStatic
        fun isSingleSupplierUse(): Boolean {
            // Same test as isSingleCustomerUse, but read from the supplier list drawer, still
            // under the client_status key.
            val drawerMapOfSelectedOptions = DrawerDataHandle.getParams(
                SceneProtocol.SUPPLIER_LIST.biKey, true
            )
            if (drawerMapOfSelectedOptions.isEmpty()) return false
            val goodsStatus = drawerMapOfSelectedOptions["client_status"]
            if (goodsStatus != null && goodsStatus.options.size == 1 && goodsStatus.options[0] == "disable=0") {
                return true
            }
            return false
        }

        // 是否按照尺码显示，仅仅在打开选择了单个尺码(含全选)时显示
        @JvmStatic
        fun isSkuDimensions(): Boolean {
            // An all-selected dimension passes without looking at the options; otherwise sku must
            // be among the selected options, even when other options are selected as well.
            val goodsSelectedOptions = DrawerDataHandle.getParams(SceneProtocol.PRODUCT_LIST_INSTOCK.biKey, true)
            if (goodsSelectedOptions.isEmpty()) return false
            val dimension = goodsSelectedOptions["dimension"] ?: return false
            if (dimension.isAllSelected) return true
            return dimension.hasOptionsSelected() && dimension.options.contains("sku")
        }

        // 订单类型是否包含调拨单
        @JvmStatic
        fun isTransferOrder(orderParams: Map<String, DrawerFilterSelectedBean?>): Boolean {
            // Only a lone transfer_in_order or transfer_out_order qualifies, through
            // checkTransferOrder; both together do not.
            val type = orderParams["order_type"]
            return type != null && checkTransferOrder(type.options)
        }

        // 订单类型是调拨出库单
        @JvmStatic
        fun isTransferOutOrder(orderParams: Map<String, DrawerFilterSelectedBean?>): Boolean {
            // Once a single transfer key is confirmed, the whole map is serialised to JSON and
            // searched for the substring transfer_out_order, rather than reading order_type
            // directly.
            return if (isTransferOrder(orderParams)) {
                JsonUtils.toJson(orderParams).contains("transfer_out_order")
            } else false
        }

        @JvmStatic
        fun onlyReturnOrder(orderParams: Map<String, DrawerFilterSelectedBean?>): Boolean {
            // True only for a single key that is return_order or purchase_return_order, codes 3
            // and 4, which the selectOrder-based checks never accept.
            if (orderParams.isEmpty()) return false
            val type = orderParams["order_type"]
            if (type != null) {
                val options = type.options
                return options.size == 1 &&
                        (options.contains("return_order") ||
                                options.contains("purchase_return_order")
                        )
            }
            return false
        }


        @JvmStatic
        fun onlySaleOrPurchaseOrder(orderParams: Map<String, DrawerFilterSelectedBean?>): Tuple2<Boolean, Boolean> {
            // The first value flags the sale type (code 1) and the second the purchase type (code
            // 2); at most one is true. [retail_order, sale_order] gives (true, false),
            // [purchase_order] gives (false, true), and [sale_order, purchase_order] collapses to
            // two codes and gives (false, false).
            if (orderParams.isEmpty()) return Tuple2.create(false, false)
            val type = orderParams["order_type"]
            if (type != null) {
                val orders = selectOrder(type.options)
                if (orders != null && orders.size == 1) {
                    for (order in orders) {
                        when (order) {
                            1 -> {
                                return Tuple2.create(true, false)
                            }
                            2 -> {
                                return Tuple2.create(false, true)
                            }
                        }
                    }
                }
            }
            return Tuple2.create(false, false)
        }

        @JvmStatic
        fun orderVipUnSelected(orderParams: Map<String, DrawerFilterSelectedBean?>): Boolean {
            val bean = orderParams["vip"]
            return bean == null || !bean.hasOptionsSelected()
        }

        // 选择的订单类型
        @JvmStatic
        fun selectInventoryOrder(orderParams: Map<String, DrawerFilterSelectedBean?>): Boolean {
            // All-selected counts as including inventory_order even when the options list lacks
            // it; a missing order_type gives false.
            val type = orderParams["order_type"]
            if (type != null) {
                if (type.isAllSelected) {
                    return true
                }
                return type.options.contains("inventory_order")
            }
            return false
        }

        // 是否选择了超过一个单据类型
        @JvmStatic
        fun selectOrderMoreThanOne(): Boolean {
            // A missing order_type counts as more than one, so no filter acts like all types; a
            // single key or an empty list gives false.
            val resultMap = DrawerDataHandle.getParams(SceneProtocol.DOCUMENT_LIST.biKey, true)
            val type = resultMap["order_type"]
            return type == null || type.options.size > 1
        }

        // 是否选择了采购/工厂
        @JvmStatic
        fun selectPurchaseOrFactoryOrder(orderParams: Map<String, DrawerFilterSelectedBean?>): Boolean {
            // True when all-selected, or when purchase_order or purchase_return_order appears
            // anywhere in the list, even mixed with other types.
            val type = orderParams["order_type"]
            if (type != null) {
                if (type.isAllSelected) return true
                val options = type.options
                return options.contains("purchase_order") || options.contains(
                    "purchase_return_order"
                )
            }
            return false
        }

        @JvmStatic
        fun selectedMaskData() {
            // Selects only the first offered mask_import_day option for the in-stock drawer and
            // saves it. Unlike chooseReplenishmentClientOrder, nothing is saved when the drawer
            // data is null or the filter offers no options. isAllSelected ends up true only when
            // exactly one option is offered.
            val sceneProtocol = SceneProtocol.PRODUCT_LIST_INSTOCK
            val fragmentBean = DrawerDataHandle.getDrawerData(sceneProtocol.biKey)
            if (fragmentBean != null) {
                val resultMap = LinkedHashMap<String, DrawerFilterSelectedBean>()
                val dateBean = fragmentBean.filter?.get("mask_import_day")
                val allOptions = dateBean?.options
                if (allOptions != null && allOptions.size > 0) {
                    val firstOption = allOptions[0]
                    val options: MutableList<String> = ArrayList()
                    options.add(firstOption.optionKey)
                    val selectedBean = DrawerFilterSelectedBean().apply {
                        isAllSelected = allOptions.size == options.size
                        this.options = options
                    }
                    resultMap["mask_import_day"] = selectedBean
                    DataManager.getInstance().saveDrawer(sceneProtocol.biKey, GsonUtils.getInstance().beanToJson(resultMap))
                }
            }

        }

        @JvmStatic
        fun selectedReplenishmentOrder() {
            val result = SceneProtocol.DOCUMENT_LIST
            // Clears the document list's current selections so that order_type = [buhuobao_order]
            // is the only entry saved. That key maps to code 1, so checkShowSummary then returns
            // true and checkOrderButtonState returns false.
            val resultMap = DrawerDataHandle.getParams(result.biKey, true)
            resultMap.clear()
            val type = DrawerFilterSelectedBean(0, ArrayList())
            type.options.add("buhuobao_order")
            resultMap["order_type"] = type
            DataManager.getInstance().saveDrawer(result.biKey, GsonUtils.getInstance().beanToJson(resultMap))
        }

        @JvmStatic
        fun selectedStockWarn() {
            // Builds a fresh map holding only goods_custom = [stock_warn], so no other in-stock
            // selection is part of what gets saved; afterwards hideSelectAllCheckBox and
            // isChooseAnyCustom both see goods_custom as selected.
            val result = LinkedHashMap<String, DrawerFilterSelectedBean>()
            val drawerItem = DrawerFilterSelectedBean(0, ArrayList())
            drawerItem.options.add("stock_warn")
            result["goods_custom"] = drawerItem
            DataManager.getInstance().saveDrawer(SceneProtocol.PRODUCT_LIST_INSTOCK.biKey, GsonUtils.getInstance().beanToJson(result))
        }
    }


}
