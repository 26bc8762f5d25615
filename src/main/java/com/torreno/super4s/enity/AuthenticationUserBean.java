/*
 * Read-only response holder. data carries the store access token and the user's id and name,
 * matching the values SearchHistoryStore saves with saveAuthToken, saveUserId and saveUserName.
 */
package com.torreno.super4s.enity;

/**
 * Answer of the store authentication: the access token and who the user is.
 */
public class AuthenticationUserBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String token;
        private String userId;
        private String userName;

        public String getToken() {
            return token;
        }

        public String getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }
    }
}
