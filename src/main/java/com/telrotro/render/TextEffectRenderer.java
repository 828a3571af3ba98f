/*
 * Groups ten drawing layers that all share one filled, anti-aliased Paint and the same
 * IndicatorOptions, and passes each draw call on to a single layer along with the stored layout.
 * setLayout records the size and offsets that every later draw call reads. The renderer sets no
 * drawing order between layers; the caller decides it by which draw methods it calls and in what
 * sequence. Each draw method skips its layer when that field is null, though the constructor
 * assigns all ten.
 */
package com.telrotro.render;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.telrotro.animation.AnimationHandler;
import com.telrotro.indicator.IndicatorOptions;
import com.telrotro.layer.BackgroundLayer;
import com.telrotro.layer.BlurLayer;
import com.telrotro.layer.EmbossLayer;
import com.telrotro.layer.GlowLayer;
import com.telrotro.layer.HighlightLayer;
import com.telrotro.layer.InnerGlowLayer;
import com.telrotro.layer.ReflectionLayer;
import com.telrotro.layer.ShadowLayer;
import com.telrotro.layer.StrokeLayer;
import com.telrotro.layer.UnderlineLayer;

public class TextEffectRenderer {
    private BackgroundLayer background;
    private ShadowLayer shadow;
    private GlowLayer glow;
    private StrokeLayer stroke;
    private EmbossLayer emboss;
    private BlurLayer blur;
    private InnerGlowLayer innerGlow;
    private UnderlineLayer underline;
    private HighlightLayer highlight;
    private ReflectionLayer reflection;

    /**
     * These three fields are written only by setLayout and stay zero until it runs, so a draw call
     * made before setLayout gets size 0 at offset (0, 0).
     */
    private int size;
    private int offsetX;
    private int offsetY;

    public TextEffectRenderer(IndicatorOptions options) {
        // All ten layers receive this one Paint instance, so any style, color or effect one layer
        // leaves set on it is still in place when the next layer draws.
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);

        background = new BackgroundLayer(paint, options);
        shadow = new ShadowLayer(paint, options);
        glow = new GlowLayer(paint, options);
        stroke = new StrokeLayer(paint, options);
        emboss = new EmbossLayer(paint, options);
        blur = new BlurLayer(paint, options);
        innerGlow = new InnerGlowLayer(paint, options);
        underline = new UnderlineLayer(paint, options);
        highlight = new HighlightLayer(paint, options);
        reflection = new ReflectionLayer(paint, options);
    }

    /**
     * forEraser reaches the background layer unchanged, and unlike the other draw methods this one
     * takes no AnimationHandler.
     */
    public void drawBackground(Canvas canvas, boolean forEraser) {
        // The background is drawn only while the shadow layer is present.
        if (shadow != null) {
            background.draw(canvas, size, forEraser, offsetX, offsetY);
        }
    }

    public void drawShadow(Canvas canvas, AnimationHandler animation) {
        if (shadow != null) {
            shadow.draw(canvas, animation, size, offsetX, offsetY);
        }
    }

    /**
     * Underline, emboss, inner glow and stroke receive only the offsets, not the stored size.
     */
    public void drawUnderline(Canvas canvas, AnimationHandler animation) {
        if (underline != null) {
            underline.draw(canvas, animation, offsetX, offsetY);
        }
    }

    public void drawBlur(Canvas canvas, AnimationHandler animation) {
        if (blur != null) {
            blur.draw(canvas, animation, size, offsetX, offsetY);
        }
    }

    public void drawGlow(Canvas canvas, AnimationHandler animation) {
        if (glow != null) {
            glow.draw(canvas, animation, size, offsetX, offsetY);
        }
    }

    public void drawReflection(Canvas canvas, AnimationHandler animation) {
        if (reflection != null) {
            reflection.draw(canvas, animation, size, offsetX, offsetY);
        }
    }

    public void drawEmboss(Canvas canvas, AnimationHandler animation) {
        if (emboss != null) {
            emboss.draw(canvas, animation, offsetX, offsetY);
        }
    }

    public void drawHighlight(Canvas canvas, AnimationHandler animation) {
        if (highlight != null) {
            highlight.draw(canvas, animation, size, offsetX, offsetY);
        }
    }

    public void drawInnerGlow(Canvas canvas, AnimationHandler animationState) {
        if (innerGlow != null) {
            innerGlow.draw(canvas, animationState, offsetX, offsetY);
        }
    }

    public void drawStroke(Canvas canvas, AnimationHandler animation) {
        if (stroke != null) {
            stroke.draw(canvas, animation, offsetX, offsetY);
        }
    }

    /**
     * Only stores the values; nothing is redrawn here, and the new layout takes effect on the next
     * draw call.
     */
    public void setLayout(int size, int offsetX, int offsetY) {
        this.size = size;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }
}
