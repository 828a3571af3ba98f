// Stand-in for SimpleCropView (not served here): an image view that rotates its bitmap and draws the crop frame of the chosen mode over it.
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CropImageView extends ImageView {

    private final Paint dimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap bitmap;
    private int ratioX = 1;
    private int ratioY = 1;
    private boolean circle;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        dimPaint.setColor(0x99000000);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        super.setImageBitmap(bitmap);
    }

    public void setCropMode(CropMode mode) {
        ratioX = mode.ratioX;
        ratioY = mode.ratioY;
        circle = mode == CropMode.CIRCLE || mode == CropMode.CIRCLE_SQUARE;
        invalidate();
    }

    public void setCustomRatio(int ratioX, int ratioY) {
        this.ratioX = ratioX;
        this.ratioY = ratioY;
        circle = false;
        invalidate();
    }

    /** The picture inside the frame: the centred part of the chosen ratio (all of it when the ratio is free). */
    public Bitmap getCroppedBitmap() {
        // In FREE and FIT_IMAGE modes the whole bitmap comes back as the same object. The frame is
        // always centred here, while SimpleCropView crops wherever the user has dragged or resized
        // the frame.
        if (bitmap == null || ratioX == 0) {
            return bitmap;
        }
        int w = Math.min(bitmap.getWidth(), bitmap.getHeight() * ratioX / ratioY), h = Math.min(bitmap.getHeight(), w * ratioY / ratioX);
        // A CIRCLE crop still comes back as a rectangle here, unlike SimpleCropView, which gives a
        // circular image for CIRCLE but not for CIRCLE_SQUARE.
        return Bitmap.createBitmap(bitmap, (bitmap.getWidth() - w) / 2, (bitmap.getHeight() - h) / 2, w, h);
    }

    public void rotateImage(RotateDegrees degrees) {
        if (bitmap == null) {
            return;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees.value);
        setImageBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Drawable drawable = getDrawable();
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        RectF image = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        getImageMatrix().mapRect(image);
        image.offset(getPaddingLeft(), getPaddingTop());
        RectF frame = new RectF(image);
        // The frame is fixed at the centre and has no touch handles, unlike SimpleCropView, where
        // the user moves and resizes it.
        if (ratioX > 0 && ratioY > 0) {
            float width = Math.min(image.width(), image.height() * ratioX / ratioY);
            float height = width * ratioY / ratioX;
            frame.set(image.centerX() - width / 2, image.centerY() - height / 2,
                    image.centerX() + width / 2, image.centerY() + height / 2);
        }
        Path outside = new Path();
        outside.setFillType(Path.FillType.EVEN_ODD);
        outside.addRect(image, Path.Direction.CW);
        if (circle) {
            outside.addOval(frame, Path.Direction.CW);
        } else {
            outside.addRect(frame, Path.Direction.CW);
        }
        canvas.drawPath(outside, dimPaint);
        if (circle) {
            canvas.drawOval(frame, framePaint);
        } else {
            canvas.drawRect(frame, framePaint);
        }
    }

    /** The frame's width and height ratio; 0 by 0 takes the whole image. */
    public enum CropMode {
        FIT_IMAGE(0, 0),
        FREE(0, 0),
        SQUARE(1, 1),
        RATIO_3_4(3, 4),
        RATIO_4_3(4, 3),
        RATIO_9_16(9, 16),
        RATIO_16_9(16, 9),
        CIRCLE(1, 1),
        CIRCLE_SQUARE(1, 1);

        final int ratioX;
        final int ratioY;

        CropMode(int ratioX, int ratioY) {
            this.ratioX = ratioX;
            this.ratioY = ratioY;
        }
    }

    public enum RotateDegrees {
        ROTATE_M90D(-90);

        final int value;

        RotateDegrees(int value) {
            this.value = value;
        }
    }
}
