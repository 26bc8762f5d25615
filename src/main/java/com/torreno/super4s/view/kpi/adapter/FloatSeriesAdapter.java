/*
 * Exposes a caller-supplied list of Float values through ValueAdapter without copying it, giving
 * its size as the count and each element both as an object and as a float.
 */
package com.torreno.super4s.view.kpi.adapter;

import com.torreno.super4s.common.view.super4s.ValueAdapter;

import java.util.List;

public class FloatSeriesAdapter extends ValueAdapter {
    private List<Float> values;

    public FloatSeriesAdapter(List<Float> values) {
        this.values = values;
    }

    @Override
    public Object getItem(int position) {
        return values.get(position);
    }

    @Override
    public int getCount() {
        return this.values.size();
    }

    @Override
    public float getFloatValue(int index) {
        return values.get(index);
    }
}
