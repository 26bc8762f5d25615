/*
 * Read-only response holder. The user's menu is the set of menuUrl codes in the list, and nothing
 * here orders it or removes duplicates.
 */
package com.torreno.super4s.enity;

import java.util.List;

/**
 * The user's menu. menuUrl "1" is 邀约, "2" is 接待 and "3" is KPI.
 */
public class CenterAdminMenuUserBean extends BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String menuUrl;

        public String getMenuUrl() {
            return menuUrl;
        }
    }
}
