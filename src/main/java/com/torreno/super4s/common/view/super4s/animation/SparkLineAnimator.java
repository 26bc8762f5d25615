/*
 * Animates a SparkView's line so it draws itself from start to end. One ValueAnimator running from
 * 0 to 1 lives as long as this object. Each createAnimator call measures the view's current line
 * path and attaches a SparkPathUpdater that cuts the path down to the animated fraction. The
 * Animator overrides pass duration, start delay, interpolator and running state to that inner
 * animator, so settings made here apply to whatever createAnimator returns.
 */
package com.torreno.super4s.common.view.super4s.animation;

import android.animation.Animator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.graphics.Path;
import android.graphics.PathMeasure;

import com.torreno.super4s.common.view.super4s.SparkView;

public class SparkLineAnimator extends Animator implements SparkAnimationFactory {
    private final ValueAnimator animator;

    public SparkLineAnimator() {
        this.animator = ValueAnimator.ofFloat(0.0f, 1.0f);
    }

    @Override
    public Animator createAnimator(SparkView view) {
        Path path = view.getSparkLinePath();
        PathMeasure measure = new PathMeasure(path, false);
        float length = measure.getLength();
        // A zero-length path, such as an empty one, yields null instead of an animator, so callers
        // must check the result before starting it.
        if (length <= 0.0f) {
            return null;
        }
        // The same animator is reused, so the listener of an earlier call, with its old path and
        // view, is removed before the new one is added.
        this.animator.removeAllUpdateListeners();
        this.animator.addUpdateListener(new SparkPathUpdater(this, length, path, measure, view));
        return this.animator;
    }

    @Override
    public long getDuration() {
        return this.animator.getDuration();
    }

    @Override
    public long getStartDelay() {
        return this.animator.getStartDelay();
    }

    @Override
    public boolean isRunning() {
        return this.animator.isRunning();
    }

    @Override
    public Animator setDuration(long duration) {
        return this.animator.setDuration(duration);
    }

    @Override
    public void setInterpolator(TimeInterpolator value) {
        this.animator.setInterpolator(value);
    }

    @Override
    public void setStartDelay(long startDelay) {
        this.animator.setStartDelay(startDelay);
    }
}
