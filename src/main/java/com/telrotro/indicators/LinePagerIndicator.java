/*
 * Draws a rounded bar along the bottom of its own height. The bar's two ends slide between the
 * bounds of the current and next titles as the pager scrolls. CommonNavigator first hands it the
 * title bounds after each layout, then forwards scroll events. Each event recomputes the shared
 * rectangle and colour, and onDraw paints them. Until both bounds and a scroll have arrived, the
 * rectangle is empty and nothing shows.
 */
package com.telrotro.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.telrotro.navigator.IPagerIndicator;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

/** A line at the bottom of the tab strip that slides under the selected title. */
public class LinePagerIndicator extends View implements IPagerIndicator {
    /** The line spans the whole title. */
    public static final int MODE_MATCH_EDGE = 0;
    /** The line spans the title's content. */
    public static final int MODE_WRAP_CONTENT = 1;
    /** The line has the set width, centred under the title. */
    public static final int MODE_EXACTLY = 2;

    private int mode = MODE_MATCH_EDGE;
    /**
     * Defaults are 3dp high and 10dp wide in pixels, so at density 2 the bar is 6 by 20 pixels;
     * lineWidth is read only in MODE_EXACTLY.
     */
    private float lineHeight;
    private float lineWidth;
    private float roundRadius;
    private Interpolator startInterpolator = new LinearInterpolator();
    private Interpolator endInterpolator = new LinearInterpolator();
    /**
     * Indexed by page position modulo the length; null or empty keeps the paint's current colour.
     */
    private Integer[] colors;
    private List<PositionData> positions;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused for every frame; onPageScrolled writes it and onDraw only reads it.
     */
    private final RectF line = new RectF();

    public LinePagerIndicator(Context context) {
        super(context);
        lineHeight = 3 * context.getResources().getDisplayMetrics().density;
        lineWidth = 10 * context.getResources().getDisplayMetrics().density;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void setRoundRadius(float roundRadius) {
        this.roundRadius = roundRadius;
    }

    /** Moves the line's left end as the page scrolls. */
    public void setStartInterpolator(Interpolator startInterpolator) {
        this.startInterpolator = startInterpolator;
    }

    /** Moves the line's right end as the page scrolls. */
    public void setEndInterpolator(Interpolator endInterpolator) {
        this.endInterpolator = endInterpolator;
    }

    /** One colour per page, repeated when there are fewer colours than pages. */
    public void setColors(Integer... colors) {
        this.colors = colors;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (positions == null || positions.isEmpty()) {
            return;
        }
        // Both indices are clamped, so on the last page next equals current and the bar stays put.
        PositionData current = positions.get(Math.min(position, positions.size() - 1));
        PositionData next = positions.get(Math.min(position + 1, positions.size() - 1));
        float[] from = ends(current);
        float[] to = ends(next);
        // Each end is interpolated separately: moving from left 0 to left 100 at offset 0.25 with
        // a linear interpolator gives 25.
        line.left = from[0] + (to[0] - from[0]) * startInterpolator.getInterpolation(positionOffset);
        line.right = from[1] + (to[1] - from[1]) * endInterpolator.getInterpolation(positionOffset);
        line.top = getHeight() - lineHeight;
        line.bottom = getHeight();
        if (colors != null && colors.length > 0) {
            // The colour switches by position and is not blended; with two colours, pages 0, 2 and
            // 4 take the first.
            paint.setColor(colors[position % colors.length]);
        }
        invalidate();
    }

    private float[] ends(PositionData data) {
        if (mode == MODE_EXACTLY) {
            // A title at left 100 and 80 wide centres at 140; a 20-pixel line then spans 130 to
            // 150.
            float center = data.mLeft + data.width() / 2f;
            return new float[]{center - lineWidth / 2, center + lineWidth / 2};
        }
        if (mode == MODE_WRAP_CONTENT) {
            return new float[]{data.mContentLeft, data.mContentRight};
        }
        return new float[]{data.mLeft, data.mRight};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRoundRect(line, roundRadius, roundRadius, paint);
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        positions = dataList;
    }
}
