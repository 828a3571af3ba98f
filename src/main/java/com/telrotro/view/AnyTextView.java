/*
 * Text view that applies a font file named by a custom XML attribute, loaded from the app's
 * assets. Loaded typefaces are kept in a static map, keyed by the attribute value and shared by
 * all instances, so each font file is read once.
 */
package com.telrotro.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.telrotro.resources.MenuIds;
import com.telrotro.resources.StringIds2;

import java.util.HashMap;
import java.util.Map;

public class AnyTextView extends AppCompatTextView {

    public static Map<String, Typeface> typefaceCache = new HashMap<String, Typeface>();

    /**
     * Built from code with no attributes, so no custom font is applied.
     */
    public AnyTextView(Context context) {
        super(context);
    }

    public AnyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(attrs, this);
    }

    public AnyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTypeface(attrs, this);
    }


    public static void setTypeface(AttributeSet attrs, TextView textView) {
        // The layout editor preview skips font loading.
        if(!textView.isInEditMode()) {
            final Context context = textView.getContext();
            TypedArray typedArray = context.obtainStyledAttributes(attrs, new int[]{MenuIds.fontAttr});
            String fontFamily = typedArray.getString(0);
            if (typefaceCache.containsKey(fontFamily)) {
                Typeface typeface = typefaceCache.get(fontFamily);
                textView.setTypeface(typeface);
            } else {
                try {
                    // Asset path is the fonts-folder string resource joined directly to the
                    // attribute value, so the resource must end with a separator.
                    Typeface typeface = Typeface.createFromAsset(textView.getContext().getAssets(), context.getString(StringIds2.fontsFolder) + fontFamily);
                    typefaceCache.put(fontFamily, typeface);
                    textView.setTypeface(typeface);
                } catch (Exception e) {
                    // If loading fails, nothing is cached, the view keeps its current typeface,
                    // and the next view with the same attribute tries again.
                    return;
                }
            }
            typedArray.recycle();
        }
    }

}
