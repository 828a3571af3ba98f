package com.telrotro.cricketlivescore.retrofit

import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

import java.util.concurrent.TimeUnit

object RetrofitClient {

    private const val TIME_OUT = 120L

    var BASE_URL = com.telrotro.staticData.allURL.URL_PREFIX


    private val gson: Gson = GsonBuilder().setLenient().create()

    /**
     * NONE level keeps request and response bodies and headers out of the device log.
     */
    var logging: HttpLoggingInterceptor = HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE)

    /**
     * Connect and read timeouts are both set to TIME_OUT, which is counted in seconds, so a
     * stalled request can wait up to two minutes per phase.
     */
    private val okHttpClient: OkHttpClient =
        OkHttpClient.Builder().readTimeout(TIME_OUT, TimeUnit.SECONDS).connectTimeout(TIME_OUT, TimeUnit.SECONDS)
            .addInterceptor(logging)
            .build()


    /**
     * Built lazily on first use, so BASE_URL is read only once; changing it later does not affect
     * the created service.
     */
    val retrofit: LiveScoreInterface by lazy {
        Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create(gson))
            .baseUrl(BASE_URL)
            .client(okHttpClient)
            // replies are handed over on the main thread, as Retrofit does on a device
            .callbackExecutor(Handler(Looper.getMainLooper())::post)
            .build()
            .create(LiveScoreInterface::class.java)
    }

}
