/*
 * Fetches the in-app purchase keys with Retrofit and hands the result to a three-way callback. The
 * call is enqueued, so onResponse and onFailure arrive off the main thread, and each is reposted
 * through a Handler on the main looper. A failure is split by a connectivity check made at the
 * time it is handled: a working network means onServerError, no network means onNetworkError.
 */
package com.telrotro.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.telrotro.Model.InAppPurchaseModel;
import com.telrotro.Retrofit.ApiService;
import com.telrotro.Utility.Utils;
import com.telrotro.staticData.allURL;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Asks the content server (getProSubscriptionKey.php) for the in-app keys. On an error callback
 * the callers fall back to the keys built into Data. Callbacks run on the main thread.
 */
public class CallAPIAppPurchase {

    public interface callBack {
        void onLoaded(Response<InAppPurchaseModel> response);

        void onServerError();

        void onNetworkError();
    }

    /**
     * onLoaded receives every HTTP response, including error status codes, so callers must check
     * the body themselves.
     */
    public static void callApiDataForIAP(Context context, callBack callBack1) {
        Handler main = new Handler(Looper.getMainLooper());
        // The base URL is PROTOCOL + DOMAIN + "TelroTro/", and Retrofit needs the trailing slash
        // to resolve relative endpoint paths.
        ApiService service = RetroClient.getClient(allURL.PROTOCOL + allURL.DOMAIN + "TelroTro/").create(ApiService.class);
        service.getInAppPurchaseKeys().enqueue(new Callback<InAppPurchaseModel>() {
            @Override
            public void onResponse(Call<InAppPurchaseModel> call, Response<InAppPurchaseModel> response) {
                main.post(() -> callBack1.onLoaded(response));
            }

            @Override
            public void onFailure(Call<InAppPurchaseModel> call, Throwable t) {
                // Only the message is logged; the callback below decides what the caller sees.
                Log.w("msg", "in-app keys onFailure----------" + t.getMessage());
                main.post(() -> {
                    if (Utils.isNetworkAvailable(context)) callBack1.onServerError();
                    else callBack1.onNetworkError();
                });
            }
        });
    }
}
