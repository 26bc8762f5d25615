/*
 * Click listener that calls RelationDiscountActivity.clickSure. As a ButterKnife
 * DebouncingOnClickListener it drops clicks that arrive in quick succession, so a fast double tap
 * triggers one call.
 */
package com.torreno.super4s.view.invitation;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class RelationDiscountSureClickListener extends DebouncingOnClickListener {

    final RelationDiscountActivity_ViewBinding binding;
    final RelationDiscountActivity activity;

    RelationDiscountSureClickListener(RelationDiscountActivity_ViewBinding binding, RelationDiscountActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.clickSure();
    }
}
