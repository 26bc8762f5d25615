/*
 * Read-only response holder whose data is a bare list of strings, with no ids attached.
 */
package com.torreno.super4s.enity;

import java.util.List;

/**
 * The members of one KPI dimension, as plain names.
 */
public class KpiDatadimensionMemberBean extends BaseBean {
    private List<String> data;

    public List<String> getData() {
        return data;
    }
}
