/*
 * Maps each backend operation to one ApiClient call with a fixed relative path, always against the
 * shared, mutable baseUrl. Most operations use either get or postJson. get sends params as query
 * parameters and reads the reply through StringCallback, while postJson serializes params as a
 * JSON body. uploadFile is the one multipart upload. No method touches the reply, so results reach
 * the caller's ApiCallback unchanged, as raw text on success.
 */
package com.torreno.super4s.net;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class ApiEndpoints {
    /**
     * Package-private starting value, copied into baseUrl when the class loads.
     */
    static String defaultBaseUrl = "https://api.backend.example/";
    /**
     * Public and mutable. Every method reads it at call time, so assigning a new URL redirects all
     * later requests. Retrofit requires it to end in "/".
     */
    public static String baseUrl = defaultBaseUrl;

    /**
     * 获取用户转介绍公海按状态显示统计数目
     * task-center/task/invite/statistics/info
     */
    public static void getInviteStatistics(HashMap<String, Object> params, ApiCallback callback) {
        // GET: the params map is sent as URL query parameters, and non-401 HTTP errors also show a
        // server-error toast.
        ApiClient.getInstance().get(baseUrl, "task-center/task/invite/statistics/info", params, callback);
    }

    /**
     * 查询转介绍公海数据
     */
    public static void queryInviteList(HashMap<String, Object> params, ApiCallback callback) {
        // POST: JsonUtil serializes the params map into a JSON body, sent through the shared
        // client with its 60-second timeouts.
        ApiClient.getInstance().postJson(baseUrl, "invite-center/query/list", params, callback);
    }

    /**
     * 查询配件列表
     */
    public static void queryPartItems(HashMap<String, Object> params, ApiCallback callback) {
        ApiClient.getInstance().get(baseUrl, "part-center/item/query/list", params, callback);
    }

    /**
     * 获取最近7天数据统计
     */
    public static void get7DayStatistics(HashMap<String, Object> params, ApiCallback callback) {
        ApiClient.getInstance().get(baseUrl, "reception-center/app/7dStatistics", params, callback);
    }

    /**
     * 查询登记列表
     */
    public static void queryReceptions(HashMap<String, Object> params, ApiCallback callback) {
        ApiClient.getInstance().get(baseUrl, "reception-center/app/query", params, callback);
    }

    /**
     * 删除登记文件
     */
    public static void deleteFile(HashMap<String, Object> params, ApiCallback callback) {
        // Deletion goes through a JSON POST body, not a DELETE request or query parameters.
        ApiClient.getInstance().postJson(baseUrl, "reception-center/del/file", params, callback);
    }

    /**
     * 查询历史登记记录
     */
    public static void queryHistoryList(HashMap<String, Object> params, ApiCallback callback) {
        ApiClient.getInstance().get(baseUrl, "reception-center/query/history/list", params, callback);
    }

    /**
     * 查询登记增项列表
     */
    public static void queryAdditions(HashMap<String, Object> params, ApiCallback callback) {
        ApiClient.getInstance().get(baseUrl, "reception-center/app/query/addition", params, callback);
    }

    /**
     * 查询登记文件列表
     */
    public static void queryFiles(HashMap<String, Object> params, ApiCallback callback) {
        ApiClient.getInstance().get(baseUrl, "reception-center/app/query/file", params, callback);
    }

    /**
     * 查询登记物品列表
     */
    public static void queryParts(HashMap<String, Object> params, ApiCallback callback) {
        ApiClient.getInstance().get(baseUrl, "reception-center/app/query/part", params, callback);
    }

    /**
     * 保存登记表
     */
    public static void submitReception(HashMap<String, Object> params, ApiCallback callback) {
        ApiClient.getInstance().postJson(baseUrl, "reception-center/reception", params, callback);
    }

    /**
     * 提交登记表
     */
    public static void submitReceptionForm(HashMap<String, Object> params, ApiCallback callback) {
        ApiClient.getInstance().postJson(baseUrl, "reception-center/submit", params, callback);
    }

    /**
     * 保存里程登记
     */
    public static void uploadMileage(HashMap<String, Object> params, ApiCallback callback) {
        ApiClient.getInstance().postJson(baseUrl, "reception-center/upload/mileage", params, callback);
    }

    /**
     * 分页查询
     */
    public static void queryReceptionPage(HashMap<String, Object> params, ApiCallback callback) {
        // Paging parameters travel in the JSON body, while queryReceptions sends its filters as
        // query parameters.
        ApiClient.getInstance().postJson(baseUrl, "reception-center/app/query/page", params, callback);
    }

    /**
     * 查询今天各项指标数据情况
     */
    public static void getTodayStatistics(HashMap<String, Object> params, ApiCallback callback) {
        ApiClient.getInstance().get(baseUrl, "reception-center/app/todayStatistics", params, callback);
    }

    /**
     * 查询报修数据
     */
    public static void queryRepairList(HashMap<String, Object> params, ApiCallback callback) {
        ApiClient.getInstance().get(baseUrl, "reception-center/repair/query/list", params, callback);
    }

    /**
     * 获取验证码
     */
    public static void requestAuthCode(HashMap<String, Object> params, ApiCallback callback) {
        // Sent with the access token, because only the exact user-login path switches postJson to
        // the login token.
        ApiClient.getInstance().postJson(baseUrl, "center-client/authenticate/code/3", params, callback);
    }

    /**
     * Posts to the same path as querySpeechQueryList, so for the same params the two methods send
     * identical requests.
     */
    public static void queryInviteLabels(HashMap<String, Object> params, ApiCallback callback) {
        ApiClient.getInstance().postJson(baseUrl, "invite-center/speech/query/list", params, callback);
    }

    public static void verifyCode(HashMap<String, Object> params, ApiCallback callback) {
        ApiClient.getInstance().postJson(baseUrl, "center-client/verify/code", params, callback);
    }

    /**
     * Password reset is posted with the access token, since it does not use the user-login path.
     */
    public static void resetPassword(HashMap<String, Object> params, ApiCallback callback) {
        ApiClient.getInstance().postJson(baseUrl, "center-client/account/reset_passwd", params, callback);
    }

    /**
     * APP通过序列号登录
     */
    public static void authenticateByIdentifier(HashMap<String, Object> params, ApiCallback callback) {
        // The identifier and mobile login paths differ from the user-login path, so both carry the
        // access token.
        ApiClient.getInstance().postJson(baseUrl, "center-client/app/authenticate/identifier", params, callback);
    }

    /**
     * APP通过手机登录
     */
    public static void authenticateByMobile(HashMap<String, Object> params, ApiCallback callback) {
        ApiClient.getInstance().postJson(baseUrl, "center-client/app/authenticate/mobile", params, callback);
    }

    /**
     * APP通过账户和密码登录
     */
    public static void authenticateUser(HashMap<String, Object> params, ApiCallback callback) {
        // postJson matches this path to send SearchHistoryStore's login token instead of the
        // access token.
        ApiClient.getInstance().postJson(baseUrl, "center-client/authenticate/user", params, callback);
    }

    /**
     * 查询APP相关信息
     */
    public static void getAppVersion(HashMap<String, Object> params, ApiCallback callback) {
        ApiClient.getInstance().get(baseUrl, "center-admin/app/version/query", params, callback);
    }

    /**
     * 获取用户菜单
     */
    public static void getUserMenu(HashMap<String, Object> params, ApiCallback callback) {
        ApiClient.getInstance().get(baseUrl, "center-admin/menu/query/user", params, callback);
    }

    /**
     * 查询客户档案中的字段
     */
    public static void queryCustomerColumns(HashMap<String, Object> params, ApiCallback callback) {
        ApiClient.getInstance().get(baseUrl, "customer-center/customer/data/basic/query/column", params, callback);
    }

    /**
     * 获取客户信息
     */
    public static void getCustomerInfo(HashMap<String, Object> params, ApiCallback callback) {
        ApiClient.getInstance().get(baseUrl, "customer-center/customer/info", params, callback);
    }

    /**
     * 根据车辆查询改车辆对应的标签
     */
    public static void queryCustomerLabelsByCar(HashMap<String, Object> params, ApiCallback callback) {
        ApiClient.getInstance().get(baseUrl, "customer-center/customer/label/list/by/car/id", params, callback);
    }

    /**
     * Binding a label is a JSON POST, whereas queryCustomerLabelsByCar reads labels through GET
     * query parameters.
     */
    public static void bindCustomerLabel(HashMap<String, Object> params, ApiCallback callback) {
        ApiClient.getInstance().postJson(baseUrl, "customer-center/customer/label/bind", params, callback);
    }

    public static void queryCustomerLabels(HashMap<String, Object> params, ApiCallback callback) {
        ApiClient.getInstance().postJson(baseUrl, "customer-center/customer/label/list", params, callback);
    }

    public static void queryUnusedRepairOrders(HashMap<String, Object> params, ApiCallback callback) {
        ApiClient.getInstance().get(baseUrl, "data-center/repair/order/list/unused/by/car/id", params, callback);
    }

    /**
     * Takes String values only. postJson accepts any Object, so this map serializes the same way
     * as the others.
     */
    public static void queryDomainCaches(HashMap<String, String> params, ApiCallback callback) {
        ApiClient.getInstance().postJson(baseUrl, "center-client/domain/caches", params, callback);
    }

    public static void queryCustomerGroupNames(HashMap<String, Object> params, ApiCallback callback) {
        ApiClient.getInstance().get(baseUrl, "customer-center/customer/group/name/list", params, callback);
    }

    public static void queryKpiData(HashMap<String, Object> params, ApiCallback callback) {
        ApiClient.getInstance().postJson(baseUrl, "indicator-center/kpi/data/list", params, callback);
    }

    public static void queryKpiDiagnosisDetail(HashMap<String, Object> params, ApiCallback callback) {
        // The leading slash makes Retrofit resolve this path from the host root, ignoring any path
        // in baseUrl. With the current root base URL the result is the same.
        ApiClient.getInstance().postJson(baseUrl, "/indicator-center/kpi/diagnosis/detail/list", params, callback);
    }

    public static void queryKpiDiagnosis(HashMap<String, Object> params, ApiCallback callback) {
        ApiClient.getInstance().postJson(baseUrl, "indicator-center/kpi/diagnosis/list", params, callback);
    }

    public static void queryKpiCategories(HashMap<String, Object> params, ApiCallback callback) {
        ApiClient.getInstance().get(baseUrl, "indicator-center/kpi/data/category/list", params, callback);
    }

    public static void queryKpiGraph(HashMap<String, Object> params, ApiCallback callback) {
        ApiClient.getInstance().postJson(baseUrl, "indicator-center/kpi/data/graph/list", params, callback);
    }

    public static void queryKpiGraphTotal(HashMap<String, Object> params, ApiCallback callback) {
        ApiClient.getInstance().postJson(baseUrl, "indicator-center/kpi/data/graph/total", params, callback);
    }

    public static void queryKpiDimensionMembers(HashMap<String, Object> params, ApiCallback callback) {
        ApiClient.getInstance().get(baseUrl, "indicator-center/kpi/data/dimension/member/list", params, callback);
    }

    public static void queryKpiDetails(HashMap<String, Object> params, ApiCallback callback) {
        ApiClient.getInstance().postJson(baseUrl, "indicator-center/kpi/data/detail/list", params, callback);
    }

    public static void saveRegistration(HashMap<String, Object> params, ApiCallback callback) {
        ApiClient.getInstance().postJson(baseUrl, "center-client/registration/save", params, callback);
    }

    public static void deleteInvite(HashMap<String, Object> params, ApiCallback callback) {
        // Like deleteFile, this deletion is sent as a JSON POST.
        ApiClient.getInstance().postJson(baseUrl, "invite-center/del", params, callback);
    }

    /**
     * 查询转介绍公海列表
     */
    public static void queryInvites(HashMap<String, Object> params, ApiCallback callback) {
        // GET counterpart of queryInviteList, which posts to a different path with a JSON body.
        ApiClient.getInstance().get(baseUrl, "invite-center/query", params, callback);
    }

    public static void queryInviteLabelList(HashMap<String, Object> params, ApiCallback callback) {
        ApiClient.getInstance().get(baseUrl, "invite-center/label/query/list", params, callback);
    }

    public static void saveInvite(Map<String, Object> params, ApiCallback callback) {
        // Copies the entries into a new HashMap as a shallow copy, so keys and values stay the
        // same objects. A null params throws NullPointerException at keySet().
        Map<String, Object> newMap = new HashMap<>();

        for (String key : params.keySet()) {
            newMap.put(key, params.get(key));
        }

        ApiClient.getInstance().postJson(baseUrl, "invite-center/save", newMap, callback);
    }

    /**
     * Makes the same shallow copy as saveInvite but posts it to the update path.
     */
    public static void updateInvite(Map<String, Object> params, ApiCallback callback) {
        Map<String, Object> newMap = new HashMap<>();

        for (String key : params.keySet()) {
            newMap.put(key, params.get(key));
        }

        ApiClient.getInstance().postJson(baseUrl, "invite-center/update", newMap, callback);
    }

    public static void uploadFile(String uid, String url, ApiCallback callback) {
        Map<String, RequestBody> requestBodyMap = new HashMap<String, RequestBody>();
        // Only the last path segment, file.getName(), is sent as the file name.
        File file = new File(url);
        // Retrofit writes a PartMap key into Content-Disposition as name="key", so this key closes
        // the name and adds a filename. For /sdcard/a.jpg the header becomes form-data;
        // name="file"; filename="a.jpg". The file's bytes are read when the body is written, not
        // here.
        requestBodyMap.put(String.format("file\"; filename=\"%s", file.getName()), RequestBody.create(MediaType.parse("multipart/form-data"), file));
        // A second part named uid carries the id as plain text.
        requestBodyMap.put("uid", RequestBody.create(MediaType.parse("text/plain"), uid));

        // Multipart replies go through ResponseCallback, like the JSON posts.
        ApiClient.getInstance().uploadMultipart(baseUrl, "reception-center/upload/file", requestBodyMap, callback);
    }

    /**
     * 查询话术模板列表
     * Sent as a JSON body: the params hold a page object and a String array of label ids.
     */
    public static void querySpeechQueryList(HashMap<String, Object> params, ApiCallback callback) {
        ApiClient.getInstance().postJson(baseUrl, "invite-center/speech/query/list", params, callback);
    }
}
