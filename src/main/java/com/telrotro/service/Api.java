/*
 * Declares the Retrofit endpoints the app calls: form-encoded POST requests for GIF backgrounds,
 * DIY keys, sticker store listings, sticker search and notification stickers, plus two GET calls
 * whose full address is given at call time. Each method returns an unstarted Call, so nothing is
 * sent until the caller executes or enqueues it. Relative paths resolve against the base URL of
 * the Retrofit instance that builds this interface.
 */
package com.telrotro.service;

import androidx.annotation.Keep;

import com.telrotro.Model.GIFModel;
import com.telrotro.Model.MainKeyModel;
import com.telrotro.Model.SoundModel;
import com.telrotro.newSticker.model.WAEmojiModel;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Retrofit implements this interface through a runtime proxy that reads these annotations, so the
 * keep annotation stops code shrinking from stripping or renaming it.
 */
@Keep
public interface Api {

   // GIF background
@FormUrlEncoded
@POST("getFontDIYGIFBackground.php")
Call<GIFModel> getGIFData(@Field("identifier") String identifier,
@Field("pack_limit") String limit,
                          @Field("version") String version);



@FormUrlEncoded
@POST("getNewFancyDIYKeys.php")
Call<MainKeyModel> getDIYKeys(@Field("identifier") String identifier,
@Field("pack_limit") String limit,
                              @Field("version") String version);


   @GET
   Call<SoundModel> getSoundData(@Url String urlString);

@FormUrlEncoded
@POST("getNewStickerStore.php")
Call<WAEmojiModel> getNewStickerStoreData(@Field("identifier") String identifier,
@Field("pack_limit") String limit,
                                          @Field("version") String version,
                                          @Field("api_access_key") String api_access_key,
                                          @Field("isnew") String isnew);

@FormUrlEncoded
@POST("searchsticker.php")
Call<WAEmojiModel> getStickerSearchData(@Field("keyword") String keyword,
@Field("identifier") String identifier,
                                        @Field("pack_limit") String limit,
                                        @Field("version") String version,
                                        @Field("api_access_key") String api_access_key,
                                        @Field("isnew") String isnew);

   @FormUrlEncoded
   @POST("getNotificationSticker.php")
   Call<WAEmojiModel> getNotificationSticker(@Field("version") String version,
                                          @Field("api_access_key") String api_access_key,
                                          @Field("name") String Name);
/**
 * Returning the raw ResponseBody skips conversion so file bytes can be streamed, and the caller
 * must close the body after reading it.
 */
@GET
Call<ResponseBody> downloadFileWithDynamicUrlSync(@Url String fileUrl);

}
