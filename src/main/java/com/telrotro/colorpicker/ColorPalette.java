/*
 * A custom view that lays a density-by-density grid over a square area. It draws one circle per
 * cell whose centre falls inside the inscribed circle. Drawing and touch handling share colorAt,
 * so a tap always selects exactly the colour of a drawn dot. The selected dot is drawn larger, and
 * the listener hears each change.
 */
package com.telrotro.colorpicker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Colour wheel drawn as dots ("flower"): hue goes round the centre, saturation grows outwards;
 * density is the number of dots across. Tapping picks the dot nearest to the finger.
 */
public class ColorPalette extends View {

    public enum WheelType { FLOWER }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int density;
    private int selectedColor;
    private ColorSelectedListener listener;

    public ColorPalette(Context context, int density, int initialColor) {
        super(context);
        // Densities below 2 are raised to 2.
        this.density = Math.max(2, density);
        this.selectedColor = initialColor;
    }

    public void setColorSelectedListener(ColorSelectedListener listener) {
        this.listener = listener;
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = MeasureSpec.getSize(widthMeasureSpec);
        // Height follows the measured width, keeping the grid square.
        setMeasuredDimension(size, size);
    }

    private float cell() {
        return getWidth() / (float) density;
    }

    /** The colour of the dot at grid cell (i, j), or 0 when the cell lies outside the wheel. */
    private int colorAt(int i, int j) {
        float half = density / 2f, dx = i + 0.5f - half, dy = j + 0.5f - half;
        // Distance from the centre in units of the radius half: 0 at the middle, 1 at the rim.
        double distance = Math.hypot(dx, dy) / half;
        if (distance > 1) return 0;
        // atan2 gives -180 to 180 degrees; adding 360 and taking the remainder maps that to 0 up
        // to 360. With density 10, cell (9, 4) has dx 4.5 and dy -0.5, so its distance is about
        // 0.91 and its hue about 353.7.
        float hue = (float) ((Math.toDegrees(Math.atan2(dy, dx)) + 360) % 360);
        return Color.HSVToColor(new float[]{hue, (float) distance, 1f});
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = cell();
        for (int i = 0; i < density; i++) {
            for (int j = 0; j < density; j++) {
                int color = colorAt(i, j);
                // 0 marks cells outside the wheel. HSVToColor here always yields an opaque colour,
                // so a real dot is never 0.
                if (color == 0) continue;
                paint.setColor(color);
                // The dot equal to the selected colour gets a radius of half a cell; every other
                // dot gets 0.4 of a cell.
                canvas.drawCircle((i + 0.5f) * cell, (j + 0.5f) * cell, cell * (color == selectedColor ? 0.5f : 0.4f), paint);
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touch coordinates become grid indices by dividing by the cell size, which is the same
        // grid onDraw uses.
        int color = colorAt((int) (event.getX() / cell()), (int) (event.getY() / cell()));
        if (color != 0 && color != selectedColor) {
            selectedColor = color;
            invalidate();
            if (listener != null) listener.onColorSelected(color);
        }
        // Consuming every event keeps move events coming, so dragging across the wheel also picks
        // colours.
        return true;
    }
}
