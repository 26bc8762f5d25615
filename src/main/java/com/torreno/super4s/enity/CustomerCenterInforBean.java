/*
 * Read-only response holder with two levels: data wraps a basicInfo and a predictionInfo. Nothing
 * here initialises either object, so one missing from the answer stays null, and readers must
 * check both before use.
 */
package com.torreno.super4s.enity;

/**
 * Owner details of one car: basicInfo holds the customer and car, predictionInfo the last SA.
 */
public class CustomerCenterInforBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private BasicInfoBean basicInfo;
        private PredictionInfoBean predictionInfo;

        public BasicInfoBean getBasicInfo() {
            return basicInfo;
        }

        public PredictionInfoBean getPredictionInfo() {
            return predictionInfo;
        }
    }

    /**
     * Every field is a string, carAge included, so a reader wanting a number must parse it and
     * handle text that is not one.
     */
    public static class BasicInfoBean {

        private String customerName;
        private String plateId;
        private String inviteMobile;
        private String addressArea;
        private String carModelName;
        private String carAge;

        public String getCustomerName() {
            return customerName;
        }

        public String getPlateId() {
            return plateId;
        }

        public String getInviteMobile() {
            return inviteMobile;
        }

        public String getAddressArea() {
            return addressArea;
        }

        public String getCarModelName() {
            return carModelName;
        }

        public String getCarAge() {
            return carAge;
        }
    }

    /**
     * Only the last SA is carried in this part of the answer.
     */
    public static class PredictionInfoBean {

        private String lastSa;

        public String getLastSa() {
            return lastSa;
        }
    }
}
