/*
 * Read-only response holder: data lists photos as pairs of display URL and object key. With no
 * setters, entries come only from reading a response or from the no-argument constructor.
 */
package com.torreno.super4s.enity;

import java.util.List;

/**
 * Photos of one reception. A DataBean with an empty fileUrl stands for the add cell of the grid.
 */
public class ReceptionAppQueryFileBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One uploaded photo: fileUrl is shown, objectKey is the id the delete request sends.
     */
    public static class DataBean {

        private String fileUrl;
        private String objectKey;

        public String getFileUrl() {
            return fileUrl;
        }

        public String getObjectKey() {
            return objectKey;
        }
    }
}
