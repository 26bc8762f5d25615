/*
 * Holds a list of DataBean records plus description and errors text. Each record has order and car
 * ids, a date string, a mileage value, an int flag, a type string and a list of part strings.
 * Accessors only store and return references, so the list is shared with the caller.
 */
package com.torreno.super4s.enity;

import java.util.List;

public class ReceptionHistoryBean extends BaseBean{

    /**
     * These are Strings here, unlike the Object-typed fields of the same names in the other beans,
     * so only text can be assigned through these setters.
     */
    private String description;
    private String errors;
    private List<DataBean> data;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getErrors() {
        return errors;
    }

    public void setErrors(String errors) {
        this.errors = errors;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String orderId;
        private String carId;
        /**
         * A raw date string; no parsing or ordering happens here.
         */
        private String repairDate;
        /**
         * Kept as an int, so any value is stored as given; it reads 0 when never set.
         */
        private int selfMaintain;
        /**
         * Boxed Double so a missing mileage can stay null; unboxing it into a double throws
         * NullPointerException when it is null.
         */
        private Double miles;
        private String repairType;
        /**
         * Part entries are plain strings, and the list is null until set.
         */
        private List<String> maintainPartList;

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getCarId() {
            return carId;
        }

        public void setCarId(String carId) {
            this.carId = carId;
        }

        public String getRepairDate() {
            return repairDate;
        }

        public void setRepairDate(String repairDate) {
            this.repairDate = repairDate;
        }

        public int getSelfMaintain() {
            return selfMaintain;
        }

        public void setSelfMaintain(int selfMaintain) {
            this.selfMaintain = selfMaintain;
        }

        public Double getMiles() {
            return miles;
        }

        public void setMiles(Double miles) {
            this.miles = miles;
        }

        public String getRepairType() {
            return repairType;
        }

        public void setRepairType(String repairType) {
            this.repairType = repairType;
        }

        public List<String> getMaintainPartList() {
            return maintainPartList;
        }

        public void setMaintainPartList(List<String> maintainPartList) {
            this.maintainPartList = maintainPartList;
        }
    }
}
