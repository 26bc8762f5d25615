/*
 * Builds the account tab. It shows the stored shop brand and username over a header image sized to
 * the screen width. Clicks on the password, update, about and logout views all meet in
 * clickItemView, which picks the action by view id. Logout is a chain: the dialog's confirm
 * listener calls requestLogout, LogoutCallback checks the reply, and logout then clears local data
 * and restarts at login.
 */
package com.torreno.super4s.view.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.torreno.super4s.R;
import com.torreno.super4s.common.dialog.LogoutDialog;
import com.torreno.super4s.net.ApiEndpoints;
import com.torreno.super4s.data.local.SearchHistoryStore;
import com.torreno.super4s.util.DensityUtil;
import com.torreno.super4s.util.base.BaseFragment;
import com.torreno.super4s.view.HomePageActivity;
import com.torreno.super4s.view.sign.LoginActivity;
import com.torreno.super4s.view.sign.ResetPwdActivity;

import java.util.HashMap;

public class MeFragment extends BaseFragment {

    /**
     * Cached so that later onCreateView calls return the same view and skip inflating and binding
     * again.
     */
    private View rootView;
    @BindView(R.id.iv_head_bg)
    ImageView ivHeadBg;
    @BindView(R.id.tv_logo)
    TextView tvLogo;
    @BindView(R.id.tv_shop_brand)
    TextView tvShopBrand;
    @BindView(R.id.tv_username)
    TextView tvUsername;

    private void initView(){
        // Both values are read once, at first creation. Later brand changes arrive only through
        // setShopBrand.
        setShopBrand(SearchHistoryStore.getInstance(getActivity()).getShopBrand());
        tvUsername.setText(SearchHistoryStore.getInstance(getActivity()).getUsername());
        int width = DensityUtil.getScreenWidth(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);
        // Keeps the header at a 750:666 ratio. Multiplying before dividing keeps precision; a 1080
        // px screen gives 1080*666/750 = 959 px of height.
        params.height = width * 666/750;
        ivHeadBg.setLayoutParams(params);
        ivHeadBg.setImageResource(R.mipmap.icon_me_head);
    }

    public void logout(){
        // Local data and push are cleared first, so the login screen starts with no stored user.
        SearchHistoryStore.getInstance(getActivity()).clear();
        JPushInterface.stopPush(getActivity());
        Intent intent = new Intent();
        intent.setClass(getActivity(), LoginActivity.class);
        // NEW_TASK with CLEAR_TASK drops every activity in the task, so back from login cannot
        // return to the signed-in screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        getActivity().finish();
    }

    public void setShopBrand(String shopBrand){
        // Callers may reach this before the view is bound, and then the call does nothing.
        if(tvShopBrand != null) {
            tvShopBrand.setText(shopBrand);
            tvShopBrand.setSingleLine();
        }
    }

    @OnClick({R.id.rl_set_pwd, R.id.rl_set_check,
            R.id.rl_set_about, R.id.tv_logo})
    public void clickItemView(View v){
        // One handler serves every bound view, and it branches on the view id. A new clickable row
        // needs both an id here and a listener in MeFragment_ViewBinding.
        if(v.getId() == R.id.rl_set_pwd){
            Intent intent = new Intent(getActivity(), ResetPwdActivity.class);
            // Passes 1 under ResetPwdActivity.RESET_PWD so that screen can tell which mode opened
            // it.
            intent.putExtra(ResetPwdActivity.RESET_PWD, 1);
            startActivity(intent);
        } else if(v.getId() == R.id.rl_set_check){
            ((HomePageActivity)getActivity()).getCenterAdminAppVersionQuery();
        } else if(v.getId() == R.id.rl_set_about){
            Intent intent = new Intent(getActivity(), AboutActivity.class);
            startActivity(intent);
        } else if(v.getId() == R.id.tv_logo){
            // Confirming does not log out at once; MeLogoutClickListener starts the server
            // request, and only a successful reply clears local state.
            final LogoutDialog logoutDialog = new LogoutDialog(getActivity());
            logoutDialog.show();
            // The buttons are rebuilt only after show, and the confirm listener is attached after
            // that.
            logoutDialog.rebuildButtons();
            logoutDialog.setConfirmListener(new MeLogoutClickListener(this));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the first call inflates and binds; initView therefore runs once per fragment
        // instance.
        if(rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_me, container, false);
            ButterKnife.bind(this, rootView);
            initView();
        }
        return rootView;
    }

    public void requestLogout(){
        // Sends an empty parameter map, and LogoutCallback receives the reply.
        ApiEndpoints.queryDomainCaches(new HashMap<String, String>(), new LogoutCallback(this));
    }
}
