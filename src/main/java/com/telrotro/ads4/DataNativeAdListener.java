/*
 * Forwards a loaded native ad to NativeAdLoader.INSTANCE.cacheNativeAdLoaded, with no view or
 * activity. The ad data, callback, size type, actName, iID and finish listener captured at
 * construction go along with it. Each instance keeps no state beyond these final fields.
 */
package com.telrotro.ads4;

import kotlin.jvm.functions.Function2;
import com.google.android.gms.ads.nativead.NativeAd;
import com.selrabex.common.utilities.ads.all_ads.interstitial.AdFinishListener;
import com.selrabex.common.utilities.ads.model.AdDataModel;

public final class DataNativeAdListener implements NativeAd.OnNativeAdLoadedListener {

    public final AdDataModel $adData;

    public final Function2 $mAdCallback;

    public final int $sizeType;

    public final String $actName;

    public final String $iID;

    public final AdFinishListener $finishListener;

    public DataNativeAdListener(AdDataModel adDataModel, Function2 adCallback, int sizeType, String actName, String iID, AdFinishListener adFinishListener) {
        
        this.$adData = adDataModel;
        this.$mAdCallback = adCallback;
        this.$sizeType = sizeType;
        this.$actName = actName;
        this.$iID = iID;
        this.$finishListener = adFinishListener;
    }

    @Override
    public final void onNativeAdLoaded(NativeAd nativeAd) {
        // Argument order follows the constructor, with the loaded ad last.
        NativeAdLoader.INSTANCE.cacheNativeAdLoaded(this.$adData, this.$mAdCallback, this.$sizeType, this.$actName, this.$iID, this.$finishListener, nativeAd);
    }
}
