/*
 * Builds the argument map for a Flutter route that opens one of two payment pages. The key picks
 * the path: from_updated_order takes its fixed and config maps from an OrderBean, and
 * from_relation copies the caller's flowParams into both maps. Each result holds "key", plus two
 * nested maps under interface_par and configuration_par when the inputs allow. Both config maps
 * also carry show_payment_belong, which is "1" or "0" depending on whether DataManager reports
 * plugin 222 enabled at call time.
 */
package net.zennelia.admin.module.flutter

import net.zennelia.admin.core.DataManager
import net.zennelia.lib.core.bean.OrderBean

object FlutterCashManager {

    private const val INTERFACE_PAR = "interface_par"
    private const val CONFIGURATION_PAR = "configuration_par"

    /**
     * Config 参数
     *  show_payment_belong: 是否展示收款关联 0：不展示 1：展示
     */
    private fun getClientCashConfigParams(pars: Map<String, String>): Map<String, String> {
        // Builds a new map, so adding show_payment_belong leaves the caller's map untouched; a
        // caller entry under that key is overwritten.
        val params = mutableMapOf<String, String>()
        params.putAll(pars)
        val showPaymentBelong = if (DataManager.getInstance().isPluginEnable(222)) "1" else "0"
        params["show_payment_belong"] = showPaymentBelong
        return params
    }

    /**
     * Fixed 参数
     * */
    @JvmStatic
    fun getClientCashFixedParams(pars: Map<String, String>): Map<String, String> {
        // Returns a new map holding the same entries rather than the caller's map object.
        val params = mutableMapOf<String, String>()
        params.putAll(pars)
        return params
    }

    /**
     * Config 参数
     *  show_payment_belong: 是否展示收款关联
     *  doc_id: 订单id
     */
    private fun getOrderEditConfigParams(orderBean: OrderBean): Map<String, String> {
        val params = mutableMapOf<String, String>()
        // doc_id here and id in the fixed map both carry the same order id.
        params["doc_id"] = orderBean.id
        val showPaymentBelong = if (DataManager.getInstance().isPluginEnable(222)) "1" else "0"
        params["show_payment_belong"] = showPaymentBelong
        return params
    }

    /**
     * Fixed 参数
     *  id: 订单ID
     * */
    @JvmStatic
    fun getOrderEditFixedParams(orderBean: OrderBean): Map<String, String> {
        val params = mutableMapOf<String, String>()
        params["id"] = orderBean.id
        return params
    }

    /**
     * @param key from_relation 流水收款页  /  from_updated_order 修改收款页
     * @param orderBean 订单 流水收款页入参为空  修改收款页入参为订单详情
     * @param flowParams 流水收款页参数
     * @return flutter路由传参对象
     */
    @JvmStatic
    fun getFlutterDataModel(key: String, orderBean: OrderBean? = null, flowParams: Map<String, String>? = emptyMap()): HashMap<String, Any> {

        // With from_updated_order and a null orderBean, from_relation and a null or empty
        // flowParams, or any other key, the map holds only "key"; for example,
        // getFlutterDataModel("from_relation") uses the default emptyMap and returns
        // {key=from_relation}.
        val flutterModel = hashMapOf<String, Any>()

        // Flutter 页面标识
        flutterModel["key"] = key
        if (key == "from_updated_order") {
            orderBean?.let {
                flutterModel[INTERFACE_PAR] = getOrderEditFixedParams(orderBean)
                flutterModel[CONFIGURATION_PAR] = getOrderEditConfigParams(orderBean)
            }
        } else if (key == "from_relation" && flowParams?.isNotEmpty() == true) {
            // Both nested maps start from the same flowParams; only the config map adds
            // show_payment_belong.
            flutterModel[INTERFACE_PAR] = getClientCashFixedParams(flowParams)
            flutterModel[CONFIGURATION_PAR] = getClientCashConfigParams(flowParams)
        }

        return flutterModel
    }
}
