/*
 * Three static helpers start asynchronous Retrofit requests for WAEmojiModel data and report
 * through callBack. Each call ends in exactly one callBack method. onLoaded receives every HTTP
 * response, including error status codes, because Retrofit routes those to onResponse. onFailure
 * checks connectivity at failure time to choose between onNetworkError and onServerError. The
 * methods return as soon as the request is queued.
 */
package com.telrotro.newSticker.network;

import android.content.Context;
import android.util.Log;

import com.telrotro.Utility.Utils;
import com.telrotro.newSticker.model.WAEmojiModel;
import com.telrotro.preference.PreferenceKeys;
import com.telrotro.preference.PreferenceManager;
import com.telrotro.service.Api;
import com.telrotro.service.RetroClient;
import com.telrotro.staticData.AdsConfig;
import com.telrotro.staticData.Data;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CallAPISticker {
    /**
     * The request string is built from loadAtTime. For example, loadAtTime 20 with stickerId "-1"
     * sends "20" followed by Data.Sticker_LOAD_AT_TIME in the id position. With any other
     * stickerId, that id is sent in its place.
     */
    public static void callApiDataSticker(Context context, String stickerId, int loadAtTime, callBack callback) {
        String access_key = Data.getApiAccessKey();
        Api service = RetroClient.getAPIService();

        Call<WAEmojiModel> callback1;

        // stickerId must not be null, because equals is called on it.
        if (stickerId.equals("-1"))
            callback1 = service.getNewStickerStoreData(String.valueOf(loadAtTime),
                    Data.Sticker_LOAD_AT_TIME, PreferenceManager.getStringData(context, PreferenceKeys.APP_VERSION_CODE), access_key, "new");
        else
            callback1 = service.getNewStickerStoreData(String.valueOf(loadAtTime),
                    stickerId, PreferenceManager.getStringData(context, PreferenceKeys.APP_VERSION_CODE), access_key, "new");
        callback1.enqueue(new Callback<WAEmojiModel>() {
            @Override
            public void onResponse(Call<WAEmojiModel> call, Response<WAEmojiModel> response) {
                // For a non-2xx status the body can be null, so implementations must check the
                // response before reading the body.
                callback.onLoaded(response);
            }

            @Override
            public void onFailure(Call<WAEmojiModel> call, Throwable t) {
                // Connectivity is checked only after the failure. If the device reports a network,
                // a timeout or a parse failure is reported as onServerError.
                if (!Utils.isNetworkAvailable(context))
                    callback.onNetworkError();
                else callback.onServerError();
                Log.w("msg", "localization splash static data onFailure----------" + t.getMessage());
                t.printStackTrace();
            }
        });

    }

    public static void callApiDataStickerNotification(Context context, String stickerId, callBack callback) {
        // The access key comes from remote config here, with an empty-string fallback, not from
        // Data.getApiAccessKey. The service comes from RetroClient.getApiService, not
        // getAPIService. The key is read a second time when it is assigned.
        String access_key = "";
        if (!AdsConfig.remoteConfig.getString(AdsConfig.api_access_key).equals(""))
            access_key = AdsConfig.remoteConfig.getString(AdsConfig.api_access_key);
        Api service = RetroClient.getApiService();
        Call<WAEmojiModel> callApi = service.getNotificationSticker(PreferenceManager.getStringData(context, PreferenceKeys.APP_VERSION_CODE), access_key, stickerId);
        callApi.enqueue(new Callback<WAEmojiModel>() {
            @Override
            public void onResponse(Call<WAEmojiModel> call, Response<WAEmojiModel> response) {
                callback.onLoaded(response);
            }

            @Override
            public void onFailure(Call<WAEmojiModel> call, Throwable t) {
                if (!Utils.isNetworkAvailable(context))
                    callback.onNetworkError();
                else callback.onServerError();
                Log.w("msg", "CallAPiSticker callApiDataStickerNotification onFailure----------" + t.getMessage());
                t.printStackTrace();
            }
        });
    }

    /**
     * appId goes first and loadAtTime is sent as a string; the third argument is always
     * Data.Sticker_LOAD_AT_TIME.
     */
    public static void callApiDataStickerSearch(Context context, String appId, String appName, int loadAtTime, callBack callback) {
        String access_key = Data.getApiAccessKey();
        Api service = RetroClient.getAPIService();

        Call<WAEmojiModel> callback1 = service.getStickerSearchData(appId, String.valueOf(loadAtTime),
                Data.Sticker_LOAD_AT_TIME, PreferenceManager.getStringData(context, PreferenceKeys.APP_VERSION_CODE), access_key, "new");
        callback1.enqueue(new Callback<WAEmojiModel>() {
            @Override
            public void onResponse(Call<WAEmojiModel> call, Response<WAEmojiModel> response) {
                callback.onLoaded(response);
            }

            @Override
            public void onFailure(Call<WAEmojiModel> call, Throwable t) {
                if (!Utils.isNetworkAvailable(context))
                    callback.onNetworkError();
                else callback.onServerError();
                Log.w("msg", "localization splash static data onFailure----------" + t.getMessage());
                t.printStackTrace();
            }
        });
    }

     /**
      * Implementations receive exactly one of these per request.
      */
     public interface callBack {
        void onLoaded(Response<WAEmojiModel> response);

        void onNetworkError();

        void onServerError();
    }
}
