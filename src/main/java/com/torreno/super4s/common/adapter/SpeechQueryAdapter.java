/*
 * Adapts a list of speech texts for a RecyclerView through HeaderFooterRecyclerAdapter. Each text
 * has its placeholders filled from a map of column variables to display names, which the
 * constructor builds once from the column list. The user can pick at most one row. Binding reads
 * selectedPosition to colour each row, while ItemClickListener changes it on taps, recolours the
 * tapped view and the last-tapped view, and reports the new value to the OnItemSelectListener.
 * Rows are looked up by their index in speechQueries, so the list held here is the one that gets
 * bound and returned.
 */
package com.torreno.super4s.common.adapter;

import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torreno.super4s.R;
import com.torreno.super4s.common.view.CustomerRecyclerView;
import com.torreno.super4s.enity.CustomerCenterColumnBean;
import com.torreno.super4s.enity.SpeechQueryBean;
import com.torreno.super4s.util.StringUtil;

import java.util.HashMap;
import java.util.List;

public class SpeechQueryAdapter extends HeaderFooterRecyclerAdapter<CustomerRecyclerView.CachedViewHolder> {
    private List<SpeechQueryBean.DataBean> speechQueries;
    private List<CustomerCenterColumnBean.DataBean> columnBeans;
    private OnItemSelectListener itemSelectListener;
    /**
     * Last TextView tapped, whether that tap selected or deselected it; its colour is reset when
     * another row is picked.
     */
    private TextView previousSelectedView; // 记录上一次选中的视图
    private int selectedPosition = -1; // 记录当前选中的位置，默认为-1表示未选中
    /**
     * Keyed by column variable; if a variable repeats, the display name of the last bean wins,
     * because HashMap.put overwrites.
     */
    private HashMap<String, String> variableMap;

    public SpeechQueryAdapter(List<SpeechQueryBean.DataBean> speechQueries, List<CustomerCenterColumnBean.DataBean> columnBeans) {
        this.speechQueries = speechQueries;
        this.columnBeans = columnBeans;
        variableMap = new HashMap<>();
        // columnBeans must not be null, since iterating it here would throw NullPointerException.
        for (CustomerCenterColumnBean.DataBean bean : columnBeans) {
            variableMap.put(bean.getVariable(), bean.getDisplayName());
        }
    }

    /**
     * Returns the same list the adapter reads, not a copy.
     */
    public List<SpeechQueryBean.DataBean> getSpeechQueries(){
        return speechQueries;
    }

    @Override
    public int getDataCount() {
        return speechQueries.size();
    }

    @Override
    public CustomerRecyclerView.CachedViewHolder createItemViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_speech_query, viewGroup, false);
        CustomerRecyclerView.CachedViewHolder viewHolder = new CustomerRecyclerView.CachedViewHolder(view);
        // Caches tv_content so that binding can fetch it by id without another lookup.
        viewHolder.cacheView(R.id.tv_content);
        return viewHolder;
    }

    @Override
    public void bindItemViewHolder(CustomerRecyclerView.CachedViewHolder cachedViewHolder, int position) {
        SpeechQueryBean.DataBean dataBean = speechQueries.get(position);
        TextView tvContent = (TextView) cachedViewHolder.getCachedView(R.id.tv_content);
        tvContent.setText(StringUtil.replacePlaceholders(dataBean.getSpeechContent(),variableMap));
        // Colour is set on every bind, not only for the selected row, because a recycled view may
        // still carry the selected colour from another row.
        if (selectedPosition==position){
            tvContent.setTextColor(ContextCompat.getColor(tvContent.getContext(), R.color.colorPrimary));
        }else {
            tvContent.setTextColor(ContextCompat.getColor(tvContent.getContext(), R.color.colorTxtBlack));
        }
        // The position is stored in the tag so that the listener can tell which row was tapped; a
        // fresh listener is attached on each bind.
        tvContent.setTag(position);// 设置标签
        tvContent.setOnClickListener(new ItemClickListener()); // 设置点击事件

    }


    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.itemSelectListener = listener;
    }

    public interface OnItemSelectListener {
        void onItemSelected(int position);
    }

    @Override
    public CustomerRecyclerView.CachedViewHolder createHeaderFooterViewHolder(View view) {
        return new CustomerRecyclerView.CachedViewHolder(view);
    }

    // ItemClickListener类处理点击事件
    public class ItemClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            TextView tvContent = (TextView) v;
            // Reads back the position that bindItemViewHolder stored in the tag.
            Integer position = Integer.valueOf(v.getTag().toString()); // 获取点击项的位置
            // 如果点击的是已选中的项，则取消选中
            if (selectedPosition == position) {
                selectedPosition = -1; // 取消选中
                tvContent.setTextColor(ContextCompat.getColor(tvContent.getContext(), R.color.colorTxtBlack));
            } else {
                // 首先恢复之前选中项的文字颜色
                if (previousSelectedView != null) {
                    previousSelectedView.setTextColor(ContextCompat.getColor(tvContent.getContext(), R.color.colorTxtBlack));
                }
                selectedPosition = position;
                tvContent.setTextColor(ContextCompat.getColor(tvContent.getContext(), R.color.colorPrimary));
            }
            // 通知外界选中的项
            if (itemSelectListener != null) {
                itemSelectListener.onItemSelected(selectedPosition); // 通知监听器
            }
            // Stored even on a deselect, so the next selection resets this same view's colour.
            previousSelectedView = tvContent; // 更新之前选中的视图
        }
    }
}
