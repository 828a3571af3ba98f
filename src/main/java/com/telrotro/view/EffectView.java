/*
 * Loads the effect pictures once in the constructor, then keeps a list of live particles that
 * onTouch adds to and onDraw ages, draws and removes. Each particle moves in a straight line from
 * the touch point at a fixed speed and fades linearly until it expires. onDraw schedules the next
 * frame only while a particle is alive, so the animation runs from a touch until the last particle
 * ends.
 */
package com.telrotro.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import com.telrotro.preference.PreferenceKeys;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * Touch-effect overlay: each touch throws a short burst of the effect's pictures that fly out and
 * fade. The pictures come from the chosen effect folder ("touch_effect_path", or
 * "touch_effect_path_tmp" in the DIY preview), its density subfolder if it has one, else from
 * assets/DefaultEffect/&lt;density&gt;. Touch y is measured from the bottom of the view.
 */
public class EffectView extends View {

    /**
     * Each particle's lifetime in milliseconds; its alpha falls from 255 to 0 over this span.
     */
    private static final long LIFE_MS = 700;
    private final List<Bitmap> pictures = new ArrayList<>();
    private final List<float[]> particles = new ArrayList<>(); // x, y, dx, dy, start, picture
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Random random = new Random();

    public EffectView(Context context, boolean isDiy, String density) {
        super(context);
        String path = context.getSharedPreferences(PreferenceKeys.THEME_PREFS, Context.MODE_PRIVATE)
                .getString(isDiy ? "touch_effect_path_tmp" : "touch_effect_path", "");
        File dir = new File(path, density);
        // Uses the density subfolder when it is a folder, otherwise the effect folder itself;
        // files that do not decode as images are skipped.
        File[] files = (dir.isDirectory() ? dir : new File(path)).listFiles();
        if (files != null) {
            for (File file : files) {
                Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                if (bitmap != null) pictures.add(bitmap);
            }
        }
        // The asset fallback runs only when the folder gave no picture at all.
        if (pictures.isEmpty()) {
            // Any failure, including a missing asset folder, keeps whatever was loaded so far;
            // with no pictures at all, particles draw as white dots.
            try {
                String folder = "DefaultEffect/" + density;
                for (String name : context.getAssets().list(folder)) {
                    try (InputStream in = context.getAssets().open(folder + "/" + name)) {
                        Bitmap bitmap = BitmapFactory.decodeStream(in);
                        if (bitmap != null) pictures.add(bitmap);
                    }
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Matching its parent (over the keyboard's keys), it takes no height of its own, so that the parent takes the keys'
     * height and then gives it that; otherwise it would take all the room that the parent may have.
     */
    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        boolean over = getLayoutParams() != null && getLayoutParams().height == ViewGroup.LayoutParams.MATCH_PARENT
                && MeasureSpec.getMode(heightSpec) != MeasureSpec.EXACTLY;
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthSpec),
                over ? 0 : getDefaultSize(getSuggestedMinimumHeight(), heightSpec));
    }

    /** Starts a burst at (x, y), y counted up from the bottom edge. */
    public void onTouch(int x, int y, boolean show) {
        if (!show) return;
        long now = SystemClock.uptimeMillis();
        // 0.15 dp per millisecond, so a particle travels about 105 dp over its 700 ms life.
        float speed = getResources().getDisplayMetrics().density * 0.15f;
        // Six particles per touch, each sent in a random direction.
        for (int i = 0; i < 6; i++) {
            double angle = random.nextDouble() * Math.PI * 2;
            // y is flipped into the view's top-down coordinates; the last slot holds a random
            // picture index, or -1 when there are no pictures.
            particles.add(new float[]{x, getHeight() - y, (float) Math.cos(angle) * speed,
                    (float) Math.sin(angle) * speed, now, pictures.isEmpty() ? -1 : random.nextInt(pictures.size())});
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        long now = SystemClock.uptimeMillis();
        for (Iterator<float[]> it = particles.iterator(); it.hasNext(); ) {
            float[] p = it.next();
            // Age is measured from the stored start time, and a particle is dropped once it
            // reaches LIFE_MS.
            float age = now - p[4];
            if (age >= LIFE_MS) {
                it.remove();
                continue;
            }
            // Position grows linearly with age: velocity in px per ms times ms.
            float cx = p[0] + p[2] * age, cy = p[1] + p[3] * age;
            // Linear fade: at 350 ms of 700, alpha is 127.
            paint.setAlpha((int) (255 * (1 - age / LIFE_MS)));
            if (p[5] >= 0) {
                Bitmap bitmap = pictures.get((int) p[5]);
                // Centred on the particle, with the paint's alpha fading the bitmap.
                canvas.drawBitmap(bitmap, cx - bitmap.getWidth() / 2f, cy - bitmap.getHeight() / 2f, paint);
            } else {
                paint.setColor(Color.WHITE);
                // Set again because setColor replaced the alpha with white's full opacity.
                paint.setAlpha((int) (255 * (1 - age / LIFE_MS)));
                canvas.drawCircle(cx, cy, getResources().getDisplayMetrics().density * 4, paint);
            }
        }
        // Requests another frame only while particles remain; the list empties itself as they age
        // out.
        if (!particles.isEmpty()) postInvalidateOnAnimation();
    }
}
