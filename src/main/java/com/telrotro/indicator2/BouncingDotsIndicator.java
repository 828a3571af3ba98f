/*
 * Draws three filled dots in a row at the view's center and makes them shrink and grow one after
 * another. createAnimators builds one looping animator per dot; each writes that dot's entry in
 * the shared scales array and requests a redraw, and drawDots reads the array on every draw to
 * scale each circle.
 */
package com.telrotro.indicator2;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.telrotro.ui.IndicatorView;

import java.util.ArrayList;

public class BouncingDotsIndicator extends IndicatorView {

    private float[] scales = {1.0f, 1.0f, 1.0f};

    @Override
    public void drawDots(Canvas canvas, Paint paint) {
        int diameter = Math.min(getWidth(), getHeight());
        // Three dots of width 2r plus two 4-pixel gaps fill the shorter side: 6r + 8 = diameter,
        // so a 68-pixel side gives r = 10.
        float radius = (diameter - 8) / 6f;

        float cx = getWidth() / 2;
        // Center of the first dot, one dot width plus one gap left of center, so with r = 10 the
        // dots sit at cx - 24, cx and cx + 24.
        float x = cx - (radius * 2 + 4);
        float y = getHeight() / 2;

        for (int i = 0; i < 3; i++) {
            canvas.save();

            float translateX = x + radius * 2 * i + 4 * i;
            canvas.translate(translateX, y);
            float scale = scales[i];
            canvas.scale(scale, scale);

            canvas.drawCircle(0, 0, radius, paint);
            canvas.restore();
        }
    }

    @Override
    public ArrayList createAnimators() {
        ArrayList<ValueAnimator> list = new ArrayList<>();
        int[] delays = {120, 240, 360};
        for (int i = 0; i < 3; i++) {
            final int index = i;

            // Each dot shrinks to 30% and back in 750 ms; start delays staggered by 120 ms make
            // the dots pulse in sequence.
            ValueAnimator scaleAnim = ValueAnimator.ofFloat(1, 0.3f, 1);
            scaleAnim.setDuration(750);
            scaleAnim.setRepeatCount(ValueAnimator.INFINITE);
            scaleAnim.setStartDelay(delays[i]);
            addUpdateListener(scaleAnim, new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    scales[index] = (Float) animation.getAnimatedValue();
                    postInvalidate();
                }
            });
            list.add(scaleAnim);
        }
        return list;
    }
}
