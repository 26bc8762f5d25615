/*
 * Models a KPI detail breakdown. The wrapper extends BaseBean, and its DataBean holds a totalData
 * row plus a list of dimensions, each listing its members. The total row and each member row share
 * one shape: a dimension member name, a spark line series, and two ratios (chain-relative and
 * year-on-year), both typed as ChainRelativeRatioBean. SparkLineDataBean pairs axis labels with
 * Float values and the formatting used to show them. Every member only stores and returns values
 * unchanged.
 */
package com.torreno.super4s.enity;

import java.util.List;

public class KpiDetail extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * One entry per dimension, each listing that dimension's members in kpiDimensionData. May
         * be null or empty.
         */
        private List<DimensionDetailDataListBean> dimensionDetailDataList;
        /**
         * Holds the overall figures in the same field layout as each KpiDimensionDataBean, so the
         * same four getters read it.
         */
        private TotalDataBean totalData;

        public List<DimensionDetailDataListBean> getDimensionDetailDataList() {
            return dimensionDetailDataList;
        }

        public TotalDataBean getTotalData() {
            return totalData;
        }

        public void setDimensionDetailDataList(List<DimensionDetailDataListBean> dimensionDetailDataList) {
            this.dimensionDetailDataList = dimensionDetailDataList;
        }

        public void setTotalData(TotalDataBean totalData) {
            this.totalData = totalData;
        }
    }
    public static class DimensionDetailDataListBean {
        private String dimensionName;
        /**
         * Returned by reference and may be null, so iterate only after a null check.
         */
        private List<KpiDimensionDataBean> kpiDimensionData;

        public String getDimensionName() {
            return dimensionName;
        }

        public List<KpiDimensionDataBean> getKpiDimensionData() {
            return kpiDimensionData;
        }

        public void setDimensionName(String dimensionName) {
            this.dimensionName = dimensionName;
        }

        public void setKpiDimensionData(List<KpiDimensionDataBean> kpiDimensionData) {
            this.kpiDimensionData = kpiDimensionData;
        }
    }
    /**
     * One member of a dimension, named by dimensionMember, with its own spark line and two ratios.
     */
    public static class KpiDimensionDataBean {
        private ChainRelativeRatioBean chainRelativeRatio;
        private String dimensionMember;
        private SparkLineDataBean sparkLineData;
        /**
         * Declared as ChainRelativeRatioBean rather than YearOnYearRatioBeanX, so both ratios are
         * read through the same accessor set.
         */
        private ChainRelativeRatioBean yearOnYearRatio;

        public ChainRelativeRatioBean getChainRelativeRatio() {
            return chainRelativeRatio;
        }

        public String getDimensionMember() {
            return dimensionMember;
        }

        public SparkLineDataBean getSparkLineData() {
            return sparkLineData;
        }

        public ChainRelativeRatioBean getYearOnYearRatio() {
            return yearOnYearRatio;
        }

        public void setChainRelativeRatio(ChainRelativeRatioBean chainRelativeRatio) {
            this.chainRelativeRatio = chainRelativeRatio;
        }

        public void setDimensionMember(String dimensionMember) {
            this.dimensionMember = dimensionMember;
        }

        public void setSparkLineData(SparkLineDataBean sparkLineData) {
            this.sparkLineData = sparkLineData;
        }

        public void setYearOnYearRatio(ChainRelativeRatioBean yearOnYearRatio) {
            this.yearOnYearRatio = yearOnYearRatio;
        }

        /**
         * Has the same five fields and accessors as the top-level ChainRelativeRatioBean but is
         * declared separately, so the two types are not assignment-compatible.
         */
        public static class ChainRelativeRatioBeanX {
            private String dataType;
            private int decimalPlacesNum;
            private String name;
            private String unit;
            private double value;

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

            public double getValue() {
                return value;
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

            public void setValue(double value) {
                this.value = value;
            }
        }

        /**
         * Also matches ChainRelativeRatioBean field for field, yet it is a distinct type, so a
         * ChainRelativeRatioBean cannot be passed where this one is expected.
         */
        public static class YearOnYearRatioBeanX {
            private String dataType;
            private int decimalPlacesNum;
            private String name;
            private String unit;
            private double value;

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

            public double getValue() {
                return value;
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

            public void setValue(double value) {
                this.value = value;
            }
        }
    }
    public static class SparkLineDataBean {
        /**
         * Axis labels for the spark line. Nothing here checks that its size equals dataList's
         * size, so index both only up to the smaller length.
         */
        private List<String> axisDataList;
        /**
         * Boxed Float values may include null entries, and unboxing a null into a float throws
         * NullPointerException.
         */
        private List<Float> dataList;
        private String dataType;
        /**
         * Number of decimal places for display; reads as 0 when never assigned.
         */
        private int decimalPlacesNum;
        private String unit;

        public List<String> getAxisDataList() {
            return axisDataList;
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

        public String getUnit() {
            return unit;
        }

        public void setAxisDataList(List<String> axisDataList) {
            this.axisDataList = axisDataList;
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

        public void setUnit(String unit) {
            this.unit = unit;
        }
    }
    /**
     * Shared ratio type used for both chainRelativeRatio and yearOnYearRatio in the member and
     * total rows.
     */
    public static class ChainRelativeRatioBean {
        private String dataType;
        private int decimalPlacesNum;
        private String name;
        /**
         * unit is kept separately from value, and nothing here appends it to the number.
         */
        private String unit;
        /**
         * value is a double and reads 0.0 when never assigned, which cannot be told apart from a
         * real zero ratio.
         */
        private double value;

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

        public double getValue() {
            return value;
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

        public void setValue(double value) {
            this.value = value;
        }
    }
    /**
     * Has the same four fields as KpiDimensionDataBean but is a separate class. A shared rendering
     * method must therefore take the individual values or be written for both types.
     */
    public static class TotalDataBean {
        private ChainRelativeRatioBean chainRelativeRatio;
        private String dimensionMember;
        private SparkLineDataBean sparkLineData;
        /**
         * Typed as ChainRelativeRatioBean, the same as chainRelativeRatio, so both ratios share
         * one accessor set.
         */
        private ChainRelativeRatioBean yearOnYearRatio;

        public ChainRelativeRatioBean getChainRelativeRatio() {
            return chainRelativeRatio;
        }

        public String getDimensionMember() {
            return dimensionMember;
        }

        public SparkLineDataBean getSparkLineData() {
            return sparkLineData;
        }

        public ChainRelativeRatioBean getYearOnYearRatio() {
            return yearOnYearRatio;
        }

        public void setChainRelativeRatio(ChainRelativeRatioBean chainRelativeRatio) {
            this.chainRelativeRatio = chainRelativeRatio;
        }

        public void setDimensionMember(String dimensionMember) {
            this.dimensionMember = dimensionMember;
        }

        public void setSparkLineData(SparkLineDataBean sparkLineData) {
            this.sparkLineData = sparkLineData;
        }

        public void setYearOnYearRatio(ChainRelativeRatioBean yearOnYearRatio) {
            this.yearOnYearRatio = yearOnYearRatio;
        }
    }
}
