/*
 * A press clicks at once and schedules the repeat Runnable on a main-thread Handler. The Runnable
 * reschedules itself before each click, and release or cancel removes it.
 */
package com.telrotro.touch;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

/**
 * Clicks once when the view is pressed, then again after initialInterval ms and every
 * normalInterval ms while it stays pressed.
 */
public class RepeatTouchListener implements View.OnTouchListener {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int initialInterval, normalInterval;
    private final View.OnClickListener clickListener;
    private View downView;
    private final Runnable repeat = new Runnable() {
        @Override
        public void run() {
            // The next run is posted before the click, so with intervals of 400 and 100, clicks
            // land at 0, 400, 500, 600 ms and so on.
            handler.postDelayed(this, normalInterval);
            clickListener.onClick(downView);
        }
    };

    public RepeatTouchListener(int initialInterval, int normalInterval, View.OnClickListener clickListener) {
        this.initialInterval = initialInterval;
        this.normalInterval = normalInterval;
        this.clickListener = clickListener;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downView = view;
                // Clears any repeat left from an earlier press so only one chain runs; downView
                // makes the repeats click the view pressed last.
                handler.removeCallbacks(repeat);
                handler.postDelayed(repeat, initialInterval);
                clickListener.onClick(view);
                view.setPressed(true);
                // Returning true claims the gesture, so the matching up or cancel event arrives
                // here.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                handler.removeCallbacks(repeat);
                view.setPressed(false);
                return true;
        }
        // Move events end up here unhandled, so dragging off the view keeps the repeats going
        // until the finger lifts.
        return false;
    }
}
