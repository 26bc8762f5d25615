/*
 * Read-only response holder: data lists every label as a uid with its display name, and these
 * entries are matched to CustomerCenterLabelBean by uid.
 */
package com.torreno.super4s.enity;

import java.util.List;

/**
 * Every customer label that can be bound to a car's customer.
 */
public class CustomerLabelBean extends BaseBean {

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
