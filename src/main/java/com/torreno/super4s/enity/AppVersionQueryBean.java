/*
 * Read-only response holder whose data is one version record. The envelope's code and message come
 * from BaseBean.
 */
package com.torreno.super4s.enity;

/**
 * The latest app version. versionCode is dotted digits such as "1.0.1"; forceUpdate 1 means the
 * update can't be put off.
 */
public class AppVersionQueryBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * A plain int; nothing here names its values.
         */
        private int platform;
        /**
         * A string, so versions are compared part by part as numbers: "1.0.10" is newer than
         * "1.0.9", even though it sorts before it as text.
         */
        private String versionCode;
        private int forceUpdate;
        private String appDescribe;
        private String appUrl;

        public int getPlatform() {
            return platform;
        }

        public String getVersionCode() {
            return versionCode;
        }

        public int getForceUpdate() {
            return forceUpdate;
        }

        public String getAppDescribe() {
            return appDescribe;
        }

        public String getAppUrl() {
            return appUrl;
        }
    }
}
