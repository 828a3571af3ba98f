/*
 * Sends one download request through the shared Retrofit Api and turns Retrofit's two callbacks
 * into three outcomes: loaded, server error or network error.
 */
package com.telrotro.Retrofit;

import android.content.Context;

import androidx.annotation.NonNull;

import com.telrotro.service.Api;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Downloads a file from a full address and hands the raw response to the caller on the main thread.
 */
public class CallAPIDownloadData {

    /**
     * Exactly one of these three methods is called for each download.
     */
    public interface callBack {
        void onLoaded(Response<ResponseBody> response);

        void onNetworkError();

        void onServerError();
    }

    /**
     * The request is enqueued, so this returns before any callback runs.
     */
    public static void downloadFileWithDynamicUrlSync(Context context, String fileUrl, final callBack callBack) {
        ApiClient.getClient().create(Api.class).downloadFileWithDynamicUrlSync(fileUrl).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                // An HTTP error status and an empty body both count as a server error, so onLoaded
                // always gets a response that has a body.
                if (response.isSuccessful() && response.body() != null) {
                    callBack.onLoaded(response);
                } else {
                    callBack.onServerError();
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                // Reached when no HTTP response was received at all, for example with no
                // connection.
                callBack.onNetworkError();
            }
        });
    }
}
