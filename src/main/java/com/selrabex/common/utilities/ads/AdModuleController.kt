/*
 * A singleton front end that passes app settings and ad requests to objects in an ad library. Most
 * setters write one value into AdController or AdTrackingState and return the same instance, so
 * configuration calls can be chained after with(). The load, show, pause and destroy methods
 * forward their arguments to banner, native, interstitial and open-ad loaders, usually calling
 * them as extensions on the Activity. This class keeps little state of its own: the dataSet flag
 * and the latest SplashOpenAdLoader, which loadSplashOpenAd replaces and isSplashOpenAdAvailable
 * and showSplashOpenAd read. showInterstitialOrOpenAtSplash combines these pieces: it checks the
 * network and the ad-free state, preloads the splash ad, and polls with a countdown until it shows
 * that ad or calls adFinished.
 */
package com.selrabex.common.utilities.ads

import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.util.Pair
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.Keep
import androidx.core.app.NotificationCompat
import com.telrotro.admodule.AdModuleApplication
import com.telrotro.admodule.AdTypeIds
import com.telrotro.admodule.StringIds
import com.telrotro.ads.BannerAdLoader
import com.telrotro.ads.BannerAds
import com.telrotro.ads.BannerAdLoader2
import com.telrotro.ads2.InterstitialAdHelper
import com.telrotro.adcore.AdController
import com.telrotro.adcore.AdTypeResolver
import com.telrotro.interstitial.AdManager
import com.telrotro.ads4.AdStateHolder
import com.telrotro.ads4.NativeAdLoader
import com.telrotro.ads4.NativeAdManager
import com.telrotro.tracking.AdTrackingState
import com.telrotro.appopen.SplashOpenAdLoader
import com.selrabex.common.utilities.ads.all_ads.interstitial.AdFinishListener
import com.selrabex.common.utilities.ads.model.AdDataModel
import com.selrabex.common.utilities.ads.model.AdIdModel
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Apart from the dataSet flag and the splash open-ad loader, every call reads or writes state held
 * in the library's own objects. That state is therefore shared by all callers, whatever instance
 * they reach it through.
 */
@Keep
class AdModuleController {

    @Keep
    companion object {


        /**
         * Kotlin's lazy is synchronized by default, so the instance is created once, on the first
         * call to with(), even when several threads call it at the same time.
         */
        private val instance: AdModuleController by lazy { AdModuleController() }

        /**
         * Returns the same instance on every call. Chained setters therefore all act on one
         * object.
         */
        fun with(): AdModuleController {
            return instance
        }
    }

    private  val isMobileAdsInitializeCalled: AtomicBoolean =  AtomicBoolean(false)
    /**
     * Starts false and changes only through setDataSet. isDataSet reads it back.
     */
    private var dataSet: Boolean = false
    /**
     * Stays null until loadSplashOpenAd runs with openAdEnable true. Each such call replaces it
     * with a new loader, and the previous loader is no longer referenced here.
     */
    private var splashAppOpenManager: SplashOpenAdLoader? = null


    /**
     * The value passes unchanged to AdTrackingState.setActive. The names on the two sides differ,
     * so look up the library setter before changing this.
     */
    fun setCanShowOpenAd(canShowOpenAdVal:Boolean): AdModuleController{
        AdTrackingState.setActive(canShowOpenAdVal)
        return this
    }

    fun setOpenAdEnableInOnResume(checkOpenAdEnableInOnResumeValue:Boolean): AdModuleController{
        AdTrackingState.setVisible(checkOpenAdEnableInOnResumeValue)
        return this
    }

    fun setOpenAdPreventedActivity(activityList:ArrayList<Class<*>>): AdModuleController{
        AdTrackingState.setActivities(activityList)
        return this
    }

    /**
     * Always passes true. No method in this class passes false to setDebugMode.
     */
    fun setPreventOpenAdForSystemDialogAndShare(): AdModuleController{
        AdTrackingState.setDebugMode(true)
        return this
    }

    /**
     * If the application is not an AdModuleApplication, the cast yields null and nothing happens,
     * with no error. Unlike most setters, neither overload returns the instance for chaining.
     */
    fun setFaceBookSdkData(activity: Activity,facebookApplicationID:String,facebookApplicationToken:String, facebookDebugMode:Boolean){
        (activity.application as? AdModuleApplication)?.setFaceBookSdkData(facebookApplicationID,facebookApplicationToken,facebookDebugMode)
    }
    fun setFaceBookSdkData(application: Application,facebookApplicationID:String,facebookApplicationToken:String, facebookDebugMode:Boolean){
        (application as? AdModuleApplication)?.setFaceBookSdkData(facebookApplicationID,facebookApplicationToken,facebookDebugMode)
    }





    fun setSystemFontEnable(systemFontEnableValue: Boolean) : AdModuleController{
        AdController.systemFontEnable = systemFontEnableValue
        return this
    }

    /** Sets the font resources used by native ad views. */
    fun setNativeAdFontFamilyMap(context: Context, nativeDefaultFontType : Int?=null, nativeBuilderDefaultFontType:Int?=null) : AdModuleController{
        val fontImap = mapOf(
            context.getString(StringIds.native_ad_font_key) to nativeDefaultFontType,
            context.getString(StringIds.native_ad_font_key) to nativeBuilderDefaultFontType
        )
        // Replaces any map stored earlier instead of merging with it. Font values left out by the
        // caller are stored as null.
        AdController.nativeAdFontFamilyMap =fontImap
        return this
    }


    fun setIsAppAdFree(isAppAdFreeValue: Boolean) : AdModuleController{
        AdController.isAppAdFree = isAppAdFreeValue
        return this
    }

    /**
     * Calls resetAdModel and keeps the key. setInterstitialAdNullAndRemoveKey below calls
     * removeAdModel for the same key instead.
     */
    fun setInterstitialAdNull(keyForAdIDFromInterstitialAdIdModelMap:String) {
        AdManager.resetAdModel(keyForAdIDFromInterstitialAdIdModelMap)
    }

    fun setInterstitialAdNullAndRemoveKey(keyForAdIDFromInterstitialAdIdModelMap: String) {
        AdManager.removeAdModel(keyForAdIDFromInterstitialAdIdModelMap)
    }

    fun setBackIdRequired(backIdRequiredValue:Boolean): AdModuleController {
        AdController.backIdRequired= backIdRequiredValue
        return this
    }

    fun setIsProductionMode(isProductionModeValue:Boolean): AdModuleController {
        AdController.isProductionMode= isProductionModeValue
        return this
    }

    /**
     * Only an explicit false stores false. A null or omitted argument stores true, because null !=
     * false. For example, setDataSet() makes isDataSet() return true, and setDataSet(false) makes
     * it return false.
     */
    fun setDataSet(dataSetValue:Boolean? = null): AdModuleController {
        this.dataSet= dataSetValue!= false
        return this
    }

    fun setPreloadFullScreenAdName(preloadFullScreenAdName:String): AdModuleController {
        AdController.preloadFullScreenAdName= preloadFullScreenAdName
        return this
    }

    /**
     * Stores the list that is passed in. Later changes the caller makes to that list are seen
     * through AdController.
     */
    fun setDeviceTestAdIds(testDeviceAdIDList: ArrayList<String>): AdModuleController {
        AdController.testDeviceAdIDList = testDeviceAdIDList
        return this
    }

    /**
     * The callback takes six arguments, one of them the Activity. setEvents below takes a
     * seven-argument callback with no Activity, and the two go to different stores.
     */
    fun setOpenAdEventCallback(eventCallback: (String, String, Activity, String?, String?, String?) -> Unit) : AdModuleController{
        AdTrackingState.setLogger(eventCallback)
        return this
    }

    fun setEvents(eventCallback: (String, String, String, String?, String?, String?, String?) -> Unit) : AdModuleController{
        AdController.adEventTrackerCallback = eventCallback
        return this
    }

    fun setEventsBundle(eventCallback: (String, String, Long, String, Int, String) -> Unit) : AdModuleController{
        AdController.adEventBundleCallback = eventCallback
        return this
    }

    /**
     * This setter and the ad-id setters after it each overwrite a single field in AdController.
     * Calling one again replaces the earlier model.
     */
    fun setOpenAdIdModel(adIdModel: AdIdModel): AdModuleController {
        AdController.openAdIdModel = adIdModel
        return this
    }

    fun setSplashOpenAdIdModel(adIdModel: AdIdModel): AdModuleController {
        AdController.splashOpenAdIdModel = adIdModel
        return this
    }

    fun setSplashBannerAdIdModel(adIdModel: AdIdModel): AdModuleController {
        AdController.splashBannerAdIdModel = adIdModel
        return this
    }

    fun setOtherBannerAdIdModel(adIdModel: AdIdModel): AdModuleController {
        AdController.otherBannerAdIdModel = adIdModel
        return this
    }

    /**
     * Replaces the whole map. Later calls that pass a key into the interstitial loaders depend on
     * the keys present in the latest map given here.
     */
    fun setInterstitialAdIdModelMap(adIdModelMap : Map<String, AdIdModel>): AdModuleController {
        AdController.interstitialAdIdModelMap = adIdModelMap
        return this
    }

    fun setNativeAdIdModelMap(adIdModel : Map<String, AdIdModel>): AdModuleController {
        AdController.nativeAdIdModelMap = adIdModel
        return this
    }

    fun setBannerAdIdModelMap(map : Map<String, AdIdModel>): AdModuleController {
        AdController.bannerAdIdModelMap =  map
        return this
    }
    fun setFullScreenTimeOutDuration(timeOut:Long) : AdModuleController{
        AdController.fullScreenTimeOutDuration = timeOut
        return this
    }
    fun setRewardAdIdModel(adIdModel: AdIdModel): AdModuleController {
        AdController.rewardAdIdModel = adIdModel
        return this
    }

    fun setRewardIntAdIdModel(adIdModel: AdIdModel): AdModuleController {
        AdController.rewardIntAdIdModel = adIdModel
        return this
    }

    /**
     * Hands cleanup to NativeAdManager.release. This class keeps no native ad object of its own.
     */
    fun setNativeAdObjectAsNullObject() {
        NativeAdManager.release()
    }

    fun setBannerAdExtraVariableAsNull() {
        BannerAdLoader.clearCurrentBannerView()
    }

    /**
     * A null argument is allowed and clears the stored model. getNativeAdExtraObject returns
     * whatever was stored last.
     */
    fun setNativeAdExtraObject(nativeAdExtra : AdDataModel?) {
        AdStateHolder.INSTANCE.adData = nativeAdExtra
    }

    /**
     * Returns the Int status from AdManager.getAdStatus unchanged, not a Boolean. The status codes
     * are defined in AdManager.
     */
    fun isAdFailedToLoad(keyForAdIDFromInterstitialAdIdModelMap :String): Int {
       return AdManager.getAdStatus(keyForAdIDFromInterstitialAdIdModelMap)
    }

    /**
     * Each key is read from string resources, so this needs a Context. Arguments left out are
     * stored as null values under their keys, and the whole map replaces the earlier one.
     */
    fun setFullScreenAdDialogData(context: Context,dialogIcon:Int?=null, loadingTextStyle: NotificationCompat.Style?=null, noAdTextColor:Int?=null, exitButtonBackgroundResource: Int?=null, exitButtonTextColor:Int?=null):AdModuleController {

        val fullScreenDialogDetailsMap = mapOf(
            context.getString(StringIds.dialog_loading_text_style_key) to loadingTextStyle,
            context.getString(StringIds.dialog_icon_key) to dialogIcon,
            context.getString(StringIds.dialog_exit_button_text_color_key) to exitButtonTextColor,
            context.getString(StringIds.dialog_exit_button_background_key) to exitButtonBackgroundResource,
            context.getString(StringIds.dialog_no_ad_text_color_key) to noAdTextColor,
        )
        AdController.fullScreenDialogDetailsMap = fullScreenDialogDetailsMap
        return this
    }


    /**
     * An item counts as loaded when its mNativeAd field is non-null. Nothing else about the item
     * is checked.
     */
    fun getNativeADItemIsLoaded(item: AdDataModel): Boolean {
        return item.mNativeAd != null
    }

    /**
     * This method and the four after it reach AdModuleApplication through the Activity's
     * application. When that cast fails they do nothing, and initializeMobileAds then never
     * invokes callBack.
     */
    fun loadOpenAd(activity: Activity){
        (activity.application as? AdModuleApplication)?.loadOpenAd(activity)
    }

    /**
     * Returns false when the application is not an AdModuleApplication, the same as when no open
     * ad is loaded.
     */
    fun isOpenAdLoaded(application: Application) : Boolean{
        return (application as? AdModuleApplication)?.isOpenAdLoaded() ?: false
    }

    fun makeAppOpenManagerNull(activity: Activity){
        (activity.application as? AdModuleApplication)?.makeAppOpenManagerNull()
    }

    fun initializeMobileAds(allowOpenAd: Boolean, activity: Activity, callBack: (Boolean) -> Unit) {
        (activity.application as? AdModuleApplication)?.initializeMobileAds(allowOpenAd, activity, callBack)
    }

    /**
     * The activity is used only to reach the application. It is not passed on to loadOpenAdData.
     */
    fun loadOpenAdData(activity: Activity, allowOpenAd: Boolean, calledFromSplash:Boolean){
        (activity.application as? AdModuleApplication)?.loadOpenAdData(allowOpenAd, calledFromSplash)
    }

    fun isDataSet() = this.dataSet

    /**
     * Returns false before any call to loadSplashOpenAd, because the loader is still null.
     */
    fun isSplashOpenAdAvailable(): Boolean {
        return this.splashAppOpenManager?.isAdAvailable() ?: false
    }

    fun bannerAvailable(activity: Activity,currentAdIdModel: AdDataModel?): Boolean {
        return with(BannerAdLoader) { activity.hasAdView(currentAdIdModel) }
    }

    /**
     * Returns true when BannerAdLoader holds no current banner view, and false when it holds one.
     */
    fun getExtraBannerAdView():Boolean {
        return BannerAdLoader.getCurrentBannerView() == null
    }
    fun getNativeAdExtraObject():AdDataModel? {
        return AdStateHolder.INSTANCE.adData
    }

    fun loadPreBannerWithoutRemove(flAd: FrameLayout) {
        // The current banner is first detached from the layout it was loaded into. Any exception
        // from moving it into flAd is ignored, and the frame may then be left empty.
        try {
              flAd.removeAllViews()
              // A View may have only one parent, and addView throws if the child still has one.
              // The banner is therefore detached from its old container before it is added to
              // flAd.
              BannerAdLoader.getCurrentBannerView()?.let { (it.parent as? ViewGroup)?.removeView(it) }
              flAd.addView(BannerAdLoader.getCurrentBannerView())
        } catch (e: Exception) {
        }
    }
    /**
     * Unlike loadPreBannerWithoutRemove, this method catches nothing. When there is no current
     * banner, addView receives null and the exception reaches the caller.
     */
    fun loadPreBanner(activity: Activity,flAd: FrameLayout) {
            flAd.removeAllViews()
            if (flAd.childCount > 0) {
                flAd.removeView(BannerAdLoader.getCurrentBannerView())
            }
            // Detaches the banner from the container it was last shown in, for the same
            // single-parent rule as above.
            BannerAdLoader.getCurrentBannerView()?.let { (it.parent as? ViewGroup)?.removeView(it) }
            flAd.addView(BannerAdLoader.getCurrentBannerView())
            // Runs only if the add left a child in flAd. destroyBannerView is posted to the
            // frame's message queue, so it runs on a later pass of the main thread and not inside
            // this call.
            if (flAd.childCount > 0) {
                flAd.post {
                    BannerAdLoader.destroyBannerView(activity)
                }
            }
    }


    /**
     * The splash and "other" banner pause, resume and destroy methods all call the same BannerAds
     * functions. They therefore act on the same banner state in BannerAds.
     */
    fun pauseSplashBannerAd() {
        BannerAds.pauseBannerAd()
    }

    /**
     * loadOtherBanner below passes the same arguments to the same BannerAds.loadBanner call.
     */
    fun loadSplashBanner(activity: Activity, actName: String, bannerAdControl: String=activity.resources.getString(StringIds.default_banner_ad_control), showPlaceHolder: Boolean = true, bannerAdFrameLayout: FrameLayout, keyForAdIDFromBannerAdIdModelMap: String=activity.resources.getString(StringIds.default_ad_id_key), adFinishListener: AdFinishListener?= null) {
        with(BannerAds) { activity.loadBanner(actName, bannerAdControl, showPlaceHolder,bannerAdFrameLayout,keyForAdIDFromBannerAdIdModelMap, adFinishListener) }
    }

    fun resumeSplashBannerAd() {
        BannerAds.resumeBannerAd()
    }

    fun destroySplashBannerAd(){
        BannerAds.destroyBannerAd()
    }

    /**
     * maxPlaceholderNumber has no default and must be given, though it may be null. The index
     * defaults to -1 when no list position is passed.
     */
    fun loadInlineBannerAdsInList(
        activity: Activity,
        actName: String,
        keyForAdIDFromBannerAdIdModelMap: String=activity.resources.getString(StringIds.default_ad_id_key),
        showPlaceHolder: Boolean = true,
        adFinishListener: AdFinishListener?= null,
        currentAdModelObject: AdDataModel?= null,
        adModelIndex: Int=-1,
        maxPlaceholderNumber: Int?,
        adCallBack: ((currentAdModelObject: AdDataModel?, adModelIndex: Int) -> Unit)?= null,
        adFailedCalBack: ((currentAdModelObject: AdDataModel?, adModelIndex: Int) -> Unit)?= null
    ) {
        // The first argument is BannerAdLoader2's isFront: true here (first id), false in
        // loadInlineBannerAds (back id).
        with(BannerAdLoader2) { activity.loadInlineBannerAdsInList(
            true,
            actName,
            keyForAdIDFromBannerAdIdModelMap,
            showPlaceHolder,
            adFinishListener,
            currentAdModelObject,
            adModelIndex,
            maxPlaceholderNumber,
            adCallBack,
            adFailedCalBack
        ) }
    }

    /**
     * maxPlaceholderNumber defaults to 50 here, and redundantSource defaults to false. In
     * showInlineBannerAdsInList, redundantSource defaults to true.
     */
    fun loadInlineBannerAds(activity: Activity, actName: String, keyForAdIDFromBannerAdIdModelMap: String = activity.resources.getString(StringIds.default_ad_id_key), showPlaceHolder: Boolean=true,bannerAdFrameLayout: FrameLayout, maxPlaceholderNumber: Int?= 50, redundantSource:Boolean=false, adFinishListener: AdFinishListener?= null) {
        with(BannerAdLoader2) { activity.loadBannerAds(false,actName, keyForAdIDFromBannerAdIdModelMap, showPlaceHolder,bannerAdFrameLayout, maxPlaceholderNumber, redundantSource, adFinishListener) }
    }
    fun showInlineBannerAdsInList(activity: Activity, currentAdModelObject: AdDataModel?, showPlaceHolder: Boolean = true, bannerAdFrameLayout: FrameLayout, redundantSource: Boolean = true, maxPlaceholderNumber: Int?, adFinishListener: AdFinishListener?= null) {
        // Parameter order differs from the target: redundantSource is passed before
        // bannerAdFrameLayout. Keep this mapping when editing either signature.
        with(BannerAdLoader2) { activity.showCachedInlineAd(currentAdModelObject, showPlaceHolder, redundantSource, bannerAdFrameLayout, maxPlaceholderNumber, adFinishListener) }
    }

    fun loadBanner(activity: Activity, actName: String, bannerAdControl : String=activity.resources.getString(StringIds.default_banner_ad_control), addReloadOptions: Boolean = false, showPlaceHolder: Boolean = true, keepAlive: Boolean=false, bannerAdFrameLayout: FrameLayout, keyForAdIDFromBannerAdIdModelMap: String=activity.resources.getString(StringIds.default_ad_id_key), redundantSource:Boolean = false, adFinishListener: AdFinishListener?= null) {
        // Arguments are passed by position, and keepAlive moves from its place in this signature
        // to after the key. A mismatch would go unnoticed wherever neighbouring parameters share a
        // type.
        with(BannerAdLoader) { activity.loadBannerAd(actName, bannerAdControl, addReloadOptions, showPlaceHolder,bannerAdFrameLayout,keyForAdIDFromBannerAdIdModelMap,keepAlive, redundantSource, adFinishListener) }
    }

    /**
     * Same positional mapping as loadBanner, followed by the model, its index (default -1), and
     * the load and failure callbacks.
     */
    fun loadBannerAdWithObject(activity: Activity, actName: String, bannerAdControl : String=activity.resources.getString(StringIds.default_banner_ad_control), addReloadOptions: Boolean = false, showPlaceHolder: Boolean = true, keepAlive: Boolean=false, bannerAdFrameLayout: FrameLayout, keyForAdIDFromBannerAdIdModelMap: String=activity.resources.getString(StringIds.default_ad_id_key), redundantSource:Boolean = false, adFinishListener: AdFinishListener?= null, currentAdIdModel: AdDataModel?= null,AdIdModelIndex:Int=-1, adLoadCallback: ((AdIdModel: AdDataModel?, AdIdModelIndex: Int) -> Unit)?= null,adFailedToLoadCallback: ((AdIdModel: AdDataModel?, AdIdModelIndex: Int) -> Unit)?= null) {
        with(BannerAdLoader) { activity.loadBannerWithAdModel(actName, bannerAdControl, addReloadOptions, showPlaceHolder,bannerAdFrameLayout,keyForAdIDFromBannerAdIdModelMap,keepAlive, redundantSource, adFinishListener,currentAdIdModel,AdIdModelIndex,adLoadCallback,adFailedToLoadCallback) }
    }
    fun showBannerAdWithObjects(activity: Activity, actName: String, currentAdIdModel: AdDataModel?, showPlaceHolder: Boolean, bannerAdFrameLayout: FrameLayout, adFinishListener: AdFinishListener?) {
        with(BannerAdLoader) { activity.showCachedBanner(actName, currentAdIdModel, showPlaceHolder, bannerAdFrameLayout, adFinishListener) }
    }

    fun showBannerOrNativeAd(activity: Activity, actName: String, adType: String, addReloadOptions: Boolean = false, showPlaceHolder: Boolean = true, keepAlive: Boolean = false, showExitButton: Boolean = true, bannerAdFrameLayout: FrameLayout, customAdditionalAdView: ViewGroup, templateViewBackgroundColor: Pair<Int, Int>?=null, keyForAdIDFromBannerAndNativeAdIdModelMap: String=activity.resources.getString(StringIds.default_ad_id_key), redundantSource: Boolean = false, adFinishListener: AdFinishListener?= null) {
        // Banner responses go to the banner loader and native responses go to NativeAdManager.
        // Any other response shows nothing, and adFinishListener is not called from this method.
        val adShowTypeResponse = AdTypeResolver.resolveAdType(activity, adType)
        // The resolved Int is compared with four banner type ids and then three native type ids,
        // all read from integer resources. If a value matches none of them, nothing is shown.
        if (adShowTypeResponse == activity.resources.getInteger(AdTypeIds.banner_ad_type_1)
            || adShowTypeResponse == activity.resources.getInteger(AdTypeIds.banner_ad_type_2)
            || adShowTypeResponse == activity.resources.getInteger(AdTypeIds.banner_ad_type_3)
            || adShowTypeResponse == activity.resources.getInteger(AdTypeIds.banner_ad_type_4)) {
            // The raw adType string is passed in the bannerAdControl position of loadBannerAd.
            with(BannerAdLoader) { activity.loadBannerAd(actName, adType, addReloadOptions, showPlaceHolder, bannerAdFrameLayout, keyForAdIDFromBannerAndNativeAdIdModelMap, keepAlive, redundantSource, adFinishListener) }
        } else if (adShowTypeResponse == activity.resources.getInteger(AdTypeIds.native_ad_type_1)
            || adShowTypeResponse == activity.resources.getInteger(AdTypeIds.native_ad_type_2)
            || adShowTypeResponse == activity.resources.getInteger(AdTypeIds.native_ad_type_3)) {
            // redundantSource is passed in the fourth slot. In showNative, that slot of
            // NativeAdManager.loadNativeAd receives showCurrentAd.
            NativeAdManager.loadNativeAd(activity, actName, showPlaceHolder, redundantSource, showExitButton, bannerAdFrameLayout, customAdditionalAdView, templateViewBackgroundColor, keyForAdIDFromBannerAndNativeAdIdModelMap, adFinishListener)
        }
    }

    /**
     * Both callbacks default to lambdas that do nothing, so callers can leave them out. Note that
     * the failure callback comes before the load callback.
     */
    fun loadNativeAdInList(activity: Activity, actName: String, showPlaceHolder: Boolean = true, currentAdModelObject: AdDataModel?, adModelIndex: Int, keyForAdIDFromNativeAdIdModelMap: String=activity.resources.getString(StringIds.default_ad_id_key),nativeAdFailedCallBack: (currentAdModelObject: AdDataModel?, adModelIndex: Int) -> Unit = { _, _ -> },nativeAdLoadCallBack: (currentAdModelObject: AdDataModel?, adModelIndex: Int) -> Unit = { _, _ -> }, adFinishListener: AdFinishListener?= null) {
        NativeAdLoader.loadNativeAd(activity, actName, showPlaceHolder, currentAdModelObject, adModelIndex, keyForAdIDFromNativeAdIdModelMap,nativeAdFailedCallBack,nativeAdLoadCallBack, adFinishListener)
    }

    fun loadAndShowNativeAdInList(activity: Activity, actName: String, showPlaceHolder: Boolean = true, showCurrentAdIfFailed: Boolean = true, nativeAdFrameLayout: FrameLayout,customAdditionalAdView : ViewGroup,templateViewBackgroundColor: Pair<Int, Int>?=null, currentAdModelObject: AdDataModel?, adViewModelIndex: Int=-1, keyForAdIDFromNativeAdIdModelMap : String=activity.resources.getString(StringIds.default_ad_id_key), nativeAdFailedCallBack: (currentAdModelObject: AdDataModel?, adModelIndex: Int) -> Unit = { _, _ -> },nativeAdLoadCallBack: (currentAdModelObject: AdDataModel?, adModelIndex: Int) -> Unit = { _, _ -> }, adFinishListener: AdFinishListener?= null) {
        NativeAdLoader.loadAndShowNativeAd(activity, actName, showPlaceHolder,showCurrentAdIfFailed,nativeAdFrameLayout,customAdditionalAdView,templateViewBackgroundColor,currentAdModelObject,adViewModelIndex, keyForAdIDFromNativeAdIdModelMap, nativeAdFailedCallBack,nativeAdLoadCallBack, adFinishListener)
    }

    fun loadBannerAdview(activity: Activity, actName: String, showPlaceHolder: Boolean= true,keyForAdIDFromBannerAdIdModelMap: String = activity.resources.getString(StringIds.default_ad_id_key), adFinishListener: AdFinishListener?= null) {
        with(BannerAdLoader) { activity.loadSimpleBanner(actName, showPlaceHolder,keyForAdIDFromBannerAdIdModelMap, adFinishListener) }
    }

    fun showNativeAdInList(activity: Activity, actName: String,currentAdModelObject:AdDataModel?, showCurrentAdIfFailed: Boolean=true, showPlaceHolder: Boolean=true,nativeAdFrameLayout: FrameLayout,customAdditionalAdView : ViewGroup,templateViewBackgroundColor: Pair<Int, Int>?=null, adFinishListener: AdFinishListener?= null) {
        // The frame layout is passed after templateViewBackgroundColor, which differs from this
        // method's own parameter order.
        NativeAdLoader.showNativeAd(activity, actName, currentAdModelObject,showCurrentAdIfFailed,showPlaceHolder,customAdditionalAdView,templateViewBackgroundColor,nativeAdFrameLayout, adFinishListener)
    }

    /**
     * Unlike most methods here, the default key is default_native_ad_id_key rather than
     * default_ad_id_key.
     */
    fun showNative(activity: Activity, actName: String,showPlaceHolder: Boolean=true,showCurrentAd: Boolean=true, showExitButton: Boolean=true,customAdditionalAdView : ViewGroup,templateViewBackgroundColor: Pair<Int, Int>?=null,nativeAdFrameLayout: FrameLayout,adFinishListener: AdFinishListener?= null,keyForAdIDFromNativeAdIdModelMap:String=activity.resources.getString(StringIds.default_native_ad_id_key)){
        NativeAdManager.loadNativeAd(activity,actName,showPlaceHolder,showCurrentAd,showExitButton,nativeAdFrameLayout,customAdditionalAdView, templateViewBackgroundColor,keyForAdIDFromNativeAdIdModelMap,adFinishListener)
    }

    /**
     * adFinishListener is required here. overRideMaxLimit defaults to false, while the splash flow
     * passes true.
     */
    fun showInterstitialAd(activity: Activity, actName: String, keyForAdIDFromInterstitialAdIdModelMap: String = activity.resources.getString(
                StringIds.default_ad_id_key), overRideMaxLimit: Boolean = false, isForForcePreLoad: Boolean = true, showPlaceHolder: Boolean = true, redundantSource: Boolean = false, adFinishListener: AdFinishListener) {
        with(AdManager) { activity.showAd(actName, keyForAdIDFromInterstitialAdIdModelMap,overRideMaxLimit, isForForcePreLoad, showPlaceHolder, redundantSource,adFinishListener) }
    }

    fun isInterstitialAdLoaded(keyForAdIDFromInterstitialAdIdModelMap:String): Boolean {
        return AdManager.hasLoadedAd(keyForAdIDFromInterstitialAdIdModelMap)
    }

     fun loadOtherBanner(activity: Activity, actName: String, bannerAdControl : String=activity.resources.getString(StringIds.default_banner_ad_control), showPlaceHolder: Boolean = true, bannerAdFrameLayout: FrameLayout, keyForAdIDFromBannerAdIdModelMap: String=activity.resources.getString(StringIds.default_ad_id_key), adFinishListener: AdFinishListener?= null) {
        with(BannerAds) { activity.loadBanner(actName, bannerAdControl, showPlaceHolder,bannerAdFrameLayout,keyForAdIDFromBannerAdIdModelMap, adFinishListener) }
     }

    fun resumeOtherBannerAd() {
        BannerAds.resumeBannerAd()
    }

    fun preLoadNative(activity: Activity, actName: String, keyForAdIDFromNativeAdIdModelMap: String=activity.resources.getString(StringIds.default_native_ad_id_key), showPlaceHolder: Boolean = true, adFinishListener: AdFinishListener?= null) {
        NativeAdManager.preloadNativeAd(activity,actName,showPlaceHolder,keyForAdIDFromNativeAdIdModelMap,adFinishListener)
    }

    fun pauseOtherBannerAd() {
        BannerAds.pauseBannerAd()
    }

    fun destroyOtherBannerAd() {
        BannerAds.destroyBannerAd()
    }

    /**
     * Despite the method's name, this calls the helper's showInterstitialAd. ignoreLimits defaults
     * to true.
     */
    fun preLoadFullScreenAd(activity: Activity, actName: String, keyForAdIDFromInterstitialAdIdModelMap: String=activity.resources.getString(StringIds.default_ad_id_key), ignoreLimits: Boolean = true, adFinishListener: AdFinishListener?= null) {
        InterstitialAdHelper.INSTANCE.showInterstitialAd(activity,actName,keyForAdIDFromInterstitialAdIdModelMap,ignoreLimits,adFinishListener)
    }

    fun showFullScreenAd(activity: Activity, actName: String, keyForAdIDFromInterstitialAdIdModelMap: String=activity.resources.getString(StringIds.default_ad_id_key), adControlType: String, showPlaceHolder: Boolean = true, isForForcePreLoad: Boolean = true, redundantSource: Boolean = false, dialog: Dialog? = null, adFinishListener: AdFinishListener) {
        InterstitialAdHelper.INSTANCE.showAdByControl(activity, actName, keyForAdIDFromInterstitialAdIdModelMap, adControlType, showPlaceHolder, isForForcePreLoad, redundantSource, dialog, adFinishListener)
    }

    fun loadInterstitialAd(activity: Activity, actName: String, keyForAdIDFromInterstitialAdIdModelMap: String=activity.resources.getString(StringIds.default_ad_id_key), overRideMaxLimit: Boolean = false, isForForcePreLoad: Boolean = true, redundantSource: Boolean = true, adFinishListener: AdFinishListener?= null) {
      // Loading happens only when redundantSource is true, which is the default. With false this
      // method does nothing and never calls adFinishListener.
      if(redundantSource){
          with(AdManager) { activity.loadAd(actName,keyForAdIDFromInterstitialAdIdModelMap, overRideMaxLimit, isForForcePreLoad, adFinishListener) }
      }
    }



    fun showInterstitialOrOpenAtSplash(activity: Activity, actName: String, splashWaitTime: Long, splashAdType: String, overRideMaxLimit: Boolean = true,keyForAdIDFromInterstitialAndBannerAdIdModelMap: String, bannerAdViewFrameLayout: FrameLayout?, limitCheckTime: Long=2000, adFinishListener: AdFinishListener) {
        // Only Wi-Fi or cellular transport on the active network counts as connected. Other
        // transports, or no active network, take the fallback path.
        val connectivityManager = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network : NetworkCapabilities? = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
        if (network!=null && (network.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || network.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR))) {
            // When there is no network, or when AdController.isAdFree() is true, the else branches
            // at the end post adFinished after limitCheckTime, which defaults to 2000 ms.
            if (!AdController.isAdFree()) {
                // The type is resolved once. The timer callbacks below compare against this same
                // value.
                val adShowTypeResponse = AdTypeResolver.resolveAdType(activity, splashAdType)

                    // a banner is loaded unless the splash uses an open ad
                    if ((adShowTypeResponse != activity.resources.getInteger(AdTypeIds.open_ad_type)) && (bannerAdViewFrameLayout != null)) {
                        // Positional mapping into loadBanner: addReloadOptions is false,
                        // overRideMaxLimit fills showPlaceHolder, keepAlive is false,
                        // redundantSource is false, and no finish listener is passed.
                        loadBanner(
                            activity,
                            actName,
                            activity.resources.getString(StringIds.default_banner_ad_control),
                            false,
                            overRideMaxLimit,
                            false,
                            bannerAdViewFrameLayout,
                            keyForAdIDFromInterstitialAndBannerAdIdModelMap,
                            false,
                            null
                        )
                    }

                // preload the full-screen ad chosen for the splash
                if (adShowTypeResponse == activity.resources.getInteger(AdTypeIds.interstitial_ad_type)) {
                    // redundantSource is passed as true, so loadInterstitialAd actually loads. No
                    // listener is passed, because the timer below reports completion.
                    loadInterstitialAd(activity, actName,keyForAdIDFromInterstitialAndBannerAdIdModelMap, true, true, true, null)
                } else if (adShowTypeResponse == activity.resources.getInteger(AdTypeIds.open_ad_type)) {
                    // This replaces the stored SplashOpenAdLoader. isSplashOpenAdAvailable and
                    // showSplashOpenAd then refer to this new request.
                    loadSplashOpenAd(activity, actName)
                    // For an open ad, the banner frame is hidden, since no banner was loaded into
                    // it above.
                    if (bannerAdViewFrameLayout != null) {
                        AdTypeResolver.hideView(bannerAdViewFrameLayout)
                    }
                }

                // Polls once a second, and the first tick comes right after start(). For example,
                // with splashWaitTime 5000 and an interstitial ready at 2.3 s, the tick near 3 s
                // sees it, cancels the timer and calls onFinish early. If the ad is never ready,
                // onFinish runs at about 5 s.
                val splashTimeObj = object : CountDownTimer(splashWaitTime, 1000) {
                    override fun onFinish() {
                        if (adShowTypeResponse == activity.resources.getInteger(AdTypeIds.interstitial_ad_type)) {
                            // Positional flags: overRideMaxLimit, isForForcePreLoad and
                            // showPlaceHolder are true, and redundantSource is false.
                            showInterstitialAd(activity, actName,keyForAdIDFromInterstitialAndBannerAdIdModelMap, true, true,true,false, adFinishListener)
                        } else if (adShowTypeResponse == activity.resources.getInteger(AdTypeIds.open_ad_type)) {
                            // Uses the loader stored by loadSplashOpenAd above. If none is stored,
                            // the ?. call skips showSplashAd and adFinishListener is not called.
                            showSplashOpenAd(activity, true,actName, adFinishListener)
                        } else {
                            // For any other type, the first tick ends the timer at once, and
                            // adFinished is posted a full splashWaitTime later. The total wait is
                            // therefore about splashWaitTime. Looper.myLooper()!! needs the
                            // current thread to have a Looper.
                            val handler = Handler(Looper.myLooper()!!)
                            handler.postDelayed({ adFinishListener.adFinished() }, splashWaitTime)
                        }
                    }

                    override fun onTick(millisUntilFinished: Long) {
                        if (adShowTypeResponse == activity.resources.getInteger(AdTypeIds.interstitial_ad_type)) {
                            if (AdManager.hasLoadedAd(keyForAdIDFromInterstitialAndBannerAdIdModelMap)) {
                                cancel()
                                onFinish()
                            }
                        } else if (adShowTypeResponse == activity.resources.getInteger(AdTypeIds.open_ad_type)) {
                            // Reads the loader stored by loadSplashOpenAd in this same call, so
                            // readiness is checked for this request.
                            if (isSplashOpenAdAvailable()) {
                                cancel()
                                onFinish()
                            }
                        } else {
                            // Ends the countdown on its first tick. onFinish then takes the
                            // delayed adFinished path.
                            cancel()
                            onFinish()
                        }
                    }
                }
                // Nothing is shown or finished until the timer runs. The caller's listener hears
                // back only from onFinish or the paths it starts.
                splashTimeObj.start()
            }else {
                // Same delayed finish as the no-network branch below, with no ad shown.
                val handler = Handler(Looper.myLooper()!!)
                handler.postDelayed({ adFinishListener.adFinished() }, limitCheckTime)
            }
        }else {
                val handler = Handler(Looper.myLooper()!!)
                handler.postDelayed({ adFinishListener.adFinished() }, limitCheckTime)
        }
    }

    /**
     * When openAdEnable is false, the previous loader, if any, stays in place. The new loader is
     * stored before loading starts, so availability checks refer to this request right away.
     */
    fun loadSplashOpenAd(activity: Activity, actName: String, openAdEnable:Boolean = true, adFinishListener: AdFinishListener?= null) {
        if (openAdEnable) {
            val splashAppOpenManager = SplashOpenAdLoader()
            this.splashAppOpenManager = splashAppOpenManager
            splashAppOpenManager.loadFirstSplashAd(activity, actName, adFinishListener)
        }
    }

    /**
     * When openAdEnableVal is false, the callback runs at once and no ad is shown. When it is true
     * and no loader is stored, nothing runs.
     */
    fun showSplashOpenAd(activity: Activity,openAdEnableVal:Boolean = true, actName: String, openAdFinishCallback: AdFinishListener) {
        if(openAdEnableVal){
            this.splashAppOpenManager?.showSplashAd(activity, actName, openAdFinishCallback)
        }
        else {
            openAdFinishCallback.adFinished()
        }
    }
}
