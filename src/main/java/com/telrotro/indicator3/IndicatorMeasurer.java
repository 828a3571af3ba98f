/*
 * Works out the pixel size an indicator view should take from its IndicatorOptions and the
 * parent's measure specs. It sums circle diameters, strokes and gaps along the main axis, swaps
 * the axes for vertical layouts and doubles the cross axis for DROP. It then adds the view padding
 * and honours EXACTLY and AT_MOST constraints. The result is written back into options and also
 * returned as a width-height Pair.
 */
package com.telrotro.indicator3;

import android.util.Pair;
import android.view.View;

import com.telrotro.animation.AnimationType;
import com.telrotro.options.IndicatorOptions;
import com.telrotro.options.Orientation;

public class IndicatorMeasurer {

    public Pair measure(IndicatorOptions options, int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = View.MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = View.MeasureSpec.getSize(heightMeasureSpec);

        int count = options.getCount();
        int radius = options.getRadius();
        int stroke = options.getStroke();
        int padding = options.getPadding();

        int paddingLeft = options.getPaddingLeft();
        int paddingTop = options.getPaddingTop();
        int paddingRight = options.getPaddingRight();
        int paddingBottom = options.getPaddingBottom();

        int diameter = (radius * 2);
        int width = 0;
        int height = 0;


        Orientation orientation = options.getOrientation();

        if (count != 0) {
            // Example: count 3, radius 6, stroke 1 and padding 8 give w = 36 + 6 = 42, width 42 +
            // 16 = 58 and height 12 + 1 = 13. A vertical layout swaps these to 13 by 58.
            int w = (diameter * count) + ((stroke * 2) * count);
            width = w + padding * (count - 1);
            height = diameter + stroke;

            if (orientation != Orientation.HORIZONTAL) {
                int temp = width;
                width = height;
                height = temp;
            }
        }

        // Leaves room for the DROP animation by doubling the cross axis, so a horizontal height of
        // 13 becomes 26; with count 0 it doubles 0.
        if (options.getAnimationType() == AnimationType.DROP) {
            if (orientation == Orientation.HORIZONTAL) {
                height *= 2;
            } else {
                width *= 2;
            }
        }

        width += paddingLeft + paddingRight;
        height += paddingTop + paddingBottom;
        Orientation customOrientation = Orientation.HORIZONTAL;

        int measuredWidth = width;
        int measuredHeight = height;

        // EXACTLY takes the spec size even when it is smaller than the content, AT_MOST caps the
        // content size, and UNSPECIFIED keeps the computed value.
        if (widthMode == View.MeasureSpec.EXACTLY) {
            measuredWidth = widthSpecSize;
        } else if (widthMode == View.MeasureSpec.AT_MOST) {
            measuredWidth = Math.min(width, widthSpecSize);
        }

        if (heightMode == View.MeasureSpec.EXACTLY) {
            measuredHeight = heightSpecSize;
        } else if (heightMode == View.MeasureSpec.AT_MOST) {
            measuredHeight = Math.min(height, heightSpecSize);
        }

        if (measuredWidth < 0) {
            measuredWidth = 0;
        }
        if (measuredHeight < 0) {
            measuredHeight = 0;
        }

        options.setWidth(measuredWidth);
        options.setHeight(measuredHeight);

        return new Pair<>(measuredWidth, measuredHeight);
    }
}
