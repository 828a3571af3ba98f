package com.telrotro.Retrofit;

import android.os.Handler;
import android.os.Looper;

import com.telrotro.staticData.allURL;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one Retrofit instance of the content server, on allURL's base address; callbacks run on
 * the main thread.
 */
public class ApiClient {
    private static Retrofit retrofit;

    public static synchronized Retrofit getClient() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(allURL.URL_PREFIX)
                    .addConverterFactory(GsonConverterFactory.create())
                    // replies are handed over on the main thread
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .build();
        }
        return retrofit;
    }
}
