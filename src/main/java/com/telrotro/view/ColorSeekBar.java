/*
 * Custom view that draws a rounded gradient bar through the seed colours and a round thumb filled
 * with the colour at the current position. A touch, or setColorBarPosition, clamps a position into
 * 0..maxPosition, redraws and tells the listener. getColor turns that position into a colour by
 * blending the two nearest seeds. The size setters take dp, convert it at once and ask for a new
 * layout, because the measured height depends on them.
 */
package com.telrotro.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Horizontal colour bar: the thumb runs from position 0 to maxPosition over a gradient of the
 * seed colours, and each move reports the colour under it.
 */
public class ColorSeekBar extends View {

    public interface OnColorChangeListener {
        void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color);
    }

    /**
     * Always holds at least two colours: getColor reads seeds i and i+1, and the gradient needs
     * two stops.
     */
    private int[] colorSeeds = {Color.BLACK, Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA, Color.WHITE};
    /**
     * Never below 1 once set, so the divisions by it in getColor and onDraw stay defined.
     */
    private int maxPosition = 100;
    private int position;
    private float barHeight, thumbHeight, barMargin;
    private OnColorChangeListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ColorSeekBar(Context context) {
        this(context, null);
    }

    public ColorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        barHeight = dp(2);
        thumbHeight = dp(30);
        barMargin = dp(5);
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    public void setMaxPosition(int maxPosition) {
        this.maxPosition = Math.max(1, maxPosition);
        invalidate();
    }

    /** Reads the colours from an array resource of colours. */
    public void setColorSeeds(int arrayRes) {
        TypedArray array = getResources().obtainTypedArray(arrayRes);
        int[] colors = new int[array.length()];
        for (int i = 0; i < colors.length; i++) colors[i] = array.getColor(i, Color.BLACK);
        array.recycle();
        // An empty array keeps the old seeds; a single colour is doubled into a flat bar.
        if (colors.length > 0) colorSeeds = colors.length == 1 ? new int[]{colors[0], colors[0]} : colors;
        invalidate();
    }

    public void setColorBarPosition(int position) {
        this.position = Math.max(0, Math.min(maxPosition, position));
        invalidate();
        // The listener hears every set, including ones made from code, and the alpha argument is
        // always 0.
        if (listener != null) listener.onColorChangeListener(this.position, 0, getColor());
    }

    public void setBarHeight(float dp) {
        barHeight = dp(dp);
        requestLayout();
    }

    public void setThumbHeight(float dp) {
        thumbHeight = dp(dp);
        requestLayout();
    }

    public void setBarMargin(float dp) {
        barMargin = dp(dp);
        requestLayout();
    }

    public void setOnColorChangeListener(OnColorChangeListener listener) {
        this.listener = listener;
    }

    /** The colour at the current position, blended between its two neighbouring seeds. */
    public int getColor() {
        // unit is the position measured in seed steps; with 8 seeds and a max of 100, position 50
        // gives 3.5.
        float unit = position / (float) maxPosition * (colorSeeds.length - 1);
        // Capped at the last pair so that position maxPosition (unit 7) still has a next seed: i
        // is 6 and t is 1, which gives the last seed exactly.
        int i = Math.min((int) unit, colorSeeds.length - 2);
        // The fraction between the two seeds; it is 0.5 in the example, so each channel lands
        // halfway between green and cyan.
        float t = unit - i;
        int a = colorSeeds[i], b = colorSeeds[i + 1];
        return Color.argb(mix(Color.alpha(a), Color.alpha(b), t), mix(Color.red(a), Color.red(b), t),
                mix(Color.green(a), Color.green(b), t), mix(Color.blue(a), Color.blue(b), t));
    }

    private static int mix(int from, int to, float t) {
        // Linear blend rounded to a whole channel value; t of 0.5 from 0 to 255 gives 127.5, which
        // rounds to 128.
        return Math.round(from + (to - from) * t);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height fits the thumb plus a margin above and below, plus padding; the parent's spec
        // may still override it.
        int height = (int) (thumbHeight + barMargin * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    private float left() {
        // Both ends are inset by half the thumb so the thumb circle stays inside the view at
        // either extreme.
        return getPaddingLeft() + thumbHeight / 2;
    }

    private float right() {
        return getWidth() - getPaddingRight() - thumbHeight / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f;
        RectF bar = new RectF(left(), cy - barHeight / 2, right(), cy + barHeight / 2);
        // The shader is rebuilt on each draw because the bar's ends depend on the current width.
        paint.setShader(new LinearGradient(bar.left, 0, bar.right, 0, colorSeeds, null, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(bar, barHeight / 2, barHeight / 2, paint);
        // Cleared so the thumb circles draw in flat colours.
        paint.setShader(null);
        // The touch mapping in reverse: position over max gives the share of the bar's length.
        float cx = left() + (right() - left()) * position / maxPosition;
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, cy, thumbHeight / 2, paint);
        paint.setColor(getColor());
        // 2 dp smaller than the white circle, which leaves a white rim around the current colour.
        canvas.drawCircle(cx, cy, thumbHeight / 2 - dp(2), paint);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float width = right() - left();
        // There is no track to map onto yet, for example before layout, so the event is declined.
        if (width <= 0) return false;
        // Keeps a scrolling parent from taking the drag until the finger lifts.
        getParent().requestDisallowInterceptTouchEvent(event.getAction() != MotionEvent.ACTION_UP);
        // Touch x to position: with left at 20 px, a width of 200 px and a max of 100, x = 120
        // gives 100/200·100 = 50; points off either end are clamped by setColorBarPosition.
        setColorBarPosition(Math.round((event.getX() - left()) / width * maxPosition));
        return true;
    }
}
