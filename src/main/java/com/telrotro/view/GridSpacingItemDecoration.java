/*
 * Adds equal spacing between RecyclerView grid cells. The column is found from the adapter
 * position and mirrored for right-to-left locales, and each cell's left and right insets are split
 * so that every gap adds up to spacing, with outer margins added when includeEdge is set.
 */
package com.telrotro.view;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.text.TextUtilsCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Locale;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final  int spanCount;
    private final  int spacing;
    private final  boolean includeEdge;
    /**
     * Read once from the default locale at construction, so a later locale change does not affect
     * an existing decoration.
     */
    private final boolean isRtl = TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == ViewCompat.LAYOUT_DIRECTION_RTL;
    private int headerNum;

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
        this.headerNum = headerNum;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                               @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {

        // Positions below headerNum become negative and get zero offsets in the else branch.
        int position = parent.getChildAdapterPosition(view) - headerNum; // item position

        if (position >= 0) {
            int column = position % spanCount; // item column
            // convert to RTL
            if (isRtl) {
                // Mirrors the column so that in RTL the first item of a row takes the rightmost
                // offsets; with 3 spans, column 0 becomes 2.
                column = spanCount - 1 - column;
            }

            if (includeEdge) {
                // With spanCount 3 and spacing 30, columns 0, 1 and 2 get left/right insets of
                // 30/10, 20/20 and 10/30, so both outer edges and each inner gap measure 30.
                outRect.left = spacing - column * spacing / spanCount;

                outRect.right = (column + 1) * spacing / spanCount;


                if (position < spanCount) {
                    outRect.top = spacing;
                }
                outRect.bottom = spacing;
            } else {
                // With spanCount 3 and spacing 30, the insets are 0/20, 10/10 and 20/0, so only
                // inner gaps get 30.
                outRect.left = column * spacing / spanCount;

                outRect.right = spacing - (column + 1) * spacing / spanCount;

                if (position >= spanCount) {
                    outRect.top = spacing;
                }
            }
        } else {
                outRect.left = 0;
                outRect.right = 0;
                outRect.top = 0;
                outRect.bottom = 0;
            }
    }
}
