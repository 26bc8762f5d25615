/*
 * Holds a statistics result in three parts under one DataBean: summed counts (SumDataBean), chart
 * data (GraphDataBean, with axis labels and one series per count) and a per-person list
 * (SaReceptionListBean). The same three counts appear both as single totals and as series. Nothing
 * here derives one from the other or checks that they agree. Accessors only store and return
 * references, so lists are shared with whoever set or read them.
 */
package com.torreno.super4s.enity;

import java.util.List;

public class ReceptionApp7DayStatisticsBean extends BaseBean {

    private DataBean data;

    /**
     * These three fields are typed as Object, so any value is stored as given; callers must test
     * the runtime type before using it.
     */
    private Object description;
    private Object errors;

    private Object page;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public Object getDescription() {
        return description;
    }

    public void setDescription(Object description) {
        this.description = description;
    }

    public Object getErrors() {
        return errors;
    }

    public void setErrors(Object errors) {
        this.errors = errors;
    }

    public Object getPage() {
        return page;
    }

    public void setPage(Object page) {
        this.page = page;
    }

    public static class DataBean {

        private SumDataBean sumData;
        private GraphDataBean graphData;
        private List<SaReceptionListBean> saReceptionList;

        public SumDataBean getSumData() {
            return sumData;
        }

        public void setSumData(SumDataBean sumData) {
            this.sumData = sumData;
        }

        public GraphDataBean getGraphData() {
            return graphData;
        }

        public void setGraphData(GraphDataBean graphData) {
            this.graphData = graphData;
        }

        public List<SaReceptionListBean> getSaReceptionList() {
            return saReceptionList;
        }

        public void setSaReceptionList(List<SaReceptionListBean> saReceptionList) {
            this.saReceptionList = saReceptionList;
        }
    }

    public static class SumDataBean {

        /**
         * Totals are primitive ints, so they read 0 when never set.
         */
        private int receptionCount;
        private int matchingCount;
        private int recognitionCount;

        public int getReceptionCount() {
            return receptionCount;
        }

        public void setReceptionCount(int receptionCount) {
            this.receptionCount = receptionCount;
        }

        public int getMatchingCount() {
            return matchingCount;
        }

        public void setMatchingCount(int matchingCount) {
            this.matchingCount = matchingCount;
        }

        public int getRecognitionCount() {
            return recognitionCount;
        }

        public void setRecognitionCount(int recognitionCount) {
            this.recognitionCount = recognitionCount;
        }
    }

    public static class GraphDataBean {

        /**
         * Axis labels are strings. Nothing here ties the number of labels to the length of each
         * series list in DataListBean.
         */
        private List<String> axisDataList;
        private DataListBean dataList;

        public List<String> getAxisDataList() {
            return axisDataList;
        }

        public void setAxisDataList(List<String> axisDataList) {
            this.axisDataList = axisDataList;
        }

        public DataListBean getDataList() {
            return dataList;
        }

        public void setDataList(DataListBean dataList) {
            this.dataList = dataList;
        }
    }

    public static class DataListBean {
        /**
         * Series elements are typed as Object, so callers must check each element's type before
         * treating it as a number. Each list is null until set.
         */
        private List<Object> receptionCount;
        private List<Object> recognitionCount;
        private List<Object> matchingCount;

        public List<Object> getReceptionCount() {
            return receptionCount;
        }

        public void setReceptionCount(List<Object> receptionCount) {
            this.receptionCount = receptionCount;
        }

        public List<Object> getRecognitionCount() {
            return recognitionCount;
        }

        public void setRecognitionCount(List<Object> recognitionCount) {
            this.recognitionCount = recognitionCount;
        }

        public List<Object> getMatchingCount() {
            return matchingCount;
        }

        public void setMatchingCount(List<Object> matchingCount) {
            this.matchingCount = matchingCount;
        }
    }

    public static class SaReceptionListBean {

        private String sa;
        private int receptionCount;
        /**
         * An int holds no fractional part, so any fraction is dropped before a value can be stored
         * here; it reads 0 when unset.
         */
        private int averageTime;

        public String getSa() {
            return sa;
        }

        public void setSa(String sa) {
            this.sa = sa;
        }

        public int getReceptionCount() {
            return receptionCount;
        }

        public void setReceptionCount(int receptionCount) {
            this.receptionCount = receptionCount;
        }

        public int getAverageTime() {
            return averageTime;
        }

        public void setAverageTime(int averageTime) {
            this.averageTime = averageTime;
        }
    }
}
