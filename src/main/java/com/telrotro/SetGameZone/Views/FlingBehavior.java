/*
 * Keeps one flag, set on every nested pre-scroll from the sign of dy, and reads it in
 * onNestedFling to flip the fling velocity so its sign follows the last scroll; before any
 * pre-scroll the flag is false.
 */
package com.telrotro.SetGameZone.Views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Custom behavior for {@link AppBarLayout} that aligns the fling direction with the last scroll direction and,
 * for a {@link RecyclerView} target flinging upwards, lets the fling be consumed only once past the first items.
 */
public final class FlingBehavior extends AppBarLayout.Behavior {

    private static final int TOP_CHILD_FLING_THRESHOLD = 3;
    private boolean isPositive;

    @SuppressWarnings("WeakerAccess")
    public FlingBehavior() {
    }

    public FlingBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onNestedFling(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, float
            velocityX, float velocityY, boolean consumed) {
        float reverseDistance = velocityY * -1;
        // Example: a last pre-scroll dy of 12 sets isPositive, so velocityY -800 becomes 800; with
        // isPositive false, 800 becomes -800; 0 stays 0.
        velocityY = (velocityY > 0 && !isPositive) || (velocityY < 0 && isPositive) ? reverseDistance : velocityY;
        if (target instanceof RecyclerView && velocityY < 0) {
            final RecyclerView recyclerView = (RecyclerView) target;
            final View firstChild = recyclerView.getChildAt(0);
            final int childAdapterPosition = recyclerView.getChildAdapterPosition(firstChild);
            // This replaces the consumed flag passed in: a first visible child at adapter position
            // 5 gives true, and position 3 or below gives false.
            consumed = childAdapterPosition > TOP_CHILD_FLING_THRESHOLD;
        }
        return super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int
            dy, int[] consumed) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed);
        // A dy of 0 counts as not positive.
        isPositive = dy > 0;
    }
}
