/*
 * Handles the answer to a reception lookup by parsing it as a ReceptionDetailBean. Only a success
 * code builds a ReceptionDialog on the fragment's activity. The dialog is filled with uid, the
 * new-car flag and the detail data, and its submit is wired to a listener of the fragment.
 */
package com.torreno.super4s.view.reception;

import android.text.TextUtils;

import com.torreno.super4s.common.dialog.ReceptionDialog;
import com.torreno.super4s.enity.ReceptionDetailBean;
import com.torreno.super4s.net.ApiCallback;
import com.torreno.super4s.net.ApiClient;
import com.torreno.super4s.util.JsonUtil;

/**
 * On success, opens the reception dialog for uid; its button calls back into the fragment.
 */
class ReceptionCenterAppCallback implements ApiCallback
{
    final ReceptionFragment fragment;
    final String uid;

    ReceptionCenterAppCallback(ReceptionFragment fragment, String uid)
    {
        this.fragment = fragment;
        this.uid = uid;
    }

    @Override
    public void onError(Throwable throwable)
    {

    }

    @Override
    public void onSuccess(String response)
    {
        ReceptionDetailBean bean = JsonUtil.getInstance().fromJson(response, ReceptionDetailBean.class);
        if (TextUtils.equals(bean.getCode(), ApiClient.successCode)) {
            // data is used without a null check, so a success answer must carry a data object.
            ReceptionDetailBean.DataBean data = bean.getData();
            ReceptionDialog receptionDialog = new ReceptionDialog(fragment.getActivity());
            // show() runs before the setters and bindDetail, so they all act on a dialog that is
            // already showing.
            receptionDialog.show();
            receptionDialog.setUid(uid);
            // A newFlag value of 1 shows the dialog as checked.
            receptionDialog.setNewCar(data.getNewFlag() == 1);
            // fragment.new creates an inner-class listener tied to this particular fragment
            // instance.
            receptionDialog.setOnSubmitListener(fragment.new ReceptionDialogListener());

            receptionDialog.bindDetail(data);
        }
    }
}
