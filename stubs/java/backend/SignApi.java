package backend;

import backend.BackendServer.Account;
import backend.BackendServer.ApiError;
import backend.BackendServer.AppVersion;
import backend.BackendServer.Request;
import backend.BackendServer.Session;
import backend.BackendServer.StoreInfo;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Sign-in and shell endpoints of the stand-in backend: password and SMS login, store choice,
 * password reset, menu, version check, push registration and logout.
 */
public class SignApi {
    static final String NO_ACCOUNT = "40101";
    static final String WRONG_PASSWORD = "40102";
    static final String WRONG_CODE = "40103";
    static final String BAD_LOGIN_TOKEN = "40104";
    static final String NO_STORE = "40105";
    static final String PASSWORD_MISMATCH = "40106";
    static final String NOT_VERIFIED = "40107";

    public static void register(final BackendServer s) {
        // Mobiles whose code verify/code accepted; each allows one password reset.
        final Set<String> verified = Collections.synchronizedSet(new HashSet<String>());

        s.post("center-client/app/authenticate/identifier", req -> {
            Account account = existingAccount(s, req.require("mobile"));
            String password = req.require("password");
            if (!password.equals(account.password)) {
                throw new ApiError(WRONG_PASSWORD, "账号或密码错误");
            }
            return loginData(s, account);
        });

        s.post("center-client/app/authenticate/mobile", req -> {
            Account account = existingAccount(s, req.require("mobile"));
            checkCode(account.mobile, req.require("verifCode"));
            return loginData(s, account);
        });

        s.post("center-client/authenticate/code/3", req -> {
            Account account = existingAccount(s, req.require("mobile"));
            SmsOutbox.send(account.mobile, s.newCode());
            return BackendServer.reply("验证码已发送", null);
        });

        s.post("center-client/verify/code", req -> {
            Account account = existingAccount(s, req.require("mobile"));
            checkCode(account.mobile, req.require("verifCode"));
            verified.add(account.mobile);
            return BackendServer.reply("验证成功", null);
        });

        s.post("center-client/account/reset_passwd", req -> {
            Account account = existingAccount(s, req.require("mobileNo"));
            if (!verified.contains(account.mobile)) {
                throw new ApiError(NOT_VERIFIED, "请先验证手机号");
            }
            String password = req.require("password");
            String confirmPassword = req.require("confirmPassword");
            if (!password.equals(confirmPassword)) {
                throw new ApiError(PASSWORD_MISMATCH, "两次密码输入不一致");
            }
            if (password.length() < 6) {
                throw new ApiError(BackendServer.BAD_PARAM, "密码长度不能少于6位");
            }
            account.password = password;
            verified.remove(account.mobile);
            return BackendServer.reply("密码修改成功", null);
        });

        // Sent with the login token; a bad one is an error code, not 401.
        s.post("center-client/authenticate/user", req -> {
            Account account = s.loginAccount(req.token);
            if (account == null) {
                throw new ApiError(BAD_LOGIN_TOKEN, "登录信息已失效，请重新登录");
            }
            StoreInfo store = findStore(account, req.string("groupId"), req.string("brandId"), req.string("storeId"));
            if (store == null) {
                throw new ApiError(NO_STORE, "您没有该门店的权限");
            }
            Session session = s.openSession(account, store);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("token", session.accessToken);
            data.put("userId", account.userId);
            data.put("userName", account.userName);
            return data;
        });

        s.get("center-admin/menu/query/user", req -> {
            checkPlatform(req, 2);
            List<Map<String, String>> data = new ArrayList<>();
            for (String menu : req.session().account.menus) {
                Map<String, String> entry = new HashMap<>();
                entry.put("menuUrl", menu);
                data.add(entry);
            }
            return data;
        });

        s.get("center-admin/app/version/query", req -> {
            AppVersion version = s.appVersion();
            checkPlatform(req, version.platform);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("platform", version.platform);
            data.put("versionCode", version.versionCode);
            data.put("forceUpdate", version.forceUpdate);
            data.put("appDescribe", version.appDescribe);
            data.put("appUrl", s.appUrl());
            return data;
        });

        s.post("center-client/registration/save", req -> {
            JsonObject registration = new JsonObject();
            registration.addProperty("registrationId", req.require("registrationId"));
            registration.addProperty("registrationType", req.integer("registrationType"));
            JsonObject previous = s.registration(req.session().userId());
            registration.addProperty("saves", previous == null ? 1 : previous.get("saves").getAsInt() + 1);
            s.saveRegistration(req.session().userId(), registration);
            return null;
        });

        // The app's logout.
        s.post("center-client/domain/caches", req -> {
            s.endSession(req.token);
            return BackendServer.reply("退出成功", null);
        });
    }

    private static Account existingAccount(BackendServer s, String mobile) {
        if (!mobile.matches("1\\d{10}")) {
            throw new ApiError(BackendServer.BAD_PARAM, "手机号格式不正确");
        }
        Account account = s.account(mobile);
        if (account == null) {
            throw new ApiError(NO_ACCOUNT, "该手机号未注册");
        }
        return account;
    }

    private static void checkCode(String mobile, String code) {
        String last = SmsOutbox.lastCode(mobile);
        if (last == null || !last.equals(code.trim())) {
            throw new ApiError(WRONG_CODE, "验证码错误");
        }
    }

    private static void checkPlatform(Request req, int platform) {
        Integer value = req.integer("platform");
        if (value == null || value != platform) {
            throw new ApiError(BackendServer.BAD_PARAM, "不支持的平台");
        }
    }

    /** data of both logins: a login token and the account's stores. */
    private static Map<String, Object> loginData(BackendServer s, Account account) {
        if (account.stores.isEmpty()) {
            throw new ApiError(NO_STORE, "该账号未关联门店");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("token", s.issueLoginToken(account));
        data.put("userList", account.stores);
        return data;
    }

    private static StoreInfo findStore(Account account, String groupId, String brandId, String storeId) {
        for (StoreInfo store : account.stores) {
            if (store.groupId.equals(groupId) && store.brandId.equals(brandId) && store.storeId.equals(storeId)) {
                return store;
            }
        }
        return null;
    }
}
