/*
 * Builds a single-row panel for customizing the keyboard, and its contents depend on the "from"
 * tag of the entry that the row's position points to. That tag selects a menu or background color
 * bar with a color wheel, a key transparency slider, or a keyboard height slider. Each control
 * writes its value through one shared SharedPreferences editor and also pushes it straight to the
 * hosting DiyActivity, so the context passed in must be a DiyActivity. Static fields in AdsConfig
 * and Utils carry state to and from other code: AdsConfig.isMenuColor decides whether color bar
 * changes go to the menu color or the background color, and Utils.transparentKeytmp holds the
 * current key transparency.
 */
package com.telrotro.adapter;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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
import com.telrotro.colordialog.DialogOkListener;
import com.telrotro.colordialog.ColorDialogBuilder;
import com.telrotro.preference.PreferenceKeys;
import com.telrotro.resources.LayoutIds;
import com.telrotro.resources.ResourceIds;
import com.telrotro.resources.StringIds2;
import com.telrotro.resources.StyleIds;
import com.telrotro.staticData.AdsConfig;
import com.telrotro.view.ColorSeekBar;
import com.telrotro.view.CustomTextViewSubTitle;

import java.util.ArrayList;

public class DiyKeyThemeAdpter extends BaseAdapter {
    Context context;
    private int menu_color;
    ArrayList<CustomBgClass> bg;
    private final LayoutInflater infalter;
    SharedPreferences prefs;
    SharedPreferences.Editor edit;
    /**
     * Baseline height in pixels that the height slider offsets; it is set to a third of the
     * display height.
     */
    private int defaultKeyboardHeight = 0;
    /**
     * Last height computed by the height slider, kept so the same value can be written under
     * several keys.
     */
    private int height;
    /**
     * In background mode, the first color bar callback is used only to set this flag, so that
     * change is not saved or applied.
     */
    boolean checkBgColor;
    private final int currentBackgroundColor = -1;
    private ProgressDialog pd;

    /**
     * The editor is created once here and shared by every listener, so all writes go to the
     * THEME_PREFS file.
     */
    public DiyKeyThemeAdpter(Context context, ArrayList<CustomBgClass> bg) {
        this.checkBgColor = false;
        this.context = context;
        this.bg = bg;
        this.infalter = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);
        int keyboardHeight = displayMetrics.heightPixels;
        // Integer division, so for example a 1920 px tall display gives a baseline of 640 px and
        // 2340 px gives 780 px.
        this.defaultKeyboardHeight = keyboardHeight / 3;
        prefs = context.getSharedPreferences(PreferenceKeys.THEME_PREFS, Context.MODE_PRIVATE);
        edit = prefs.edit();

    }

    /**
     * Extends RecyclerView.ViewHolder only to hold view references; it is stored in the row's tag
     * so a recycled row skips findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        View v;
        LinearLayout background_preview, key_trans_preview, key_height_preview;
        ImageView bg_img;
        ColorSeekBar colorSeekBar;
        CustomTextViewSubTitle percentage, height_percentage;
        SeekBar key_trans_seekBar, key_height_seekBar;

        public ViewHolder(View v) {
            super(v);
            this.v = v;
            bg_img = (ImageView) v.findViewById(ResourceIds.bg_img);
            colorSeekBar = this.v.findViewById(ResourceIds.colorSeekBar);
            background_preview = this.v.findViewById(ResourceIds.background_preview);
            key_trans_seekBar = this.v.findViewById(ResourceIds.key_trans_seekBar);
            key_height_seekBar = this.v.findViewById(ResourceIds.key_height_seekBar);
            percentage = this.v.findViewById(ResourceIds.percentage);
            height_percentage = this.v.findViewById(ResourceIds.height_percentage);
            key_trans_preview = this.v.findViewById(ResourceIds.key_trans_preview);
            key_height_preview = this.v.findViewById(ResourceIds.key_height_preview);
            colorSeekBar.setMaxPosition(100);
            colorSeekBar.setColorSeeds(LayoutIds.menu_color_seeds);
            // Restores the bar position saved by MenuColorChangeListener, with a default of 15 on
            // the 0 to 100 scale set just above.
            colorSeekBar.setColorBarPosition(prefs.getInt("colorBarMenuPosition", 15));
            colorSeekBar.setBarHeight(3);
            colorSeekBar.setThumbHeight(20);
            colorSeekBar.setBarMargin(10);
        }
    }

    @Override
    public int getCount() {
        // Always reports one row, so only index 0 is rendered, however many entries bg holds.
        return 1;
    }

    @Override
    public Object getItem(int i) {
        return bg.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @SuppressLint({"ClickableViewAccessibility", "SetTextI18n"})
    @Override
    public View getView(int i, View v, ViewGroup vg) {
        View vi = v;
        ViewHolder holder;
        final ViewHolder finalViewHolder;
        if (vi == null) {
            vi = this.infalter.inflate(StyleIds.diy_key_theme_item, (ViewGroup) null);
            holder = new ViewHolder(vi);
            vi.setTag(holder);
        } else {
            holder = (ViewHolder) vi.getTag();
        }
        Log.w("msg ", "key_trans _From------------" + this.bg.get(i).getPosition());
        Log.w("msg ", "key_trans _From------------" + this.bg.get(0).getFrom());
        // Setting isMenuColor here makes every later color bar change in MenuColorChangeListener
        // update the menu color instead of the background.
        if (this.bg.get(this.bg.get(i).getPosition()).getFrom().contains("menu_color")) {
            AdsConfig.isMenuColor = true;
            holder.bg_img.setVisibility(View.VISIBLE);
            holder.background_preview.setVisibility(View.VISIBLE);
            holder.bg_img.setOnClickListener(new MenuColorClickListener());
            holder.colorSeekBar.setOnColorChangeListener(new MenuColorChangeListener());
            holder.key_trans_preview.setVisibility(View.GONE);
        } else if (this.bg.get(this.bg.get(i).getPosition()).getFrom().contains("key_trans")) {
            holder.key_trans_preview.setVisibility(View.VISIBLE);
            holder.key_height_preview.setVisibility(View.GONE);
            holder.bg_img.setVisibility(View.GONE);
            holder.background_preview.setVisibility(View.GONE);
            // Transparency is stored as an alpha value from 0 to 255 and shown as a percentage,
            // for example 128 * 100 / 255 = 50%.
            int keyPerValue = Utils.transparentKeytmp * 100 / 255;
            holder.percentage.setText(keyPerValue + "%");
            holder.key_trans_seekBar.setProgress(Utils.transparentKeytmp);
            finalViewHolder = holder;
            holder.key_trans_seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                    // Written to the shared static so that the activity and other code read the
                    // same current transparency.
                    Utils.transparentKeytmp = i;
                    int keyPerValue = i * 100 / 255;
                    finalViewHolder.percentage.setText(keyPerValue + "%");
                    // The flag records that the user has changed transparency at least once.
                    edit.putBoolean("key_trans", true);
                    edit.commit();
                    ((DiyActivity) context).setTransparncy(Utils.transparentKeytmp);
                    edit.commit();
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
        } else if (this.bg.get(this.bg.get(i).getPosition()).getFrom().contains("key_height")) {
            Log.w("msg", "key_height----------------");
            holder.key_trans_preview.setVisibility(View.GONE);
            holder.key_height_preview.setVisibility(View.VISIBLE);
            holder.bg_img.setVisibility(View.GONE);
            holder.background_preview.setVisibility(View.GONE);
            // Height progress defaults to 50, which is the midpoint where the offset below is
            // zero.
            holder.key_height_seekBar.setProgress(prefs.getInt("height_progress", 50));
            int height_progress = prefs.getInt("height_progress", 50);
            // A one-element array lets the anonymous listener update the value. The divisor 73
            // makes the default 50 show as 5000 / 73 = 68%.
            int[] heightPerValue = {height_progress * 100 / 73};
            holder.height_percentage.setText(heightPerValue[0] + " %");
            finalViewHolder = holder;
            holder.key_height_seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int pro, boolean b) {
                    Log.w("msg", "onProgressChange===");
                    edit.putBoolean("portrait_key_height", true);
                    edit.commit();
                    // A progress of 0 is stored as 1, but the height below still uses the raw 0,
                    // giving an offset of -50.
                    if (pro == 0) {
                        edit.putInt("height_progress", 1);
                    } else {
                        edit.putInt("height_progress", pro);
                    }
                    heightPerValue[0] = pro * 100 / 73;
                    finalViewHolder.height_percentage.setText(heightPerValue[0] + " %");

                    // The height is the baseline plus Utils.pxFromDp of (pro - 50). Progress 50
                    // adds pxFromDp(0), progress 70 adds pxFromDp(20), and progress 30 adds
                    // pxFromDp(-20).
                    height =  defaultKeyboardHeight + Utils.pxFromDp(context,pro - 50);
                    // The same height is stored under "keyboardHeight", "height" and "height_tmp"
                    // so each reader of those keys sees the new value.
                    edit.putInt("keyboardHeight", height);
                    edit.putInt("height", height);
                    ((DiyActivity) context).setKey_height(height);
                    edit.putInt("height_tmp", height);
                    edit.commit();
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
        }
        return vi;
    }

    /**
     * Routes color bar changes to the menu color or the background color depending on
     * AdsConfig.isMenuColor. The callback's first argument is what gets saved as the bar position,
     * and select_Color is the color that is applied.
     */
    private class MenuColorChangeListener implements ColorSeekBar.OnColorChangeListener {
        public void onColorChangeListener(int color, int checkColorPosition, int select_Color) {
            menu_color = select_Color;
            Log.w("msg ", " setMenu_Color11---------" + AdsConfig.isMenuColor);
            if (AdsConfig.isMenuColor) {
                Log.w("msg ", " C01221 setMenu_Color---------" + AdsConfig.checkMenuColor);
                // Until AdsConfig.checkMenuColor is true, a change is only used to set it, so one
                // callback is dropped before changes are saved.
                if (AdsConfig.checkMenuColor) {
                    edit.putInt("colorBarMenuPosition", color);
                    edit.commit();
                    // The color is persisted first and then applied live through the activity, so
                    // the preview and the stored value match.
                    displaymenuColor(menu_color);
                    ((DiyActivity) context).setMenu_Color(menu_color);
                } else {
                    AdsConfig.checkMenuColor = true;
                    return;
                }
            } else if (checkBgColor) {
                edit.putInt("colorBarBgPosition", color);
                edit.commit();
                ((DiyActivity) context).setBgcolor(menu_color);
            } else {
                checkBgColor = true;
            }
        }

        private MenuColorChangeListener() {
        }
    }


    /**
     * Clicking the color image opens the color wheel dialog as an alternative to the bar.
     */
    public class MenuColorClickListener implements View.OnClickListener {
        public void onClick(View v) {
            openmenuDialog();
        }
    }

    /**
     * Shows a flower-style color wheel starting at -1, which is opaque white as an ARGB int. Only
     * the OK button changes anything, and the cancel button and selection callback do nothing.
     */
    void openmenuDialog() {
        ColorDialogBuilder.with(context)
                .setTitle("Choose color")
                .initialColor(-1)
                .wheelType(ColorPalette.WheelType.FLOWER)
                .density(12)
                .setOnColorSelectedListener(new ColorSelectedListener() {
                    public void onColorSelected(int color) {
                    }
                })
                .setPositiveButton("ok", new DialogOkListener() {
                    public void onClick(DialogInterface dialog, int which, Integer[] allColors) {
                        // The int delivered as "which" to this listener is used as the chosen
                        // color, and it is stored and applied the same way as a bar change.
                        menu_color = which;
                        displaymenuColor(menu_color);
                        ((DiyActivity) context).setMenu_Color(menu_color);
                        if (allColors != null) {
                            StringBuilder sb = null;
                            for (Integer c : allColors) {
                                if (c != null) {
                                    if (sb == null) {
                                        sb = new StringBuilder("Color List:");
                                    }
                                    sb.append("\r\n#" + Integer.toHexString(c.intValue()).toUpperCase());
                                }
                            }
                        }
                    }
                })
                .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .showColorEdit(false)
                .setColorEditTextColor(context.getResources().getColor(android.R.color.holo_blue_bright))
                .build()
                .show();
    }

    /**
     * Marks that a custom menu color is set and stores it; despite its name, the parameter holds
     * an ARGB color.
     */
    void displaymenuColor(int size) {
        edit.putBoolean("menu_color_check", true);
        edit.putInt("menu_color", size);
        edit.commit();
    }

    /**
     * Creates a non-cancelable progress dialog and keeps it in pd so hideProgress can dismiss it.
     */
    private void showProgress() {
        ProgressDialog progressDialog = new ProgressDialog(context);
        this.pd = progressDialog;
        progressDialog.setMessage("Please Wait...");
        this.pd.setCancelable(false);
        this.pd.setTitle(context.getResources().getString(StringIds2.progress_title));
        this.pd.show();
    }

    /**
     * Does nothing when no dialog exists or it is not showing, and any exception from dismissing
     * is swallowed.
     */
    private void hideProgress() {
        try {
            if (this.pd != null && this.pd.isShowing()) {
                try {
                    this.pd.dismiss();
                } catch (Exception e) {
                } finally {
                    this.pd.dismiss();
                }
            }
        } catch (Exception e2) {
        }
    }
}
