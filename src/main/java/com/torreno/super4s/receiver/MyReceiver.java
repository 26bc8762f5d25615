/*
 * Handles JPush broadcasts by switching on the intent action. It logs registration ids, rich-push
 * callbacks, connection changes and unknown actions. On a received notification it re-broadcasts a
 * bare intent with the action MessageConstants.messageNotificationKey, and on an opened
 * notification it starts HomePageActivity with a uid taken from the JSON extra. describeExtras
 * turns the whole extras bundle into a log string before dispatch. The entire body sits in one try
 * block with an empty catch, so any exception ends processing without a log.
 */
package com.torreno.super4s.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.helper.Logger;

import com.torreno.super4s.util.MessageConstants;
import com.torreno.super4s.view.HomePageActivity;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class MyReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // getExtras() returns null when the intent carries no extras; describeExtras then
            // throws on bundle.keySet(), and the empty catch ends the broadcast before any action
            // branch runs.
            Bundle bundle = intent.getExtras();
            Logger.d("JIGUANG-Example", "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + describeExtras(bundle));
            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                final String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                Logger.d("JIGUANG-Example", "[MyReceiver] 接收Registration Id : " + regId);

            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                Logger.d("JIGUANG-Example", "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
                handleCustomMessage(context,bundle);
            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                Logger.d("JIGUANG-Example", "[MyReceiver] 接收到推送下来的通知");
                // getInt returns 0 when the id is missing, so a 0 in the log can mean either an
                // absent key or an actual id of 0.
                int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                Logger.d("JIGUANG-Example", "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

                bundle.getString("cn.jpush.android.EXTRA");

                // The new intent has an action but no extras and no target component, so only
                // receivers registered for that action get it, and they learn nothing about which
                // notification arrived.
                Intent i = new Intent();
                i.setAction(MessageConstants.messageNotificationKey);
                context.sendBroadcast(i);

            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                Intent i = new Intent(context, HomePageActivity.class);
                String extra = bundle.getString("cn.jpush.android.EXTRA");
                // A non-JSON extra throws here, and the home page is not started at all.
                JSONObject json = TextUtils.isEmpty(extra) ? new JSONObject() : new JSONObject(extra);
                String uid = json.optString("uid");
                // A missing or empty uid still opens the home page, just without the UID extra.
                if (!TextUtils.isEmpty(uid)) {
                    i.putExtra(HomePageActivity.UID, uid);
                }
                // NEW_TASK is required because a receiver's Context is not an Activity; CLEAR_TOP
                // clears the activities above an existing HomePageActivity, so the task does not
                // end with a second copy on top.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(i);
            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                Logger.d("JIGUANG-Example", "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));
            } else if("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                Logger.w("JIGUANG-Example", "[MyReceiver]" + intent.getAction() + " connected state change to "+connected);
            } else {
                Logger.d("JIGUANG-Example", "[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e){

        }

    }

    // 将所有的 intent extra 数据拼成字符串
    private static String describeExtras(Bundle bundle){
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            // NOTIFICATION_ID and CONNECTION_CHANGE are read with their typed getters; if the
            // stored type differs, Bundle returns the default 0 or false instead of throwing.
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            }else if(key.equals("cn.jpush.android.CONNECTION_CHANGE")){
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    Logger.i("JIGUANG-Example", "This message has no Extra data");
                    continue;
                }

                try {
                    // Each top-level JSON key becomes its own line; for example, an extra of
                    // {"uid":"42"} appends "key:cn.jpush.android.EXTRA, value: [uid - 42]", and
                    // optString renders nested values as their JSON text.
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it =  json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " +json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    // Malformed JSON logs an error and the loop moves on to the next key, so one
                    // bad extra does not drop the lines for the other keys.
                    Logger.e("JIGUANG-Example", "Get message extra JSON error!");
                }

            } else {
                // Any other key goes through bundle.get and string concatenation, so a null value
                // prints as "null".
                sb.append("\nkey:" + key + ", value:" + bundle.get(key));
            }
        }
        return sb.toString();
    }

    private void handleCustomMessage(Context context, Bundle bundle) {
    }
}
