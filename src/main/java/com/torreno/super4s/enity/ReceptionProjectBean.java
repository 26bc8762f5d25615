/*
 * Holds a two-level nested structure with no logic: an outer object with untyped description and
 * errors plus a list of DataBean groups. Each group names a repair item type and holds a list of
 * RepairTypeListBean entries. Every member is a plain field with a matching getter and setter, and
 * nothing validates, copies or defaults values. Object and String fields stay null and int fields
 * stay 0 until set, and setters store list references as given, so later changes to a passed-in
 * list show through the getters.
 */
package com.torreno.super4s.enity;

import java.util.List;

public class ReceptionProjectBean extends BaseBean {

    /**
     * description and errors are typed as Object, so any assigned value is held as is and callers
     * must check its runtime type before treating it as text.
     */
    private Object description;
    private Object errors;
    /**
     * Null until setData is called; a null list and an empty list are distinct states that callers
     * must both handle.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public Object getDescription() {
        return description;
    }

    public Object getErrors() {
        return errors;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setDescription(Object description) {
        this.description = description;
    }

    public void setErrors(Object errors) {
        this.errors = errors;
    }

    /**
     * One group: a name plus the RepairTypeListBean entries filed under it.
     */
    public static class DataBean {

        private String repairItemTypeName;
        private List<RepairTypeListBean> repairTypeList;

        public String getRepairItemTypeName() {
            return repairItemTypeName;
        }

        public List<RepairTypeListBean> getRepairTypeList() {
            return repairTypeList;
        }

        public void setRepairItemTypeName(String repairItemTypeName) {
            this.repairItemTypeName = repairItemTypeName;
        }

        public void setRepairTypeList(List<RepairTypeListBean> repairTypeList) {
            this.repairTypeList = repairTypeList;
        }
    }

    public static class RepairTypeListBean {

        /**
         * Kept as a primitive int, so a flag that was never set reads as 0 and cannot be told
         * apart from an explicit 0.
         */
        private int isFlag;
        /**
         * Untyped like the outer description and errors, and its contents are not interpreted
         * anywhere here.
         */
        private Object list;
        private String mileageDesc;
        private String partCategory;
        private String partClass;
        private String partId;
        private String repairItemType;
        private String speech;

        public int getIsFlag() {
            return isFlag;
        }

        public Object getList() {
            return list;
        }

        public String getMileageDesc() {
            return mileageDesc;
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

        public void setIsFlag(int isFlag) {
            this.isFlag = isFlag;
        }

        public void setList(Object list) {
            this.list = list;
        }

        public void setMileageDesc(String mileageDesc) {
            this.mileageDesc = mileageDesc;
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
    }
}
