/*
 * Paints a row of page indicators onto a Canvas from the state held in a shared IndicatorOptions.
 * draw walks every index, takes its coordinates from IndicatorUtils and hands each one to
 * drawIndicator, which decides whether that index belongs to the current selection change. Indices
 * in that change use the animation-specific TextEffectRenderer call once an AnimationHandler is
 * set; the rest get a basic draw.
 */
package com.telrotro.indicator3;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.telrotro.animation.AnimationType;
import com.telrotro.handler.AnimationHandler;
import com.telrotro.options.IndicatorOptions;
import com.telrotro.render.TextEffectRenderer;
import com.telrotro.utils.IndicatorUtils;

public class IndicatorDrawer {
    private IndicatorOptions indicatorOptions;
    private TextEffectRenderer renderer;
    private AnimationHandler animationHandler;

    public IndicatorDrawer(IndicatorOptions indicatorOptions) {
        this.indicatorOptions = indicatorOptions;
        this.renderer = new TextEffectRenderer(indicatorOptions);
    }

    public void draw(Canvas canvas) {
        int count = this.indicatorOptions.getCount();

        // A count of 0 or less draws nothing.
        for (int i = 0; i < count; i++) {
            drawIndicator(
                    canvas, i,
                    IndicatorUtils.getXCoordinate(this.indicatorOptions, i),
                    IndicatorUtils.getYCoordinate(this.indicatorOptions, i));
        }
    }

    public void onTouchEvent(MotionEvent event) {
        if (event == null) {
            return;
        }

        // Only ACTION_UP reaches onTouchUp; down, move and cancel events are ignored.
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP) {
            onTouchUp(event.getX(), event.getY());
        }
    }

    public void setClickListener(OnIndicatorClickListener listener) {
    }

    private void onTouchUp(float x, float y) {
    }

    private void drawIndicator(Canvas canvas, int position, int x, int y) {
        // Without reverse drawing, the range is the selected and last-selected indices; with it,
        // the range is the selected and selecting ones. For example, selected 2 and last 1, not
        // reversed, marks indices 1 and 2.
        boolean inCurrentRange = false;
        boolean reverseDraw = indicatorOptions.isReverseDraw();
        int position1 = indicatorOptions.getSelectedPosition();
        int position2 = indicatorOptions.getSelectingPosition();
        int previousPosition = indicatorOptions.getLastSelectedPosition();

        // Only indicators taking part in the current transition are animated.
        if (!reverseDraw && (position == position1 || position == previousPosition)
                || reverseDraw && (position == position1 || position == position2)) {

            inCurrentRange = true;
        }

        // The renderer's draw calls below take no position or coordinates, so setLayout must come
        // first to give them this indicator's place.
        renderer.setLayout(position, x, y);

        // With a null handler, every indicator goes to drawBasic, and those in range only pass the
        // flag along.
        if (animationHandler != null && inCurrentRange) {
            drawAnimation(canvas);
        } else {
            renderer.drawBasic(canvas, inCurrentRange);
        }
    }

    private void drawAnimation(Canvas canvas) {
        // NONE still draws in the in-range style through drawBasic(canvas, true), while every
        // other listed type calls its own renderer method with animationHandler.
        AnimationType animationType = indicatorOptions.getAnimationType();

        switch (animationType) {
            case NONE:
                renderer.drawBasic(canvas, true);
                break;

            case COLOR:
                renderer.drawColor(canvas, animationHandler);
                break;

            case SCALE:
                renderer.drawScale(canvas, animationHandler);
                break;

            case WORM:
                renderer.drawWorm(canvas, animationHandler);
                break;

            case SLIDE:
                renderer.drawSlide(canvas, animationHandler);
                break;

            case FILL:
                renderer.drawFill(canvas, animationHandler);
                break;

            case THIN_WORM:
                renderer.drawThinWorm(canvas, animationHandler);
                break;

            case DROP:
                renderer.drawDrop(canvas, animationHandler);
                break;

            case SWAP:
                renderer.drawSwap(canvas, animationHandler);
                break;

            case SCALE_DOWN:
                renderer.drawScaleDown(canvas, animationHandler);
                break;


        }
    }

    /**
     * Passing null turns off the animated path for later draw calls.
     */
    public void setAnimationHandler(AnimationHandler handler) {
        this.animationHandler = handler;
    }

    public interface OnIndicatorClickListener {
    }
}
