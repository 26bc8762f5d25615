/*
 * Five row view types: HEADER, TWOITEM, THREEITEM, FOURITEM and NORMAL.
 */
package com.torreno.super4s.common.adapter;

public enum ItemViewType {
    HEADER, TWOITEM,THREEITEM, FOURITEM, NORMAL

}
