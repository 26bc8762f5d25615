/*
 * Receives a request's outcome: the raw reply text, or an error that can be null.
 */
package com.torreno.super4s.net;

public interface ApiCallback {
    void onSuccess(String successString);

    void onError(Throwable t);
}
