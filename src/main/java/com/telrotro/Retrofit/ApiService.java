/*
 * Declares the Retrofit endpoints for the theme backend and a random-photo query. Retrofit
 * generates the implementation, and each method returns a Call that does nothing until it is
 * executed or enqueued. Most endpoints are form-encoded POSTs whose @Field names become the keys
 * in the request body. Renaming a Java parameter therefore changes nothing, but renaming a @Field
 * string changes what the server receives. Each relative path resolves against the base URL of
 * whichever Retrofit instance creates this service.
 */
package com.telrotro.Retrofit;

import androidx.annotation.Keep;

import com.telrotro.Model.InAppPurchaseModel;
import com.telrotro.Model.OnlineThemeModel;
import com.telrotro.Model.Photo;
import com.telrotro.Model.PremiumCategoryModel;
import com.telrotro.Model.SliderModel;
import com.telrotro.Model.SubscribedUserModel;
import com.telrotro.Model.TagModel;
import com.telrotro.Model.ThemeStoreModel;
import com.telrotro.preference.ThemeModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

@Keep
public interface ApiService {

    // Call that makes request to server for getting recommended themes in keyboard
    @POST("getRecommendedThemes.php")
    @FormUrlEncoded
    Call<ThemeStoreModel> getRecommThemeList(@Field("main_app_pkg_name") String mainAppPackageName, @Field("theme_name") String themeName,
                                             @Field("version") String versionName);

    // Call that makes request to server to get Premium Category List
    @POST("getCategoryPremiumThemes.php")
    @FormUrlEncoded
    Call<PremiumCategoryModel> getPremiumCategoryData(@Field("version") String versionName,@Field("api_access_key") String apiKey,@Field("identifier") String identifier,@Field("pack_limit") String page_limit);

    /**
     * Sends the subscription id, name and mail id as form fields; the reply is parsed into
     * SubscribedUserModel, as it is for the delete and fetch calls below.
     */
    @POST("addsubscription.php")
    @FormUrlEncoded
    Call<SubscribedUserModel> addSubscribedUser(@Field("subscription_id") String subId,@Field("name") String name,@Field("mail_id") String mailId);

    @POST("deletesubscription.php")
    @FormUrlEncoded
    Call<SubscribedUserModel> deleteSubscribedUser(@Field("subscription_id") String subId);

    /**
     * Only the mail id is sent, so the lookup is keyed by mail address alone.
     */
    @POST("fetchsubscriptiondetail.php")
    @FormUrlEncoded
    Call<SubscribedUserModel> fetchSubscribedUser(@Field("mail_id") String mailId);


    @GET("photos/random")
    Call<List<Photo>> getRandomPhotos(@Query("collections")String mCategories,
                                      @Query("featured")boolean featured,
                                      @Query("username")String username,
                                      @Query("query")String query,
                                      @Query("w")Integer width,
                                      @Query("h")Integer height,
                                      @Query("orientation")String orientation,
                                      @Query("count")Integer count);
    // Method to get gravity sensor themes
    @POST("getnewGravityTheme.php")
    @FormUrlEncoded
    Call<ThemeStoreModel> getThemeStoreList(@Field("identifier") String identifier,@Field("pack_limit") String limit);

    // Method For Slider
    @POST("getSliderData.php")
    Call<SliderModel> getSliderData();

    // Method For Slider Search Keywords
    @POST("getSearchKeyWords.php")
    Call<TagModel> getSearchKeyWords();

    // Method For Search Theme For Particular Related Keywords
    @POST("getSearchedThemes.php")
    @FormUrlEncoded
    Call<OnlineThemeModel> getSearchedThemes(@Field("identifier") String identifier,@Field("pack_limit")String limit,@Field("version") String Version,@Field("tag_word") String Tag);

    @POST("getKeyboardTags.php")
    @FormUrlEncoded
    Call<TagModel> getKeyboardTags(@Field("version") String versionName);

    /**
     * The argument in the first position is sent as pack_limit, whatever the caller calls it.
     */
    @POST("getNotificationTheme.php")
    @FormUrlEncoded
    Call<ThemeModel> getNotificationTheme(@Field("pack_limit") String identifier,@Field("version") String versionName,@Field("api_access_key") String apiKey,@Field("name") String packName);

    @POST("getNotificationPremiumTheme.php")
    @FormUrlEncoded
    Call<ThemeModel> getNotificationPremiumTheme(@Field("pack_limit") String identifier,@Field("version") String versionName,@Field("api_access_key") String apiKey,@Field("name") String packName);

    @POST("getProSubscriptionKey.php")
    Call<InAppPurchaseModel> getInAppPurchaseKeys();

    // Method For KeyBoard Tag User Registration and Hit
    @POST("addKeyboardtagUserhit.php")
    @FormUrlEncoded
    Call<String> tagUserHit(@Field("tag") String tags);

}
