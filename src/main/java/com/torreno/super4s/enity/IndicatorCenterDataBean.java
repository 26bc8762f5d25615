/*
 * Read-only response holder with three levels: data lists KPIs, each KPI holds three figures, and
 * each figure has dataType, unit and value. One CurrentMonthValueBean class serves the current
 * value and both ratios. A ratio's unit and dataType therefore come from the answer, never from
 * here.
 */
package com.torreno.super4s.enity;

import java.util.List;

/**
 * KPI list of the indicator center: one DataBean per KPI, each with its current-month value and
 * its month-on-month and year-on-year ratios.
 */
public class IndicatorCenterDataBean extends BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String kpiCode;
        private String kpiName;
        private CurrentMonthValueBean currentMonthValue;
        /**
         * The two ratios have the same shape as the current-month value; their value is a fraction,
         * so 0.12 means 12%.
         */
        private CurrentMonthValueBean chainRelativeRatio;
        private CurrentMonthValueBean yearOnYearRatio;

        public String getKpiCode() {
            return kpiCode;
        }

        public String getKpiName() {
            return kpiName;
        }

        public CurrentMonthValueBean getCurrentMonthValue() {
            return currentMonthValue;
        }

        public CurrentMonthValueBean getChainRelativeRatio() {
            return chainRelativeRatio;
        }

        public CurrentMonthValueBean getYearOnYearRatio() {
            return yearOnYearRatio;
        }
    }

    /**
     * One figure with its type and unit. dataType "percent" means value is a fraction.
     */
    public static class CurrentMonthValueBean {
        private String dataType;
        private String unit;
        /**
         * A primitive, so a value missing from the answer reads 0 rather than null; a percent
         * value of 0.125 shows as 12.5% after multiplying by 100.
         */
        private double value;

        public String getDataType() {
            return dataType;
        }

        public String getUnit() {
            return unit;
        }

        public double getValue() {
            return value;
        }
    }
}
