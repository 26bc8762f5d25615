/*
 * Retrofit interface behind ApiClient. Every method takes the full Authorization value and a
 * per-call relative path through @Url, so one interface serves all endpoints. postJson and
 * postMultipart return a raw ResponseBody, while getQuery returns a String through the scalars
 * converter.
 */
package com.torreno.super4s.net;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface ApiService {
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    @POST
    Call<ResponseBody> postJson(@Header("Authorization") String token, @Url String url, @Body RequestBody requestBody);

    @GET
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Call<String> getQuery(@Header("Authorization") String token, @Url String url, @QueryMap HashMap<String, Object> params);

    @Multipart
    @POST
    Call<ResponseBody> postMultipart(@Header("Authorization") String token, @Url String url, @PartMap Map<String, RequestBody> requestBodyMap);
}
