/*
 * KeyboardView subclass that paints everything itself: first a background image or a flat colour,
 * then for each key one of eight drawables picked by key kind and pressed state, then the key's
 * label. applyTheme must run before keys are drawn, because it fills the drawables, paint colour,
 * font and size from the preferences and then redraws all keys. Until it has run, onDraw shows
 * only the background.
 */
package com.telrotro.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.telrotro.service.SimpleIME;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * The keys of the keyboard, drawn with the applied theme: its background, its key images (resting
 * and pressed), its text colour, size and font.
 */
public class MyKeyboardView extends KeyboardView {
    /**
     * Told when a key is held down.
     */
    public interface LongpressListener {
        void onLongpress(Keyboard.Key key);
    }

    private Bitmap background;
    /**
     * Letter, side (shift, delete, enter), dot (comma, period) and space key: resting, then pressed.
     */
    private final Drawable[] keys = new Drawable[8];
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect bounds = new Rect();

    public MyKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Reads the applied theme from the theme preferences. A theme's own key images are used when it
     * brought them (custom_theme or DiyActivity.key); otherwise the built-in images of SimpleIME.
     */
    public void applyTheme(SharedPreferences p) {
        String bg = p.getString("keyboard_bg_path", "");
        // An animated background is shown by its still image.
        background = decode(bg.endsWith(".gif") ? p.getString("keyboardGif_bg_image", "") : bg);
        // Theme images are used only when an online theme is selected and it is either custom or
        // made in DIY; otherwise own is false and no key file is read.
        boolean own = p.getBoolean("onlineThemeSelected", false)
                && (p.getBoolean("custom_theme", false) || p.getBoolean("DiyActivity.key", false));
        String[] paths = {"key_unpresed_bitmap", "del_unpresed_bitmap", "dot_unpresed_bitmap", "spacekey_unpresed",
                "key_presed_bitmap", "delkey_presed_bitmap", "dotkey_presed_bitmap", "spacekey_presed"};
        // The first built-in image of each kind, in the same order as paths.
        int[] builtIn = {SimpleIME.generalKeys_unpresed[0], SimpleIME.sidekey_unpresed[0], SimpleIME.dotKeys_unpresed[0],
                SimpleIME.spacekey_unpresed[0], SimpleIME.generalKeys_presed[0], SimpleIME.sidekey_presed[0],
                SimpleIME.dotKeys_presed[0], SimpleIME.spacekey_presed[0]};
        for (int i = 0; i < keys.length; i++) {
            Bitmap b = own ? decode(p.getString(paths[i], "")) : null;
            // A theme image that fails to decode falls back to the built-in one; mutate gives this
            // view its own copy, so the alpha set next does not change other users of that
            // drawable.
            keys[i] = b != null ? new BitmapDrawable(getResources(), b) : getContext().getDrawable(builtIn[i]).mutate();
            // Key transparency from 0 to 255; the default is fully opaque.
            keys[i].setAlpha(p.getInt("KeyTrans", 255));
        }
        paint.setColor(p.getInt("textColorCode", Color.parseColor("#30424b")));
        String font = p.getString("font_path", "");
        paint.setTypeface(new File(font).isFile() ? Typeface.createFromFile(font) : Typeface.DEFAULT);
        int size = p.getInt("keypadtextSize", 14);
        // The size is in sp; zero or negative falls back to 14.
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size > 0 ? size : 14, getResources().getDisplayMetrics()));
        setPreviewEnabled(p.getBoolean("prevEnable", true));
        invalidateAllKeys();
    }

    /**
     * The image in a file, or null when it is missing or unreadable.
     */
    private static Bitmap decode(String path) {
        // A missing file throws and gives null; a file that is not an image makes decodeStream
        // return null.
        try (FileInputStream in = new FileInputStream(path)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (background != null) {
            bounds.set(0, 0, getWidth(), getHeight());
            // Stretched to the whole view, ignoring the image's own proportions.
            canvas.drawBitmap(background, null, bounds, null);
        } else {
            canvas.drawColor(Color.parseColor("#ECEFF1"));
        }
        Keyboard keyboard = getKeyboard();
        // keys[0] is null until applyTheme has run, so only the background shows.
        if (keyboard == null || keys[0] == null) {
            return;
        }
        // A 3 dp inset on each side leaves a visible gap between neighbouring key images.
        int gap = Math.round(3 * getResources().getDisplayMetrics().density);
        for (Keyboard.Key key : keyboard.getKeys()) {
            int code = key.codes[0];
            // Kind is 3 for space, 2 for comma or period, 1 for negative codes (shift, delete and
            // other special keys) or enter, and 0 for the rest.
            int kind = code == ' ' ? 3 : code == ',' || code == '.' ? 2 : code < 0 || code == '\n' ? 1 : 0;
            int x = key.x + getPaddingLeft(), y = key.y + getPaddingTop();
            // Pressed keys use the second half of the array: a pressed period is 2 + 4 = 6, the
            // pressed dot image.
            Drawable d = keys[kind + (key.pressed ? 4 : 0)];
            d.setBounds(x + gap, y + gap, x + key.width - gap, y + key.height - gap);
            d.draw(canvas);
            if (key.label != null) {
                // Labels show in upper case while the keyboard is shifted.
                String label = keyboard.isShifted() ? key.label.toString().toUpperCase() : key.label.toString();
                // The paint's centre alignment centres the label horizontally, and the baseline is
                // set so the text's ascent-to-descent box sits centred in the key.
                canvas.drawText(label, x + key.width / 2f, y + (key.height - paint.ascent() - paint.descent()) / 2f, paint);
            }
        }
    }
}
