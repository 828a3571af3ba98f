package com.telrotro.Retrofit;

import com.telrotro.service.RetroClient;
import com.telrotro.staticData.allURL;

import retrofit2.Retrofit;

/** The content server's Retrofit instance: the one that RetroClient builds and keeps. */
public class ApiClient {
    public static Retrofit getClient() {
        return RetroClient.getClient(allURL.URL_PREFIX);
    }
}
