/*
 * Binds ReceptionQueryPageBean.DataBean rows onto the adapter_reception layout for a
 * CustomerRecyclerView. The rows live in a list owned by the caller, and getDataCount reads its
 * size on each call, so outside clears and appends show up after a notify. Each holder caches its
 * five text views once when it is created. Binding then fetches them by id instead of searching
 * the row again.
 */
package com.torreno.super4s.view.reception.adapter;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torreno.super4s.R;
import com.torreno.super4s.common.adapter.HeaderFooterRecyclerAdapter;
import com.torreno.super4s.common.view.CustomerRecyclerView;
import com.torreno.super4s.enity.ReceptionQueryPageBean;
import com.torreno.super4s.util.DensityUtil;
import com.torreno.super4s.util.RectGradientDrawable;

import java.util.List;

/**
 * Reception list rows: plate with a "初次进站" badge for a new car, the action the row opens
 * ("接待" while status is 1, otherwise "查看", as in ReceptionDialog), customer and arrival time.
 */
public class ReceptionAdapter extends HeaderFooterRecyclerAdapter<CustomerRecyclerView.CachedViewHolder> {
    private List<ReceptionQueryPageBean.DataBean> dataList;
    /**
     * Used here only to look up the badge color when a new-car row is bound.
     */
    private Activity activity;

    /**
     * The list is kept by reference; callers clear it and append pages into it.
     */
    public ReceptionAdapter(List<ReceptionQueryPageBean.DataBean> dataList, Activity activity) {
        this.dataList = dataList;
        this.activity = activity;
    }

    /**
     * Returns the live list; the click listeners index it directly with the tapped position.
     */
    public List<ReceptionQueryPageBean.DataBean> getDataList() {
        return dataList;
    }

    @Override
    public int getDataCount() {
        return dataList.size();
    }

    @Override
    public CustomerRecyclerView.CachedViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. parent is still
        // passed so the row's layout parameters are resolved against it.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_reception, parent, false);
        CustomerRecyclerView.CachedViewHolder holder = new CustomerRecyclerView.CachedViewHolder(itemView);
        // Every id cached here must exist in adapter_reception, because bindItemViewHolder casts
        // each cached view to TextView.
        holder.cacheView(R.id.tv_plate);
        holder.cacheView(R.id.tv_new_flag);
        holder.cacheView(R.id.tv_status);
        holder.cacheView(R.id.tv_customer);
        holder.cacheView(R.id.tv_time);
        return holder;
    }

    @Override
    public void bindItemViewHolder(CustomerRecyclerView.CachedViewHolder holder, int position) {
        ReceptionQueryPageBean.DataBean bean = dataList.get(position);
        TextView tvPlate = (TextView) holder.getCachedView(R.id.tv_plate);
        TextView tvNewFlag = (TextView) holder.getCachedView(R.id.tv_new_flag);
        TextView tvStatus = (TextView) holder.getCachedView(R.id.tv_status);
        TextView tvCustomer = (TextView) holder.getCachedView(R.id.tv_customer);
        TextView tvTime = (TextView) holder.getCachedView(R.id.tv_time);
        tvPlate.setText(bean.getPlateId());
        // A new drawable is built on every new-car bind, with its 9 dp corner radius converted to
        // pixels by DensityUtil.
        if (bean.getNewCar() == 1) {
            RectGradientDrawable drawable = new RectGradientDrawable();
            drawable.setCornerRadius(DensityUtil.dpToPx(9));
            drawable.setColor(ContextCompat.getColor(activity, R.color.colorGreen));
            tvNewFlag.setBackground(drawable);
            tvNewFlag.setVisibility(View.VISIBLE);
        } else {
            // Both branches set visibility. A recycled row that showed the badge therefore hides
            // it when rebound to a car whose newCar is not 1.
            tvNewFlag.setVisibility(View.GONE);
        }
        // Only status 1 gets the first label; 0, 2, 3 and any other value get the second.
        tvStatus.setText(bean.getStatus() == 1 ? "接待" : "查看");
        // Example: name and mobile both set give the name, two spaces, then the mobile. A name
        // alone gives the name plus two trailing spaces. A mobile alone gives the bare number, and
        // neither gives an empty string.
        StringBuffer customer = new StringBuffer();
        if (!TextUtils.isEmpty(bean.getCustomerName())) {
            customer.append(bean.getCustomerName()).append("  ");
        }
        if (!TextUtils.isEmpty(bean.getCustomerMobile())) {
            customer.append(bean.getCustomerMobile());
        }
        tvCustomer.setText(customer.toString());
        tvTime.setText(bean.getCreateTime());
    }

    @Override
    public CustomerRecyclerView.CachedViewHolder createHeaderFooterViewHolder(View view) {
        // Header and footer views are wrapped as plain holders with nothing cached.
        return new CustomerRecyclerView.CachedViewHolder(view);
    }
}
