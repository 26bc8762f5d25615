/*
 * Holds the details of one reception as a flat DataBean of mostly string fields, a few int flags
 * and two recommendation lists of part and repair entries. Mileage, dates, counts and forecasts
 * are all kept as strings, so any arithmetic or date handling needs parsing by the caller.
 * Accessors only store and return references. Unset strings and lists are null, and unset ints are
 * 0.
 */
package com.torreno.super4s.enity;

import java.util.List;

public class ReceptionDetailBean extends BaseBean {

    /**
     * Null until setData is called; callers reading nested fields need a null check first.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * An int code stored as given; nothing here limits it to a range.
         */
        private int leaveSymbol;
        private String carId;
        /**
         * Counts are kept as strings like the other mileage and date fields, so a null or
         * non-numeric value passes through unchanged.
         */
        private String nextMileageMaintCount;
        private String lastSa;
        private String saName;
        /**
         * Another int code with no range check; it reads 0 when never set.
         */
        private int status;
        private String nextMileageMaint;
        private String receptionUserName;
        /**
         * Text rather than a number, so comparing ages needs parsing first.
         */
        private String carAge;
        private String plateId;
        /**
         * The daily average and the forecasts are separate strings. Nothing here computes a
         * forecast from the average, so they stay consistent only if the supplier keeps them so.
         */
        private String lastMileageDailyAvg;
        private String mileageForecast;
        private String customerName;
        private String nextDateMaint;
        /**
         * A raw timestamp string, with no parsing or time-zone handling here.
         */
        private String createTime;
        private String lastMileageMaintCount;
        private String lastDateMaintCount;
        private String mileageDailyAvgForecast;
        private String lastMileageMaint;
        private String nextDateMaintCount;
        private String lastDateMaint;
        /**
         * Both flags are ints that read 0 when never set and accept any value.
         */
        private int newFlag;
        private int userFlag;
        /**
         * Both recommendation lists are null until set, and their getters hand back the same list
         * objects.
         */
        private List<PartRecommendListBean> partRecommendList;
        private List<RepairRecommendListBean> repairRecommendList;

        public int getLeaveSymbol() {
            return leaveSymbol;
        }

        public void setLeaveSymbol(int leaveSymbol) {
            this.leaveSymbol = leaveSymbol;
        }

        public int getNewFlag() {
            return newFlag;
        }

        /**
         * Writes newFlag, the field that getNewFlag returns.
         */
        public void setNewCar(int newFlag) {
            this.newFlag = newFlag;
        }

        public String getNextMileageMaintCount() {
            return nextMileageMaintCount;
        }

        public void setNextMileageMaintCount(String nextMileageMaintCount) {
            this.nextMileageMaintCount = nextMileageMaintCount;
        }

        public String getLastSa() {
            return lastSa;
        }

        public void setLastSa(String lastSa) {
            this.lastSa = lastSa;
        }

        public String getSaName() {
            return saName;
        }

        public void setSaName(String saName) {
            this.saName = saName;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getCarId() {
            return carId;
        }

        public void setCarId(String carId) {
            this.carId = carId;
        }

        public String getNextMileageMaint() {
            return nextMileageMaint;
        }

        public void setNextMileageMaint(String nextMileageMaint) {
            this.nextMileageMaint = nextMileageMaint;
        }

        public String getReceptionUserName() {
            return receptionUserName;
        }

        public void setReceptionUserName(String receptionUserName) {
            this.receptionUserName = receptionUserName;
        }

        public String getCarAge() {
            return carAge;
        }

        public void setCarAge(String carAge) {
            this.carAge = carAge;
        }

        public String getPlateId() {
            return plateId;
        }

        public void setPlateId(String plateId) {
            this.plateId = plateId;
        }

        public String getLastMileageDailyAvg() {
            return lastMileageDailyAvg;
        }

        public void setLastMileageDailyAvg(String lastMileageDailyAvg) {
            this.lastMileageDailyAvg = lastMileageDailyAvg;
        }

        public String getMileageForecast() {
            return mileageForecast;
        }

        public void setMileageForecast(String mileageForecast) {
            this.mileageForecast = mileageForecast;
        }

        public String getCustomerName() {
            return customerName;
        }

        public void setCustomerName(String customerName) {
            this.customerName = customerName;
        }

        public String getNextDateMaint() {
            return nextDateMaint;
        }

        public void setNextDateMaint(String nextDateMaint) {
            this.nextDateMaint = nextDateMaint;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getLastMileageMaintCount() {
            return lastMileageMaintCount;
        }

        public void setLastMileageMaintCount(String lastMileageMaintCount) {
            this.lastMileageMaintCount = lastMileageMaintCount;
        }

        public String getLastDateMaintCount() {
            return lastDateMaintCount;
        }

        public void setLastDateMaintCount(String lastDateMaintCount) {
            this.lastDateMaintCount = lastDateMaintCount;
        }

        public String getMileageDailyAvgForecast() {
            return mileageDailyAvgForecast;
        }

        public void setMileageDailyAvgForecast(String mileageDailyAvgForecast) {
            this.mileageDailyAvgForecast = mileageDailyAvgForecast;
        }

        public String getLastMileageMaint() {
            return lastMileageMaint;
        }

        public void setLastMileageMaint(String lastMileageMaint) {
            this.lastMileageMaint = lastMileageMaint;
        }

        public String getNextDateMaintCount() {
            return nextDateMaintCount;
        }

        public void setNextDateMaintCount(String nextDateMaintCount) {
            this.nextDateMaintCount = nextDateMaintCount;
        }

        public String getLastDateMaint() {
            return lastDateMaint;
        }

        public void setLastDateMaint(String lastDateMaint) {
            this.lastDateMaint = lastDateMaint;
        }

        public int getUserFlag() {
            return userFlag;
        }

        public void setUserFlag(int userFlag) {
            this.userFlag = userFlag;
        }

        public List<PartRecommendListBean> getPartRecommendList() {
            return partRecommendList;
        }

        public void setPartRecommendList(List<PartRecommendListBean> partRecommendList) {
            this.partRecommendList = partRecommendList;
        }

        public List<RepairRecommendListBean> getRepairRecommendList() {
            return repairRecommendList;
        }

        public void setRepairRecommendList(List<RepairRecommendListBean> repairRecommendList) {
            this.repairRecommendList = repairRecommendList;
        }

    }

    /**
     * A part entry carries only an id and a name, both strings and both unchecked.
     */
    public static class PartRecommendListBean {

        private String partId;
        private String partName;

        public String getPartId() {
            return partId;
        }

        public void setPartId(String partId) {
            this.partId = partId;
        }

        public String getPartName() {
            return partName;
        }

        public void setPartName(String partName) {
            this.partName = partName;
        }
    }

    public static class RepairRecommendListBean {

        /**
         * The content is kept apart from the name and id, and none of the three is validated.
         */
        private String repairContent;
        private String repairName;
        private String repairId;

        public String getRepairContent() {
            return repairContent;
        }

        public void setRepairContent(String repairContent) {
            this.repairContent = repairContent;
        }

        public String getRepairName() {
            return repairName;
        }

        public void setRepairName(String repairName) {
            this.repairName = repairName;
        }

        public String getRepairId() {
            return repairId;
        }

        public void setRepairId(String repairId) {
            this.repairId = repairId;
        }
    }
}
