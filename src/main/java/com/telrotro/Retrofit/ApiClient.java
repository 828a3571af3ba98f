/*
 * Builds the content server's base URL from allURL's protocol and domain plus the "TelroTro/"
 * path, and asks RetroClient for the matching Retrofit instance.
 */
package com.telrotro.Retrofit;

import com.telrotro.service.RetroClient;
import com.telrotro.staticData.allURL;

import retrofit2.Retrofit;

/**
 * The content server's Retrofit instance: the one that RetroClient builds and keeps, on the same base address
 * as RetroClient's own callers, so that it does not matter which asks first.
 */
public class ApiClient {
    public static Retrofit getClient() {
        return RetroClient.getClient(allURL.PROTOCOL + allURL.DOMAIN + "TelroTro/");
    }
}
