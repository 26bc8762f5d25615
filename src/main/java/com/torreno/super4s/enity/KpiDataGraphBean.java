/*
 * Models chart data for a KPI as Gson-mapped objects. The wrapper extends BaseBean, and its
 * DataBean holds one monthly and one yearly graph. Each graph pairs a list of axis labels with
 * series whose dataList holds the plotted values. Display settings sit at different levels: the
 * monthly graph keeps dataType, decimalPlacesNum and unit once for all its series, while each
 * yearly series carries its own. Members only store and return values.
 */
package com.torreno.super4s.enity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class KpiDataGraphBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class YearlyGraphDataBean {
        /**
         * Axis labels for the yearly chart. Nothing here ties its length to any series' dataList,
         * so a caller indexing both should compare sizes first.
         */
        private List<String> axisDataList;
        private List<YearlyDataBean> yearlyData;

        public List<String> getAxisDataList() {
            return axisDataList;
        }

        public List<YearlyDataBean> getYearlyData() {
            return yearlyData;
        }

        public void setAxisDataList(List<String> axisDataList) {
            this.axisDataList = axisDataList;
        }

        public void setYearlyData(List<YearlyDataBean> yearlyData) {
            this.yearlyData = yearlyData;
        }
    }

    public static class YearlyDataBean {
        /**
         * This annotation makes Gson map the JSON key code to codeX. The field can be renamed
         * without affecting parsing, but removing the annotation would make Gson look for a key
         * named codeX instead.
         */
        @SerializedName("code")
        private String codeX;
        /**
         * Elements are boxed Floats, so entries may be null, and unboxing a null into a float
         * throws NullPointerException.
         */
        private List<Float> dataList;
        private String dataType;
        /**
         * decimalPlacesNum and unit apply to this series only. The int reads as 0 when never
         * assigned.
         */
        private int decimalPlacesNum;
        private String name;
        private String unit;
        private int year;

        public String getCodeX() {
            return codeX;
        }

        public List<Float> getDataList() {
            return dataList;
        }

        public String getDataType() {
            return dataType;
        }

        public int getDecimalPlacesNum() {
            return decimalPlacesNum;
        }

        public String getName() {
            return name;
        }

        public String getUnit() {
            return unit;
        }

        public int getYear() {
            return year;
        }

        public void setCodeX(String codeX) {
            this.codeX = codeX;
        }

        public void setDataList(List<Float> dataList) {
            this.dataList = dataList;
        }

        public void setDataType(String dataType) {
            this.dataType = dataType;
        }

        public void setDecimalPlacesNum(int decimalPlacesNum) {
            this.decimalPlacesNum = decimalPlacesNum;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public void setYear(int year) {
            this.year = year;
        }
    }

    public static class MonthlyDataBean {
        /**
         * Same mapping as in YearlyDataBean: the JSON key code fills codeX.
         */
        @SerializedName("code")
        private String codeX;
        /**
         * Boxed Float values, so a null entry throws NullPointerException when unboxed into a
         * float.
         */
        private List<Float> dataList;
        private String name;
        private int year;

        public String getCodeX() {
            return codeX;
        }

        public List<Float> getDataList() {
            return dataList;
        }

        public String getName() {
            return name;
        }

        public int getYear() {
            return year;
        }

        public void setCodeX(String codeX) {
            this.codeX = codeX;
        }

        public void setDataList(List<Float> dataList) {
            this.dataList = dataList;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setYear(int year) {
            this.year = year;
        }
    }

    /**
     * Holds formatting shared by every entry in monthlyData, which is why MonthlyDataBean has no
     * dataType, decimalPlacesNum or unit of its own.
     */
    public static class MonthlyGraphDataBean {
        private List<String> axisDataList;
        private String dataType;
        /**
         * Applies to all monthly series at once and reads as 0 when never assigned.
         */
        private int decimalPlacesNum;
        private List<MonthlyDataBean> monthlyData;
        private String unit;

        public List<String> getAxisDataList() {
            return axisDataList;
        }

        public String getDataType() {
            return dataType;
        }

        public int getDecimalPlacesNum() {
            return decimalPlacesNum;
        }

        public List<MonthlyDataBean> getMonthlyData() {
            return monthlyData;
        }

        public String getUnit() {
            return unit;
        }

        public void setAxisDataList(List<String> axisDataList) {
            this.axisDataList = axisDataList;
        }

        public void setDataType(String dataType) {
            this.dataType = dataType;
        }

        public void setDecimalPlacesNum(int decimalPlacesNum) {
            this.decimalPlacesNum = decimalPlacesNum;
        }

        public void setMonthlyData(List<MonthlyDataBean> monthlyData) {
            this.monthlyData = monthlyData;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }
    }

    /**
     * Either graph may be null when not supplied, so callers should check each one before reading
     * its lists.
     */
    public static class DataBean {
        private MonthlyGraphDataBean monthlyGraphData;
        private YearlyGraphDataBean yearlyGraphData;

        public MonthlyGraphDataBean getMonthlyGraphData() {
            return monthlyGraphData;
        }

        public YearlyGraphDataBean getYearlyGraphData() {
            return yearlyGraphData;
        }

        public void setMonthlyGraphData(MonthlyGraphDataBean monthlyGraphData) {
            this.monthlyGraphData = monthlyGraphData;
        }

        public void setYearlyGraphData(YearlyGraphDataBean yearlyGraphData) {
            this.yearlyGraphData = yearlyGraphData;
        }


    }
}
