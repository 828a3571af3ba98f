package com.telrotro.activity;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Build;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;
import com.telrotro.Model.CustomBgClass;
import com.telrotro.Model.CustomBgTitle;
import com.telrotro.Utility.Utils;
import com.telrotro.adapter.DiyBgThemeAdpter;
import com.telrotro.adapter.DiyFontThemeAdpter;
import com.telrotro.adapter.DiyGravityThemeAdpter;
import com.telrotro.adapter.DiyKeyThemeAdpter;
import com.telrotro.adapter.DiySoundThemeAdpter;
import com.telrotro.adapter.StickerSubDataAdapter;
import com.telrotro.staticData.AdsConfig;
import com.telrotro.view.EffectView;
import com.telrotro.view.NonSwipeableViewPager;
import com.yarolegovich.discretescrollview.DiscreteScrollView;
import font.keyboard.fonts.Keyboard.fonts.text.R;
import java.util.ArrayList;

@SuppressLint("All")
public class DiyActivity extends FragmentActivity implements ViewPager.OnPageChangeListener, View.OnTouchListener {

    ImageView closeButton, keyQ, ic_themeLay, ic_voice_keybord, emoji, keyW, keyE, keyR, keyT, keyY, keyU, keyI, keyO, keyP, keyA, keyS, keyD, keyF, keyG, keyH, keyJ, keyK,
            keyL, keyZ, keyX, keyC, keyV, keyB, keyN, keyM, comma, shift, space, del, enter, dot, num, menu, ivImage;

    RelativeLayout keyboard;

    public DiyActivity act;
    SharedPreferences prefs1;
    private SharedPreferences.Editor edit1;
    NonSwipeableViewPager viewpager;

    LayoutInflater inflater_setting;
    private StickerSubDataAdapter DiySubDataAdapter;
    DiyKeyThemeAdpter diyKeyThemeAdpter;
    DiyBgThemeAdpter diyBgThemeAdpter;
    DiyGravityThemeAdpter diyEffectThemeAdpter;
    DiySoundThemeAdpter diySoundThemeAdpter;
    DiyFontThemeAdpter diyFontThemeAdpter;

    LinearLayout diy_setting;
    private EffectView eff;

    private FrameLayout admobBannerView;

    public Bitmap bitmapBlur;

    public void setKeyboardBackgrounds(Bitmap bitmapBlur) {
        // Showing the editor again when hidden: the keyboard, banner and settings strip become
        // visible and checkMenuColor is reset to false.
        if (keyboard.getVisibility() == View.GONE) {
            AdsConfig.checkMenuColor = false;

            keyboard.setVisibility(View.VISIBLE);
            admobBannerView.setVisibility(View.VISIBLE);
            diy_setting.setVisibility(View.VISIBLE);
        }
        // A chosen picture background turns off the preview-color and gif-selected flags.
        setDiyPrefrenceBoolean("preview_color_change", false);
        setDiyPrefrenceBoolean("gif_select", false);
        ivImage.setColorFilter(null);
        // Any prior background is cleared before the new one is set; failures are ignored so the
        // color-filter reset above still holds.
        try {
            // setBackground exists from API 16; older levels use the deprecated
            // setBackgroundDrawable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                ivImage.setBackground(null);
            } else {
                ivImage.setBackgroundDrawable(null);
            }
        } catch (Exception ignore) {
        }
        // A non-null bitmap is applied 100 ms later on a new main-thread Handler, while the field
        // below is set at once; a null bitmap falls back to Utils.defaultBgColor.
        try {
            if (bitmapBlur != null) {
                new Handler().postDelayed(() -> applyKeyboardBackground(bitmapBlur), 100);
            } else {
                ivImage.setBackgroundColor(Utils.defaultBgColor);
            }
        } catch (Exception | OutOfMemoryError Ex) {
            ivImage.setBackgroundColor(Utils.defaultBgColor);
        }
        this.bitmapBlur = bitmapBlur;
    }

    public int textColorCode;

    public void setKeyboardTextColor(int textColorCode) {
        // Same reveal as in setKeyboardBackgrounds, but the settings strip is shown only when
        // AdsConfig.fragSettingvisible is set.
        if (keyboard.getVisibility() == View.GONE) {
            AdsConfig.checkMenuColor = false;

            keyboard.setVisibility(View.VISIBLE);
            admobBannerView.setVisibility(View.VISIBLE);
            if (AdsConfig.fragSettingvisible) {
                diy_setting.setVisibility(View.VISIBLE);
            } else {
                diy_setting.setVisibility(View.GONE);
            }

        }
        // The color is kept in three places: this field, the temporary theme model and the
        // "ColorCode" preference, with "color_select" marking that it was chosen.
        this.textColorCode = textColorCode;
        Utils.themeSaveTmpModel.textColor = textColorCode;


        TextColor(textColorCode);

        setDiyPrefrenceInt("ColorCode", this.textColorCode);
        setDiyPrefrenceBoolean("color_select", true);
    }


    /**
     * Stores the menu icon color in preferences and the temporary theme model, then tints the five
     * top-row icons.
     */
    public void setMenu_Color(int menu_color_final) {
        // commit() writes synchronously, so the stored value is in place before the icons are
        // tinted.
        edit1.putBoolean("menu_color_check", true);
        edit1.putInt("menu_color_final_tmp", menu_color_final);
        edit1.commit();
        Utils.themeSaveTmpModel.menu_color_check_save = true;
        Utils.themeSaveTmpModel.menu_color_final = menu_color_final;
        // The 28 versions of the icons are loaded before tinting; SRC_IN keeps each icon's shape
        // and replaces its color with menu_color_final.
        menu.setImageDrawable(getResources().getDrawable(R.drawable.ic_menu28));
        ic_themeLay.setImageDrawable(getResources().getDrawable(R.drawable.ic_theme28));
        ic_voice_keybord.setImageDrawable(getResources().getDrawable(R.drawable.ic_voice28));
        closeButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_keyboard28));
        emoji.setImageDrawable(getResources().getDrawable(R.drawable.ic_emoji28));
        menu.setColorFilter(new PorterDuffColorFilter(menu_color_final, PorterDuff.Mode.SRC_IN));
        ic_themeLay.setColorFilter(new PorterDuffColorFilter(menu_color_final, PorterDuff.Mode.SRC_IN));
        ic_voice_keybord.setColorFilter(new PorterDuffColorFilter(menu_color_final, PorterDuff.Mode.SRC_IN));
        closeButton.setColorFilter(new PorterDuffColorFilter(menu_color_final, PorterDuff.Mode.SRC_IN));
        emoji.setColorFilter(new PorterDuffColorFilter(menu_color_final, PorterDuff.Mode.SRC_IN));

    }

    public int de_h;

    /**
     * Applies one alpha value to every letter and control key; the row icons and background are
     * left unchanged.
     */
    public void setTransparncy(int alpha) {
        if (keyboard.getVisibility() == View.GONE) {
            AdsConfig.checkMenuColor = false;

            keyboard.setVisibility(View.VISIBLE);
            admobBannerView.setVisibility(View.VISIBLE);
            if (AdsConfig.fragSettingvisible) {
                diy_setting.setVisibility(View.VISIBLE);
            } else {
                diy_setting.setVisibility(View.GONE);
            }

        }
        // ImageView.setAlpha(int) takes 0 (transparent) to 255 (opaque).
        keyQ.setAlpha(alpha);
        keyW.setAlpha(alpha);
        keyE.setAlpha(alpha);
        keyR.setAlpha(alpha);
        keyT.setAlpha(alpha);
        keyY.setAlpha(alpha);
        keyU.setAlpha(alpha);
        keyI.setAlpha(alpha);
        keyO.setAlpha(alpha);
        keyP.setAlpha(alpha);

        keyA.setAlpha(alpha);
        keyS.setAlpha(alpha);
        keyD.setAlpha(alpha);
        keyF.setAlpha(alpha);
        keyG.setAlpha(alpha);
        keyH.setAlpha(alpha);
        keyJ.setAlpha(alpha);
        keyK.setAlpha(alpha);
        keyL.setAlpha(alpha);

        keyZ.setAlpha(alpha);
        keyX.setAlpha(alpha);
        keyC.setAlpha(alpha);
        keyV.setAlpha(alpha);
        keyB.setAlpha(alpha);
        keyN.setAlpha(alpha);
        keyM.setAlpha(alpha);

        shift.setAlpha(alpha);
        num.setAlpha(alpha);
        space.setAlpha(alpha);
        comma.setAlpha(alpha);
        dot.setAlpha(alpha);
        enter.setAlpha(alpha);
        del.setAlpha(alpha);

    }


    /**
     * Maps a raw screen touch into the effect view's coordinates; y is flipped against de_h, so
     * its origin is at the bottom.
     */
    public void setViewEffect(View view, MotionEvent event) {
        float x = (event.getRawX() - view.getX());
        float y = (event.getRawY() - view.getY());

        // Draws only when both the remote flag and the "touch_effect_on_tmp" preference are on.
        if (AdsConfig.remoteConfig.getBoolean(AdsConfig.is_enabled_touch_effect) && prefs1.getBoolean("touch_effect_on_tmp", false)) {
            // With the settings strip visible its height is also taken off; for example, de_h 800,
            // bottomSettingheight 200 and y 300 give 300.
            if (diy_setting.getVisibility() == View.VISIBLE) {
                eff.onTouch((int) x, (int) (de_h - bottomSettingheight - y), true);
            } else {
                eff.onTouch((int) x, (int) (de_h - y), true);
            }
        }
    }

    int bottomSettingheight;

    /**
     * Hides the keyboard preview, banner and settings strip together; the navigation bar is also
     * hidden when the remote flag allows it.
     */
    public void setVisibility() {
        keyboard.setVisibility(View.GONE);
        admobBannerView.setVisibility(View.GONE);
        diy_setting.setVisibility(View.GONE);
        if (AdsConfig.remoteConfig.getBoolean(AdsConfig.hide_navigation_view_enabled)) {
            hidenavView();
        }

    }

    DiscreteScrollView discreteScrollView;

    /**
     * Builds one settings page per title, picking the option set from the first title's getFrom();
     * an empty list throws on get(0).
     */
    public void settitle_Bg(ArrayList<CustomBgTitle> tabTitleList) {
        ArrayList<Bitmap> pImage = new ArrayList<>();
        DiySubDataAdapter = new StickerSubDataAdapter();
        ArrayList<CustomBgClass> diyBgList;
        discreteScrollView.setVisibility(View.VISIBLE);
        // The order of checks matters: "bg" and "from_gif" are matched with contains, so a value
        // holding both takes the first branch.
        if (tabTitleList.get(0).getFrom().contains("bg")) {
            for (int i = 0; i < tabTitleList.size(); i++) {
                diyBgList = new ArrayList<>();
                diyBgList.add(new CustomBgClass(R.drawable.ic_choosecolor, "text_color", i));
                diyBgList.add(new CustomBgClass(R.drawable.ic_choosecolor, "menu_color", i));
                // The blur option is left out while a gif background is selected.
                if (!AdsConfig.diyGfSelected) {
                    diyBgList.add(new CustomBgClass(R.drawable.ic_choosecolor, "blur", i));
                }
                diyBgList.add(new CustomBgClass(R.drawable.ic_choosecolor, "bg_color", i));

                RelativeLayout frag_settingbackground = (RelativeLayout) inflater_setting
                        .inflate(R.layout.diy_setting_gridview, null);
                GridView setting = frag_settingbackground
                        .findViewById(R.id.setting);
                diyBgThemeAdpter = new DiyBgThemeAdpter(act, diyBgList, false);
                setting.setAdapter(diyBgThemeAdpter);
                // A freshly inflated view with a null root has no parent, so this removal normally
                // does nothing.
                if (frag_settingbackground.getParent() != null)
                    ((ViewGroup) frag_settingbackground.getParent()).removeView(frag_settingbackground);
                // The page is added at index i and the adapter is reset on the pager on every
                // pass, so the pager shows all pages once the loop ends.
                DiySubDataAdapter.addView(frag_settingbackground, i);
                DiySubDataAdapter.notifyDataSetChanged();
                viewpager.setAdapter(DiySubDataAdapter);
            }

            // The tab indicator is built after all pages are in the adapter.
            initMagicIndicator(tabTitleList);
        } else if (tabTitleList.get(0).getFrom().contains("from_gif")) {
            for (int i = 0; i < tabTitleList.size(); i++) {
                diyBgList = new ArrayList<>();
                diyBgList.add(new CustomBgClass(R.drawable.ic_choosecolor, "text_color", i));
                diyBgList.add(new CustomBgClass(R.drawable.ic_choosecolor, "menu_color", i));

                RelativeLayout frag_settingbackground = (RelativeLayout) inflater_setting
                        .inflate(R.layout.diy_setting_gridview, null);
                GridView setting = frag_settingbackground
                        .findViewById(R.id.setting);
                diyBgThemeAdpter = new DiyBgThemeAdpter(act, diyBgList, false);
                setting.setAdapter(diyBgThemeAdpter);
                if (frag_settingbackground.getParent() != null)
                    ((ViewGroup) frag_settingbackground.getParent()).removeView(frag_settingbackground);
                DiySubDataAdapter.addView(frag_settingbackground, i);
                DiySubDataAdapter.notifyDataSetChanged();
                viewpager.setAdapter(DiySubDataAdapter);
            }

            initMagicIndicator(tabTitleList);
        } else if (tabTitleList.get(0).getFrom().equals("from_key")) {
            for (int i = 0; i < tabTitleList.size(); i++) {
                diyBgList = new ArrayList<>();
                diyBgList.add(new CustomBgClass(R.drawable.ic_choosecolor, "key_trans", i));
                diyBgList.add(new CustomBgClass(R.drawable.ic_choosecolor, "key_height", i));

                RelativeLayout frag_settingbackground = (RelativeLayout) inflater_setting
                        .inflate(R.layout.diy_setting_gridview, null);
                GridView setting = (GridView) frag_settingbackground
                        .findViewById(R.id.setting);
                diyKeyThemeAdpter = new DiyKeyThemeAdpter(act, diyBgList);
                setting.setAdapter(diyKeyThemeAdpter);
                if (frag_settingbackground.getParent() != null)
                    ((ViewGroup) frag_settingbackground.getParent()).removeView(frag_settingbackground);
                DiySubDataAdapter.addView(frag_settingbackground, i);
                DiySubDataAdapter.notifyDataSetChanged();
                viewpager.setAdapter(DiySubDataAdapter);
            }

            initMagicIndicator(tabTitleList);
        } else if (tabTitleList.get(0).getFrom().equals("from_font")) {
            for (int i = 0; i < tabTitleList.size(); i++) {
                diyBgList = new ArrayList<>();
                diyBgList.add(new CustomBgClass(R.drawable.ic_choosecolor, "font_color", i));
                diyBgList.add(new CustomBgClass(R.drawable.ic_choosecolor, "font_size", i));
                diyBgList.add(new CustomBgClass(R.drawable.ic_choosecolor, "font_shaddow", i));
                diyBgList.add(new CustomBgClass(R.drawable.ic_choosecolor, "suggest_text_color", i));
                diyBgList.add(new CustomBgClass(R.drawable.ic_choosecolor, "suggest_text_size", i));

                RelativeLayout frag_settingbackground = (RelativeLayout) inflater_setting
                        .inflate(R.layout.diy_setting_gridview, null);
                GridView setting = (GridView) frag_settingbackground
                        .findViewById(R.id.setting);
                diyFontThemeAdpter = new DiyFontThemeAdpter(act, diyBgList);
                setting.setAdapter(diyFontThemeAdpter);
                if (frag_settingbackground.getParent() != null)
                    ((ViewGroup) frag_settingbackground.getParent()).removeView(frag_settingbackground);
                DiySubDataAdapter.addView(frag_settingbackground, i);
                DiySubDataAdapter.notifyDataSetChanged();
                viewpager.setAdapter(DiySubDataAdapter);
            }

            initMagicIndicator(tabTitleList);
        } else if (tabTitleList.get(0).getFrom().equals("from_sound")) {
            for (int i = 0; i < tabTitleList.size(); i++) {
                diyBgList = new ArrayList<>();
                diyBgList.add(new CustomBgClass(R.drawable.ic_choosecolor, "key_volume", i));

                RelativeLayout frag_settingbackground = (RelativeLayout) inflater_setting
                        .inflate(R.layout.diy_setting_gridview, null);
                GridView setting = (GridView) frag_settingbackground
                        .findViewById(R.id.setting);
                diySoundThemeAdpter = new DiySoundThemeAdpter(act, diyBgList);
                setting.setAdapter(diySoundThemeAdpter);
                if (frag_settingbackground.getParent() != null)
                    ((ViewGroup) frag_settingbackground.getParent()).removeView(frag_settingbackground);
                DiySubDataAdapter.addView(frag_settingbackground, i);
                DiySubDataAdapter.notifyDataSetChanged();
                viewpager.setAdapter(DiySubDataAdapter);
            }

            initMagicIndicator(tabTitleList);
        } else if (tabTitleList.get(0).getFrom().contains("gravity")) {
            for (int i = 0; i < tabTitleList.size(); i++) {
                diyBgList = new ArrayList<>();
                diyBgList.add(new CustomBgClass(R.drawable.ic_choosecolor, "key_popup", i));

                RelativeLayout frag_settingbackground = (RelativeLayout) inflater_setting
                        .inflate(R.layout.diy_setting_gridview, null);
                GridView setting = (GridView) frag_settingbackground
                        .findViewById(R.id.setting);
                diyEffectThemeAdpter = new DiyGravityThemeAdpter(act, diyBgList, false);
                setting.setAdapter(diyEffectThemeAdpter);
                if (frag_settingbackground.getParent() != null)
                    ((ViewGroup) frag_settingbackground.getParent()).removeView(frag_settingbackground);
                DiySubDataAdapter.addView(frag_settingbackground, i);
                DiySubDataAdapter.notifyDataSetChanged();
                viewpager.setAdapter(DiySubDataAdapter);
            }

            initMagicIndicator(tabTitleList);
            // The scroll strip is hidden after the gravity pages are built.
            discreteScrollView.setVisibility(View.GONE);
        } else if (tabTitleList.get(0).getFrom().contains("effect")) {
            // For "effect" no pages are built and the pager keeps its previous adapter.
            discreteScrollView.setVisibility(View.GONE);
        }

    }

}
