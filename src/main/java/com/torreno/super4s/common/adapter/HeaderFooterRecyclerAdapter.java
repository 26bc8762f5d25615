/*
 * Base adapter that places optional header and footer views around the subclass's data rows.
 * Subclasses report the data count and create and bind rows, and positions reaching
 * bindItemViewHolder are turned into data indexes by removing the header offset. The data index is
 * stored in each row's tag, and onClick and onLongClick read it back to call the listeners. The
 * count and the index shift read the header and footer on every call, so changing either needs a
 * notify to keep the list in step.
 */
package com.torreno.super4s.common.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.torreno.super4s.common.view.CustomerRecyclerView;

import java.util.List;

public abstract class HeaderFooterRecyclerAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> implements View.OnClickListener,View.OnLongClickListener{
    private OnItemClickListener itemClickListener;
    private OnItemLongClickListener itemLongClickListener;
    private View headerView;
    /**
     * MAX_VALUE and MIN_VALUE keep the footer and header types apart from the 0 that ordinary rows
     * get from super.getItemViewType.
     */
    public static  int footerViewType = Integer.MAX_VALUE;
    private  int headerViewType = Integer.MIN_VALUE;
    private View footerView;
    private CustomerRecyclerView recyclerView;

    public void setRecyclerView(CustomerRecyclerView rc){
        this.recyclerView = rc;
    }
    public void setFooterView( View foot ){
        this.footerView = foot;
    }
    public void setHeaderView(View head ){
        this.headerView = head;
    }

    @Override
    public int getItemCount() {
        int count = getDataCount();
        // No data means no rows at all, so the header and footer are hidden too.
        if (count == 0) {
            return 0;
        }

        if (null != footerView) {
            count++;
        }
        if (null != headerView) {
            count++;
        }
        return count;
    }
    public abstract int getDataCount();
    @Override
    public int getItemViewType(int position) {
        // Position 0 and the last position get the header and footer types even when no such view
        // is set; onCreateViewHolder then passes that type on to createItemViewHolder, so
        // subclasses must handle it.
        if( position == 0)
        return headerViewType;
        if( position == getItemCount()-1)
        return footerViewType;
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(T viewHolder, final int position) {

        if ((0 == position)&&headerView!=null) return;
        if ((position == getItemCount() - 1)&& footerView!=null)  return;

        // Example: with a header, position 3 binds data index 2; without one, it binds data index
        // 3.
        int dataIndex = headerView==null? position :  position - 1;
        View v = viewHolder.itemView;
        v.setTag(dataIndex);

        // Rows bound before a listener is set get no click handler until they are bound again.
        if(itemClickListener!=null){
            v.setOnClickListener(this);
        }

        if(itemLongClickListener!=null){
            v.setOnLongClickListener(this);
        }
        bindItemViewHolder(viewHolder, dataIndex);

    }
    @Override
    public void onClick(View v) {
        if(itemClickListener!=null){
            int position = (int) v.getTag();
            itemClickListener.onItemClick(position);
        }
    }
    public abstract void bindItemViewHolder(T viewHolder, int position);

    @Override
    public T onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == headerViewType&& headerView!=null) {
            // The header is stretched to the parent's width, while the footer keeps the layout
            // params it already has.
            headerView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return createHeaderFooterViewHolder(headerView);
        }
        if (viewType == footerViewType&&footerView!=null) {
            return createHeaderFooterViewHolder(footerView);
        }
        return createItemViewHolder(parent, viewType);
    }
    public abstract T createItemViewHolder(ViewGroup group, int viewType) ;

    public abstract T createHeaderFooterViewHolder(View view);


    @Override
    public boolean onLongClick(View v) {
        if(itemLongClickListener!=null){
            int position = (int) v.getTag();
            return itemLongClickListener.onItemLongClick(position);
        }
        // Without a listener, the long press is not consumed.
        return false;
    }

    /**
     * Notifies newItems.size() insertions after the old items and the header. A list that was empty
     * showed no rows, so all rows, header and footer too, are notified as inserted.
     */
    public <T> void appendItems(List<T> items, List<T> newItems) {
        int size = newItems.size();
        int start = items.size();
        // items must be the list that getDataCount counts, because the start == 0 branch reads
        // getItemCount after this addAll.
        items.addAll(newItems);
        if (start == 0) {
            notifyItemRangeInserted(0, getItemCount());
        } else {
            // Example: with a header and 10 old items, 5 new items are notified as inserted
            // starting at position 11.
            notifyItemRangeInserted(headerView == null ? start : start + 1, size);
        }
    }

    public View getHeaderView() {
        return  headerView;
    }
    public View getFooterView() {
        return footerView;
    }

    public interface OnItemLongClickListener {
        public boolean onItemLongClick(int position);
    }

    public interface OnItemClickListener {
        public void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        this.itemClickListener = l;
    }

}
