/*
 * Builds the one row of the DIY keyboard theme editor that edits key text color, key text size,
 * suggestion text size and color, and text shadow. getView inflates or reuses a layout that holds
 * all five panels. It uses the `from` tag of the chosen CustomBgClass to show one panel and hide
 * the rest, then wires that panel's controls. Each control writes its value to the theme
 * SharedPreferences through one shared editor and passes it to the hosting DiyActivity for a live
 * preview, so the Context must be a DiyActivity. The color bars share menu_color and two flags, so
 * the first color callback only arms the later ones.
 */
package com.telrotro.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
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
import com.telrotro.Utility.Utils;
import com.telrotro.activity.DiyActivity;
import com.telrotro.colorpicker.ColorPalette;
import com.telrotro.colorpicker.ColorSelectedListener;
import com.telrotro.colordialog.ColorDialogBuilder;
import com.telrotro.colordialog.DialogOkListener;
import com.telrotro.preference.PreferenceKeys;
import com.telrotro.resources.LayoutIds;
import com.telrotro.resources.ResourceIds;
import com.telrotro.resources.StringIds;
import com.telrotro.resources.StyleIds;
import com.telrotro.staticData.AdsConfig;
import com.telrotro.view.ColorSeekBar;
import com.telrotro.view.CustomTextViewSubTitle;

import java.util.ArrayList;

public class DiyFontThemeAdpter extends BaseAdapter {
    /**
     * Indexed twice in getView: the entry at the row position gives a position, and the entry at
     * that position supplies the `from` tag that picks the panel.
     */
    ArrayList<CustomBgClass> bg;
    Context context;
    private final LayoutInflater infalter;
    private final int currentBackgroundColor = -1;
    private final long lastTimeClicked = 0;
    SharedPreferences prefs;
    /**
     * One editor serves the adapter's whole lifetime and is shared by every listener below; each
     * handler puts its values and then commits.
     */
    SharedPreferences.Editor edit;
    /**
     * Holds the last color taken from a dialog or a color bar; it is set just before being stored
     * or applied.
     */
    private int menu_color;
    /**
     * Both flags start false. The first color-bar callback that checks a flag only sets it to
     * true; later callbacks store the bar position and apply the color.
     */
    boolean checkFontColor = false, checkHintColor = false;

    public DiyFontThemeAdpter(Context context, ArrayList<CustomBgClass> bg) {
        this.context = context;
        this.bg = bg;
        infalter = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Every read and write in this adapter goes to this one private preferences file.
        prefs = context.getSharedPreferences(PreferenceKeys.THEME_PREFS, Activity.MODE_PRIVATE);
        edit = prefs.edit();
    }

    private int getDiyPrefrenceInt(String str1, int def_val) {
        return this.prefs.getInt(str1, def_val);
    }


    /**
     * Called from the OK handler of both color dialogs, so key text color and hint color end up in
     * the same "menu_color" slot; commit writes synchronously.
     */
    void displaymenuColor(int menu_color) {
        edit.putBoolean("menu_color_check", true);
        edit.putInt("menu_color", menu_color);
        edit.commit();
    }

    @Override
    public int getCount() {
        // Only one row is shown, and it hosts whichever panel the selected item asks for.
        return 1;
    }

    @Override
    public Object getItem(int arg0) {

        // ArrayList.get throws IndexOutOfBoundsException if bg is empty.
        return this.bg.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(int pos, View arg1, ViewGroup arg2) {
        ViewHolder holder;

        // The holder is built only when inflating. Because the ViewHolder constructor reads the
        // color bar positions from prefs, a reused view keeps the bar positions it had.
        if (arg1 == null) {
            arg1 = infalter.inflate(StyleIds.diy_font_theme_item, null);
            holder = new ViewHolder(arg1);
            arg1.setTag(holder);

        } else {
            holder = (ViewHolder) arg1.getTag();
        }
        // Anonymous listeners need a final reference to the holder.
        final ViewHolder finalHolder = holder;

        // Panels are matched by substring, and the first branch that matches wins. If no tag
        // matches, the view comes back with whatever panel visibility it last had.
        if (bg.get(bg.get(pos).getPosition()).getFrom().contains("font_color")) {
            // The suggestion hint preview is hidden because this panel edits the key text.
            DiyActivity.hideDiyhintText();
            holder.font_color_preview.setVisibility(View.VISIBLE);
            holder.fontsize_preview.setVisibility(View.GONE);
            holder.sugg_text_color.setVisibility(View.GONE);
            holder.sugg_text_preview.setVisibility(View.GONE);
            holder.text_shadow_preview.setVisibility(View.GONE);

            // Listeners are replaced on every bind. The image opens the full color wheel dialog,
            // while the bar allows quick picking.
            holder.bg_img.setOnClickListener(new OpenMenuClickListener());
            holder.setting_fontcolorseekbar.setOnColorChangeListener(new FontColorChangeListener());

        } else if (bg.get(bg.get(pos).getPosition()).getFrom().contains("font_size")) {
            DiyActivity.hideDiyhintText();
            holder.font_color_preview.setVisibility(View.GONE);
            holder.fontsize_preview.setVisibility(View.VISIBLE);
            holder.sugg_text_color.setVisibility(View.GONE);
            holder.sugg_text_preview.setVisibility(View.GONE);
            holder.text_shadow_preview.setVisibility(View.GONE);

            Log.w("msg", "keyboardfonttext_size_tmp==" + prefs.getInt("keyboardfonttext_size_tmp", 15));
            // The bar starts from the temporary size key and defaults to 15 when it was never set.
            holder.setting_fontsizeseekbar.setProgress(prefs.getInt("keyboardfonttext_size_tmp", 15));
            // Progress is shown as a share of 25, using integer math: 15 gives 1500/25 = 60%, and
            // 25 gives 100%. A one-element array lets the listener update the value.
            final int[] fontsize_percentage = {prefs.getInt("keyboardfonttext_size_tmp", 15) * 100 / 25};
            holder.fontsize_percentage.setText(fontsize_percentage[0] + "%");
            holder.setting_fontsizeseekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int ProgressValue, boolean b) {

                    finalHolder.setting_fontsizeseekbar.setProgress(prefs.getInt("keyboardfont_progress", ProgressValue));
                    Log.w("msg", " Setting progress--------------------------" + ProgressValue);
                    // Adds the progress to the base key font dimension, in pixels, before the
                    // conversion to dp.
                    int npx = (int) context.getResources().getDimension(StringIds.key_font_size) + ProgressValue;
                    DiyActivity.convertPixelsToDp(npx, context);
                    edit.putBoolean("text_size", true);
                    // The raw progress is stored as the key size and sent to the activity so the
                    // preview resizes.
                    edit.putInt("key_size", ProgressValue);
                    (((DiyActivity) context)).setKey_size(ProgressValue);


                    // Also updating the temporary key means that reopening this panel restores the
                    // bar at the new value.
                    edit.putInt("keyboardfonttext_size_tmp", ProgressValue);
                    edit.putBoolean("saveclickfontsizechanges_size", true);
                    // For example, progress 20 gives 2000/25 = 80%.
                    fontsize_percentage[0] = ProgressValue * 100 / 25;
                    finalHolder.fontsize_percentage.setText(fontsize_percentage[0] + "%");
                    Log.w("msg", "setting onProgressChanged -----------------");
                    edit.commit();
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });


        } else if (bg.get(bg.get(pos).getPosition()).getFrom().contains("suggest_text_size")) {
            holder.font_color_preview.setVisibility(View.GONE);
            holder.fontsize_preview.setVisibility(View.GONE);
            holder.sugg_text_color.setVisibility(View.GONE);
            holder.sugg_text_preview.setVisibility(View.VISIBLE);
            holder.text_shadow_preview.setVisibility(View.GONE);

            int prog;
            ((DiyActivity) context).showDiyhintText();
            // With a maximum of 100, the progress can be shown directly as a percent.
            holder.sugge_seekBarTextSize.setMax(100);
            // While "sugg_first" is true the bar is forced to 50 and the preview size is not
            // pushed. The first change clears the flag, so later binds use the stored size.
            if (prefs.getBoolean("sugg_first", false)) {
                prog = 50;
                holder.sugge_seekBarTextSize.setProgress(prog);
            } else {
                // Otherwise the stored size, or the Utils default, sets the bar and the preview
                // text size.
                prog = prefs.getInt("suggestion_size", Utils.suggestiontextsize);
                holder.sugge_seekBarTextSize.setProgress(prog);
                ((DiyActivity) context).showDiyhintTextsize(prog);
            }
            holder.sugg_percentage.setText(prog + " %");
            holder.sugge_seekBarTextSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onStopTrackingTouch(SeekBar arg0) {

                }

                @Override
                public void onStartTrackingTouch(SeekBar arg0) {

                }

                @Override
                public void onProgressChanged(SeekBar arg0, int newTextSize, boolean changedByUser) {
                    // Each change stores the size, marks it as changed, clears the first-time flag
                    // and commits at once.
                    edit.putInt("suggestion_size", newTextSize);
                    finalHolder.sugg_percentage.setText(newTextSize + " %");
                    ((DiyActivity) context).showDiyhintTextsize(newTextSize);
                    edit.putBoolean("chenge_suggestionsize", true);
                    edit.putBoolean("sugg_first", false);
                    edit.commit();
                }
            });
        } else if (bg.get(bg.get(pos).getPosition()).getFrom().contains("suggest_text_color")) {
            holder.font_color_preview.setVisibility(View.GONE);
            holder.fontsize_preview.setVisibility(View.GONE);
            holder.sugg_text_color.setVisibility(View.VISIBLE);
            holder.sugg_text_preview.setVisibility(View.GONE);
            holder.text_shadow_preview.setVisibility(View.GONE);

            // The image opens the full wheel dialog for the suggestion color, and the bar below
            // sets it directly.
            holder.setting_fontcolor_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openmenuDialogSuggedtion_Color();

                }
            });
            holder.setting_hintcolor.setOnColorChangeListener(new HintColorChangeListener());

        } else if (bg.get(bg.get(pos).getPosition()).getFrom().contains("font_shaddow")) {
            holder.font_color_preview.setVisibility(View.GONE);
            holder.fontsize_preview.setVisibility(View.GONE);
            holder.sugg_text_color.setVisibility(View.GONE);
            holder.sugg_text_preview.setVisibility(View.GONE);
            holder.text_shadow_preview.setVisibility(View.VISIBLE);
            // With a maximum of 100, the label equals the raw progress.
            holder.setting_fontshadow.setMax(100);
            holder.setting_fontshadow.setProgress(prefs.getInt("shadow_progress", 0));
            // A one-element array so the listener can update the label value.
            final int[] shadow_per = {prefs.getInt("shadow_progress", 0)};
            holder. shadow_percentage.setText(shadow_per[0] + " %");
            holder.setting_fontshadow.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener(){

                @Override
                public void onProgressChanged(SeekBar seekBar, int progressnew, boolean b) {
                    edit.putInt("shadow_progress", progressnew);
                    shadow_per[0] = progressnew;
                    finalHolder.shadow_percentage.setText(shadow_per[0] + " %");

                    edit.commit();

                    ((DiyActivity) context).showDiyTextShadow(progressnew / 30);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });

        }
        return arg1;
    }

    /**
     * Used here only as a cache of view lookups. It is an inner class so its constructor can read
     * the adapter's prefs.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        View v;
        LinearLayout font_color_preview;
        LinearLayout fontsize_preview;
        LinearLayout text_shadow_preview;
        LinearLayout sugg_text_color;
        LinearLayout sugg_text_preview;

        CustomTextViewSubTitle fontsize_percentage,sugg_percentage,shadow_percentage;
        ImageView setting_fontcolor_img, bg_img;
        ColorSeekBar setting_fontcolorseekbar;
        ColorSeekBar setting_hintcolor;
        SeekBar setting_fontsizeseekbar,setting_fontshadow;
        SeekBar sugge_seekBarTextSize;

        public ViewHolder(View arg1) {
            super(arg1);
            v = arg1;
            font_color_preview = (LinearLayout) v.findViewById(ResourceIds.font_color_preview);
            fontsize_percentage = (CustomTextViewSubTitle) v.findViewById(ResourceIds.fontsize_percentage);
            sugg_percentage = (CustomTextViewSubTitle) v.findViewById(ResourceIds.sugg_percentage);
            shadow_percentage = (CustomTextViewSubTitle) v.findViewById(ResourceIds.shadow_percentage);
            fontsize_preview = (LinearLayout) v.findViewById(ResourceIds.fontsize_preview);
            sugg_text_color = (LinearLayout) v.findViewById(ResourceIds.sugg_text_color);
            sugg_text_preview = (LinearLayout) v.findViewById(ResourceIds.sugg_text_preview);
            text_shadow_preview = (LinearLayout) v.findViewById(ResourceIds.text_shadow_preview);
            bg_img = (ImageView) v.findViewById(ResourceIds.bg_img);
            setting_fontcolor_img = (ImageView) v.findViewById(ResourceIds.setting_fontcolor_img);
            setting_fontcolorseekbar = (ColorSeekBar) v.findViewById(ResourceIds.setting_fontcolorseekbar);
            setting_fontsizeseekbar = (SeekBar) v.findViewById(ResourceIds.setting_fontsizeseekbar);
            sugge_seekBarTextSize = (SeekBar) v.findViewById(ResourceIds.sugge_seekBarTextSize);
            setting_hintcolor = (ColorSeekBar) v.findViewById(ResourceIds.setting_hintcolor);
            setting_fontshadow = (SeekBar) v.findViewById(ResourceIds.setting_fontshadow);

            // Both color bars span 100 positions over the same color seeds. Each starts at its
            // stored position, or 15 when none is stored.
            setting_fontcolorseekbar.setMaxPosition(100);
            setting_fontcolorseekbar.setColorSeeds(LayoutIds.text_color_seeds);
            setting_fontcolorseekbar.setColorBarPosition(prefs.getInt
                    ("colorBarTextPosition", 15));
            setting_fontcolorseekbar.setBarHeight(3f);
            setting_fontcolorseekbar.setThumbHeight(20f);
            setting_fontcolorseekbar.setBarMargin(10f);

            setting_hintcolor.setMaxPosition(100);
            setting_hintcolor.setColorSeeds(LayoutIds.text_color_seeds);
            setting_hintcolor.setColorBarPosition(prefs.getInt
                    ("colorBarHintPosition", 15));
            setting_hintcolor.setBarHeight(3f);
            setting_hintcolor.setThumbHeight(20f);
            setting_hintcolor.setBarMargin(10f);
        }
    }

    private class OpenMenuClickListener implements View.OnClickListener {
        @Override
        public void onClick(View arg0) {
            openmenuDialog();
        }
    }

    /**
     * Opens a flower-style color wheel that starts at -1, the ARGB int for opaque white. On OK,
     * the int the dialog passes as `which` is stored through displaymenuColor and applied as the
     * key text color. Cancel does nothing.
     */
    void openmenuDialog() {
        ColorDialogBuilder.with(context)
                .setTitle("Choose color")
                .initialColor(-1)
                .wheelType(ColorPalette.WheelType.FLOWER)
                .density(12)
                .setOnColorSelectedListener(new ColorSelectedListener() {
                    @Override
                    public void onColorSelected(int argb) {
                    }

                })
                .setPositiveButton("ok", new DialogOkListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, Integer[] values) {
                        // The `which` argument of DialogOkListener is taken as the chosen color.
                        menu_color = which;
                        displaymenuColor(menu_color);
                        ((DiyActivity) context).setKeyboardTextColor(menu_color);

                        if (values != null) {
                            StringBuilder sb = null;
                            for (Integer value : values) {
                                if (value != null) {
                                    if (sb == null) sb = new StringBuilder("Color List:");
                                    sb.append("\r\n#" + Integer.toHexString(value).toUpperCase());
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
                .build()
                .show();
    }

    /**
     * Same dialog as openmenuDialog, but OK applies the color to the suggestion hint text. It
     * still stores the color under the shared "menu_color" key.
     */
    void openmenuDialogSuggedtion_Color() {
        ColorDialogBuilder.with(context)
                .setTitle("Choose color")
                .initialColor(-1)
                .wheelType(ColorPalette.WheelType.FLOWER)
                .density(12)
                .setOnColorSelectedListener(new ColorSelectedListener() {
                    @Override
                    public void onColorSelected(int argb) {

                    }
                })
                .setPositiveButton("ok", new DialogOkListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, Integer[] values) {
                        menu_color = which;
                        displaymenuColor(menu_color);
                        ((DiyActivity) context).setDiyHintColor(menu_color);
                        if (values != null) {
                            StringBuilder sb = null;
                            for (Integer value : values) {
                                if (value != null) {
                                    if (sb == null) sb = new StringBuilder("Color List:");
                                    sb.append("\r\n#" + Integer.toHexString(value).toUpperCase());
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
                .build()
                .show();
    }


    /**
     * The global AdsConfig.isTextColor decides whether this bar drives the key text color, with
     * its position stored under "colorBarTextPosition", or the hint color, with its position under
     * "colorBarHintPosition". In each case the first callback only sets the matching flag.
     */
    private class FontColorChangeListener implements ColorSeekBar.OnColorChangeListener {
        @Override
        public void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color) {
            menu_color = color;

            if (AdsConfig.isTextColor) {
                if (checkFontColor) {
                    edit.putInt("colorBarTextPosition", colorBarPosition);
                    edit.commit();
                    ((DiyActivity) context).setKeyboardTextColor(menu_color);
                } else {
                    checkFontColor = true;
                }
            } else {
                if (checkHintColor) {
                    edit.putInt("colorBarHintPosition", colorBarPosition);
                    edit.commit();
                    ((DiyActivity) context).setDiyHintColor(menu_color);
                } else {
                    checkHintColor = true;
                }
            }
        }
    }

    /**
     * Always drives the hint color. It shares checkHintColor with FontColorChangeListener, so
     * whichever fires first uses up the arming callback.
     */
    private class HintColorChangeListener implements ColorSeekBar.OnColorChangeListener {
        @Override
        public void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color) {
            menu_color = color;

            Log.w("msg ", " setMenu_Color11---------" + AdsConfig.isMenuColor);
            if (checkHintColor) {
                edit.putInt("colorBarHintPosition", colorBarPosition);
                edit.commit();
                ((DiyActivity) context).setDiyHintColor(menu_color);
            } else {
                checkHintColor = true;
            }
        }
    }
}
