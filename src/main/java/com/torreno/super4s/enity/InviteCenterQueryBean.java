/*
 * Holds the detail of one invite task as a response object. The wrapper extends BaseBean, and its
 * single data field carries a DataBean with the task's scalar settings plus two lists: speech
 * entries and part item rows. Values are placed by setters or by whatever fills the fields during
 * parsing, and getters return them unchanged. The one exception is getCustomerGroupName, which
 * substitutes an empty string. No method validates input or checks ranges, and no state is shared
 * between instances.
 */
package com.torreno.super4s.enity;

import android.text.TextUtils;

import java.util.List;

public class InviteCenterQueryBean extends BaseBean {
    /**
     * Null until setData is called or the field is filled during parsing, so callers must check it
     * before reading any nested value.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }



    /**
     * Flat carrier for one task's settings. Dates and times stay as Strings exactly as received;
     * nothing here parses them or checks their format.
     */
    public static class DataBean {
        private String createTime;
        private String createUser;
        private String customerGroupId;
        private String customerGroupName;
        private String endDate;
        private String executeDate;
        /**
         * The int fields in this class (executeType, filterType, inviteType, sendType, status,
         * taskStatus) read as 0 when never assigned, because Java defaults int fields to 0. A
         * caller cannot tell an explicit 0 from a missing value.
         */
        private int executeType;
        private int filterType;
        private String inviteName;
        private int inviteType;
        private String lastExecuteTime;
        private String repairItemDescId;
        private String repairItemDescName;
        private String sendDateTime;
        private String sendTime;
        private int sendType;
        /**
         * sendTypeName is stored independently of sendType, and nothing here keeps the two
         * consistent.
         */
        private String sendTypeName;
        private String startDate;
        private int status;
        private int taskStatus;
        private String uid;
        /**
         * Both list fields are stored and returned by reference, so a caller that mutates the list
         * returned by a getter changes the list held by this bean. Either list may be null.
         */
        private List<SpeechBean> speech;
        private List<PartItemDescIdBean> partItemDescId;

        public String getCreateTime() {
            return createTime;
        }

        public String getCreateUser() {
            return createUser;
        }

        public String getCustomerGroupId() {
            return customerGroupId;
        }

        public String getCustomerGroupName() {
            // TextUtils.isEmpty is true for both null and a zero-length string, so a null name and
            // "" both come back as "". Views can therefore display it without a null check. Unlike
            // every other getter here, this one never returns null.
            if(TextUtils.isEmpty(customerGroupName)){
                return "";
            }else {
                return customerGroupName;
            }
        }

        public String getEndDate() {
            return endDate;
        }

        public String getExecuteDate() {
            return executeDate;
        }

        public int getExecuteType() {
            return executeType;
        }

        public int getFilterType() {
            return filterType;
        }

        public String getInviteName() {
            return inviteName;
        }

        public int getInviteType() {
            return inviteType;
        }

        public String getLastExecuteTime() {
            return lastExecuteTime;
        }

        /**
         * Returns the stored list itself rather than a copy, and may return null.
         */
        public List<PartItemDescIdBean> getPartItemDescId() {
            return partItemDescId;
        }

        public String getRepairItemDescId() {
            return repairItemDescId;
        }

        public String getRepairItemDescName() {
            return repairItemDescName;
        }

        public String getSendDateTime() {
            return sendDateTime;
        }

        public String getSendTime() {
            return sendTime;
        }

        public int getSendType() {
            return sendType;
        }

        public String getSendTypeName() {
            return sendTypeName;
        }

        public List<SpeechBean> getSpeech() {
            return speech;
        }

        public String getStartDate() {
            return startDate;
        }

        public int getStatus() {
            return status;
        }

        public int getTaskStatus() {
            return taskStatus;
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

        /**
         * Accepts null or an empty string; getCustomerGroupName masks both as "".
         */
        public void setCustomerGroupName(String customerGroupName) {
            this.customerGroupName = customerGroupName;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public void setExecuteDate(String executeDate) {
            this.executeDate = executeDate;
        }

        public void setExecuteType(int executeType) {
            this.executeType = executeType;
        }

        public void setFilterType(int filterType) {
            this.filterType = filterType;
        }

        public void setInviteName(String inviteName) {
            this.inviteName = inviteName;
        }

        public void setInviteType(int inviteType) {
            this.inviteType = inviteType;
        }

        public void setLastExecuteTime(String lastExecuteTime) {
            this.lastExecuteTime = lastExecuteTime;
        }

        /**
         * Stores the caller's list without copying, so later changes to that list are visible
         * through getPartItemDescId.
         */
        public void setPartItemDescId(List<PartItemDescIdBean> partItemDescId) {
            this.partItemDescId = partItemDescId;
        }

        public void setRepairItemDescId(String repairItemDescId) {
            this.repairItemDescId = repairItemDescId;
        }

        public void setRepairItemDescName(String repairItemDescName) {
            this.repairItemDescName = repairItemDescName;
        }

        public void setSendDateTime(String sendDateTime) {
            this.sendDateTime = sendDateTime;
        }

        public void setSendTime(String sendTime) {
            this.sendTime = sendTime;
        }

        public void setSendType(int sendType) {
            this.sendType = sendType;
        }

        public void setSendTypeName(String sendTypeName) {
            this.sendTypeName = sendTypeName;
        }

        public void setSpeech(List<SpeechBean> speech) {
            this.speech = speech;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setTaskStatus(int taskStatus) {
            this.taskStatus = taskStatus;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

    }
    /**
     * One part item row referenced by a task. Unlike DataBean, its speech field is a single String
     * rather than a list.
     */
    public static class PartItemDescIdBean {
        private String brandId;
        private String groupId;
        /**
         * mileage is a String, not a number, so any numeric comparison requires the caller to
         * parse it and handle a non-numeric value.
         */
        private String mileage;
        private String partCategory;
        private String partClass;
        private String partId;
        private String repairItemType;
        private String speech;
        private String storeId;
        /**
         * time is the only int in this row and reads as 0 if never set.
         */
        private int time;
        private String uid;

        public String getBrandId() {
            return brandId;
        }

        public String getGroupId() {
            return groupId;
        }

        public String getMileage() {
            return mileage;
        }

        public String getPartCategory() {
            return partCategory;
        }

        public String getPartClass() {
            return partClass;
        }

        public String getPartId() {
            return partId;
        }

        public String getRepairItemType() {
            return repairItemType;
        }

        public String getSpeech() {
            return speech;
        }

        public String getStoreId() {
            return storeId;
        }

        public int getTime() {
            return time;
        }

        public String getUid() {
            return uid;
        }

        public void setBrandId(String brandId) {
            this.brandId = brandId;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public void setMileage(String mileage) {
            this.mileage = mileage;
        }

        public void setPartCategory(String partCategory) {
            this.partCategory = partCategory;
        }

        public void setPartClass(String partClass) {
            this.partClass = partClass;
        }

        public void setPartId(String partId) {
            this.partId = partId;
        }

        public void setRepairItemType(String repairItemType) {
            this.repairItemType = repairItemType;
        }

        public void setSpeech(String speech) {
            this.speech = speech;
        }

        public void setStoreId(String storeId) {
            this.storeId = storeId;
        }

        public void setTime(int time) {
            this.time = time;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

    }
}
