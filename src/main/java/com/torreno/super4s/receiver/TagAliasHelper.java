/*
 * Singleton that matches results from the push client to the requests they answer, by sequence
 * number. Results arrive through the handle methods. takeRequest removes the matching entry from
 * pendingRequests and logs it. A failed alias or mobile request is posted to delaySendHandler with
 * what set to its retry kind and the request as obj, due DELAY_TIME later. Every entry point
 * stores the application context in context.
 */
package com.torreno.super4s.receiver;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.helper.Logger;

/**
 * Keeps the tag, alias and mobile-number requests sent through it under their sequence number
 * until the push client reports on them. A request that failed is sent again a minute later
 * through TagAliasHandler.
 */
public class TagAliasHelper {
    private static final String TAG = "JIGUANG-TagAliasHelper";
    /**
     * Message codes for the two retry kinds, which carry a DelayedAction and a String
     * respectively.
     */
    static final int DELAY_SEND_ACTION = 1;
    static final int DELAY_SET_MOBILE_NUMBER_ACTION = 2;
    /**
     * In milliseconds, as sendMessageDelayed takes it: 60 × 1000 = 60,000.
     */
    private static final long DELAY_TIME = 60 * 1000;

    /**
     * Last sequence handed out; every request takes the next one.
     */
    static int sequence = 1;
    private static TagAliasHelper instance;

    Context context;
    /**
     * Keyed by sequence number; alias requests are stored as DelayedAction and mobile numbers as
     * String, which is how the handle methods tell them apart.
     */
    SparseArray<Object> pendingRequests = new SparseArray<>();
    /**
     * Receives the delayed retry messages built in retry.
     */
    private Handler delaySendHandler = new TagAliasHandler(this);

    public static TagAliasHelper getInstance() {
        // Created on the first call and reused after that.
        if (instance == null) {
            instance = new TagAliasHelper();
        }
        return instance;
    }

    /**
     * An alias operation; the only kind this helper sends.
     */
    static class DelayedAction {
        String alias;

        DelayedAction(String alias) {
            this.alias = alias;
        }
    }

    void send(Context context, int sequence, DelayedAction action) {
        this.context = context.getApplicationContext();
        // The push client reports on this later with the same sequence, and handleAliasResult
        // receives that report.
        JPushInterface.setAlias(context, sequence, action.alias);
    }

    void send(Context context, int sequence, String mobile) {
        this.context = context.getApplicationContext();
        // The push client in use takes no mobile numbers, so the request is only logged.
        Logger.w(TAG, "mobile number not sent: " + mobile);
    }

    public void handleAliasResult(Context context, JPushMessage message) {
        Object request = takeRequest(context, message);
        // A result for an unknown sequence yields null and fails instanceof, so only a known alias
        // request with a nonzero error code is retried.
        if (request instanceof DelayedAction && message.getErrorCode() != 0) {
            retry(DELAY_SEND_ACTION, request);
        }
    }

    public void handleCheckTagResult(Context context, JPushMessage message) {
        // Tag results only clear their entry and are never retried.
        takeRequest(context, message);
    }

    public void handleMobileResult(Context context, JPushMessage message) {
        Object request = takeRequest(context, message);
        if (request instanceof String && message.getErrorCode() != 0) {
            retry(DELAY_SET_MOBILE_NUMBER_ACTION, request);
        }
    }

    public void handleTagResult(Context context, JPushMessage message) {
        takeRequest(context, message);
    }

    /**
     * Removes and returns the request the result belongs to; null for results of requests sent
     * elsewhere (such as the home page's own setAlias).
     */
    private Object takeRequest(Context context, JPushMessage message) {
        this.context = context.getApplicationContext();
        int seq = message.getSequence();
        Object request = pendingRequests.get(seq);
        // Removed here so that a second result with the same sequence finds nothing and is not
        // retried twice.
        pendingRequests.remove(seq);
        Logger.i(TAG, "sequence " + seq + " errorCode " + message.getErrorCode() + (request == null ? " (not sent here)" : ""));
        return request;
    }

    private void retry(int what, Object request) {
        // Taken from the platform's message pool instead of being allocated.
        Message message = Message.obtain();
        message.what = what;
        message.obj = request;
        delaySendHandler.sendMessageDelayed(message, DELAY_TIME);
    }
}
