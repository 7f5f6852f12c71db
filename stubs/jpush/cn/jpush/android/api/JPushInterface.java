// Stands in for the JPush SDK's entry point (cn.jpush.android.api.JPushInterface): registration, push on/off, alias, tags and mobile number, kept on this device.
package cn.jpush.android.api;

import android.content.Context;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

/**
 * The JPush server is out of reach here, so what the app registers stays in this process: the
 * registration id given at init, whether push is stopped, and the alias, tags and mobile number
 * that the app set last (the sequence numbers only match answers to calls on a real device).
 */
public class JPushInterface {
    private static boolean debugMode;
    private static String registrationId = "";
    private static boolean pushStopped;
    private static String alias;
    private static Set<String> tags = Collections.emptySet();
    private static String mobileNumber;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    /** Registers this device once; later calls keep the registration id. */
    public static synchronized void init(Context context) {
        if (registrationId.isEmpty()) {
            registrationId = UUID.randomUUID().toString().replace("-", "").substring(0, 19);
        }
    }

    /** Empty until init has registered the device. */
    public static synchronized String getRegistrationID(Context context) {
        return registrationId;
    }

    public static synchronized void stopPush(Context context) {
        pushStopped = true;
    }

    public static synchronized void resumePush(Context context) {
        pushStopped = false;
    }

    public static synchronized boolean isPushStopped(Context context) {
        return pushStopped;
    }

    public static synchronized void setAlias(Context context, int sequence, String newAlias) {
        alias = newAlias;
    }

    public static synchronized void setTags(Context context, int sequence, Set<String> newTags) {
        tags = newTags == null ? Collections.<String>emptySet() : new LinkedHashSet<>(newTags);
    }

    public static synchronized void setMobileNumber(Context context, int sequence, String mobile) {
        mobileNumber = mobile;
    }

    /** The alias that the app set last, or null. */
    public static synchronized String getAlias() {
        return alias;
    }

    public static synchronized Set<String> getTags() {
        return Collections.unmodifiableSet(tags);
    }
}
