/*
 * Fields are set only when a response is read and are exposed through getters; the response beans
 * here extend it.
 */
package com.torreno.super4s.enity;

/**
 * The server's answer envelope: code "00000" is success, message says why otherwise.
 */
public class BaseBean {

    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
