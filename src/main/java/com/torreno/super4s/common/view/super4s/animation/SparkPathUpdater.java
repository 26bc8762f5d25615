/*
 * Runs on each animation frame, refilling a path with the first part of a measured line and
 * handing that path to the view.
 */
package com.torreno.super4s.common.view.super4s.animation;

import android.animation.ValueAnimator;
import android.graphics.Path;
import android.graphics.PathMeasure;

import com.torreno.super4s.common.view.super4s.SparkView;

class SparkPathUpdater implements ValueAnimator.AnimatorUpdateListener {
    final SparkLineAnimator owner;
    final float length;
    final Path path;
    final PathMeasure measure;
    final SparkView view;
    SparkPathUpdater(SparkLineAnimator owner, float length, Path path, PathMeasure measure, SparkView view) {
        this.owner = owner;
        this.length = length;
        this.path = path;
        this.measure = measure;
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        float value = (Float)animator.getAnimatedValue();
        // A value of 0.5 over a length of 200 gives a distance of 100, which is the first half of
        // the line.
        float distance = value * this.length;

        this.path.reset();
        // With startWithMoveTo set to true, the segment starts with a move to its first point.
        this.measure.getSegment(0.0F, distance, this.path, true);
        this.view.setAnimationPath(this.path);
    }
}
