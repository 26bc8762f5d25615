/*
 * Applies each animated value of a ValueAnimator as the rotation, in degrees, of the view it was
 * built with.
 */
package com.torreno.super4s.common.view;

import android.animation.ValueAnimator;
import android.view.View;

class RotateAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
  final CustomerRecyclerView recyclerView;
  final View view;

  RotateAnimatorListener(CustomerRecyclerView recyclerView, View view) {
    this.recyclerView = recyclerView;
    this.view = view;
  }

  @Override
  public void onAnimationUpdate(ValueAnimator valueAnimator) {
    // The animator must produce Integer values, as ValueAnimator.ofInt does; Float values would
    // throw ClassCastException here.
    int curValue = (Integer) valueAnimator.getAnimatedValue();
    view.setRotation(curValue);
  }
}
