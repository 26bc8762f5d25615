/*
 * Holds a list of entries, each with an expiry date, a remaining count and repair identifiers,
 * alongside loosely typed description and errors fields. Accessors only store and return
 * references, with no checks.
 */
package com.torreno.super4s.enity;

import java.util.List;

/**
 *
 * 未核销套餐
 */
public class OrderUnusedByCarBean extends BaseBean {

    /**
     * Typed as Object, so whatever value is assigned is kept as is; callers must check its runtime
     * type before casting.
     */
    private Object description;
    private Object errors;
    private List<DataBean> data;

    public Object getDescription() {
        return description;
    }

    public void setDescription(Object description) {
        this.description = description;
    }

    public Object getErrors() {
        return errors;
    }

    public void setErrors(Object errors) {
        this.errors = errors;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Kept as a raw string; no date parsing or format check happens here.
         */
        private String expireDate;
        /**
         * Primitive int, so an unset count reads 0, the same as an entry with nothing left.
         */
        private int remainCount;
        private String repairCode;
        private String repairName;
        private String uid;

        public String getExpireDate() {
            return expireDate;
        }

        public void setExpireDate(String expireDate) {
            this.expireDate = expireDate;
        }

        public int getRemainCount() {
            return remainCount;
        }

        public void setRemainCount(int remainCount) {
            this.remainCount = remainCount;
        }

        public String getRepairCode() {
            return repairCode;
        }

        public void setRepairCode(String repairCode) {
            this.repairCode = repairCode;
        }

        public String getRepairName() {
            return repairName;
        }

        public void setRepairName(String repairName) {
            this.repairName = repairName;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }
    }
}
