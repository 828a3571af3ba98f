/*
 * Holds one process-wide Api proxy built by Retrofit with a lenient Gson converter and a default
 * OkHttp client; callers reach it through getInstance and then getMyApi.
 */
package com.velvaro.sdk.ads;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {
    private static RetrofitClient instance;
    private final Api myApi;
    public String BASE_URL = "";
    public OkHttpClient httpClient = new OkHttpClient.Builder()
            .build();

    /**
     * Field initializers run before this body, so httpClient already exists when handed to the
     * builder, and an empty argument falls back to BASE_URL.
     */
    private RetrofitClient(String baseUrl) {
        if (baseUrl.equals("")) baseUrl = this.BASE_URL;
        Gson gson = new GsonBuilder()
                .setLenient()
                .create();
        myApi = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(httpClient)
                .build()
                .create(Api.class);
    }

    /**
     * Only the first call's baseUrl is used; every later call returns that same instance whatever
     * it passes.
     */
    public static synchronized RetrofitClient getInstance(String baseUrl) {
        if (instance == null) instance = new RetrofitClient(baseUrl);
        return instance;
    }

    public Api getMyApi() {
        return myApi;
    }
}
