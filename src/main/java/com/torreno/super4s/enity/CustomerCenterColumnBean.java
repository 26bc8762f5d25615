/*
 * Read-only response holder where each DataBean pairs one placeholder with its display text.
 * Because variable includes its wrapper, filling a script is a plain string replace of each
 * variable by its displayName, with no parsing of the braces.
 */
package com.torreno.super4s.enity;

import java.util.List;

/**
 * The customer record's columns that a speech script may name. variable is the placeholder as it
 * stands in the script, wrapper included (for example "${customerName}"), and displayName is the
 * text shown in its place.
 */
public class CustomerCenterColumnBean extends BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String variable;
        private String displayName;

        public String getVariable() {
            return variable;
        }

        public String getDisplayName() {
            return displayName;
        }
    }
}
