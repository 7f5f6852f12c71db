/*
 * Receives Firebase Cloud Messaging callbacks: incoming messages are logged, a data payload
 * triggers scheduleJob, and each new registration token is posted on the default RxBus as an
 * EVENT_FCM_TOKEN event for subscribers elsewhere.
 */
package net.zennelia.admin.service

import android.util.Log
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import net.zennelia.admin.util.rxBus.BaseEvent
import net.zennelia.admin.util.rxBus.Event
import net.zennelia.admin.util.rxBus.RxBus

class MyFirebaseMessagingService : FirebaseMessagingService() {

    /* (non-Java doc)
     * @see com.google.firebase.messaging.FirebaseMessagingService#onMessageReceived(com.google.firebase.messaging.RemoteMessage)
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Log.d(TAG, "From: ${remoteMessage.from}")

        // Check if message contains a data payload.
        if (remoteMessage.data.isNotEmpty()) {
            Log.d(TAG, "Message data payload: " + remoteMessage.data)
            scheduleJob()
        }

        // Check if message contains a notification payload.
        remoteMessage.notification?.let {
            Log.d(TAG, "Message Notification Body: ${it.body}")
        }
    }

    /**
     * Firebase calls this when a token is first issued or later refreshed, so bus listeners see
     * every token change.
     */
    override fun onNewToken(token: String) {
        Log.d(TAG, "Refreshed token: $token")
        sendRegistrationToServer(token)
    }

    private fun scheduleJob() {
    }

    private fun handleNow() {
        Log.d(TAG, "Short lived task is done.")
    }

    /**
     * Posts the registration token on the RxBus.
     *
     * @param token The new token.
     */
    fun sendRegistrationToServer(token: String?) {
        Log.d(TAG, "sendRegistrationTokenToServer($token)")

        // The event carries the raw token; it can be null because the parameter is nullable.
        RxBus.getDefault().post(BaseEvent(Event.EVENT_FCM_TOKEN, token))
    }

    private fun sendNotification(messageBody: String) {
    }

    companion object {

        private val TAG = "MyFirebaseMsgService"
    }
}
