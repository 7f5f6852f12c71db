/*
 * Turns push notification payloads into in-app RxBus events. init hands SDKHelper three callbacks:
 * a received push goes to jpushMsgReceiveHandle, a tapped push goes to jpushMsgDealHandle, and the
 * chat SDK's unread count is posted as EVENT_CHAT_UNREAD. Both push paths end in the private
 * two-argument mainActivityIsExist. It parses the extras JSON, picks a branch by its "type" field
 * and posts the matching event. The action code passed along decides whether a branch acts. A tap
 * while MainActivity is not open launches LoginActivity instead.
 */
package net.zennelia.admin.util

import android.content.Intent
import com.solriro.zennelia.common.kotlinExtend.then
import net.zennelia.admin.App
import net.zennelia.admin.AppInitHelper
import net.zennelia.admin.SDKHelper
import net.zennelia.admin.core.DataManager
import net.zennelia.admin.module.account.LoginActivity
import net.zennelia.admin.sdk.JPushCallBack
import net.zennelia.admin.sdk.UdeskCallBack
import net.zennelia.admin.util.rxBus.BaseEvent
import net.zennelia.admin.util.rxBus.Event
import net.zennelia.admin.util.rxBus.RxBus
import org.json.JSONObject

class CustomerServiceManager {

    companion object {
        @JvmStatic
        fun init() {
            // The first callback object forwards both push hooks to the handlers below; the second
            // reports chat unread counts.
            SDKHelper.initJPush(App.getContext(), object : JPushCallBack {
                override fun jpushMsgReceive(extras: String) {
                    jpushMsgReceiveHandle(extras)
                }

                override fun jpushMsgDeal(extras: String) {
                    jpushMsgDealHandle(extras)
                }
            }, object : UdeskCallBack {
                override fun newMsgCallback(count: Int) {
                    // Subscribers get the unread count as the event payload.
                    RxBus.getDefault().post(BaseEvent(Event.EVENT_CHAT_UNREAD, count))
                }
            })
        }

        @JvmStatic
        fun initKefuSystem(firstMessage: String) {
            // Only forwards firstMessage to SDKHelper.initKeFu; nothing here stores it.
            SDKHelper.initKeFu(firstMessage)
        }

        /**
         * 极光收到推送信息时被调用
         */
        @JvmStatic
        fun jpushMsgReceiveHandle(extras: String) {
            // Tagging the call as ACTION_MSG_RECEIVE means only receive-aware branches act. Today
            // that is the up/down-stream type, which saves a count through DataManager. A payload
            // with no "type" returns without navigating.
            mainActivityIsExist(extras, JPUSH_NOTIFY_ACTION.ACTION_MSG_RECEIVE.action)
        }

        /**
         * 点击极光推送消息框时被调用
         */
        @JvmStatic
        fun jpushMsgDealHandle(extras: String) {
            // Both branches below behave the same, so the outcome depends only on whether
            // MainActivity is already open.
            val isForeground = AppUtils.isAppForeground(App.getContext())
            if (isForeground) {
                //App在前台，判断MainActivity是否已打开
                val mainActivityOpened = AppInitHelper.isMainActivityOpened()
                if (mainActivityOpened) {
                    mainActivityIsExist(extras)
                } else {
                    toWelcomeActivity()
                }
            } else {
                val mainActivityOpened = AppInitHelper.isMainActivityOpened()
                if (mainActivityOpened) {
                    mainActivityIsExist(extras)
                } else {
                    toWelcomeActivity()
                }
            }

        }

        /**
         * This overload tags the payload as a click, so the dispatcher runs the navigation
         * branches.
         */
        private fun mainActivityIsExist(extras: String) {
            mainActivityIsExist(extras, JPUSH_NOTIFY_ACTION.ACTION_MSG_CLICK.action)
        }

        private fun toMainActivity() {
            val intentToMain = Intent()
            // The intent has no component set, so it resolves by this action string alone.
            intentToMain.action = "net.zennelia.action.stock.warning"
            // CLEAR_TOP removes activities stacked above the target if it is already in the task.
            intentToMain.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            // NEW_TASK is required because startActivity is called on the application context, not
            // an Activity.
            intentToMain.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            App.getContext().startActivity(intentToMain)
        }

        @JvmStatic
        private fun toWelcomeActivity() {
            val intentToWelcome = Intent(App.getContext(), LoginActivity::class.java)
            // setFlags replaces any earlier flags. NEW_TASK is needed for the same
            // application-context reason as above.
            intentToWelcome.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            App.getContext().startActivity(intentToWelcome)
        }

        /**
         * 当MainActivity存在时的操作
         */
        private fun mainActivityIsExist(extras: String, action: Int) {
            // Malformed JSON or a missing required key throws JSONException, and no event is
            // posted. For example, a replenishment payload lacking doc_number fails this way.
            try {
                val jsonObject = JSONObject(extras)
                // A payload without "type" opens the stock-warning action on click and is ignored
                // on receive.
                if (!jsonObject.has("type")) {
                    if (action == JPUSH_NOTIFY_ACTION.ACTION_MSG_CLICK.action)
                        toMainActivity()
                    return
                }
                // Android's JSONObject.getString coerces non-string values, so {"type": 3} yields
                // "3" for the comparisons below.
                val type = jsonObject.getString("type")

                // Types are tested in order. An unmatched type falls through and nothing is
                // posted.
                if (type == ReceiveMsgType.TYPE_UDESK_MSG.type) {
                    //弹出聊天界面
                    if (action == JPUSH_NOTIFY_ACTION.ACTION_MSG_CLICK.action) {
                        RxBus.getDefault().post(BaseEvent<Any>(Event.EVENT_NOTIFICATION_CHAT))
                    }
                } else if (type == ReceiveMsgType.TYPE_REPLEN_ORDER_CREATED.type) {
                    //订货单创建提醒
                    if (action == JPUSH_NOTIFY_ACTION.ACTION_MSG_CLICK.action) {
                        // Both keys must be present before the Tuple2 event is posted.
                        val doc_id = jsonObject.getString("doc_id")
                        val doc_number = jsonObject.getString("doc_number")
                        RxBus.getDefault().post(BaseEvent<Tuple2<String, String>>(Event.EVENT_NOTIFICATION_REPLENISHMENT_ORDER, Tuple2.create(doc_id, doc_number)))
                    }
                } else if (type == ReceiveMsgType.TYPE_STOCK_WARN.type) {
                    //库存预警
                    if (action == JPUSH_NOTIFY_ACTION.ACTION_MSG_CLICK.action) {
                        RxBus.getDefault().post(BaseEvent<Void>(Event.EVENT_STOCK_WARNING_PUSH))
                    }
                } else if (type == ReceiveMsgType.TYPE_UP_DOWN_STREAM.type) {
                    //跳转到对应的activity
                    if (action == JPUSH_NOTIFY_ACTION.ACTION_MSG_CLICK.action) {
                        // "url" is required on click. Its absence throws before the event is
                        // posted.
                        val url = jsonObject.getString("url")
                        RxBus.getDefault().post(BaseEvent<String>(Event.EVENT_NOTIFICATION_UP_DOWN_STREAM, url))
                    } else if (action == JPUSH_NOTIFY_ACTION.ACTION_MSG_RECEIVE.action) {
                        //更新上下游消息
                        DataManager.getInstance().saveUpDownStreamNum()
                    }
                } else if (type == ReceiveMsgType.TYPE_CUSTOMER_APPLY_AUTH.type) {
                    //授权认证状态被更改, 更新
                    if (action == JPUSH_NOTIFY_ACTION.ACTION_MSG_CLICK.action) {
                        // getLong accepts a number or a numeric string. For example, "42" gives
                        // 42L, while "abc" throws and is reported below.
                        val shopId = jsonObject.getLong("shop_id")
                        RxBus.getDefault().post(BaseEvent<Long>(Event.EVENT_NOTIFICATION_CUSTOMER_APPLY_AUTH, shopId))
                    }
                } else if (type == ReceiveMsgType.TYPE_UDESK_MSG_WITH_MESSAGE.type) {
                    //唤起udesk（带初始化消息）
                    if (action == JPUSH_NOTIFY_ACTION.ACTION_MSG_CLICK.action) {
                        // getString throws when first_message is absent, before then("") is
                        // applied.
                        val first_message = jsonObject.getString("first_message").then("")
                        RxBus.getDefault().post(BaseEvent<String>(Event.EVENT_NOTIFICATION_CHAT_WITH_MESSAGE, first_message))
                    }
                } else if (type == ReceiveMsgType.TYPE_RENEWAL.type) {
                    //跳转到订单续费列表activity
                    if (action == JPUSH_NOTIFY_ACTION.ACTION_MSG_CLICK.action) {
                        RxBus.getDefault().post(BaseEvent<Any>(Event.EVENT_NOTIFICATION_RENEWAL))
                    }
                } else if (type == ReceiveMsgType.TYPE_REPORT.type) {
                    //跳转到研报activity
                    if (action == JPUSH_NOTIFY_ACTION.ACTION_MSG_CLICK.action) {
                        RxBus.getDefault().post(BaseEvent<Any>(Event.EVENT_NOTIFICATION_REPORT))
                    }
                } else if (type == ReceiveMsgType.TYPE_BHB_RENEWAL.type) {
                    //跳转到报货宝续费列表activity
                    if (action == JPUSH_NOTIFY_ACTION.ACTION_MSG_CLICK.action) {
                        RxBus.getDefault().post(BaseEvent<Any>(Event.EVENT_NOTIFICATION_BHB_RENEWAL))
                    }
                } else if (type == ReceiveMsgType.TYPE_ACCESS_ANALYSIS.type) {
                    //跳转到流量分析页面
                    if (action == JPUSH_NOTIFY_ACTION.ACTION_MSG_CLICK.action) {
                        RxBus.getDefault().post(BaseEvent<Any>(Event.EVENT_NOTIFICATION_BHB_ACCESS_ANALYSIS))
                    }
                } else if (type == ReceiveMsgType.TYPE_BHB_MSG.type) {
                    //报货宝代表加收报货宝消息
                    if (action == JPUSH_NOTIFY_ACTION.ACTION_MSG_CLICK.action) {
                        RxBus.getDefault().post(BaseEvent<Any>(Event.EVENT_NOTIFICATION_BHB_MSG))
                    }
                }
            } catch (e: Exception) {
                // Errors are reported rather than rethrown, so a bad payload never reaches the
                // push SDK callback.
                CrashReportUtil.recErrorMsg(e)
            }

        }


    }

}
