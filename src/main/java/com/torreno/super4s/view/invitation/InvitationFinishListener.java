/*
 * When the invitation countdown dialog finishes, posts the refresh constant on the default
 * EventBus. It then finishes the activity held by the given save-result callback, so subscribers
 * are notified before the screen closes.
 */
package com.torreno.super4s.view.invitation;

import com.torreno.super4s.common.dialog.CountDownInviteDialg;
import com.torreno.super4s.util.RefreshConstants;

class InvitationFinishListener implements CountDownInviteDialg.CountDownFinishListener {
    final CustomInvitationActivity.SaveResultCallback listener;
    
    InvitationFinishListener(CustomInvitationActivity.SaveResultCallback listener) {
        this.listener = listener;
    }
    
    @Override
    public void onFinish() {
        // 执行刷新操作
        org.greenrobot.eventbus.EventBus.getDefault()
                .post(RefreshConstants.finishRefresh);
        // 邀约页面关闭
        listener.activity.finish();
    }
}
