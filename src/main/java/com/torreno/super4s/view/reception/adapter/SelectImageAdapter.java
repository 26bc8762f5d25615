/*
 * Shows reception images in a grid of square cells, each a third of the screen wide, and picks one
 * look per item: an add-image placeholder, a remote image or a local file. The constructor works
 * out the cell and image sizes once. bindItemViewHolder applies those sizes on every bind,
 * together with the borders, the delete badge and the tap handler for that item's kind. The list
 * is held by reference and read by getDataCount, by bind and by the preview listener, so any
 * change to it shows only after the next rebind. Taps on the delete overlay, which appears only in
 * mode 1, go to the ItemClickListener set by the caller.
 */
package com.torreno.super4s.view.reception.adapter;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.torreno.super4s.R;
import com.torreno.super4s.c.ImageLoader;
import com.torreno.super4s.common.adapter.HeaderFooterRecyclerAdapter;
import com.torreno.super4s.common.view.CustomerRecyclerView;
import com.torreno.super4s.enity.ReceptionAppQueryFileBean;
import com.torreno.super4s.util.DensityUtil;
import com.torreno.super4s.util.LogUtil;
import com.torreno.super4s.util.RectGradientDrawable;
import com.torreno.super4s.util.RoundedCornersTransformation;
import com.torreno.super4s.view.me.PhotoDetailActivity;
import com.torreno.super4s.view.reception.ReceptionDetailActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片选择adapter
 */

public class SelectImageAdapter
    extends HeaderFooterRecyclerAdapter<CustomerRecyclerView.CachedViewHolder> {

  /**
   * Outer size in px of one square cell. Three cells share the screen width after 40 dp is taken
   * off. If 40 dp is 120 px on a 1080 px screen, this is (1080 - 120) / 3 = 320, with integer
   * division dropping any remainder.
   */
  private int itemWidth;
  /**
   * Size of the bordered square inside a cell, 10 dp less than itemWidth. With 10 dp as 30 px,
   * that is 320 - 30 = 290.
   */
  private int imageSize;
  /**
   * Compared only with 1. The value 1 shows the delete overlay, and any other value hides it.
   */
  private int mode;
  ReceptionDetailActivity activity;
  List<ReceptionAppQueryFileBean.DataBean> data;

  /**
   * Sizes are fixed here from the activity's screen width, so a later change in width is not
   * picked up until a new adapter is made.
   */
  public SelectImageAdapter(List<ReceptionAppQueryFileBean.DataBean> selectImageUrls,
      int select, ReceptionDetailActivity activity) {
    itemWidth = (DensityUtil.getScreenWidth(activity) - DensityUtil.dp2px(40f)) / 3;
    imageSize = itemWidth - DensityUtil.dp2px(10f);
    this.data = selectImageUrls;
    this.activity = activity;
    this.mode = select;
  }

  /**
   * Returns the same list the adapter reads, not a copy, so edits by the caller change what is
   * shown.
   */
  public List<ReceptionAppQueryFileBean.DataBean> getData(){
    return data;
  }
  @Override
  public int getDataCount() {
    return data.size();
  }

  /**
   * Only swaps the reference. Nothing is redrawn by this call alone.
   */
  public void setData(List<ReceptionAppQueryFileBean.DataBean> selectImageUrls) {
    this.data = selectImageUrls;
  }

  /**
   * Each id read with getCachedView in bindItemViewHolder is registered here, so an id added to
   * bind must be added here too.
   */
  @Override
  public CustomerRecyclerView.CachedViewHolder createItemViewHolder(ViewGroup parent,
      int viewType) {
    View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.adapter_select_img, null);
    CustomerRecyclerView.CachedViewHolder holder = new CustomerRecyclerView.CachedViewHolder(view);
    holder.cacheView(R.id.send_image);
    holder.cacheView(R.id.rl_image);
    holder.cacheView(R.id.rl_bg);
    holder.cacheView(R.id.rl_delete);
    holder.cacheView(R.id.rl_all_delete);
    return holder;
  }

  @Override
  public void bindItemViewHolder(CustomerRecyclerView.CachedViewHolder holder, final int position) {
    // Everything below is set on every bind, because recycled holders keep the sizes, visibility
    // and listeners from their previous item.
    final ReceptionAppQueryFileBean.DataBean bean = data.get(position);

    ImageView sendImage = (ImageView) holder.getCachedView(R.id.send_image);
    RelativeLayout rlImage = (RelativeLayout) holder.getCachedView(R.id.rl_image);
    //设置整个布局和布局里面的控件大小
    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
        imageSize - DensityUtil.dp2px(4f), imageSize - DensityUtil.dp2px(4f));
    layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
    layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
    LinearLayout.LayoutParams linearLayoutParams =
        new LinearLayout.LayoutParams(itemWidth, itemWidth);
    linearLayoutParams.bottomMargin = DensityUtil.dp2px(10f);

    RelativeLayout rlAll = (RelativeLayout) holder.getCachedView(R.id.rl_all_delete);
    RelativeLayout rlDelete = (RelativeLayout) holder.getCachedView(R.id.rl_delete);
    GradientDrawable gradientDrawable1 = new RectGradientDrawable();
    // A radius of 7.5 dp on the red delete badge.
    gradientDrawable1.setCornerRadius(DensityUtil.dp2px(2.5f + 5f));
    gradientDrawable1.setColor(ContextCompat.getColor(activity, R.color.colorRed));
    rlDelete.setBackground(gradientDrawable1);
    // The position is captured now. If items shift without a rebind, the listener still reports
    // the old index.
    if (mode == 1) {
      rlAll.setVisibility(View.VISIBLE);
      rlAll.setOnClickListener(new DeleteClickListener(position));
    } else {
      rlAll.setVisibility(View.GONE);
    }
    RelativeLayout rlBg = (RelativeLayout) holder.getCachedView(R.id.rl_bg);
    RelativeLayout.LayoutParams bgParams =
        new RelativeLayout.LayoutParams(imageSize, imageSize);
    bgParams.addRule(RelativeLayout.CENTER_VERTICAL);
    bgParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
    rlBg.setLayoutParams(bgParams);
    GradientDrawable gradientDrawable = new RectGradientDrawable();
    gradientDrawable.setStroke(DensityUtil.dp2px(2f), ContextCompat.getColor(activity, R.color.colorPrimary));
    rlBg.setBackground(gradientDrawable);
    sendImage.setLayoutParams(layoutParams);
    rlImage.setLayoutParams(linearLayoutParams);

    // Clears any tag left on a recycled view before the image is loaded again.
    sendImage.setTag(null);
    String fileUrl = bean.getFileUrl();
    LogUtil.log("imageSelectUrls", fileUrl);
    // An empty or null URL marks the add-image slot. It shows the upload placeholder, hides the
    // delete badge, and opens the picker on tap. Every other cell shows the badge.
    rlDelete.setVisibility(View.VISIBLE);
    if (TextUtils.isEmpty(fileUrl)) {
      sendImage.setScaleType(ImageView.ScaleType.FIT_XY);
      rlDelete.setVisibility(View.GONE);
      sendImage.setImageResource(R.mipmap.update_image);
      sendImage.setOnClickListener(new ImagePickClickListener(this));
    } else if (fileUrl.startsWith("http:") || fileUrl.startsWith("https:")) {

      // Each branch sets its own scale type and click listener, so nothing from the previous item
      // carries over.
      sendImage.setScaleType(ImageView.ScaleType.CENTER);
      ImageLoader.loadImageWithPlaceholder(sendImage.getContext(), fileUrl,
          sendImage,
          R.mipmap.icon_user_default_bg);
      sendImage.setOnClickListener(new PreviewClickListener(position));
    } else {
      // Anything else is treated as a local file path. A tap does nothing, and the view is left
      // empty when the file does not exist.
      sendImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
      sendImage.setOnClickListener(null);
      File file = new File(fileUrl);
      LogUtil.log("imageSelectUrls", String.valueOf(file.exists()));
      if (file.exists()) {
        RoundedCornersTransformation transformation =
            new RoundedCornersTransformation(activity,
                DensityUtil.dp2px(4f));
        ImageLoader.loadFileBitmap(activity, file, transformation,
            R.mipmap.icon_user_default_bg, sendImage);


      } else {
        sendImage.setImageDrawable(null);
      }
    }
  }

  @Override
  public CustomerRecyclerView.CachedViewHolder createHeaderFooterViewHolder(View view) {
    return new CustomerRecyclerView.CachedViewHolder(view);
  }

  /**
   * Starts PhotoDetailActivity with every item's URL, including empty placeholders and local
   * paths, so the index matches the data position. Example: tapping the second of [url A, url B,
   * ""] sends a list of three with index 1.
   */
  public class PreviewClickListener implements View.OnClickListener {

    private int position;

    public PreviewClickListener(int position) {
      this.position = position;
    }

    @Override
    public void onClick(View v) {
      ArrayList<String> photoUrls = new ArrayList<>();
      for (ReceptionAppQueryFileBean.DataBean url: data){
        photoUrls.add(url.getFileUrl());
      }
      Intent intent = new Intent(activity, PhotoDetailActivity.class);
      intent.putExtra("EXTRA_PHOTO_LIST", photoUrls);
      intent.putExtra("EXTRA_CURRENT_INDEX", position);
      activity.startActivity(intent);
    }
  }

  /**
   * Does nothing when no ItemClickListener has been set.
   */
  public class DeleteClickListener implements View.OnClickListener {

    private int position;

    public DeleteClickListener(int position) {
      this.position = position;
    }

    @Override
    public void onClick(View v) {
      if (itemClickListener != null) {
        itemClickListener.onItemClick(position);
      }
    }
  }

  public interface ItemClickListener {
    void onItemClick(int position);
  }

  /**
   * Null until setItemClickListener is called. It is fired only from the delete overlay.
   */
  private ItemClickListener itemClickListener;

  public void setItemClickListener(ItemClickListener itemClickListener) {
    this.itemClickListener = itemClickListener;
  }
}
