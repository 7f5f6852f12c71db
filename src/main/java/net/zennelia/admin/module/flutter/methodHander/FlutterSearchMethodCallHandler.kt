/*
 * Serves customer gestures from the Dart search channel. A tap opens the customer and replies at
 * once. A delete starts a confirmation activity and keeps the Dart reply open. deleteCustomer
 * later sends the delete request for the stored customer and answers that held reply with the
 * network result.
 */
package net.zennelia.admin.module.flutter.methodHander

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent

import com.solriro.zennelia.common.utils.L

import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodChannel

import net.zennelia.admin.constant.Request
import net.zennelia.admin.core.Zennelia
import net.zennelia.admin.core.ParamsBuilder
import net.zennelia.admin.helper.PluginCheckHelper
import net.zennelia.admin.module.flutter.base.BaseBoostFlutterActivity
import net.zennelia.admin.module.security.DeleteCheckActivity
import net.zennelia.admin.util.rxUtil.RxUtils
import net.zennelia.lib.core.bean.CustomerInfoBean

/**
 * Handles "com.solriro.flutter/search". Only one delete can be pending: each delete gesture
 * overwrites localMap, localResult and localCustomer.
 */
class FlutterSearchMethodCallHandler(private val flutterView: BinaryMessenger, activity: Activity) {

    private val methodChannel: MethodChannel = MethodChannel(flutterView, METHOD_CHANNEL_SEARCH);

    private var flutterActivity: BaseBoostFlutterActivity? = null

    /**
     * Holds the action and id of the last delete and is sent back as the success payload. It is
     * cleared at the start of every gesture call, whatever the action.
     */
    private val localMap = mutableMapOf<String,Any>()

    private var localResult: MethodChannel.Result? = null

    /**
     * The customer whose id deleteCustomer sends as cid.
     */
    private var localCustomer: CustomerInfoBean? = null

    companion object {
        const val METHOD_CHANNEL_SEARCH = "com.solriro.flutter/search"
    }

    init {
        if (activity is BaseBoostFlutterActivity) {
            flutterActivity = activity
        }

        methodChannel.setMethodCallHandler { methodCall, result ->
            L.i("$METHOD_CHANNEL_SEARCH  ${methodCall.method}")
            when (methodCall.method) {
                "gesture" -> { //删除或点击客户
                    localMap.clear()
                    methodCall.arguments?.let {
                        L.json(it.toString())
                        val action = methodCall.argument<String>("action")
                        val id = methodCall.argument<String>("id")

                        val type = methodCall.argument<String>("type")
                        val clientType = methodCall.argument<String>("clientType")
                        val name = methodCall.argument<String>("name")

                        // Without action or id the call is answered with null at once. When the
                        // arguments are absent altogether, the elvis below gives the same reply.
                        if (action == null || id == null) {
                            result.success(null)
                            return@setMethodCallHandler
                        }

                        val bean = CustomerInfoBean()
                        // id must be numeric, or toLong throws NumberFormatException; a null
                        // clientType leaves type null.
                        bean.id = id.toLong()
                        bean.name = name
                        bean.type = clientType?.toInt()

                        if (action == "delete") {
                            val intent = Intent(activity, DeleteCheckActivity::class.java)
                            intent.putExtra("title", bean.name)
                            intent.putExtra("is_supplier", bean.isSupplier())
                            intent.setAction("delete_customer")
                            localMap["action"] = action
                            localMap["id"] = id
                            localCustomer = bean
                            // The reply is held until deleteCustomer finishes. The confirmation
                            // screen is started with request code DELETE_CUSTOMER (32).
                            localResult = result
                            activity.startActivityForResult(intent, Request.DELETE_CUSTOMER)
                        } else if (action == "onTap") {//点击客户
                            // A tap replies immediately; onCustomerClick receives an empty third
                            // argument.
                            PluginCheckHelper().onCustomerClick(activity, bean, "")
                            result.success(null)
                        }
                    } ?: result.success(null)
                }
                else -> {
                    result.notImplemented()
                }
            }
        }
    }

    @SuppressLint("CheckResult")
    fun deleteCustomer() {
        val params: MutableMap<String, String?> = ParamsBuilder().build()
        // With no pending customer, localCustomer?.id.toString() yields the text "null" as cid.
        params["cid"] = localCustomer?.id.toString()
        // Runs on the schedulers from RxUtils.applySchedulers. The Disposable from subscribe is
        // not kept, which is why CheckResult is suppressed.
        Zennelia.getInstance().customer().delete(params)
            .compose(RxUtils.applySchedulers())
            .subscribe({
                // Success returns localMap as it is when the request finishes, for example
                // {action: "delete", id: "42"}. Failure sends code delete_failed with the
                // throwable's message.
                localResult?.success(localMap)
            }, {
                localResult?.error("delete_failed", it.message, null)
            })
    }
}
