/*
 * Read-only response holder: data lists the filter labels, each a uid with its display name.
 */
package com.torreno.super4s.enity;

import java.util.List;

/**
 * The labels that speech templates can be filtered by.
 */
public class InviteCenterLabelBean extends BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String uid;
        private String labelName;

        public String getUid() {
            return uid;
        }

        public String getLabelName() {
            return labelName;
        }
    }
}
