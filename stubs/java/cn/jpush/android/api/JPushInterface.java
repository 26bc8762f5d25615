package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for the JPush Android client (not served): no network and no push server. It keeps,
 * per install, whether push is stopped, the alias and a registration id, and reports an alias
 * operation to the app's JPushMessageReceiver as the SDK does. deliverNotification and
 * openNotification stand for a notification coming from the push server and the user tapping it:
 * they broadcast to the app what the SDK broadcasts.
 */
public class JPushInterface {

    public static final String ACTION_RECEIVE_MESSAGE = "cn.jpush.android.intent.RECEIVE_MESSAGE";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    private static boolean debugMode;

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences("jpush_stand_in", Context.MODE_PRIVATE);
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        SharedPreferences prefs = prefs(context);
        if (!prefs.contains("registrationId")) {
            prefs.edit().putString("registrationId", UUID.randomUUID().toString().replace("-", "").substring(0, 18)).apply();
        }
    }

    public static String getRegistrationID(Context context) {
        return prefs(context).getString("registrationId", "");
    }

    public static void stopPush(Context context) {
        prefs(context).edit().putBoolean("stopped", true).apply();
    }

    public static void resumePush(Context context) {
        prefs(context).edit().putBoolean("stopped", false).apply();
    }

    public static boolean isPushStopped(Context context) {
        return prefs(context).getBoolean("stopped", false);
    }

    public static void setAlias(Context context, int sequence, String alias) {
        prefs(context).edit().putString("alias", alias).apply();
        Intent intent = new Intent(ACTION_RECEIVE_MESSAGE);
        intent.setPackage(context.getPackageName());
        intent.putExtra("operation", "alias");
        intent.putExtra("alias", alias);
        intent.putExtra("sequence", sequence);
        intent.putExtra("errorCode", 0);
        context.sendBroadcast(intent);
    }

    public static String getAlias(Context context) {
        return prefs(context).getString("alias", null);
    }

    /**
     * A notification from the push server: broadcast as NOTIFICATION_RECEIVED to the app's
     * receivers. While push is stopped nothing arrives; returns whether it was delivered.
     */
    public static boolean deliverNotification(Context context, int notificationId, String alert, String extras) {
        if (isPushStopped(context)) {
            return false;
        }
        context.sendBroadcast(notificationIntent(context, ACTION_NOTIFICATION_RECEIVED, notificationId, alert, extras));
        return true;
    }

    /** The user taps a delivered notification: broadcast as NOTIFICATION_OPENED. */
    public static void openNotification(Context context, int notificationId, String alert, String extras) {
        context.sendBroadcast(notificationIntent(context, ACTION_NOTIFICATION_OPENED, notificationId, alert, extras));
    }

    private static Intent notificationIntent(Context context, String action, int notificationId, String alert, String extras) {
        Intent intent = new Intent(action);
        intent.addCategory(context.getPackageName());
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_NOTIFICATION_ID, notificationId);
        intent.putExtra(EXTRA_ALERT, alert);
        intent.putExtra(EXTRA_EXTRA, extras);
        return intent;
    }
}
