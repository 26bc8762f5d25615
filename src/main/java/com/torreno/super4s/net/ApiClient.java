/*
 * Sends HTTP requests through Retrofit and reduces each reply to an ApiCallback call. Every
 * request method builds a new Retrofit with a scalars converter for the given base URL. It sends
 * "HSBox " plus a token from SearchHistoryStore as the Authorization header, logs the URL and the
 * masked headers, and enqueues the call. GET replies go to StringCallback and posts go to
 * ResponseCallback. Both force a logout on HTTP 401, and both report success only when the parsed
 * code equals successCode.
 */
package com.torreno.super4s.net;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import cn.jpush.android.api.JPushInterface;

import com.torreno.super4s.App;
import com.torreno.super4s.data.local.SearchHistoryStore;
import com.torreno.super4s.util.JsonUtil;
import com.torreno.super4s.util.LogUtil;
import com.torreno.super4s.util.ToastUtils;
import com.torreno.super4s.enity.BaseBean;
import com.torreno.super4s.view.sign.LoginActivity;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class ApiClient {
    private static ApiClient instance;

    public static ApiClient getInstance() {
        if(instance == null)
            return new ApiClient();
        else
            return instance;
    }

    /**
     * Unlike the two post methods, this sets no client, so Retrofit builds its own default
     * OkHttpClient and the 60-second timeouts of httpClient do not apply.
     */
    public void get(String baseUrl, String url, HashMap<String, Object> params, ApiCallback callback) {
        //添加配置信息
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();

        // apiService: API访问接口
        ApiService requestManager = retrofit.create(ApiService.class);

        LogUtil.log("requestJson", JsonUtil.getInstance().toJson(params));

        String headerToken = "HSBox ";
        // A null token would become the text "null" through string concatenation, giving "HSBox
        // null".
        headerToken += SearchHistoryStore.getInstance(App.getApp()).getAccessToken();

        LogUtil.log("请求链接", baseUrl + url);

        // @QueryMap turns the params map into the query string, and @Url resolves url against
        // baseUrl.
        Call<String> request = requestManager.getQuery(headerToken, url, params);

        // 日志中隐藏令牌
        LogUtil.log("headers", request.request().headers().toString().replace(headerToken, "HSBox ***"));

        request.enqueue(new StringCallback(callback, baseUrl + url));
    }

    /**
     * Posts the map as multipart parts through the shared httpClient and reads the reply as a raw
     * ResponseBody.
     */
    public void uploadMultipart(String baseUrl, String url, Map<String, RequestBody> requestBodyMap, ApiCallback callback) {
        //添加配置信息
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(httpClient)
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();

        // apiService: API访问接口
        ApiService requestManager = retrofit.create(ApiService.class);

        String headerToken = "HSBox ";
        headerToken += SearchHistoryStore.getInstance(App.getApp()).getAccessToken();

        LogUtil.log("请求链接", baseUrl + url);

        Call<ResponseBody> request = requestManager.postMultipart(headerToken, url, requestBodyMap);

        // 日志中隐藏令牌
        LogUtil.log("headers", request.request().headers().toString().replace(headerToken, "HSBox ***"));

        request.enqueue(new ResponseCallback(callback));
    }

    /**
     * Serializes requestParams with JsonUtil into an application/json body and posts it with the
     * shared httpClient.
     */
    public void postJson(String baseUrl, String url, Object requestParams, ApiCallback callback) {
        //添加配置信息
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(httpClient)
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();

        // apiService: API访问接口
        ApiService requestManager = retrofit.create(ApiService.class);

        // A null requestParams is sent as the empty JSON object {}.
        String json = "{}";

        if(requestParams != null)
            json = JsonUtil.getInstance().toJson(requestParams);

        LogUtil.log("请求链接", baseUrl + url);
        LogUtil.log("请求值", json);

        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                json);

        String headerToken = "HSBox ";

        // Only this exact path, which ApiEndpoints.authenticateUser uses, carries the login token.
        // Every other path, including one spelled with a leading slash, carries the access token.
        if(TextUtils.equals(url, "center-client/authenticate/user"))
            headerToken += SearchHistoryStore.getInstance(App.getApp()).getLoginToken();
        else
            headerToken += SearchHistoryStore.getInstance(App.getApp()).getAccessToken();

        Call<ResponseBody> request = requestManager.postJson(headerToken, url, body);

        // 日志中隐藏令牌
        LogUtil.log("headers", request.request().headers().toString().replace(headerToken, "HSBox ***"));

        request.enqueue(new ResponseCallback(callback));
    }

    private static final OkHttpClient httpClient;

    static {
        // The 60-second connect, read and write timeouts apply to every request sent through
        // httpClient.
        OkHttpClient.Builder httpBuilder = new OkHttpClient.Builder();
        httpBuilder.connectTimeout(60, TimeUnit.SECONDS);
        httpBuilder.readTimeout(60, TimeUnit.SECONDS);
        httpBuilder.writeTimeout(60, TimeUnit.SECONDS);

        httpClient = httpBuilder.build();
    }

    /**
     * The business success code is compared with BaseBean.getCode(). It is public and not final,
     * so assigning it changes how all later responses are judged.
     */
    public static String successCode = "00000";

    /**
     * Turns a ResponseBody reply into success or error. On HTTP 401 it forces a logout and calls
     * no callback.
     */
    private class ResponseCallback implements Callback<ResponseBody> {
        private ApiCallback callback;
        public ResponseCallback(ApiCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            try {
                String responseString;

                LogUtil.log("response.code()", String.valueOf(response.code()));

                if (response.isSuccessful()) {
                    // string() reads and closes the whole body. A read failure throws IOException,
                    // which the outer catch reports as onError(e).
                    responseString = response.body().string();
                    LogUtil.log("接口返回值", responseString);
                } else {
                    // token 过期
                    if (response.code() == 401) {
                        try {
                            // Any exception in this logout sequence is printed and swallowed, and
                            // the method still returns afterwards.
                            Activity activity = App.instance.getTopActivity();

                            SearchHistoryStore.getInstance(activity).clearLoginInfo();
                            JPushInterface.stopPush(activity);

                            Intent intent = new Intent(activity, LoginActivity.class);
                            ToastUtils.showToast(activity, "登录信息失效请重新登录");
                            // NEW_TASK together with CLEAR_TASK removes the existing task, so Back
                            // cannot return to screens that used the expired token.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            activity.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // No callback method is called for a 401, so callers get neither onSuccess
                        // nor onError.
                        return;
                    } else {
                        LogUtil.log("请求结果", "" + response.code());
                        // If reading the error body throws IOException, the next line is skipped
                        // and the outer catch calls onError(e) instead of onError(null).
                        LogUtil.log("请求结果", "" + response.errorBody().string());
                        callback.onError(null);
                        return;
                    }
                }

                try {
                    // The body is parsed only to read its code and message. onSuccess receives the
                    // raw string, and the caller must parse it into its own type.
                    BaseBean bean = JsonUtil.getInstance().fromJson(responseString, BaseBean.class);

                    // TextUtils.equals is null-safe, so a missing code compares unequal to "00000"
                    // and takes the error branch.
                    if (TextUtils.equals(bean.getCode(), successCode))
                        callback.onSuccess(responseString);
                    else {
                        // A non-success code shows the server's message as a toast before
                        // onError(null) is called.
                        ToastUtils.showToast(App.getApp(), bean.getMessage());
                        callback.onError(null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onError(null);
                }
            } catch (IOException e) {
                e.printStackTrace();
                callback.onError(e);
            }
        }

        /**
         * Transport failures reach the callback with their Throwable and show no toast.
         */
        @Override
        public void onFailure(Call<ResponseBody> call, Throwable t) {
            callback.onError(t);
        }
    }

    /**
     * Handles GET replies that the scalars converter has already turned into a String; it matches
     * ResponseCallback except where noted.
     */
    public class StringCallback implements Callback<String> {
        private String url;
        private ApiCallback callback;
        public StringCallback(ApiCallback callback, String url) {
            this.callback = callback;
            this.url = url;
        }

        @Override
        public void onResponse(Call<String> call, Response<String> response) {
            try {
                String responseString;

                LogUtil.log("url", url);
                LogUtil.log("response.code()", String.valueOf(response.code()));

                if (response.isSuccessful()) {
                    // The body is already a String, so toString() returns the text itself.
                    responseString = response.body().toString();
                } else {
                    // token 过期
                    if (response.code() == 401) {
                        try {
                            Activity activity = App.instance.getTopActivity();

                            SearchHistoryStore.getInstance(activity).clearLoginInfo();
                            JPushInterface.stopPush(activity);

                            Intent intent = new Intent(activity, LoginActivity.class);
                            ToastUtils.showToast(activity, "登录信息失效请重新登录");
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            activity.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        return;
                    } else {
                        // Only this callback shows a generic server-error toast for non-401 HTTP
                        // errors.
                        ToastUtils.showToast(App.getApp(), "服务器异常");

                        LogUtil.log("请求结果", "" + response.code());
                        LogUtil.log("请求结果", "" + response.errorBody().string());
                        callback.onError(null);
                        return;
                    }
                }

                try {
                    BaseBean bean = JsonUtil.getInstance().fromJson(responseString, BaseBean.class);

                    if (TextUtils.equals(bean.getCode(), successCode))
                        callback.onSuccess(responseString);
                    else {
                        ToastUtils.showToast(App.getApp(), bean.getMessage());
                        callback.onError(null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onError(null);
                }
            } catch (IOException e) {
                // Reached when reading the error body fails; the IOException itself is passed to
                // onError.
                e.printStackTrace();
                callback.onError(e);
            }
        }

        @Override
        public void onFailure(Call<String> call, Throwable t) {
            callback.onError(t);
        }
    }
}
