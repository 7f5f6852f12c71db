/*
 * Bridges JPush notification events into the app: the JPush SDK calls both overrides, and each
 * passes the notification's extras string to whatever callback SDKHelper.jPushCallBack holds at
 * that moment, doing nothing when it is null.
 */
package net.zennelia.admin.jpush

import android.content.Context

import cn.jpush.android.api.NotificationMessage
import cn.jpush.android.service.JPushMessageService
import net.zennelia.admin.SDKHelper

/**
 * Receives JPush notification callbacks and hands their extras to the callback that
 * CustomerServiceManager registered through SDKHelper.initJPush.
 */
class PushMessageService:JPushMessageService() {

    override fun onNotifyMessageArrived(context: Context?, notificationMessage: NotificationMessage) {
        super.onNotifyMessageArrived(context,notificationMessage)
        StringBuilder().append("[PushMessageReceiver] onNotifyMessageArrived gm- ").append(notificationMessage.notificationExtras)
        // An arrival goes to jpushMsgReceive, while a tap on the notification (below) goes to
        // jpushMsgDeal instead.
        SDKHelper.jPushCallBack?.jpushMsgReceive(notificationMessage.notificationExtras)
    }


    override fun onNotifyMessageOpened(context: Context?, notificationMessage: NotificationMessage) {
        StringBuilder().append("[PushMessageReceiver] onNotifyMessageOpened gm- ").append(notificationMessage.notificationExtras)
        SDKHelper.jPushCallBack?.jpushMsgDeal(notificationMessage.notificationExtras)
    }
}
