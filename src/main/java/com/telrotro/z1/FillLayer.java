/*
 * Fills a shape with an animated color, on top of the drawing done by BaseLayer. The constructor
 * passes the shape's cap, join, miter limit, opacity, width and dash settings to the base class.
 * It also registers the color animation with the owning layer, so each color change calls back
 * into this object. addValueCallback can override the color or attach a color filter animation,
 * and drawLayer reads both into the inherited paint just before the base class draws.
 */
package com.telrotro.z1;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieDrawable;
import com.telrotro.a2.BaseKeyframeAnimation;
import com.telrotro.a2.ColorKeyframeAnimation;
import com.telrotro.a2.ValueCallbackAnimation;
import com.telrotro.e2.ShapeLayerData;
import com.telrotro.f2.AnimatableLayer;
import com.telrotro.k2.LottieValueCallback;
import com.telrotro.x1.LottieProperty;

public class FillLayer extends BaseLayer {

    private final String name;
    private final boolean hidden;
    private final com.telrotro.a2.BaseKeyframeAnimation colorAnimation;
    private final AnimatableLayer baseLayer;

    private BaseKeyframeAnimation colorFilterAnimation;

    public FillLayer(LottieDrawable lottieDrawable, AnimatableLayer layer, ShapeLayerData shapeGroup) {
        super(lottieDrawable, layer, shapeGroup.getCapType().toPaintCap(), shapeGroup.getJoinType().toPaintJoin(),
                shapeGroup.getMiterLimit(), shapeGroup.getOpacity(), shapeGroup.getWidth(),
                shapeGroup.getLineDashPattern(), shapeGroup.getDashOffset());
        baseLayer = layer;
        name = shapeGroup.getName();
        hidden = shapeGroup.isHidden();
        colorAnimation = shapeGroup.getColor().createAnimation();
        // Color changes reach this layer only through both steps: the layer owns the animation,
        // and this object is told of each value change.
        colorAnimation.addUpdateListener(this);
        layer.addAnimation(colorAnimation);
    }

    @Override
    public void addValueCallback(Object property, @Nullable LottieValueCallback callback) {
        super.addValueCallback(property, callback);
        // Properties are compared by identity, so only the exact LottieProperty constants match;
        // any other property is handled only by the base class call above.
        if (property == LottieProperty.COLOR) {
            colorAnimation.setValueCallback(callback);
        } else if (property == LottieProperty.COLOR_FILTER) {
            // The old filter animation is detached from the layer first, so at most one stays
            // registered; a null callback then just clears the field.
            if (colorFilterAnimation != null) {
                baseLayer.removeAnimation(colorFilterAnimation);
            }
            if (callback == null) {
                colorFilterAnimation = null;
            } else {
                colorFilterAnimation = new ValueCallbackAnimation(callback);
                colorFilterAnimation.addUpdateListener(this);
                baseLayer.addAnimation(colorFilterAnimation);
            }
        }
    }

    @Override
    public void drawLayer(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        if (hidden) {
            return;
        }
        // Color is set on every draw, before the base class uses the paint, so the latest animated
        // value is what gets drawn.
        paint.setColor(((ColorKeyframeAnimation) colorAnimation).getIntValue());
        if (colorFilterAnimation != null) {
            paint.setColorFilter((ColorFilter) colorFilterAnimation.getValue());
        }
        super.drawLayer(canvas, parentMatrix, parentAlpha);
    }

    @Override
    public String getName() {
        return name;
    }
}
