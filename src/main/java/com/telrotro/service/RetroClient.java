/*
 * Supplies Retrofit-built Api services for one base address through two entry points.
 * getAPIService goes through getClient, which keeps the first Retrofit it builds in a static field
 * and returns that on every later call. getApiService builds a fresh Retrofit each time, without
 * the RxJava 2 adapter or the custom OkHttp timeouts.
 */
package com.telrotro.service;

import android.os.Handler;
import android.os.Looper;

import com.telrotro.staticData.allURL;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds Retrofit instances for the TelroTro API under allURL.PROTOCOL + allURL.DOMAIN.
 */
public class RetroClient {
    private static final String BASE_URL_API = allURL.PROTOCOL + allURL.DOMAIN + "TelroTro/";
    /**
     * Set on the first getClient call and never replaced, so later calls with another baseUrl
     * still get the first address. Example: getClient(a) then getClient(b) both return the
     * instance for a.
     */
    private static Retrofit retrofit = null;

    public static Api getAPIService() {

        return getClient(BASE_URL_API).create(Api.class);
    }

    public static Retrofit getClient(String baseUrl) {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // NONE level keeps request and response bodies and headers out of the device log.
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);

        // The OkHttp client is built on every call, but only the first call, while retrofit is
        // still null, puts it to use.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .addInterceptor(interceptor);

        // Reads wait up to 10 seconds, and connection setup up to 30.
        builder.readTimeout(10, TimeUnit.SECONDS)
                .connectTimeout(30, TimeUnit.SECONDS);
        OkHttpClient client = builder.build();

        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(client)
                    // replies are handed over on the main thread, as Retrofit does on a device
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .build();
        }
        return retrofit;
    }

    public static Api getApiService() {
        return getRetrofitInstance().create(Api.class);
    }

    private static Retrofit getRetrofitInstance() {
        // Uses Retrofit's default OkHttp client and no call adapter, so interface methods that
        // return RxJava types work only through getAPIService.
        return new Retrofit.Builder()
                .baseUrl(allURL.PROTOCOL + allURL.DOMAIN + "TelroTro/")
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
    }
}
