// Stands in for the JPush SDK's notification (cn.jpush.android.api.NotificationMessage) handed to JPushMessageService.
package cn.jpush.android.api;

/**
 * One notification of a push; notificationExtras holds the push's custom fields as a JSON object.
 */
public class NotificationMessage {
    public String notificationExtras = "{}";
}
