/*
 * Holds one page of a paged listing with the same outer layout as ReceptionQueryPageBean: untyped
 * description and errors, a PageBean of counters and a list of DataBean rows. Its PageBean is a
 * separate nested class with identical fields, so the two page types are not interchangeable in
 * Java even though their shapes match. Nothing keeps the counters in step with data.size(), and
 * all members are bare fields with getters and setters.
 */
package com.torreno.super4s.enity;

import java.util.List;

public class SpeechQueryBean extends BaseBean {

    private Object description;
    private Object errors;
    /**
     * Null until setPage is called, so reading any counter through getPage() needs a null check
     * first.
     */
    private PageBean page;
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public Object getDescription() {
        return description;
    }

    public Object getErrors() {
        return errors;
    }

    public PageBean getPage() {
        return page;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setDescription(Object description) {
        this.description = description;
    }

    public void setErrors(Object errors) {
        this.errors = errors;
    }

    public void setPage(PageBean page) {
        this.page = page;
    }

    public static class PageBean {

        /**
         * Primitive int counters, so unset ones read as 0 rather than null.
         */
        private int currentCount;
        private int pageNum;
        private int pageSize;
        private int total;

        public int getCurrentCount() {
            return currentCount;
        }

        public int getPageNum() {
            return pageNum;
        }

        public int getPageSize() {
            return pageSize;
        }

        public int getTotal() {
            return total;
        }

        public void setCurrentCount(int currentCount) {
            this.currentCount = currentCount;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setTotal(int total) {
            this.total = total;
        }
    }

    public static class DataBean {

        private String createTime;
        private String createUser;
        private String labelId;
        /**
         * labelName is typed Object while labelId is a String, so the name's runtime type has to
         * be checked before it is treated as text.
         */
        private Object labelName;
        /**
         * Held as a String, so no numeric parsing or formatting is applied to it here.
         */
        private String number;
        private String speechContent;
        /**
         * speechType and status are raw int codes stored without a range check; each reads 0 until
         * set.
         */
        private int speechType;
        private int status;
        private String uid;

        public String getCreateTime() {
            return createTime;
        }

        public String getCreateUser() {
            return createUser;
        }

        public String getLabelId() {
            return labelId;
        }

        public Object getLabelName() {
            return labelName;
        }

        public String getNumber() {
            return number;
        }

        public String getSpeechContent() {
            return speechContent;
        }

        public int getSpeechType() {
            return speechType;
        }

        public int getStatus() {
            return status;
        }

        public String getUid() {
            return uid;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setCreateUser(String createUser) {
            this.createUser = createUser;
        }

        public void setLabelId(String labelId) {
            this.labelId = labelId;
        }

        public void setLabelName(Object labelName) {
            this.labelName = labelName;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public void setSpeechContent(String speechContent) {
            this.speechContent = speechContent;
        }

        public void setSpeechType(int speechType) {
            this.speechType = speechType;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }
    }
}
