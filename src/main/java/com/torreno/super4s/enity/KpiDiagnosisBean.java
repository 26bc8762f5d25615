/*
 * Holds a diagnosis result as a tree of plain mutable holders. The top level keeps one DataBean
 * with alarm counts for the current and previous month and two lists of groups. Each group
 * (DiagnosisDataListBean) has its own totals and a list of DiagnosisItemListBean metrics, and each
 * metric points to up to three MonthValueBean values. Nothing is computed: every getter returns
 * the stored reference and every setter replaces it, so callers share and may mutate the same
 * lists. Unset object fields stay null, and unset primitives stay 0 or false.
 */
package com.torreno.super4s.enity;

import java.util.List;

/**
 * Everything this class adds beyond BaseBean hangs off the single data field, which is null until
 * setData is called.
 */
public class KpiDiagnosisBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * These alarm counts are kept as text rather than numbers, so arithmetic or comparison
         * needs parsing first; a null or non-numeric string is stored unchanged.
         */
        private String currentAlarmCount;
        private String lastMonthAlarmCount;
        /**
         * Both lists use DiagnosisDataListBean elements, so a group read from either list exposes
         * the same totals, flag and metric items.
         */
        private List<DiagnosisDataListBean> diagnosisDimensionInfoList;
        private List<DiagnosisDataListBean> diagnosisDataList;



        public String getCurrentAlarmCount() {
            return currentAlarmCount;
        }

        public void setCurrentAlarmCount(String currentAlarmCount) {
            this.currentAlarmCount = currentAlarmCount;
        }

        public String getLastMonthAlarmCount() {
            return lastMonthAlarmCount;
        }

        public void setLastMonthAlarmCount(String lastMonthAlarmCount) {
            this.lastMonthAlarmCount = lastMonthAlarmCount;
        }

        public List<DiagnosisDataListBean> getDiagnosisDimensionInfoList() {
            // Returns the stored list itself, not a copy, so adding or removing elements through
            // it changes this bean's contents.
            return diagnosisDimensionInfoList;
        }

        public void setDiagnosisDimensionInfoList(List<DiagnosisDataListBean> diagnosisDimensionInfoList) {
            this.diagnosisDimensionInfoList = diagnosisDimensionInfoList;
        }

        public List<DiagnosisDataListBean> getDiagnosisDataList() {
            return diagnosisDataList;
        }

        public void setDiagnosisDataList(List<DiagnosisDataListBean> diagnosisDataList) {
            this.diagnosisDataList = diagnosisDataList;
        }
    }

    public static class DiagnosisDataListBean {

        /**
         * Unlike the string counts on DataBean, these per-group counts are primitive ints. They
         * read 0 when never set, which looks the same as a real zero.
         */
        private int totalCount;
        private int alarmCount;
        /**
         * Defaults to false when never set.
         */
        private boolean showMoveFlag;
        private String metricGroup;
        private List<DiagnosisItemListBean> diagnosisItemList;

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public int getAlarmCount() {
            return alarmCount;
        }

        public void setAlarmCount(int alarmCount) {
            this.alarmCount = alarmCount;
        }

        public boolean isShowMoveFlag() {
            return showMoveFlag;
        }

        public void setShowMoveFlag(boolean showMoveFlag) {
            this.showMoveFlag = showMoveFlag;
        }

        public String getMetricGroup() {
            return metricGroup;
        }

        public void setMetricGroup(String metricGroup) {
            this.metricGroup = metricGroup;
        }

        public List<DiagnosisItemListBean> getDiagnosisItemList() {
            return diagnosisItemList;
        }

        public void setDiagnosisItemList(List<DiagnosisItemListBean> diagnosisItemList) {
            this.diagnosisItemList = diagnosisItemList;
        }
    }

    public static class DiagnosisItemListBean {

        private String metricName;
        /**
         * The three values share one type, so each carries its own unit and decimal-place count
         * rather than taking them from the metric.
         */
        private MonthValueBean currentMonthValue;
        private MonthValueBean yearOnYearRatio;
        private MonthValueBean chainRelativeRatio;
        /**
         * Kept as an int rather than a boolean, so any value, not just 0 and 1, is stored as
         * given; it reads 0 when never set.
         */
        private int alarmFlag;

        public String getMetricName() {
            return metricName;
        }

        public void setMetricName(String metricName) {
            this.metricName = metricName;
        }

        public MonthValueBean getCurrentMonthValue() {
            return currentMonthValue;
        }

        public void setCurrentMonthValue(MonthValueBean currentMonthValue) {
            this.currentMonthValue = currentMonthValue;
        }

        public MonthValueBean getYearOnYearRatio() {
            return yearOnYearRatio;
        }

        public void setYearOnYearRatio(MonthValueBean yearOnYearRatio) {
            this.yearOnYearRatio = yearOnYearRatio;
        }

        public MonthValueBean getChainRelativeRatio() {
            return chainRelativeRatio;
        }

        public void setChainRelativeRatio(MonthValueBean chainRelativeRatio) {
            this.chainRelativeRatio = chainRelativeRatio;
        }

        public int getAlarmFlag() {
            return alarmFlag;
        }

        public void setAlarmFlag(int alarmFlag) {
            this.alarmFlag = alarmFlag;
        }
    }

    /**
     * This type is local to this class and distinct from the MonthValueBean in
     * KpiDiagnosisDetailBean, even though the fields match. Instances cannot be passed between the
     * two without copying field by field.
     */
    public static class MonthValueBean {

        private String dataType;
        /**
         * Primitive int, so an unset value reads 0, the same as an explicit zero places.
         */
        private int decimalPlacesNum;
        private String name;
        private String unit;
        /**
         * Boxed Float so a missing value can stay null; unboxing it into a float throws
         * NullPointerException when it is null.
         */
        private Float value;

        public String getDataType() {
            return dataType;
        }

        public void setDataType(String dataType) {
            this.dataType = dataType;
        }

        public int getDecimalPlacesNum() {
            return decimalPlacesNum;
        }

        public void setDecimalPlacesNum(int decimalPlacesNum) {
            this.decimalPlacesNum = decimalPlacesNum;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public Float getValue() {
            return value;
        }

        public void setValue(Float value) {
            this.value = value;
        }
    }
}
