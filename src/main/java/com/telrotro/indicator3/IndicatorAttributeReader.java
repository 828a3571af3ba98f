/*
 * Fills a shared IndicatorOptions from a view's styled XML attributes, replacing absent or
 * out-of-range values with defaults or clamped limits. loadAttributes obtains one TypedArray, runs
 * four readers over it and recycles it, with each reader writing straight into the options. The
 * order matters because readDimensions reads the animation type that readTimings has just stored.
 */
package com.telrotro.indicator3;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;

import com.telrotro.animation.AnimationType;
import com.telrotro.options.DisplayMode;
import com.telrotro.options.IndicatorOptions;
import com.telrotro.options.Orientation;
import com.telrotro.resources.AttributeIds;
import com.telrotro.utils.DensityUtils;

public class IndicatorAttributeReader {
    private IndicatorOptions options;

    public IndicatorAttributeReader(IndicatorOptions options) {
        this.options = options;
    }

    public void loadAttributes(Context context, AttributeSet attrs) {
        // Passing 0 for both the default style attribute and the default style resource means only
        // attrs and the theme supply values.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, AttributeIds.styleable, 0, 0);

        readCounts(typedArray);
        readColors(typedArray);
        readTimings(typedArray);
        readDimensions(typedArray);

        // The TypedArray cannot be read after recycle, so every reader call must come before this
        // line.
        typedArray.recycle();
    }

    private void readTimings(TypedArray typedArray) {
        boolean autoVisibility = typedArray.getBoolean(AttributeIds.autoVisibility, false);

        // An absent duration defaults to 350 and negative values are raised to 0, while the
        // autoplay interval below is stored exactly as read.
        long duration = typedArray.getInt(AttributeIds.animationDuration, 350);
        if (duration < 0) duration = 0;

        // The raw int goes through parseAnimationType's own table rather than an ordinal lookup,
        // so an unknown value falls back to NONE instead of throwing.
        AnimationType animationType = parseAnimationType(typedArray.getInt(AttributeIds.animationType, AnimationType.NONE.ordinal()));

        // Mapped by parseDisplayMode's table (0 On, 1 Off, 2 Auto), not by ordinal, and any other
        // value yields Auto.
        DisplayMode displayMode = parseDisplayMode(typedArray.getInt(AttributeIds.displayMode, DisplayMode.Off.ordinal()));
        boolean autoPlay = typedArray.getBoolean(AttributeIds.autoPlay, false);
        long interval = typedArray.getInt(AttributeIds.autoPlayInterval, 3000);

        this.options.setAnimationDuration(duration);
        this.options.setAutoVisibility(autoVisibility);
        this.options.setAnimationType(animationType);
        this.options.setDisplayMode(displayMode);
        this.options.setAutoPlay(autoPlay);
        this.options.setAutoPlayInterval(interval);
    }

    private void readColors(TypedArray typedArray) {
        // These hex defaults apply only when the colour attribute is absent.
        int defaultUnselectedColor = Color.parseColor("#33ffffff");
        int unselectedColor = typedArray.getColor(AttributeIds.unselectedColor, defaultUnselectedColor);

        int defaultSelectedColor = Color.parseColor("#ffffff");
        int selectedColor = typedArray.getColor(AttributeIds.selectedColor, defaultSelectedColor);

        this.options.setUnselectedColor(unselectedColor);
        this.options.setSelectedColor(selectedColor);
    }

    private void readCounts(TypedArray typedArray) {

        // getResourceId returns -1 here when the attribute is missing.
        int drawableResId = typedArray.getResourceId(AttributeIds.drawableResId, -1);
        boolean showPageInteraction = typedArray.getBoolean(AttributeIds.showPageInteraction, true);

        boolean hasInteraction = typedArray.getBoolean(AttributeIds.hasInteraction, false);
        // An absent count reads as -1 and becomes 3; an explicit -1 in XML cannot be told apart
        // and also becomes 3.
        int count = typedArray.getInt(AttributeIds.count, -1);
        if (count == -1) count = 3;

        int position = typedArray.getInt(AttributeIds.selectedPosition, 0);
        // Clamps the selection into [0, count-1]: with count 3, position 5 becomes 2 and -4
        // becomes 0. When count is 0 or negative, only the lower bound applies.
        if (position < 0) position = 0;
        if (count > 0) {
            int max = count - 1;
            if (position > max) position = max;
        }

        this.options.setDrawableResId(drawableResId);
        this.options.setShowPageInteraction(showPageInteraction);
        this.options.setHasInteraction(hasInteraction);
        this.options.setCount(count);
        this.options.setSelectedPosition(position);
        // All three positions start equal, so at first IndicatorDrawer treats only the selected
        // index as part of a transition.
        this.options.setSelectingPosition(position);
        this.options.setLastSelectedPosition(position);
    }

    private void readDimensions(TypedArray typedArray) {

        // Only a stored 0 means HORIZONTAL; every other int, unknown ones included, gives
        // VERTICAL.
        Orientation orientation = typedArray.getInt(AttributeIds.orientation, Orientation.HORIZONTAL.ordinal()) == 0 ?
                Orientation.HORIZONTAL : Orientation.VERTICAL;

        // getDimension returns pixels as a float, which is truncated to int here; the default is
        // 6dp converted by DensityUtils.
        int radius = (int) typedArray.getDimension(AttributeIds.radius, DensityUtils.dpToPx(6));
        if (radius < 0) radius = 0;

        int padding = (int) typedArray.getDimension(AttributeIds.padding, DensityUtils.dpToPx(8));
        if (padding < 0) padding = 0;

        float sizeFactor = typedArray.getFloat(AttributeIds.scaleFactor, 0.7f);
        // Keeps the scale factor within [0.3, 1]: 0.1 becomes 0.3, 1.5 becomes 1, and an absent
        // value gives 0.7.
        if (sizeFactor < 0.3f) {
            sizeFactor = 0.3f;
        } else if (sizeFactor > 1) {
            sizeFactor = 1;
        }

        int defaultStroke = DensityUtils.dpToPx(1);
        int stroke = (int) typedArray.getDimension(AttributeIds.stroke, defaultStroke);
        // The stroke is capped at the radius, so radius 6 with stroke 10 stores 6.
        if (stroke > radius) stroke = radius;

        int strokeWidth = 0;
        // The stroke is kept only for FILL; every other animation type stores 0, so
        // IndicatorMeasurer adds no stroke space for them.
        if (this.options.getAnimationType() == AnimationType.FILL) {
            strokeWidth = stroke;
        }

        this.options.setRadius(radius);
        this.options.setOrientation(orientation);
        this.options.setPadding(padding);
        this.options.setScaleFactor(sizeFactor);
        this.options.setStroke(strokeWidth);
    }

    private AnimationType parseAnimationType(int animTypeInt) {
        AnimationType type;
        switch (animTypeInt) {
            case 0:
                type = AnimationType.NONE;
                break;
            case 1:
                type = AnimationType.COLOR;
                break;
            case 2:
                type = AnimationType.SCALE;
                break;
            case 3:
                type = AnimationType.WORM;
                break;
            case 4:
                type = AnimationType.SLIDE;
                break;
            case 5:
                type = AnimationType.FILL;
                break;
            case 6:
                type = AnimationType.THIN_WORM;
                break;
            case 7:
                type = AnimationType.DROP;
                break;
            case 8:
                type = AnimationType.SWAP;
                break;
            case 9:
                type = AnimationType.SCALE_DOWN;
                break;
            default:
                type = AnimationType.NONE;
                break;
        }
        return type;
    }

    private DisplayMode parseDisplayMode(int displayModeInt) {
        switch (displayModeInt) {
            case 0:
                return DisplayMode.On;
            case 1:
                return DisplayMode.Off;
            case 2:
                return DisplayMode.Auto;
        }
        return DisplayMode.Auto;
    }
}
