/*
 * Sets up a CarouselView as a horizontal pager and runs its optional auto play. The constructor
 * installs the layout manager, snap helper and adapter. setAutoPlay and setLoop only store
 * settings; start applies them by posting the next runnable on the main thread. That runnable
 * scrolls one slide and re-posts itself every interval.
 */
package com.telrotro.carousel;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;

import java.util.List;

import alirezat775.lib.carouselview.CarouselView;

/**
 * Drives a CarouselView with a CarouselAdapter: fills it, snaps one slide at a time and, when
 * auto play is on, moves to the next slide after each interval.
 */
public class CarouselController {
    private final CarouselView view;
    private final CarouselAdapter adapter;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean autoPlay, forward = true, loop;
    private long interval;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            // The chain of posts ends here when the view is detached or has no slides. start must
            // be called again to resume.
            if (!view.isAttachedToWindow() || adapter.getRealItemCount() == 0) {
                return;
            }
            int current = ((LinearLayoutManager) view.getLayoutManager()).findFirstVisibleItemPosition();
            int target = current + (forward ? 1 : -1);
            // without looping the slides run once and play back from the first
            if (!loop && target % adapter.getRealItemCount() == 0) {
                // With 3 real slides and the view at position 2, the target 3 is a multiple of 3,
                // so it becomes 0 and the scroll runs back to the first slide.
                target -= adapter.getRealItemCount();
            }
            // Clamping keeps a backward step from position 0 at 0 instead of -1.
            view.smoothScrollToPosition(Math.max(target, 0));
            handler.postDelayed(this, interval);
        }
    };

    public CarouselController(Context context, CarouselView view, CarouselAdapter adapter) {
        this.view = view;
        this.adapter = adapter;
        view.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // The snap helper refuses to attach while another fling listener is set, so any existing
        // one is cleared first.
        view.setOnFlingListener(null);
        new PagerSnapHelper().attachToRecyclerView(view);
        view.setAdapter(adapter);
    }

    public void setData(List<CarouselItem> items) {
        adapter.setItems(items);
    }

    /**
     * Shows the slide at position; fromMiddle counts it from the middle of the endless list, so
     * the slides can be scrolled back as well as forward.
     */
    public void scrollToPosition(int position, boolean smooth, boolean fromMiddle) {
        int count = adapter.getRealItemCount();
        if (fromMiddle && count > 0) {
            // The offset is a whole multiple of count, so the slide index is kept. With 4 slides
            // the offset is 1073741820, and position 1 becomes 1073741821, which is still slide 1.
            position += Integer.MAX_VALUE / 2 / count * count;
        }
        if (smooth) {
            view.smoothScrollToPosition(position);
        } else {
            view.scrollToPosition(position);
        }
    }

    public void setAutoPlay(boolean autoPlay, long interval, boolean forward) {
        this.autoPlay = autoPlay;
        this.interval = interval;
        this.forward = forward;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    public void start() {
        // Removing pending posts first keeps repeated calls from running two chains at once.
        handler.removeCallbacks(next);
        if (autoPlay) {
            handler.postDelayed(next, interval);
        }
    }
}
