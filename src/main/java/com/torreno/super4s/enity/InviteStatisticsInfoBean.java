/*
 * Carries invite statistics as two lists of per-period rows, disposableData and periodData, under
 * a wrapper that extends BaseBean. Both lists use the same DisposableDataBean row type. The
 * wrapper also declares its own success flag with a getter and setter. Every member stores or
 * returns its value unchanged.
 */
package com.torreno.super4s.enity;

import java.util.List;

public class InviteStatisticsInfoBean extends BaseBean {
    private DataBean data;
    /**
     * A boolean field defaults to false, so success reads false unless it is set.
     */
    private boolean success;

    public DataBean getData() {
        return data;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public static class DataBean {
        private List<DisposableDataBean> disposableData;
        /**
         * Declared with DisposableDataBean elements, so code reading periodData uses the same row
         * accessors as for disposableData.
         */
        private List<DisposableDataBean> periodData;

        public List<DisposableDataBean> getDisposableData() {
            return disposableData;
        }

        public List<DisposableDataBean> getPeriodData() {
            return periodData;
        }

        public void setDisposableData(List<DisposableDataBean> disposableData) {
            this.disposableData = disposableData;
        }

        public void setPeriodData(List<DisposableDataBean> periodData) {
            this.periodData = periodData;
        }


    }

    public static class DisposableDataBean {
        /**
         * inviteCount is an int, while maintainCount and maintainRatio are Strings. Any arithmetic
         * combining them requires the caller to parse the String values first.
         */
        private int inviteCount;
        private String inviteTime;
        private String maintainCount;
        private String maintainCountDescribe;
        private String maintainRatio;

        public int getInviteCount() {
            return inviteCount;
        }

        public String getInviteTime() {
            return inviteTime;
        }

        public String getMaintainCount() {
            return maintainCount;
        }

        public String getMaintainCountDescribe() {
            return maintainCountDescribe;
        }

        public String getMaintainRatio() {
            return maintainRatio;
        }

        public void setInviteCount(int inviteCount) {
            this.inviteCount = inviteCount;
        }

        public void setInviteTime(String inviteTime) {
            this.inviteTime = inviteTime;
        }

        public void setMaintainCount(String maintainCount) {
            this.maintainCount = maintainCount;
        }

        public void setMaintainCountDescribe(String maintainCountDescribe) {
            this.maintainCountDescribe = maintainCountDescribe;
        }

        public void setMaintainRatio(String maintainRatio) {
            this.maintainRatio = maintainRatio;
        }
    }
}
