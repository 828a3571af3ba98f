// Stand-in for DiscreteScrollView (not served here): a horizontal RecyclerView that centres one item (the first and last can reach the centre), scrolls a tapped item there, and reports scrolls (while it moves towards another item) and the current item.
package com.yarolegovich.discretescrollview;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"rawtypes", "unchecked"})
public class DiscreteScrollView extends RecyclerView {

    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private final List<OnItemChangedListener> itemChangedListeners = new ArrayList<>();
    private final List<ScrollStateChangeListener> scrollStateChangeListeners = new ArrayList<>();
    private int currentItem;

    public DiscreteScrollView(Context context) {
        this(context, null);
    }

    public DiscreteScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        snapHelper.attachToRecyclerView(this);
        addItemDecoration(new ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull State state) {
                int position = parent.getChildAdapterPosition(view);
                boolean first = position == 0, last = position == state.getItemCount() - 1;
                if (!first && !last) {
                    outRect.setEmpty();
                    return;
                }
                view.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
                int side = Math.max(0, (parent.getWidth() - view.getMeasuredWidth()) / 2);
                outRect.set(first ? side : 0, 0, last ? side : 0, 0);
            }
        });
    }

    @Override
    public void smoothScrollToPosition(int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(getContext()) {
            @Override
            public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
                return (boxStart + boxEnd) / 2 - (viewStart + viewEnd) / 2;
            }
        };
        scroller.setTargetPosition(position);
        getLayoutManager().startSmoothScroll(scroller);
    }

    public void addOnItemChangedListener(OnItemChangedListener<?> listener) {
        itemChangedListeners.add(listener);
    }

    public void addScrollStateChangeListener(ScrollStateChangeListener<?> listener) {
        scrollStateChangeListeners.add(listener);
    }

    /** Snapping here runs at RecyclerView's own speed. */
    public void setItemTransitionTimeMillis(int millis) {
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);
        currentItem = 0;
        post(this::notifyCurrentItemChanged);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_DRAGGING) {
            ViewHolder holder = findViewHolderForAdapterPosition(currentItem);
            if (holder != null) {
                for (ScrollStateChangeListener listener : scrollStateChangeListeners) {
                    listener.onScrollStart(holder, currentItem);
                }
            }
        } else if (state == SCROLL_STATE_IDLE) {
            int snapped = snappedPosition();
            if (snapped != NO_POSITION && snapped != currentItem) {
                currentItem = snapped;
                notifyCurrentItemChanged();
            }
            ViewHolder holder = findViewHolderForAdapterPosition(currentItem);
            if (holder != null) {
                for (ScrollStateChangeListener listener : scrollStateChangeListeners) {
                    listener.onScrollEnd(holder, currentItem);
                }
            }
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        int target = snappedPosition();
        if (getScrollState() == SCROLL_STATE_IDLE || target == NO_POSITION || target == currentItem) {
            return;
        }
        // This is always a whole -1 or 1 here, while the library reports the move's fractional
        // progress between -1 and 1 as the item scrolls.
        float position = target > currentItem ? -1f : 1f;
        ViewHolder currentHolder = findViewHolderForAdapterPosition(currentItem);
        ViewHolder targetHolder = findViewHolderForAdapterPosition(target);
        for (ScrollStateChangeListener listener : scrollStateChangeListeners) {
            listener.onScroll(position, currentItem, target, currentHolder, targetHolder);
        }
    }

    private int snappedPosition() {
        View view = snapHelper.findSnapView(getLayoutManager());
        return view == null ? NO_POSITION : getChildAdapterPosition(view);
    }

    private void notifyCurrentItemChanged() {
        ViewHolder holder = findViewHolderForAdapterPosition(currentItem);
        for (OnItemChangedListener listener : itemChangedListeners) {
            listener.onCurrentItemChanged(holder, currentItem);
        }
    }

    public interface OnItemChangedListener<T extends ViewHolder> {

        void onCurrentItemChanged(@Nullable T viewHolder, int adapterPosition);
    }

    public interface ScrollStateChangeListener<T extends ViewHolder> {

        void onScrollStart(@NonNull T currentItemHolder, int adapterPosition);

        void onScrollEnd(@NonNull T currentItemHolder, int adapterPosition);

        void onScroll(float scrollPosition, int currentPosition, int newPosition,
                @Nullable T currentHolder, @Nullable T newCurrent);
    }
}
