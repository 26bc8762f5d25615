/*
 * Treats the grid adapter's item click as a delete request: it reads the bean at that adapter
 * index and sends its objectKey, together with the index, to PhotographView.deleteFile.
 */
package com.torreno.super4s.view.reception.view;

import com.torreno.super4s.enity.ReceptionAppQueryFileBean;
import com.torreno.super4s.view.reception.adapter.SelectImageAdapter;

class PhotoItemDeleteListener implements SelectImageAdapter.ItemClickListener {
  final PhotographView photographView;

  PhotoItemDeleteListener(PhotographView photographView) {
    this.photographView = photographView;
  }

  @Override
  public void onItemClick(int position) {
    ReceptionAppQueryFileBean.DataBean dataBean=photographView.photoAdapter.getData().get(position);
    photographView.deleteFile(dataBean.getObjectKey(),position);
  }
}
