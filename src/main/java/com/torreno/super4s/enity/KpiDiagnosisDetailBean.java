/*
 * Holds a per-dimension breakdown as nested mutable holders. The single DataBean keeps a list of
 * dimensions, each dimension carries counts, a note and a list of member rows, and each row points
 * to up to three MonthValueBean values. Accessors only store and return references, with no
 * copying or checks, so lists passed in or read out are shared with the bean. Unset object fields
 * are null, and unset primitives are 0 or false.
 */
package com.torreno.super4s.enity;

import java.util.List;

public class KpiDiagnosisDetailBean extends BaseBean {

    private DataBean data;
    private Object page;


    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Null until set, and nothing here substitutes an empty list, so callers iterating it need
         * a null check.
         */
        private List<DiagnosisDimensionInfoListBean> diagnosisDimensionInfoList;

        public List<DiagnosisDimensionInfoListBean> getDiagnosisDimensionInfoList() {
            // Returns the stored list itself, so changes made through it are visible to every
            // holder of this bean.
            return diagnosisDimensionInfoList;
        }

        public void setDiagnosisDimensionInfoList(List<DiagnosisDimensionInfoListBean> diagnosisDimensionInfoList) {
            this.diagnosisDimensionInfoList = diagnosisDimensionInfoList;
        }
    }

    public static class DiagnosisDimensionInfoListBean {

        private String dimension;
        private int totalCount;
        private int alarmCount;
        /**
         * Each dimension keeps both an int alarmCount and a String currentAlarmCount. They are set
         * independently, and nothing here keeps them consistent.
         */
        private String currentAlarmCount;
        /**
         * Null until set; the setter keeps the caller's list reference rather than a copy.
         */
        private List<DiagnosisDimensionItemListBean> diagnosisDimensionItemList;
        /**
         * Free text, null when never set.
         */
        private String noteContent;
        /**
         * Defaults to false when never set.
         */
        private boolean showMoveFlag;

        public String getDimension() {
            return dimension;
        }

        public void setDimension(String dimension) {
            this.dimension = dimension;
        }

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

        public String getCurrentAlarmCount() {
            return currentAlarmCount;
        }

        public void setCurrentAlarmCount(String currentAlarmCount) {
            this.currentAlarmCount = currentAlarmCount;
        }

        public List<DiagnosisDimensionItemListBean> getDiagnosisDimensionItemList() {
            return diagnosisDimensionItemList;
        }

        public void setDiagnosisDimensionItemList(List<DiagnosisDimensionItemListBean> diagnosisDimensionItemList) {
            this.diagnosisDimensionItemList = diagnosisDimensionItemList;
        }

        public String getNoteContent() {
            return noteContent;
        }

        public void setNoteContent(String noteContent) {
            this.noteContent = noteContent;
        }

        public boolean isShowMoveFlag() {
            return showMoveFlag;
        }

        public void setShowMoveFlag(boolean showMoveFlag) {
            this.showMoveFlag = showMoveFlag;
        }
    }

    public static class DiagnosisDimensionItemListBean {

        private MonthValueBean currentMonthValue;
        private MonthValueBean yearOnYearRatio;
        private MonthValueBean chainRelativeRatio;
        /**
         * Names which member of the enclosing dimension this row describes; it is stored as given,
         * with no check against the dimension string.
         */
        private String dimensionMember;
        /**
         * Kept as an int, so any value is stored as given; it reads 0 when never set.
         */
        private int alarmFlag;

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

        public String getDimensionMember() {
            return dimensionMember;
        }

        public void setDimensionMember(String dimensionMember) {
            this.dimensionMember = dimensionMember;
        }

        public int getAlarmFlag() {
            return alarmFlag;
        }

        public void setAlarmFlag(int alarmFlag) {
            this.alarmFlag = alarmFlag;
        }
    }

    /**
     * A separate type from KpiDiagnosisBean.MonthValueBean despite identical fields; values from
     * one are not assignable to the other.
     */
    public static class MonthValueBean {

        private String dataType;
        private int decimalPlacesNum;
        private String name;
        private String unit;
        /**
         * Boxed Float, so it may be null; auto-unboxing a null value throws NullPointerException.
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
