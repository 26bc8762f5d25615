/*
 * Opens a ReceptionDialog for one reception after its detail request succeeds. The uid this
 * callback holds is passed to the dialog, because the dialog hands it back on submit. The dialog's
 * submit goes to the activity's DialogActionListener. Errors and non-success codes open nothing.
 */
package com.torreno.super4s.view.reception;

import android.text.TextUtils;

import com.torreno.super4s.common.dialog.ReceptionDialog;
import com.torreno.super4s.enity.ReceptionDetailBean;
import com.torreno.super4s.net.ApiCallback;
import com.torreno.super4s.net.ApiClient;
import com.torreno.super4s.util.JsonUtil;

class ReceptionDetailCallback implements ApiCallback {

    final ReceptionSearchActivity activity;
    final String uid;

    ReceptionDetailCallback(ReceptionSearchActivity activity, String uid) {
        this.activity = activity;
        this.uid = uid;
    }

    @Override
    public void onError(Throwable thr) { }

    @Override
    public void onSuccess(String response) {
        ReceptionDetailBean bean = JsonUtil.getInstance().fromJson(response,
                ReceptionDetailBean.class);
        if (TextUtils.equals(bean.getCode(), ApiClient.successCode)) {
            // The dialog is shown first, then given the uid, the new-car flag, the listener and
            // finally the detail data.
            ReceptionDetailBean.DataBean data = bean.getData();
            ReceptionDialog receptionDialog = new ReceptionDialog(activity);
            receptionDialog.show();
            receptionDialog.setUid(uid);
            // Only a newFlag of exactly 1 counts as a new car; any other value gives false.
            receptionDialog.setNewCar(data.getNewFlag() == 1);
            // The listener is an inner instance bound to this activity, so submits call back into
            // it.
            receptionDialog.setOnSubmitListener(activity.new DialogActionListener());

            receptionDialog.bindDetail(data);
        }
    }
}
