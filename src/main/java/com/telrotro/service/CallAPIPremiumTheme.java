/*
 * Runs a prepared theme request asynchronously and hands its outcome to a listener, telling
 * network failures apart from server failures by checking connectivity once the request has
 * failed.
 */
package com.telrotro.service;

import android.content.Context;
import android.util.Log;

import com.telrotro.Model.PremiumCategoryModel;
import com.telrotro.Utility.Utils;
import com.telrotro.preference.ThemeModel;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CallAPIPremiumTheme {



    public interface callBack {
        void onLoaded(Response<PremiumCategoryModel> response);

        void onServerError();

        void onNetworkError();

    }

    public interface callBackTheme {
        void onLoaded(Response<ThemeModel> response);

        void onServerError();

        void onNetworkError();

    }



    public static void callApiDataForTheme(Context context, Call<ThemeModel> call, callBackTheme callBack1) {

        List<Call> models = new ArrayList<Call>();
        Log.w("msg", "CallApi models== " + models.size());

        // Retrofit calls onResponse for every HTTP reply, including error status codes, so the
        // listener's onLoaded must check response.isSuccessful() before reading the body;
        // onFailure fires when no reply arrived or the reply could not be processed.
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                callBack1.onLoaded(response);
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                // Connectivity is checked after the failure, so a timeout while the device is
                // online is reported as a server error.
                if (!Utils.isNetworkAvailable(context)) {
                    callBack1.onNetworkError();
                } else
                    callBack1.onServerError();
                Log.w("msg", "localization splash static data onFailure----------" + t.getMessage());
                t.printStackTrace();

            }
        });

    }




}
