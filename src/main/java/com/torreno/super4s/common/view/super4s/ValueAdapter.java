/*
 * Data source read by a SparkView whenever it rebuilds its paths. SparkView calls only getCount
 * and getFloatValue, each index from 0 to getCount - 1, and never calls getItem.
 */
package com.torreno.super4s.common.view.super4s;

/**
 * Feeds a SparkView: how many points there are, the item behind each point and its value, which
 * SparkView draws on the y axis in index order.
 */
public abstract class ValueAdapter {

    public abstract int getCount();

    public abstract Object getItem(int index);

    public abstract float getFloatValue(int index);
}
