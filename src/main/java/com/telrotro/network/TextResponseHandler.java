/*
 * AsyncHttpClient calls exactly one of these per request on the main thread; an unsuccessful
 * status arrives at onFailure with its headers and body.
 */
package com.telrotro.network;

import org.apache.http.Header;

/** Receives a request's answer as text, on the main thread. */
public abstract class TextResponseHandler {

    public abstract void onSuccess(int statusCode, Header[] headers, String responseBody);

    /** statusCode is 0 and responseBody null when no answer came. */
    public abstract void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error);
}
