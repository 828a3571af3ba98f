/*
 * Drives a one-row theme editor whose data entry decides, by substring match on its type string,
 * whether the row shows a text-color bar, a menu-color bar, a background-color bar or a blur seek
 * bar. Each color control also has a preview image that opens a color-wheel dialog. Every change
 * is committed through one shared editor on the THEME_PREFS preferences and then handed to the
 * hosting DiyActivity, so the Context given to the constructor must be that activity or the casts
 * in the callbacks throw ClassCastException. The color bars drop their first change event through
 * one-shot flags, and all taps and dialog OK presses share one one-second debounce timestamp.
 */
package com.telrotro.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.telrotro.Model.CustomBgClass;
import com.telrotro.activity.DiyActivity;
import com.telrotro.colorpicker.ColorPalette;
import com.telrotro.colorpicker.ColorSelectedListener;
import com.telrotro.colordialog.DialogOkListener;
import com.telrotro.colordialog.ColorDialogBuilder;
import com.telrotro.preference.PreferenceKeys;
import com.telrotro.resources.LayoutIds;
import com.telrotro.resources.ResourceIds;
import com.telrotro.resources.StyleIds;
import com.telrotro.staticData.AdsConfig;
import com.telrotro.view.ColorSeekBar;
import com.telrotro.view.CustomTextViewSubTitle;

import java.util.ArrayList;

public class DiyBgThemeAdpter extends BaseAdapter {

    private final LayoutInflater infalter;
    /**
     * Read through a double lookup in getView, so each entry's getPosition value must itself be a
     * valid index into this list.
     */
    ArrayList<CustomBgClass> bg;
    Context context;
    SharedPreferences prefs;
    /**
     * Every listener writes through this one editor and calls commit, which writes synchronously
     * before returning, so a value is saved before the activity is told about it.
     */
    SharedPreferences.Editor edit;
    /**
     * As an Android ARGB int, -1 is 0xFFFFFFFF, opaque white; every dialog opens on this color
     * rather than the last one chosen.
     */
    private final int currentBackgroundColor = -1;
    /**
     * Scratch value shared by all color callbacks, text and background included, holding whichever
     * color arrived last.
     */
    private int menu_color;
    /**
     * This flag and checkFontColor are per adapter instance, while the menu bar's flag lives in
     * AdsConfig and is shared.
     */
    boolean checkBgColor = false;
    private boolean checkFontColor = false;
    /**
     * Shared by every tap and dialog OK handler: after a tap at 5000 ms elapsed time, any other
     * tap or OK press before 6000 ms returns without acting.
     */
    private long lastTimeClicked = 0;


    /**
     * Resets the static menu-bar flag so each new adapter skips that bar's first change event
     * again, since the static value outlives any one adapter.
     */
    public DiyBgThemeAdpter(Context context, ArrayList<CustomBgClass> list, boolean b) {
        this.context = context;
        this.bg = list;
        AdsConfig.checkMenuColor = false;
        infalter = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        prefs = context.getSharedPreferences(PreferenceKeys.THEME_PREFS,
                Context.MODE_PRIVATE);
        edit = prefs.edit();

    }

    /**
     * Marks that a menu color has been chosen and stores it; commit makes both keys visible to
     * other readers of THEME_PREFS as soon as it returns.
     */
    void displaymenuColor(int menu_color) {
        edit.putBoolean("menu_color_check", true);
        edit.putInt("menu_color", menu_color);
        edit.commit();
    }

    /**
     * Only position 0 is ever requested, so the list must hold at least one entry, and only
     * bg.get(0) and the entry its getPosition points to are ever shown.
     */
    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public Object getItem(int position) {
        // Throws IndexOutOfBoundsException if position is not a valid index into the list.
        return bg.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // The holder is built once per inflated view and cached in the tag, so the findViewById
        // calls and slider setup in ViewHolder run only for new views.
        if (convertView == null) {
            convertView = infalter.inflate(StyleIds.diy_bg_theme_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Both image views get the same drawable; which one is seen depends on the branch below.
        holder.bg_img.setImageResource(bg.get(position).getImageView());
        holder.textColor_img.setImageResource(bg.get(position).getImageView());

        // The row type comes from the entry that this entry's getPosition points to: if
        // bg.get(0).getPosition() is 2, bg.get(2).getFrom() is tested. Checks run in this order
        // and the first match wins, so a type string containing both "text_color" and "bg_color"
        // is treated as text color.
        if (bg.get(bg.get(position).getPosition()).getFrom().contains("text_color")) {
            holder.bg_img.setVisibility(View.GONE);
            holder.textColor_preview.setVisibility(View.VISIBLE);
            holder.background_preview.setVisibility(View.GONE);
            holder.bg_preview.setVisibility(View.GONE);
            holder.blur_preview.setVisibility(View.GONE);

            holder.textColor_img.setOnClickListener(new OpenTextColorClickListener());

            holder.textcolorSlider.setOnColorChangeListener(new TextColorChangeListener());
        } else if (bg.get(bg.get(position).getPosition()).getFrom().contains("menu_color")) {
            // Set each time the menu row is bound; nothing in this adapter clears it.
            AdsConfig.isMenuColor = true;
            holder.bg_img.setVisibility(View.VISIBLE);
            holder.background_preview.setVisibility(View.VISIBLE);
            holder.bg_preview.setVisibility(View.GONE);
            holder.textColor_preview.setVisibility(View.GONE);
            holder.blur_preview.setVisibility(View.GONE);
            holder.bg_img.setOnClickListener(new OpenMenuColorClickListener());

            holder.colorSeekBar.setOnColorChangeListener(new MenuColorChangeListener());
        } else if (bg.get(bg.get(position).getPosition()).getFrom().contains("bg_color")) {
            holder.bg_img.setVisibility(View.VISIBLE);
            holder.background_preview.setVisibility(View.GONE);
            holder.textColor_preview.setVisibility(View.GONE);
            holder.bg_preview.setVisibility(View.VISIBLE);
            holder.blur_preview.setVisibility(View.GONE);

            // Uses the same one-second debounce as the named click listeners, sharing
            // lastTimeClicked with them.
            holder.bg_img1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (SystemClock.elapsedRealtime() - lastTimeClicked < 1000) {
                        return;
                    }
                    lastTimeClicked = SystemClock.elapsedRealtime();
                    openBgColorDialog();
                }
            });
            holder.colorSeekBar1.setOnColorChangeListener(new BgColorChangeListener());
        } else if (bg.get(bg.get(position).getPosition()).getFrom().contains("blur")) {
            Log.w("msg", "blur " + position);
            holder.background_preview.setVisibility(View.GONE);
            holder.textColor_preview.setVisibility(View.GONE);
            holder.blur_preview.setVisibility(View.VISIBLE);
            holder.bg_preview.setVisibility(View.GONE);

            // On a freshly inflated row no listener is attached yet when setProgress runs, so
            // restoring the saved value writes nothing back; the text shows the saved percentage,
            // or 0 on first use.
            holder.blur_image.setProgress(prefs.getInt("blur_progress", 0));
            holder.blur_txt.setText(prefs.getInt("blur_progress_per", 0) + " %");

            holder.blur_image.setOnSeekBarChangeListener(new BlurSeekBarListener(holder.blur_txt));

        }
        return convertView;
    }

    /**
     * Caches the row's views and configures the three color bars; as an inner class it reads the
     * outer adapter's prefs, so bar positions are restored only when a holder is created, not on
     * each getView.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView bg_img, textColor_img, bg_img1;
        LinearLayout background_preview, textColor_preview, bg_preview, blur_preview;
        SeekBar blur_image;
        CustomTextViewSubTitle blur_txt;
        View v;
        private final ColorSeekBar colorSeekBar;
        private final ColorSeekBar textcolorSlider;
        private final ColorSeekBar colorSeekBar1;

        public ViewHolder(View view) {
            super(view);
            v = view;

            bg_img = v.findViewById(ResourceIds.bg_img);
            textColor_img = v.findViewById(ResourceIds.textColor_img);
            bg_img1 = v.findViewById(ResourceIds.bg_img1);
            colorSeekBar = v.findViewById(ResourceIds.colorSeekBar);
            textcolorSlider = v.findViewById(ResourceIds.textcolorSlider);
            colorSeekBar1 = v.findViewById(ResourceIds.colorSeekBar1);
            background_preview = v.findViewById(ResourceIds.background_preview);
            textColor_preview = v.findViewById(ResourceIds.textColor_preview);
            bg_preview = v.findViewById(ResourceIds.bg_preview);
            blur_preview = v.findViewById(ResourceIds.blur_preview);
            blur_image = v.findViewById(ResourceIds.blur_image);
            blur_txt = v.findViewById(ResourceIds.blur_txt);

            // Position is read from its own key with a default of 15 when nothing has been saved
            // yet; the other two bars repeat this setup with their own keys.
            textcolorSlider.setMaxPosition(100);
            textcolorSlider.setColorSeeds(LayoutIds.color_seeds);
            textcolorSlider.setColorBarPosition(prefs.getInt("colorBarTextPosition", 15));
            textcolorSlider.setBarHeight(3.0f);
            textcolorSlider.setThumbHeight(20.0f);
            textcolorSlider.setBarMargin(10.0f);

            colorSeekBar.setMaxPosition(100);
            colorSeekBar.setColorSeeds(LayoutIds.color_seeds);
            colorSeekBar.setColorBarPosition(prefs.getInt("colorBarMenuPosition", 15));
            colorSeekBar.setBarHeight(3.0f);
            colorSeekBar.setThumbHeight(20.0f);
            colorSeekBar.setBarMargin(10.0f);

            colorSeekBar1.setMaxPosition(100);
            colorSeekBar1.setColorSeeds(LayoutIds.color_seeds);
            colorSeekBar1.setColorBarPosition(prefs.getInt("colorBarBgPosition", 15));
            colorSeekBar1.setBarHeight(3.0f);
            colorSeekBar1.setThumbHeight(20.0f);
            colorSeekBar1.setBarMargin(10.0f);


        }
    }

    /**
     * Opens the text-color dialog unless less than a second has passed since any other debounced
     * tap.
     */
    private class OpenTextColorClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (SystemClock.elapsedRealtime() - lastTimeClicked < 1000) {
                return;
            }
            lastTimeClicked = SystemClock.elapsedRealtime();
            openTextColorDialog();
        }
    }

    private class TextColorChangeListener implements ColorSeekBar.OnColorChangeListener {

        @Override
        public void onColorChangeListener(int position, int alphaValue, int color) {
            // Stored even when the event is skipped, so menu_color changes on the first event
            // without anything being saved or applied.
            menu_color = color;
            // The first change event is skipped
            if (checkFontColor) {
                edit.putInt("colorBarTextPosition", position);
                edit.commit();
                ((DiyActivity) context).setKeyboardTextColor(menu_color);
            } else {
                // Once set, the flag stays true for this adapter, so every later event saves the
                // bar position and recolors the keyboard text.
                checkFontColor = true;
            }
        }
    }

    private class OpenMenuColorClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (SystemClock.elapsedRealtime() - lastTimeClicked < 1000) {
                return;
            }
            lastTimeClicked = SystemClock.elapsedRealtime();
            openmenuDialog();
        }
    }

    private class MenuColorChangeListener implements ColorSeekBar.OnColorChangeListener {

        @Override
        public void onColorChangeListener(int position, int alphaValue, int color) {
            // The skip flag here is static, so a second adapter created later resets it in its
            // constructor and the next event from this bar is dropped.
            menu_color = color;
            // The first change event is skipped
            if (AdsConfig.checkMenuColor) {
                // Saves the bar position under its own key, then displaymenuColor commits again
                // with the color and the chosen marker.
                edit.putInt("colorBarMenuPosition", position);
                edit.commit();
                displaymenuColor(menu_color);
                ((DiyActivity) context).setMenu_Color(menu_color);
            } else {
                AdsConfig.checkMenuColor = true;
            }
        }
    }

    private class BgColorChangeListener implements ColorSeekBar.OnColorChangeListener {

        @Override
        public void onColorChangeListener(int position, int alphaValue, int color) {
            // Same skip-first pattern as the text bar, with its own instance flag.
            menu_color = color;
            // The first change event is skipped
            if (checkBgColor) {
                edit.putInt("colorBarBgPosition", position);
                // Clearing gif_select alongside the position records that a plain color, not an
                // animated background, is now chosen.
                edit.putBoolean("gif_select", false);
                edit.commit();
                ((DiyActivity) context).setBgcolor(menu_color);

            } else {
                checkBgColor = true;
            }
        }
    }

    private class BlurSeekBarListener implements SeekBar.OnSeekBarChangeListener {

        /**
         * Kept per listener so each one updates the label of the row it was attached to.
         */
        CustomTextViewSubTitle blur_txt;

        public BlurSeekBarListener(CustomTextViewSubTitle blur_txt) {
            this.blur_txt = blur_txt;
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Reads the bar's current value rather than using fromUser, so programmatic changes
            // after the listener is attached are saved and applied too.
            int i = seekBar.getProgress();
            ((DiyActivity) context).setImageBlur(i);
            // Integer division runs before Math.round, so the rounding step changes nothing and
            // the result is truncated: progress 25 gives 100, progress 10 gives 1000 / 25 = 40,
            // progress 3 gives 300 / 25 = 12. The bar ends at 25 (its max in the layout).
            int ratio = Math.round((i * 100) / 25);
            // Both raw progress and the derived percentage are saved so getView can restore the
            // bar and its label without recomputing.
            edit.putInt("blur_progress", i);
            edit.putInt("blur_progress_per", ratio);

            blur_txt.setText(ratio + "%");
            edit.commit();
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    }

    /**
     * Builds and shows a color-wheel dialog; only the OK button acts, while the live selection
     * callback and cancel do nothing.
     */
    void openBgColorDialog() {

        ColorDialogBuilder.with(context)
                .setTitle("Choose Background Color")
                .initialColor(currentBackgroundColor)
                .wheelType(ColorPalette.WheelType.FLOWER)
                .density(12)
                .setOnColorSelectedListener(new ColorSelectedListener() {
                    @Override
                    public void onColorSelected(int color) {
                    }
                })
                .setPositiveButton("ok", new DialogOkListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                        // Because opening the dialog also stamped lastTimeClicked, an OK press
                        // under a second after the opening tap is ignored and the dialog's result
                        // is dropped.
                        if (SystemClock.elapsedRealtime() - lastTimeClicked < 1000) {
                            return;
                        }
                        lastTimeClicked = SystemClock.elapsedRealtime();
                        // Unlike the background bar, the OK path does not store
                        // colorBarBgPosition, so the bar's saved position stays where it was.
                        menu_color = selectedColor;
                        // As with the background bar, setBgcolor saves the color under the
                        // background keys that saving the theme reads (live_preview_color_tmp,
                        // preview_color_change); the menu color keys are left as they are.
                        edit.putBoolean("gif_select", false);
                        edit.commit();
                        ((DiyActivity) context).setBgcolor(menu_color);
                        if (allColors != null) {
                            StringBuilder sb = null;
                            for (Integer color : allColors) {
                                if (color != null) {
                                    if (sb == null)
                                        sb = new StringBuilder("Color List:");
                                    sb.append("\r\n#" + Integer.toHexString(color).toUpperCase());
                                }
                            }
                        }
                    }
                })
                .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .showColorEdit(false)
                .setColorEditTextColor(context.getResources().getColor(android.R.color.holo_blue_bright))
                .build().show();

    }

    /**
     * Same dialog setup as the background dialog, with a different title and OK action.
     */
    void openTextColorDialog() {

        ColorDialogBuilder.with(context)
                .setTitle("Choose Text Color")
                .initialColor(currentBackgroundColor)
                .wheelType(ColorPalette.WheelType.FLOWER)
                .density(12)
                .setOnColorSelectedListener(new ColorSelectedListener() {
                    @Override
                    public void onColorSelected(int color) {
                    }
                })
                .setPositiveButton("ok", new DialogOkListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                        if (SystemClock.elapsedRealtime() - lastTimeClicked < 1000) {
                            return;
                        }
                        lastTimeClicked = SystemClock.elapsedRealtime();
                        // Nothing is written to preferences on this path; the color goes straight
                        // to the activity, and colorBarTextPosition keeps its old value.
                        menu_color = selectedColor;
                        ((DiyActivity) context).setKeyboardTextColor(menu_color);
                        if (allColors != null) {
                            StringBuilder sb = null;
                            for (Integer color : allColors) {
                                if (color != null) {
                                    if (sb == null)
                                        sb = new StringBuilder("Color List:");
                                    sb.append("\r\n#" + Integer.toHexString(color).toUpperCase());
                                }
                            }
                        }
                    }
                })
                .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .showColorEdit(false)
                .setColorEditTextColor(context.getResources().getColor(android.R.color.holo_blue_bright))
                .build().show();

    }

    /**
     * Same dialog setup again, with its OK action saving through displaymenuColor.
     */
    void openmenuDialog() {

        ColorDialogBuilder.with(context)
                .setTitle("Choose color")
                .initialColor(currentBackgroundColor)
                .wheelType(ColorPalette.WheelType.FLOWER)
                .density(12)
                .setOnColorSelectedListener(new ColorSelectedListener() {
                    @Override
                    public void onColorSelected(int color) {
                    }
                })
                .setPositiveButton("ok", new DialogOkListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                        if (SystemClock.elapsedRealtime() - lastTimeClicked < 1000) {
                            return;
                        }
                        lastTimeClicked = SystemClock.elapsedRealtime();
                        // displaymenuColor commits menu_color_check and menu_color before the
                        // activity is updated, matching what the menu bar saves except for its bar
                        // position.
                        menu_color = selectedColor;
                        displaymenuColor(menu_color);
                        ((DiyActivity) context).setMenu_Color(menu_color);
                        if (allColors != null) {
                            StringBuilder sb = null;
                            for (Integer color : allColors) {
                                if (color != null) {
                                    if (sb == null)
                                        sb = new StringBuilder("Color List:");
                                    sb.append("\r\n#" + Integer.toHexString(color).toUpperCase());
                                }
                            }
                        }
                    }
                })
                .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .showColorEdit(false)
                .setColorEditTextColor(context.getResources().getColor(android.R.color.holo_blue_bright))
                .build().show();

    }

}
