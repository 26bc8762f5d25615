/*
 * Read-only response holder: data lists the categories, each a KPI code with its display name.
 */
package com.torreno.super4s.enity;

import java.util.List;

/**
 * The KPI categories offered by the title picker of the KPI detail screen.
 */
public class KpiDataCategoryBean extends BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String kpiCode;
        private String kpiName;

        public String getKpiCode() {
            return kpiCode;
        }

        public String getKpiName() {
            return kpiName;
        }
    }
}
