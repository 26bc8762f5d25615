/*
 * Models a paged list of invite tasks. The wrapper extends BaseBean and pairs a List of DataBean
 * summary rows with a PageBean describing which slice of the full result those rows are. Each
 * DataBean keeps only the summary fields of a task, with display names supplied as Strings
 * alongside their int codes. Every member is a plain getter or setter that stores or returns its
 * value unchanged.
 */
package com.torreno.super4s.enity;

import java.util.List;

public class InviteQueryBean extends BaseBean {
    /**
     * Returned by reference, so a caller that appends rows while paging modifies this bean's list.
     * It may be null.
     */
    private List<DataBean> data;
    private PageBean page;

    public List<DataBean> getData() {
        return data;
    }

    public PageBean getPage() {
        return page;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setPage(PageBean page) {
        this.page = page;
    }

    public static class DataBean {
        private String createTime;
        private String createUser;
        private String customerGroupId;
        private String inviteName;
        private String sendTypeName;
        private String speechTypeName;
        /**
         * status and taskStatus read as 0 when never assigned. taskStatusName is a separate String
         * and is not derived from taskStatus here.
         */
        private int status;
        private int taskStatus;
        private String taskStatusName;
        private String uid;

        public String getCreateTime() {
            return createTime;
        }

        public String getCreateUser() {
            return createUser;
        }

        public String getCustomerGroupId() {
            return customerGroupId;
        }

        public String getInviteName() {
            return inviteName;
        }

        public String getSendTypeName() {
            return sendTypeName;
        }

        public String getSpeechTypeName() {
            return speechTypeName;
        }

        public int getStatus() {
            return status;
        }

        public int getTaskStatus() {
            return taskStatus;
        }

        public String getTaskStatusName() {
            return taskStatusName;
        }

        public String getUid() {
            return uid;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setCreateUser(String createUser) {
            this.createUser = createUser;
        }

        public void setCustomerGroupId(String customerGroupId) {
            this.customerGroupId = customerGroupId;
        }

        public void setInviteName(String inviteName) {
            this.inviteName = inviteName;
        }

        public void setSendTypeName(String sendTypeName) {
            this.sendTypeName = sendTypeName;
        }

        public void setSpeechTypeName(String speechTypeName) {
            this.speechTypeName = speechTypeName;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setTaskStatus(int taskStatus) {
            this.taskStatus = taskStatus;
        }

        public void setTaskStatusName(String taskStatusName) {
            this.taskStatusName = taskStatusName;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }
    }

    /**
     * Paging counters, all ints defaulting to 0. None is derived from another: total, for example,
     * is not computed from pageNum and pageSize and must be taken as supplied.
     */
    public static class PageBean {
        private int currentCount;
        private int pageNum;
        private int pageSize;
        private int total;

        public int getCurrentCount() {
            return currentCount;
        }

        public int getPageNum() {
            return pageNum;
        }

        public int getPageSize() {
            return pageSize;
        }

        public int getTotal() {
            return total;
        }

        public void setCurrentCount(int currentCount) {
            this.currentCount = currentCount;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setTotal(int total) {
            this.total = total;
        }
    }
}
