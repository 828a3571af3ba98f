/*
 * Watches a set of views and reports which of them are on screen enough to count as seen. Each
 * pre-draw pass of the window's view tree schedules a check, with at most one pending at a time,
 * that runs one second later on the handler's thread. The runnable sorts each tracked view by its
 * visible share of area and hands both lists to the listener. Separately, impressionServedCallAPI
 * sends a POST once per id on a background thread through the shared RetrofitClient.
 */
package com.velvaro.sdk.ads;

import android.graphics.Rect;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velvaro.sdk.ads.util.PrintMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CompletableFuture;

public class VisibilityTracker {

    private static final long VISIBILITY_CHECK_DELAY_MILLIS = 1000;
    private boolean mIsVisibilityCheckScheduled;
    private Runnable mVisibilityRunnable;
    private Handler mVisibilityHandler;
    private VisibilityTrackerListener mVisibilityTrackerListener;
    /**
     * Weak keys let views that nothing else references be garbage collected and drop out of
     * tracking; each value holds that view's threshold.
     */
    private WeakHashMap<View, TrackingInfo> mTrackedViews = new WeakHashMap<>();
    private VisibilityChecker mVisibilityChecker;

    /**
     * Ids already sent by impressionServedCallAPI, so each id is posted at most once per tracker.
     */
    private ArrayList<String> tmpViewedTilesArr;

    public VisibilityTracker(ViewGroup rootView) {
        ViewGroup topLevelView = (ViewGroup) rootView.getRootView();
        final ViewTreeObserver viewTreeObserver = topLevelView.getViewTreeObserver();
        // A Handler made without a Looper binds to the constructing thread's looper, so the checks
        // run on that thread.
        mVisibilityHandler = new Handler();
        mVisibilityChecker = new VisibilityChecker();
        mVisibilityRunnable = new VisibilityRunnable();

        tmpViewedTilesArr = new ArrayList<>();
        if (viewTreeObserver.isAlive()) {
            // Returning true lets every draw proceed; the listener only schedules a check.
            viewTreeObserver.addOnPreDrawListener(() -> {
                scheduleVisibilityCheck();
                return true;
            });
        } else {
            PrintMessage.printDebugMessage("Visibility tracker root view is not alive");
        }
    }

    /**
     * Clears tracked views and the sent-id list, cancels a pending check, and drops the handler,
     * checker and runnable; any exception is logged rather than thrown.
     */
    private void releaseResource() {
        try {
            if (mTrackedViews != null && !mTrackedViews.isEmpty()) {
                mTrackedViews.clear();
                mTrackedViews = null;
            }
            if (mVisibilityChecker != null) {
                mVisibilityChecker = null;
            }
            if (mVisibilityHandler != null) {
                if (mVisibilityRunnable != null) {
                    mVisibilityHandler.removeCallbacks(mVisibilityRunnable);
                }
                mVisibilityHandler = null;
            }
            if (mVisibilityRunnable != null) {
                mVisibilityRunnable = null;
            }
            if (tmpViewedTilesArr != null) {
                tmpViewedTilesArr.clear();
                tmpViewedTilesArr = null;
            }
        } catch (Exception ex) {
            PrintMessage.printDebugMessage(ex);
        }
    }

    private void scheduleVisibilityCheck() {
        if (mIsVisibilityCheckScheduled) {
            return;
        }

        // The flag is set even when the runnable is gone, so once resources are released no
        // further check can be scheduled.
        mIsVisibilityCheckScheduled = true;
        if (mVisibilityRunnable != null) {
            mVisibilityHandler.postDelayed(mVisibilityRunnable, VISIBILITY_CHECK_DELAY_MILLIS);
        }
    }

    /**
     * Calling again for a view already tracked only updates its threshold, without scheduling
     * another check.
     */
    public void addView(@NonNull View view, int minPercentageViewed) {
        TrackingInfo trackingInfo = mTrackedViews.get(view);
        if (trackingInfo == null) {
            trackingInfo = new TrackingInfo();
            mTrackedViews.put(view, trackingInfo);
            scheduleVisibilityCheck();
        }

        trackingInfo.mRootView = view;
        trackingInfo.mMinVisiblePercent = minPercentageViewed;
    }

    public void impressionServedCallAPI(String id, String postData) {
        if (!tmpViewedTilesArr.contains(id)) {
            tmpViewedTilesArr.add(id);

            PrintMessage.printDebugMessage(postData);
            // The POST runs synchronously on a common-pool thread; failures are only logged, and
            // the id stays marked as sent.
            CompletableFuture.runAsync(() -> {
                try {
                    RetrofitClient.getInstance("").getMyApi()
                            .performPostApiCall(postData)
                            .execute();
                } catch (Exception ex) {
                    PrintMessage.printDebugMessage(ex);
                }
            });
        }
    }

    public void removeVisibilityTrackerListener() {
        mVisibilityTrackerListener = null;
        releaseResource();
    }

    public void setVisibilityTrackerListener(VisibilityTrackerListener listener) {
        mVisibilityTrackerListener = listener;
    }

    public interface VisibilityTrackerListener {
        void onVisibilityChanged(List<View> visibleView, List<View> invisibleViews);
    }

    public static class TrackingInfo {
        public View mRootView;
        public int mMinVisiblePercent;
    }

    public static class VisibilityChecker {
        private final Rect mClipRect = new Rect();

        public VisibilityChecker() {
        }

        /**
         * The view must be VISIBLE, have a parent and be at least partly on screen according to
         * getGlobalVisibleRect before its area is measured.
         */
        public boolean isVisible(@Nullable View view, int minPercentViewed) {
            if (view == null || view.getVisibility() != View.VISIBLE || view.getParent() == null) {
                return false;
            }

            if (!view.getGlobalVisibleRect(mClipRect)) {
                return false;
            }

            // Visible when the on-screen share of the view's area reaches the given percentage
            long visibleViewArea = ((long) mClipRect.height() * mClipRect.width());
            long totalViewArea = ((long) view.getHeight() * (long) view.getWidth());
            // Areas are longs, so multiplying by 100 cannot overflow; for example, a 200x100 view
            // showing 200x50 at threshold 50 gives 1,000,000 >= 1,000,000 and counts as visible,
            // while a zero-sized view never does.
            return totalViewArea > 0 && visibleViewArea * 100 >= totalViewArea * minPercentViewed;
        }
    }

    public class VisibilityRunnable implements Runnable {
        /**
         * These lists are reused between runs and cleared right after the callback, so a listener
         * must copy them to keep them.
         */
        private final List<View> mVisibleViews = new ArrayList<>();
        private final List<View> mInvisibleViews = new ArrayList<>();

        @Override
        public void run() {
            // Cleared first so pre-draw passes during or after this run can schedule the next
            // check.
            mIsVisibilityCheckScheduled = false;

            for (final Map.Entry<View, TrackingInfo> entry : mTrackedViews.entrySet()) {
                final View view = entry.getKey();
                final int minPercentageViewed = entry.getValue().mMinVisiblePercent;

                if (mVisibilityChecker.isVisible(view, minPercentageViewed)) {
                    mVisibleViews.add(view);
                } else {
                    mInvisibleViews.add(view);
                }
            }

            if (mVisibilityTrackerListener != null) {
                mVisibilityTrackerListener.onVisibilityChanged(mVisibleViews, mInvisibleViews);
            }

            mVisibleViews.clear();
            mInvisibleViews.clear();
        }
    }
}
