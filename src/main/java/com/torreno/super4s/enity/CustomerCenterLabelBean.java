/*
 * Response holder for the labels already bound to the customer. Unlike the other response beans,
 * its DataBean has setters, so entries can also be built or changed in code.
 */
package com.torreno.super4s.enity;

import java.util.List;

/**
 * Labels bound to the customer of one car. uid is the label's id, the same one CustomerLabelBean
 * lists.
 */
public class CustomerCenterLabelBean extends BaseBean {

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

        /**
         * Match against CustomerLabelBean by uid, since two labels may share a name.
         */
        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setLabelName(String labelName) {
            this.labelName = labelName;
        }
    }
}
