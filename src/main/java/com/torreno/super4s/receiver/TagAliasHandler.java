/*
 * Replays a delayed request on the thread whose Looper it was built on, working directly on
 * TagAliasHelper's state. For each accepted message it increments the static
 * TagAliasHelper.sequence and records the request in the helper's pendingRequests under the new
 * number. It then calls the helper's send with the helper's stored context, so all three pieces of
 * state are shared with TagAliasHelper.
 */
package com.torreno.super4s.receiver;

import android.os.Handler;
import android.os.Message;

import cn.jpush.android.helper.Logger;

/**
 * Runs delayed retries: DELAY_SEND_ACTION carries a DelayedAction and DELAY_SET_MOBILE_NUMBER_ACTION
 * a mobile number String. Any other what is ignored.
 */
class TagAliasHandler extends Handler {
    final TagAliasHelper helper;

    /**
     * super() binds the handler to the calling thread's Looper, so construction fails on a thread
     * without one, and handleMessage runs on that thread.
     */
    TagAliasHandler(TagAliasHelper helper) {
        super();
        this.helper = helper;
    }

    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {
            case TagAliasHelper.DELAY_SEND_ACTION:
                if (msg.obj instanceof TagAliasHelper.DelayedAction) {
                    Logger.i("JIGUANG-TagAliasHelper", "on delay time");
                    // The bumped sequence keys both the pendingRequests entry and the send call;
                    // for example, sequence 5 becomes 6, then put(6, action) and send(context, 6,
                    // action).
                    TagAliasHelper.sequence++;
                    TagAliasHelper.DelayedAction action = (TagAliasHelper.DelayedAction) msg.obj;
                    helper.pendingRequests.put(TagAliasHelper.sequence, action);
                    // With a null context the request stays in pendingRequests but is never sent.
                    if (helper.context != null) {
                        helper.send(helper.context, TagAliasHelper.sequence, action);
                    } else {
                        Logger.e("JIGUANG-TagAliasHelper", "#unexcepted - context was null");
                    }
                } else {
                    Logger.w("JIGUANG-TagAliasHelper", "#unexcepted - msg obj was incorrect");
                }
                break;

            case TagAliasHelper.DELAY_SET_MOBILE_NUMBER_ACTION:
                if (msg.obj != null && msg.obj instanceof String) {
                    Logger.i("JIGUANG-TagAliasHelper", "retry set mobile number");
                    TagAliasHelper.sequence++;
                    String mobile = (String) msg.obj;
                    helper.pendingRequests.put(TagAliasHelper.sequence, mobile);
                    if (helper.context != null) {
                        helper.send(helper.context, TagAliasHelper.sequence, mobile);
                    } else {
                        Logger.e("JIGUANG-TagAliasHelper", "#unexcepted - context was null");
                    }
                } else {
                    Logger.w("JIGUANG-TagAliasHelper", "#unexcepted - msg obj was incorrect");
                }
                break;
        }
    }
}
