/*
 * Presents one button per shop from a LoginBean user list. showShops builds the buttons, and a tap
 * passes that shop to OnShopSelectedListener and then closes the dialog. llSelectDialog is bound
 * in onCreate, so the dialog must be created before showShops runs.
 */
package com.torreno.super4s.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torreno.super4s.R;
import com.torreno.super4s.enity.LoginBean;
import com.torreno.super4s.util.DensityUtil;

import java.util.List;

public class Select4SShopDialog extends Dialog {

    private Activity activity;

    public Select4SShopDialog(Context context) {
        super(context, R.style.wait_dialog);
        // The context must be an Activity for this cast to succeed.
        activity = (Activity) context;

    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_4s_shop);
        ButterKnife.bind(this, this);


    }


    @Override
    public void show() {
        super.show();
    }


    @BindView(R.id.ll_select_dialog)
    LinearLayout llSelectDialog;

    /**
     * userList must not be null; an empty list adds no buttons. Buttons are appended without
     * clearing, so a second call adds another set. Width is the screen width minus 10dp and height
     * keeps a 38:180 ratio with integer division, e.g. 1050px wide gives 1050 * 38 / 180 = 221px.
     * One params object is shared by every button.
     */
    public void showShops(List<LoginBean.UserListBean> userList) {
        int padding = DensityUtil.dpToPx(10);
        int width = DensityUtil.getScreenWidth(getContext()) - padding;
        int height = width * 38 / 180;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height);
        for (LoginBean.UserListBean shop : userList) {
            TextView tvShopBtn = new TextView(getContext());
            tvShopBtn.setLayoutParams(lp);
            tvShopBtn.setTextColor(ContextCompat.getColor(getContext(), R.color.colorTxtBlack));
            tvShopBtn.setTextSize(16);
            tvShopBtn.setGravity(Gravity.CENTER);
            tvShopBtn.setText(shop.getStoreName());
            tvShopBtn.setBackgroundResource(R.mipmap.invitation_bg_label);
            llSelectDialog.addView(tvShopBtn);
            tvShopBtn.setOnClickListener(new ShopClickListener(shop));
        }
    }


    private OnShopSelectedListener listener;

    public void setOnShopSelectedListener(OnShopSelectedListener l) {
        this.listener = l;
    }

    public interface OnShopSelectedListener {
        void onShopSelected(LoginBean.UserListBean shop);
    }

    public class ShopClickListener implements View.OnClickListener {
        private LoginBean.UserListBean shop;

        public ShopClickListener(LoginBean.UserListBean shop) {
            this.shop = shop;

        }

        @Override
        public void onClick(View view) {
            // Dismissal happens only when a listener is set; without one a tap neither reports nor
            // closes.
            if (listener != null) {
                listener.onShopSelected(shop);
                dismiss();
            }
        }
    }
}
