// Stand-in for the Google Mobile Ads SDK (not served here): base of the blank full-screen ads, with the main-thread post and grey "Ad" box that every blank ad uses (not an SDK class).
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public abstract class BlankAd {

    /** The kind and unit of each full-screen ad shown, in order: what the phone showed over the app (the run command prints it). */
    public static final List<String> SHOWN = new ArrayList<>();

    private final String adUnitId;
    private final ResponseInfo responseInfo = new ResponseInfo();
    private FullScreenContentCallback fullScreenContentCallback;
    private OnPaidEventListener onPaidEventListener;

    protected BlankAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public FullScreenContentCallback getFullScreenContentCallback() {
        return fullScreenContentCallback;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.fullScreenContentCallback = callback;
    }

    public OnPaidEventListener getOnPaidEventListener() {
        return onPaidEventListener;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        this.onPaidEventListener = listener;
    }

    /** Reports shown and impression now, runs the reward (if any), and reports dismissed on the next main-loop turn. */
    protected void showBlank(Runnable reward) {
        // Neither the paid-event listener nor onAdClicked is ever called, unlike SDK ads, which
        // report earnings and clicks. The callback is read once, so replacing it during a show
        // does not split the events between two callbacks.
        SHOWN.add(getClass().getSimpleName() + " " + adUnitId);
        FullScreenContentCallback callback = fullScreenContentCallback;
        if (callback != null) {
            callback.onAdShowedFullScreenContent();
            callback.onAdImpression();
        }
        if (reward != null) {
            reward.run();
        }
        if (callback != null) {
            post(callback::onAdDismissedFullScreenContent);
        }
    }

    /** Runs the action on the main thread's next turn, as the SDK answers a load. */
    public static void post(Runnable action) {
        new Handler(Looper.getMainLooper()).post(action);
    }

    /** A solid grey box with the word "Ad"; a size of 0 or less fills the parent. */
    public static View placeholder(Context context, int widthDp, int heightDp) {
        float density = context.getResources().getDisplayMetrics().density;
        TextView box = new TextView(context);
        box.setText("Ad");
        box.setGravity(Gravity.CENTER);
        box.setTextColor(Color.DKGRAY);
        box.setBackgroundColor(Color.LTGRAY);
        box.setLayoutParams(new FrameLayout.LayoutParams(
                widthDp > 0 ? Math.round(widthDp * density) : ViewGroup.LayoutParams.MATCH_PARENT,
                heightDp > 0 ? Math.round(heightDp * density) : ViewGroup.LayoutParams.MATCH_PARENT,
                Gravity.CENTER));
        return box;
    }
}
