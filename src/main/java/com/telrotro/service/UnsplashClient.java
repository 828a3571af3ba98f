/*
 * Builds one Retrofit on the first getUnsplashClient call and returns that same object to every
 * later caller. The synchronized method stops two concurrent first calls from building two.
 * allURL.URL_PREFIX is read only at that first build, and Gson converts the bodies.
 */
package com.telrotro.service;

import com.telrotro.staticData.allURL;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** Retrofit for the photo service (photos/random) on the content server. */
public class UnsplashClient {

    private static Retrofit retrofit;

    public static synchronized Retrofit getUnsplashClient() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(allURL.URL_PREFIX)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
