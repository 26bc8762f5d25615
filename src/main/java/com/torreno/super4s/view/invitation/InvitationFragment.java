/*
 * Sets up a screen with two full-width labels that open the routine and custom invitation lists,
 * plus a header image scaled to the screen width. The root view is inflated, bound and set up only
 * on the first onCreateView call and reused afterwards. When ApiEndpoints.baseUrl matches a fixed
 * development address, a test-environment banner is shown.
 */
package com.torreno.super4s.view.invitation;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torreno.super4s.R;
import com.torreno.super4s.net.ApiEndpoints;
import com.torreno.super4s.util.DensityUtil;
import com.torreno.super4s.util.base.BaseFragment;

public class InvitationFragment extends BaseFragment {

    @BindView(R.id.iv_head_bg)
    ImageView ivHeadBg;
    @BindView(R.id.tv_reception_query)
    TextView tvReceptionQuery;
    @BindView(R.id.tv_me_kpi)
    TextView tvMeKpi;
    @BindView(R.id.tv_shop_brand)
    TextView tvShopBrand;

    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reusing rootView means later calls skip inflation, binding and setupViews, so the
        // listeners are attached only once.
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.fragment_invitation, container, false);
            ButterKnife.bind(this, rootView);
            setupViews();
        }
        return rootView;
    }

    private void setupViews() {
        int screenWidth = DensityUtil.screenWidth(getContext());

        // Each label's height is one fifth of the screen width; for example, 1080 px gives
        // 1080*60/300 = 216 px.
        int height = screenWidth * 60 / 300;
        // The banner appears only when the base URL equals this exact string.
        if (TextUtils.equals(ApiEndpoints.baseUrl, "http://devapi.backend.example/")){
            showTestEnvBanner();
        }

        // The same params object is shared by both labels, so they get identical sizes.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(screenWidth, height);
        tvReceptionQuery.setLayoutParams(layoutParams);
        tvReceptionQuery.setText("常规邀约");
        tvReceptionQuery.setOnClickListener(new RoutineInviteListClickListener(this));
        tvReceptionQuery.setBackgroundResource(R.mipmap.invitation_bg_label);

        tvMeKpi.setLayoutParams(layoutParams);
        tvMeKpi.setText("自定义邀约");
        tvMeKpi.setOnClickListener(new CustomInviteListClickListener(this));
        tvMeKpi.setBackgroundResource(R.mipmap.invitation_bg_label);

        // The header keeps a 750:666 aspect ratio: 1080 px wide gives 1080*666/750 = 959 px after
        // integer division.
        layoutParams = new LinearLayout.LayoutParams(screenWidth, screenWidth);
        layoutParams.height = screenWidth * 666 / 750;
        ivHeadBg.setLayoutParams(layoutParams);
        ivHeadBg.setImageResource(R.mipmap.src_images_invitationbg);
    }

    public void showTestEnvBanner(){
        // tvShopBrand is set only by binding, so a call before onCreateView does nothing.
        if (null!=tvShopBrand){
            tvShopBrand.setVisibility(View.VISIBLE);
            tvShopBrand.setText("测试环境");
        }
    }
}
