/*
 * Reacts to a tap on a push notification by sending the user to the stock-warning flow. For the
 * notification-opened action only, it inspects the top activity of the current task. If the main
 * screen is on top, it posts a plain stock-warning event on the app's event bus. Otherwise it
 * launches the stock-warning screen and posts the same event as sticky, so a subscriber that
 * registers later still receives it.
 */
package net.zennelia.admin.module.receiver;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pellavo.lib.logger.Logger;

import net.zennelia.admin.SDKHelper;
import net.zennelia.admin.util.rxBus.BaseEvent;
import net.zennelia.admin.util.rxBus.BaseEventSticky;
import net.zennelia.admin.util.rxBus.Event;
import net.zennelia.admin.util.rxBus.RxBus;

public class JPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.e("JpushReceiver  notifactionId:"
                + intent.getExtras().getInt(SDKHelper.INSTANCE.getJPushNotificationId()));

        if (intent.getAction() != null && intent.getAction().equals("cn.jpush.android.intent.NOTIFICATION_OPENED")){
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // With no running task there is nowhere to route the tap, so it is ignored.
            if(activityManager.getRunningTasks(1) == null || activityManager.getRunningTasks(1).isEmpty()){
                return;
            }
            ActivityManager.RunningTaskInfo runningTaskInfo = activityManager.getRunningTasks(1).get(0);
            String shortClassName = runningTaskInfo.topActivity.getShortClassName();//类名
            // The short class name is relative to the package, so it starts with a dot.
            if(shortClassName.equals(".module.main.MainActivity")){
                RxBus.getDefault().post(new BaseEvent(Event.EVENT_STOCK_WARNING_PUSH));
            }else{
                Intent it = new Intent();
                it.setAction("net.zennelia.action.stock.warning");
                it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(it);

                RxBus.getDefault().postSticky(new BaseEventSticky(Event.EVENT_STOCK_WARNING_PUSH));
            }
        }
    }
}
