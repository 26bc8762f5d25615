/*
 * Styles a ratio badge made of a container, an arrow icon and a text view. Positive ratios get an
 * up arrow and reddish colors, zero or negative ratios get a down arrow and greenish colors, and
 * the neutral style has no icon. applyRatio takes its background from buildBackground, so the
 * badge fill and border follow the same sign rule as the text. Corner radius and stroke width are
 * converted from dp to pixels through DensityUtil.
 */
package com.torreno.super4s.view.kpi.adapter;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torreno.super4s.R;
import com.torreno.super4s.util.DensityUtil;
import com.torreno.super4s.util.RectGradientDrawable;
import com.torreno.super4s.util.StringUtil;

public class RatioStyler {
    /**
     * Each badge gets a fresh drawable with 4dp corners and a 1dp stroke. A NaN ratio passes
     * neither test and gets only the corner radius, with no fill or stroke.
     */
    public RectGradientDrawable buildBackground(double ratio) {
        RectGradientDrawable background = new RectGradientDrawable();
        background.setCornerRadius(DensityUtil.dpToPx(4.0f));
        if (ratio > 0) {
            background.setColor(Color.parseColor("#45e57676"));
            background.setStroke(DensityUtil.dpToPx(1.0f), Color.parseColor("#ffea8686"));
        } else if (ratio <= 0) {
            background.setColor(Color.parseColor("#458ee576"));
            background.setStroke(DensityUtil.dpToPx(1.0f), Color.parseColor("#ff4ad255"));
        }
        return background;
    }

    public void applyRatio(double ratio, LinearLayout container, ImageView iconView, TextView textView) {
        iconView.setVisibility(View.VISIBLE);
        if (ratio > 0) {
            iconView.setImageResource(R.mipmap.icon_up);
            textView.setTextColor(Color.parseColor("#E75555"));
            container.setBackground(buildBackground(ratio));
        } else if (ratio <= 0) {
            iconView.setImageResource(R.mipmap.icon_down_kpi);
            textView.setTextColor(Color.parseColor("#2FBC3A"));
            container.setBackground(buildBackground(ratio));
        } else {
            textView.setTextColor(ContextCompat.getColor(container.getContext(), R.color.colorTxtBlack));
            iconView.setVisibility(View.GONE);
            container.setBackground(buildBackground(ratio));
        }

        // The fraction is scaled to a percent with two decimals. For example, 0.0525 formats as
        // "5.25" and -0.1 as "-10.00", then trailing zeros are trimmed and "%" is appended.
        String formatted = String.format("%.2f", ratio * 100);
        textView.setText(StringUtil.trimTrailingZeros(StringUtil.trimTrailingZeros(formatted)) + "%");
    }

    /**
     * Always shows "0%" in the default text color with the icon hidden, over a drawable that has a
     * dark 1dp border and no fill color set.
     */
    public void applyNeutral(double ratio, LinearLayout container, ImageView iconView, TextView textView) {
        textView.setTextColor(ContextCompat.getColor(container.getContext(), R.color.colorTxtBlack));
        iconView.setVisibility(View.GONE);
        textView.setTextColor(ContextCompat.getColor(container.getContext(), R.color.colorTxtBlack));
        RectGradientDrawable bg = new RectGradientDrawable();
        bg.setCornerRadius(DensityUtil.dpToPx(4.0f));
        bg.setStroke(DensityUtil.dpToPx(1.0f), Color.parseColor("#1B303F"));
        textView.setText("0%");
        container.setBackground(bg);
    }
}
