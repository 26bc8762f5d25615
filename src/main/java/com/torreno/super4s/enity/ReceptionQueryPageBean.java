/*
 * Holds one page of a paged listing: a PageBean with counters, a list of DataBean rows, and
 * untyped description and errors. The page counters and the row list are independent fields, so
 * nothing here keeps total, currentCount or pageSize consistent with data.size(); whatever
 * populates the object decides that. Each DataBean row is a flat record of strings and two int
 * codes, with plain getters and setters and no validation or copying.
 */
package com.torreno.super4s.enity;

import java.util.List;

public class ReceptionQueryPageBean extends BaseBean {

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
         * All four counters are primitive ints that default to 0, so an unset page reports pageNum
         * 0 and total 0 rather than failing.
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

        /**
         * Most row values, including miles, carAge and createTime, are kept as String, so no
         * numeric or date parsing happens here and malformed text is stored unchanged.
         */
        private String carAge;
        private String createTime;
        private String customerMobile;
        private String customerName;
        private String miles;
        /**
         * Exposed through getNewCar and setNewCar rather than getNewFlag, so code that discovers
         * properties from accessor names sees a property called newCar, while code that reads
         * fields sees newFlag.
         */
        private int newFlag;
        private String plateId;
        private String plateType;
        private String siteId;
        /**
         * status and newFlag are raw int codes with no range check; an unset value reads as 0.
         */
        private int status;
        private String uid;

        public String getCarAge() {
            return carAge;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getCustomerMobile() {
            return customerMobile;
        }

        public String getCustomerName() {
            return customerName;
        }

        public String getMiles() {
            return miles;
        }

        public int getNewCar() {
            return newFlag;
        }

        public String getPlateId() {
            return plateId;
        }

        public String getPlateType() {
            return plateType;
        }

        public String getSiteId() {
            return siteId;
        }

        public int getStatus() {
            return status;
        }

        public String getUid() {
            return uid;
        }

        public void setCarAge(String carAge) {
            this.carAge = carAge;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setCustomerMobile(String customerMobile) {
            this.customerMobile = customerMobile;
        }

        public void setCustomerName(String customerName) {
            this.customerName = customerName;
        }

        public void setMiles(String miles) {
            this.miles = miles;
        }

        public void setNewCar(int newFlag) {
            this.newFlag = newFlag;
        }

        public void setPlateId(String plateId) {
            this.plateId = plateId;
        }

        public void setPlateType(String plateType) {
            this.plateType = plateType;
        }

        public void setSiteId(String siteId) {
            this.siteId = siteId;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }
    }
}
