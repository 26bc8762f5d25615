/*
 * Lists project groups, each a title above one inflated row per repair type, and rebuilds those
 * rows on every bind. A row's right-hand block is green when its flag is 1 and grey otherwise. A
 * bordered mileage badge appears only when the mileage text is non-empty, and the speech text
 * fills the description.
 */
package com.torreno.super4s.view.invitation.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torreno.super4s.R;
import com.torreno.super4s.common.adapter.HeaderFooterRecyclerAdapter;
import com.torreno.super4s.util.DensityUtil;
import com.torreno.super4s.util.RectGradientDrawable;
import com.torreno.super4s.common.view.CustomerRecyclerView;
import com.torreno.super4s.enity.ReceptionProjectBean;
import com.torreno.super4s.view.kpi.adapter.RatioStyler;

import java.util.List;

public class ProjectAdapter extends HeaderFooterRecyclerAdapter<CustomerRecyclerView.CachedViewHolder> {

    private RatioStyler helper;
    private List<ReceptionProjectBean.DataBean> projects;
    private Activity activity;

    public ProjectAdapter(List<ReceptionProjectBean.DataBean> projects, Activity activity) {
        super();
        this.activity = activity;
        this.helper = new RatioStyler();
        this.projects = projects;
    }

    @Override
    public int getDataCount() {
        return projects.size();
    }

    @Override
    public CustomerRecyclerView.CachedViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.project_view, parent, false);
        CustomerRecyclerView.CachedViewHolder holder = new CustomerRecyclerView.CachedViewHolder(view);
        holder.cacheView(R.id.tv_title);
        holder.cacheView(R.id.ll_item);
        return holder;
    }

    @Override
    public void bindItemViewHolder(CustomerRecyclerView.CachedViewHolder holder, int position) {
        ReceptionProjectBean.DataBean projectBean = projects.get(position);
        // A null entry returns early and leaves the holder's views as they were.
        if (projectBean == null) return;
        TextView titleView  = (TextView) holder.getCachedView(R.id.tv_title);
        titleView.setText(projectBean.getRepairItemTypeName());

        LinearLayout itemView = (LinearLayout)holder.getCachedView(R.id.ll_item);
        // Cleared first because a recycled holder still contains the rows of the group it showed
        // before.
        itemView.removeAllViews();

        for (ReceptionProjectBean.RepairTypeListBean repairType: projectBean.getRepairTypeList()) {
            // A fresh row is inflated for every repair type, so the row count equals the size of
            // getRepairTypeList.
            View subView = LayoutInflater.from(itemView.getContext()).inflate(R.layout.project_item_view, null);
            itemView.addView(subView);
            RelativeLayout rightView = (RelativeLayout) subView.findViewById(R.id.rl_right);
            // An isFlag of 1 picks green; any other value picks grey.
            if (repairType.getIsFlag() == 1){
                rightView.setBackground(createBackground("#21AA05"));
            }else{
                rightView.setBackground(createBackground("#BDBDBD"));
            }

            TextView typeView = (TextView) subView.findViewById(R.id.tv_type);
            typeView.setText(repairType.getPartCategory());
            TextView valueView = (TextView) subView.findViewById(R.id.tv_value);
            // Null or empty mileage hides the badge, and GONE also removes its space from the row.
            if(!TextUtils.isEmpty(repairType.getMileageDesc())){
                // A new drawable per badge, so no two views share one background object.
                GradientDrawable vdr = new RectGradientDrawable();
                int bgColor = ContextCompat.getColor(valueView.getContext(), R.color.colorPrimary1);
                vdr.setColor(bgColor);
                vdr.setStroke(DensityUtil.dpToPx(1.0F), Color.parseColor("#86b3ea"));
                vdr.setCornerRadius(DensityUtil.dpToPx(4.0F));
                valueView.setBackground(vdr);
                valueView.setText(repairType.getMileageDesc());
                valueView.setVisibility(View.VISIBLE);
            }else{
                valueView.setVisibility(View.GONE);
            }

            TextView descView = (TextView) subView.findViewById(R.id.tv_desc);
            descView.setText(repairType.getSpeech());
        }
    }

    /**
     * Builds a filled rectangle with 9dp corners from a hex colour string. Color.parseColor throws
     * IllegalArgumentException on text it cannot parse, so callers pass literals such as
     * "#21AA05". Each call returns a new drawable, so rows never share a background.
     */
    public RectGradientDrawable createBackground(String color) {
        RectGradientDrawable drawableList = new RectGradientDrawable();
        int backgroundColor = Color.parseColor(color);
        drawableList.setColor(backgroundColor);
        drawableList.setCornerRadius(DensityUtil.dpToPx(9.0F));
        return drawableList;
    }

    @Override
    public CustomerRecyclerView.CachedViewHolder createHeaderFooterViewHolder(View view) {
        return new CustomerRecyclerView.CachedViewHolder(view);
    }
}
