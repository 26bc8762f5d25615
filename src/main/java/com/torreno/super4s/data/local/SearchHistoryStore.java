/*
 * Wraps a private SharedPreferences file named super4s and stores every value as a string under a
 * fixed key. Writes go through apply, and reads supply a default, so no getter here returns null.
 * Several public methods are second names for one key: getToken and getAccessToken, addHistory and
 * saveShop, getPushAlias and getUserId, and save and loadAll for the search history.
 * clearLoginInfo and clear remove different sets of keys. Neither ever touches the search history.
 */
package com.torreno.super4s.data.local;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored preferences: the login (tokens, user, account, shop, menu) and the search
 * history. Every getter returns "" when nothing is stored.
 */
public class SearchHistoryStore {

    /**
     * The file name; changing it would orphan every stored value.
     */
    private static final String PREFS_NAME = "super4s";
    private static final String KEY_LOGIN_TOKEN = "login_token";
    private static final String KEY_ACCESS_TOKEN = "access_token";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_USER_NAME = "user_name";
    private static final String KEY_ACCOUNT = "account";
    private static final String KEY_SHOP = "shop";
    private static final String KEY_ADMIN_MENU = "admin_menu";
    private static final String KEY_LOGIN_INFO = "login_info";
    private static final String KEY_SEARCH_HISTORY = "search_history";

    private final SharedPreferences preferences;

    /**
     * The application context keeps this wrapper from holding an activity.
     */
    private SearchHistoryStore(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** The preferences are shared by the platform, so every instance sees the same values. */
    public static SearchHistoryStore getInstance(Context context) {
        // A new wrapper per call; the platform hands back the same preferences object for the same
        // name.
        return new SearchHistoryStore(context);
    }

    private String get(String key) {
        // A key never written, or one removed by a clear, reads as this default rather than null.
        return preferences.getString(key, "");
    }

    private void put(String key, String value) {
        // apply updates the in-memory values at once and writes the file in the background, so an
        // immediate get sees the new value.
        preferences.edit().putString(key, value).apply();
    }

    /** The login token, sent only to center-client/authenticate/user. */
    public void saveToken(String token) {
        put(KEY_LOGIN_TOKEN, token);
    }

    public String getLoginToken() {
        return get(KEY_LOGIN_TOKEN);
    }

    /** The access token of the chosen store, sent with every other request. */
    public void saveAuthToken(String token) {
        put(KEY_ACCESS_TOKEN, token);
    }

    public String getAccessToken() {
        return get(KEY_ACCESS_TOKEN);
    }

    /** Non-empty only after a completed login. */
    public String getToken() {
        // Reads the same key as getAccessToken.
        return get(KEY_ACCESS_TOKEN);
    }

    public void saveUserId(String userId) {
        put(KEY_USER_ID, userId);
    }

    public String getUserId() {
        return get(KEY_USER_ID);
    }

    public void saveUserName(String userName) {
        put(KEY_USER_NAME, userName);
    }

    public String getUsername() {
        return get(KEY_USER_NAME);
    }

    /**
     * Stored under "account" while the getter calls it a phone.
     */
    public void saveAccount(String phone) {
        put(KEY_ACCOUNT, phone);
    }

    public String getPhone() {
        return get(KEY_ACCOUNT);
    }

    public void saveShop(String shop) {
        put(KEY_SHOP, shop);
    }

    /** The single-store login's shop, under the same key as saveShop. */
    public void addHistory(String shop) {
        saveShop(shop);
    }

    public String getShopBrand() {
        return get(KEY_SHOP);
    }

    public void saveAdminMenu(String json) {
        put(KEY_ADMIN_MENU, json);
    }

    public String getMenuJson() {
        return get(KEY_ADMIN_MENU);
    }

    public void saveLoginInfo(String json) {
        put(KEY_LOGIN_INFO, json);
    }

    /** The push alias is the signed-in user's id. */
    public String getPushAlias() {
        // Same key as getUserId, so it reads empty after either clear method.
        return getUserId();
    }

    /** The search words joined by "&&&", newest first. */
    public void setSearchHistory(String history) {
        put(KEY_SEARCH_HISTORY, history);
    }

    public String getSearchHistory() {
        return get(KEY_SEARCH_HISTORY);
    }

    /**
     * Same key as setSearchHistory.
     */
    public void save(String history) {
        setSearchHistory(history);
    }

    /**
     * Same key as getSearchHistory.
     */
    public String loadAll() {
        return getSearchHistory();
    }

    /** Ends the login after the server refused it. */
    public void clearLoginInfo() {
        // Unlike clear, this keeps the user name, account, shop and admin menu, so getToken reads
        // empty while those still read their old values.
        preferences.edit().remove(KEY_LOGIN_TOKEN).remove(KEY_ACCESS_TOKEN).remove(KEY_USER_ID)
                .remove(KEY_LOGIN_INFO).apply();
    }

    /** Logout: everything of the login goes; the search history stays. */
    public void clear() {
        // All removals go in one edit and one apply, so readers never see only part of them
        // removed.
        preferences.edit().remove(KEY_LOGIN_TOKEN).remove(KEY_ACCESS_TOKEN).remove(KEY_USER_ID)
                .remove(KEY_USER_NAME).remove(KEY_ACCOUNT).remove(KEY_SHOP).remove(KEY_ADMIN_MENU)
                .remove(KEY_LOGIN_INFO).apply();
    }
}
