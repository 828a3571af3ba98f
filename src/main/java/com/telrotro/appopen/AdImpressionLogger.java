/*
 * Hooks an app-open ad so that each paid event the ads SDK reports is forwarded to the analytics
 * callback held by AdController. logOpenAdImpressionData only registers a listener and logs
 * nothing itself. Each later onPaidEvent calls logPaidEvent, which gathers the ad name, a label
 * string resource, the revenue value, currency, precision and ad unit id, and then invokes the
 * six-argument callback.
 */
package com.telrotro.appopen;

import android.app.Activity;

import com.telrotro.adcore.AdController;
import com.telrotro.admodule.StringIds;
import kotlin.jvm.functions.Function6;
import kotlin.jvm.internal.Intrinsics;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.appopen.AppOpenAd;

public abstract class AdImpressionLogger {
    public static final void logOpenAdImpressionData(final Activity activity, final String adName, final AppOpenAd openAd) {
        // Each check throws when its argument is null, so a bad call fails at registration rather
        // than inside a later SDK callback.
        Intrinsics.checkNotNullParameter(activity, "<this>");
        Intrinsics.checkNotNullParameter(adName, "adName");
        Intrinsics.checkNotNullParameter(openAd, "openAd");
        openAd.setOnPaidEventListener(new OnPaidEventListener() {
            @Override
            public final void onPaidEvent(AdValue adValue) {
                AdImpressionLogger.logPaidEvent(adName, activity, openAd, adValue);
            }
        });
    }

    private static final void logPaidEvent(final String adName, final Activity this_logOpenAdImpressionData, final AppOpenAd openAd, AdValue adValue) {
        Intrinsics.checkNotNullParameter(adName, "$adName");
        Intrinsics.checkNotNullParameter(this_logOpenAdImpressionData, "$this_logOpenAdImpressionData");
        Intrinsics.checkNotNullParameter(openAd, "$openAd");
        Intrinsics.checkNotNullParameter(adValue, "adValue");
        // The callback is fetched when each event arrives, not at registration, so whichever
        // callback is current at that moment is used.
        Function6 analyticsEventLogger = AdController.getAdEventBundleCallback();
        // The label comes from the activity captured at registration, so that activity's resources
        // must still be usable when revenue arrives.
        String string = this_logOpenAdImpressionData.getResources().getString(StringIds.appOpenLabel);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        Long valueMicros = adValue.getValueMicros();
        String currencyCode = adValue.getCurrencyCode();
        Intrinsics.checkNotNullExpressionValue(currencyCode, "getCurrencyCode(...)");
        Integer precisionType = adValue.getPrecisionType();
        String adUnitId = openAd.getAdUnitId();
        Intrinsics.checkNotNullExpressionValue(adUnitId, "getAdUnitId(...)");
        // Argument order is name, label, value, currency, precision type, ad unit id. The value is
        // in micros, so 1500 means 0.0015 units of the currency.
        analyticsEventLogger.invoke(adName, string, valueMicros, currencyCode, precisionType, adUnitId);
    }
}
