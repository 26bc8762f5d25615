/*
 * Holds a flat list of DataBean entries, each an id, a name and an int binding flag, alongside
 * description and errors. Unlike ReceptionProjectBean, description and errors are typed as String
 * here. All members are bare fields with getters and setters; nothing validates or copies them,
 * and setData stores the given list reference.
 */
package com.torreno.super4s.enity;

import java.util.List;

public class ReceptionQueryAddtionBean extends BaseBean {

    private String description;
    private String errors;
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public String getDescription() {
        return description;
    }

    public String getErrors() {
        return errors;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setErrors(String errors) {
        this.errors = errors;
    }

    public static class DataBean {

        private String additionId;
        private String additionName;
        /**
         * Primitive int, so a binding flag that was never set reads as 0.
         */
        private int bindingFlag;

        public String getAdditionId() {
            return additionId;
        }

        public String getAdditionName() {
            return additionName;
        }

        public int getBindingFlag() {
            return bindingFlag;
        }

        public void setAdditionId(String additionId) {
            this.additionId = additionId;
        }

        public void setAdditionName(String additionName) {
            this.additionName = additionName;
        }

        public void setBindingFlag(int bindingFlag) {
            this.bindingFlag = bindingFlag;
        }
    }
}
