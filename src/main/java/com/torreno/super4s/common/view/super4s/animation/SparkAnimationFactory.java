/*
 * Declares how to build an Animator for a given SparkView.
 */
package com.torreno.super4s.common.view.super4s.animation;

import android.animation.Animator;

import com.torreno.super4s.common.view.super4s.SparkView;

public interface SparkAnimationFactory {
    Animator createAnimator(SparkView sparkView);
}
