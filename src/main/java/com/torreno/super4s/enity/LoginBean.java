/*
 * Read-only response holder: data carries the login token and userList, one UserListBean per
 * store. The login token differs from the per-store access token that AuthenticationUserBean
 * returns. Each UserListBean pairs three ids with the names shown for them.
 */
package com.torreno.super4s.enity;

import java.util.List;

/**
 * Answer of the password and SMS logins: the login token and the stores the account may enter.
 */
public class LoginBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String token;
        /**
         * A null list is left as null, since nothing here initialises it.
         */
        private List<UserListBean> userList;

        public String getToken() {
            return token;
        }

        public List<UserListBean> getUserList() {
            return userList;
        }
    }

    /**
     * One store entry. The three ids are sent back as they came to authenticate against it.
     */
    public static class UserListBean {
        private String brandId;
        private String groupId;
        private String storeId;
        /**
         * The three names match the three ids above, in the same order: group, brand, store.
         */
        private String groupName;
        private String brandName;
        private String storeName;

        public String getBrandId() {
            return brandId;
        }

        public String getGroupId() {
            return groupId;
        }

        public String getStoreId() {
            return storeId;
        }

        public String getGroupName() {
            return groupName;
        }

        public String getBrandName() {
            return brandName;
        }

        public String getStoreName() {
            return storeName;
        }
    }
}
