// Stand-in for the Google Mobile Ads SDK (not served here): a banner view whose load shows a grey "Ad" box of its size at once.
package com.google.android.gms.ads.admanager;

import android.content.Context;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.BlankAd;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;

public class AdManagerAdView extends FrameLayout {

    private AdSize adSize = AdSize.BANNER;
    private String adUnitId;
    private AdListener adListener;
    private ResponseInfo responseInfo;
    private OnPaidEventListener onPaidEventListener;

    public AdManagerAdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        this.onPaidEventListener = listener;
    }

    /**
     * The request is ignored and nothing is fetched; onAdFailedToLoad is never called here, while
     * the SDK loads over the network and can report a failure.
     */
    public void loadAd(AdManagerAdRequest request) {
        BlankAd.post(() -> {
            removeAllViews();
            addView(BlankAd.placeholder(getContext(), adSize.getWidth(), adSize.getHeight()));
            responseInfo = new ResponseInfo();
            if (adListener != null) {
                adListener.onAdLoaded();
                // Here the impression is reported right after the load. The SDK reports it only
                // once it records an impression.
                adListener.onAdImpression();
            }
        });
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        removeAllViews();
        adListener = null;
    }
}
