/*
 * Lazily created singleton around one shared Gson instance, used both to parse JSON and to
 * serialise objects.
 */
package com.torreno.super4s.util;

import com.google.gson.Gson;

public class JsonUtil {
    private static JsonUtil instance;
    private static Gson gson;

    public static JsonUtil getInstance() {
        if (instance == null) {
            instance = new JsonUtil();
        }
        return instance;
    }

    public Gson getGson() {
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }



    /**
     * Parse failures are logged and printed, then null is returned instead of an exception, so
     * callers must handle a null result.
     */
    public <T> T fromJson(String json, Class<T> classOfT) {
        T t = null;
        try {
            LogUtil.log("进来了吗",json);
            t = getGson().fromJson(json, classOfT);
        } catch (Exception e) {
            LogUtil.log("进来了吗 报错了吗",21222+"");
            LogUtil.log("e.printStackTrace()",e.getMessage());
            e.printStackTrace();
        }
        return t;
    }

    /**
     * A null source gives an empty string rather than Gson's "null".
     */
    public String toJson(Object src) {
        if(src==null) return "";
        return getGson().toJson(src);
    }
}
