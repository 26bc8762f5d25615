/*
 * Holds a list of DataBean entries, each a flat record of six strings: group name, part category,
 * code, description, name and uid. Unlike the other list beans beside it, it declares no
 * description, errors or page fields of its own. Every member is a bare field with a getter and
 * setter, and nothing validates values or copies the list passed to setData.
 */
package com.torreno.super4s.enity;

import java.util.List;

public class RepairQueryBean extends BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String groupName;
        private String partCategory;
        private String repairCode;
        private String repairDesc;
        private String repairName;
        /**
         * A plain String with no uniqueness check, so duplicate ids in the list are kept as given.
         */
        private String uid;

        public String getGroupName() {
            return groupName;
        }

        public String getPartCategory() {
            return partCategory;
        }

        public String getRepairCode() {
            return repairCode;
        }

        public String getRepairDesc() {
            return repairDesc;
        }

        public String getRepairName() {
            return repairName;
        }

        public String getUid() {
            return uid;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public void setPartCategory(String partCategory) {
            this.partCategory = partCategory;
        }

        public void setRepairCode(String repairCode) {
            this.repairCode = repairCode;
        }

        public void setRepairDesc(String repairDesc) {
            this.repairDesc = repairDesc;
        }

        public void setRepairName(String repairName) {
            this.repairName = repairName;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }
    }
}
