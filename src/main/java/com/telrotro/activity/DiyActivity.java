/*
 * Runs the screen where a user builds a new keyboard theme or edits a saved one, with a live
 * preview keyboard that reacts to each setting. onCreate asks for storage permission and then runs
 * a fixed setup chain: find views, wire clicks, fill the tab icon arrays, read intent extras into
 * fields, SharedPreferences and Utils.themeSaveTmpModel, hide the preview, then size and skin it,
 * and attach key touch listeners. Public setters such as setKeyboardTextColor, setTransparncy,
 * setKey_height and setKeyboardBackgrounds change the preview and write temporary preference keys.
 * Saving goes through SaveThemeTask, which snapshots the preview, builds a ThemeSaveModel in
 * saveChanges and has saveBitMap write images and a config.json into the theme folder before the
 * test screen opens. State is shared through prefs1/edit1, static fields on Utils and AdsConfig,
 * and the two static hint views.
 */
package com.telrotro.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap.Config;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaScannerConnection;
import android.media.SoundPool;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.balysv.materialripple.MaterialRippleLayout;
import com.example.admob.adLoader.AdsInitializer;
import com.example.admob.adLoader.BannerLoader;
import com.squareup.picasso.Picasso;
import com.telrotro.Fragment.BackgroundThemeFragment;
import com.telrotro.Fragment.DIYKeyThemeFragment;
import com.telrotro.Fragment.EffectThemeFragment;
import com.telrotro.Fragment.GifBackgroundThemeFragment;
import com.telrotro.Fragment.MyThemeFragment;
import com.telrotro.Fragment.SoundThemeFragment;
import com.telrotro.Helper.Blurry;
import com.telrotro.Helper.MixPanelEvent;
import com.telrotro.Manager.ThemePrefrenceManager;
import com.telrotro.Model.CustomBgClass;
import com.telrotro.Model.CustomBgTitle;
import com.telrotro.Model.StaticThemeModel;
import com.telrotro.Model.ThemeSaveModel;
import com.telrotro.Model.ThemeSaveTmpModel;
import com.telrotro.Utility.GifskeyUtils;
import com.telrotro.Utility.Utils;
import com.telrotro.adapter.DiyBgThemeAdpter;
import com.telrotro.adapter.DiyFontThemeAdpter;
import com.telrotro.adapter.DiyGravityThemeAdpter;
import com.telrotro.adapter.DiyKeyThemeAdpter;
import com.telrotro.adapter.DiySoundThemeAdpter;
import com.telrotro.adapter.StickerSubDataAdapter;
import com.telrotro.adapter.TabTitlesAdapter;
import com.telrotro.crashLog.LogException;
import com.telrotro.dialog.CustomDialogBuilder;
import com.telrotro.dialog.EnableKeyboardDialog;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telrotro.download.DownloadError;
import com.telrotro.download.DownloadListener;
import com.telrotro.download.DownloadRequest;
import com.telrotro.download.Priority;
import com.telrotro.drawable.DrawableUtils;
import com.telrotro.gifloader.GifLoaderBuilder;
import com.telrotro.helpers.ContextHandler;
import com.telrotro.helpers.ImeEnabledChecker;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.telrotro.indicators.LinePagerIndicator;
import com.telrotro.inputpicker.ImeSwitchHelper;
import com.telrotro.navigator.CommonNavigator;
import com.telrotro.navigator.IPagerIndicator;
import com.telrotro.navigator.IPagerTitleView;
import com.telrotro.navigator.CommonNavigatorAdapter;
import com.telrotro.permissions.PermissionManager;
import com.telrotro.preference.PreferenceKeys;
import com.telrotro.preference.PreferenceManager;
import com.telrotro.service.SimpleIME;
import com.telrotro.staticData.AdsConfig;
import com.telrotro.staticData.Data;
import com.telrotro.staticData.StaticPath;
import com.telrotro.titles.CustomLayoutPagerTitleView;
import com.telrotro.util.DisplayUtils;
import com.telrotro.view.EffectView;
import com.telrotro.view.NonSwipeableViewPager;
import com.tenor.android.core.loader.GlideTaskParams;
import com.tenor.android.core.loader.IDrawableLoaderTaskListener;
import com.tenor.android.core.loader.gif.GifLoader;
import com.yalantis.ucrop.UCrop;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Objects;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import font.keyboard.fonts.Keyboard.fonts.text.R;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity itself is the OnTouchListener for every preview key (see PerformOnTouch and
 * onTouch), and the OnPageChangeListener of the fragment pager built in initValue.
 */
@SuppressLint("All")
public class DiyActivity extends FragmentActivity implements ViewPager.OnPageChangeListener, View.OnTouchListener {

    /**
     * Static so that the static hideDiyhintText can reach them; findViewByIdAll assigns them, so
     * they refer to the views of the most recently set-up instance and are null until that runs.
     */
    public static LinearLayout menu_diy;
    public static LinearLayout relativehint;
    /**
     * Width in pixels used when cropping.
     * This field is shared across all instances and can be changed, and it sets the crop width
     * used for every later crop.
     */
    public static int crop_weight = 780;
    /**
     * Set to true by the SoundPool load-complete listener in loadSound and read by playsound;
     * nothing in this class sets it back to false, so it stays true across later loadSound calls.
     */
    public static boolean isSoundLoaded = false;
    public static Boolean isCappingShow = true;
    private final int BUFFER_SIZE = 8192;
    /**
     * Suggestion-strip sample text in the preview; setDiyHintColor sets its color and
     * showDiyhintTextsize its size.
     */
    public TextView show_diy_hint;
    /**
     * Last color passed to setKeyboardTextColor, which also copies it into
     * Utils.themeSaveTmpModel.textColor and the "ColorCode" preference.
     */
    public int textColorCode;
    /**
     * Set to this in initVar and again in leaveDialog; passed as the context to the setting grid
     * adapters and to Glide.
     */
    public DiyActivity act;
    /**
     * Current still background of the preview: showDefaultTheme, SaveCropTask and
     * setKeyboardBackgrounds store it, and setImageBlur and setBgcolor redraw from it, so blur and
     * tint start from this bitmap rather than from what the ImageView shows.
     */
    public Bitmap bitmapBlur;
    /**
     * Sample id returned by SoundPool.load in loadSound; playsound skips playback while it is 0.
     */
    public int soundID;
    /**
     * Pool created fresh on each loadSound call; playsound does nothing while it is null.
     */
    public SoundPool spool;
    /**
     * Key background image views of the preview, found in findViewByIdAll; setTransparncy,
     * setKey_height, setBitmap and the touch handlers all address them one by one, so a new key
     * needs an entry in each of those methods.
     */
    ImageView keyA, keyB, keyC, keyD, keyE, keyF, g, keyH, keyI, j, keyK, l, m, n, o, p, q, r, s, keyT, u, v, w, x, y, z, num, dot, comma, space, del, shift, enter;
    private StickerSubDataAdapter DiySubDataAdapter;
    /**
     * bottomSettingheight starts at 100 and is replaced in initValue with the result of
     * Utils.dp2px for 65; setViewEffect subtracts it while the settings panel is visible. themePos
     * is the "position" extra, an index into the MyThemeFragment theme lists.
     */
    int bottomSettingheight = 100, themePos, text_shadow_value;
    /**
     * Debounce timestamp for createSaveClick only (700 ms); the other click handlers share
     * lastTimeClicked instead.
     */
    private long mLastClickTime = 0;
    ProgressBar pb;
    ImageView closeButton;
    /**
     * packName, folderName, keyPath and fontPath come from intent extras in initValue; fromTheme
     * holds the source of an edited theme ("diy", "static", "online", "sdcard") or "new" when
     * creating one, and most branches of setKeyboard and saveBitMap key off it.
     */
    String packName, folderName, keyPath, fontPath, onlineSelectedThemePackageName, fromTheme;
    LinearLayout diy_setting;
    ImageView ivImage;
    RecyclerView setting_title;
    GridView setting;
    LayoutInflater inflater_setting;
    RelativeLayout content_framelayout;
    /**
     * Close row of the preview; its click handler hides the preview, banner and settings panel.
     */
    LinearLayout close_keyboard;
    TextView txtq, txtw, txte, txtr, txtt, txty, txtu, txti, txto, txtp, txta, txts, txtd, txtf, txtg, txth, txtj, txtk, txtl, txtz, txtx, txtc, txtv, txtb, txtn, txtm, txtnum, txtcomma, txtdot;
    ImageView IconEnter, IconDel, IconShift, IconSpace, ic_themeLay, emoji, ic_voice_keybord;
    ImageView menu;
    /**
     * Menu icon bitmap scaled to 24 dp in setKeyboard or showDefaultTheme and handed to setBitmap.
     */
    private Bitmap ic_menu_bitmap;
    Context mContext;
    /**
     * Filled from the default display in initValue; heightPixels drives the default keyboard
     * height, widthPixels becomes crop_weight.
     */
    private DisplayMetrics metrics;
    /**
     * VERDANA.TTF from assets, loaded in initVar and applied only to the screen title; initVar
     * runs after findViewByIdAll in onCreate, so that title receives this field before it is
     * assigned.
     */
    private Typeface diy_font;
    private FrameLayout admobBannerView;
    /**
     * Leave-confirmation dialog built by leaveDialog; the dialog's buttons and onDestroy dismiss
     * it.
     */
    private AlertDialog alertDialog1;
    MagicIndicator tabHost;
    /**
     * Page titles returned by ThemePagerAdapter.getPageTitle for a new theme, looked up directly
     * by page position.
     */
    String[] DiyTabName = new String[]{"BACKGROUND", "GIF BACKGROUND", "KEY", "GRAVITY", "Effect", "SOUND"};
    ThemePagerAdapter adapter;
    /**
     * Hosts the main setting fragments through ThemePagerAdapter and is bound to the icon tab
     * strip in initMagicIndicator7.
     */
    ViewPager pager;
    /**
     * Separate pager that holds the small setting grids built in settitle_Bg through
     * StickerSubDataAdapter; initMagicIndicator drives it from the title scroller.
     */
    NonSwipeableViewPager viewpager;
    /**
     * Folder of the theme being saved; saveBitMap sets it for new themes and for edited "diy"
     * themes, and writes the preview images and config.json into it.
     */
    private File diyShareFileDir1;
    /**
     * Screen height in pixels (1080 until initValue reads the real value); setViewEffect measures
     * touch y from the bottom edge with it.
     */
    public int de_h = 1080;
    /**
     * THEME_PREFS store opened in initValue. Every setDiyPrefrence* helper writes through edit1
     * and commits at once; among the getters only getDiyPrefrenceInt copes with prefs1 still being
     * null.
     */
    SharedPreferences prefs1;
    private SharedPreferences.Editor edit1;
    DiyGravityThemeAdpter diyEffectThemeAdpter;
    DiyFontThemeAdpter diyFontThemeAdpter;
    DiyBgThemeAdpter diyBgThemeAdpter;
    DiyKeyThemeAdpter diyKeyThemeAdpter;
    DiySoundThemeAdpter diySoundThemeAdpter;
    DiscreteScrollView discreteScrollView;
    RelativeLayout keyboard;
    TextView permission;
    MaterialRippleLayout save_rel;
    private ProgressDialog progressDialog;
    /**
     * Page titles used by getPageTitle while editing an existing theme.
     */
    String[] tabEdit = new String[]{"GRAVITY", "Effect", "SOUND"};
    /**
     * customThemeModel is the saved DIY theme being edited (fromTheme "diy"); staticThemeModel is
     * the entry picked from MyThemeFragment.assetThemeData when the screen was not opened from the
     * DIY list.
     */
    StaticThemeModel customThemeModel, staticThemeModel;
    /**
     * checkThemeEdit comes from the "thmeEdit" extra and splits almost every method into an edit
     * path and a new-theme path.
     */
    boolean fromDiyList, text_shadow, checkThemeEdit, menu_color_check_save;
    /**
     * Zip names listed under the DiyDefaultTheme asset folder by CopyDefaultThemesTask.
     */
    String[] diyThemePath;
    /**
     * Menu icon tint from the intent, applied through setMenu_Color during initValue when
     * menu_color_check_save is set.
     */
    int menu_color_final;
    //Bitmapimages
    private Bitmap key_presed_bitmap;
    /**
     * Each key kind has a resting ("unpresed") and a touched ("presed") bitmap; onTouch swaps
     * between them, and the del pair also serves shift, num and enter while the dot pair serves
     * comma.
     */
    private Bitmap key_unpresed_bitmap;
    private Bitmap dot_presed_bitmap;
    private Bitmap dot_unpresed_bitmap;
    private Bitmap del_presed_bitmap;
    private Bitmap del_unpresed_bitmap;
    private Bitmap spacekey_presed_bitmap;
    private Bitmap spacekey_unpresed_bitmap;
    private Bitmap ic_emoji_bitmap, ic_keyboard_bitmap, ic_theme_bitmap, ic_voice_bitmap;
    /**
     * Touch effect overlay inside content_framelayout; it is created only when the remote touch
     * effect flag is on, and setViewEffect relies on it being non-null under that same flag.
     */
    private EffectView eff;
    boolean isLoadedStaticTheme = false;
    /**
     * Created during construction on the main thread, so the delayed retry in
     * SaveCropTask.onPostExecute runs there.
     */
    Handler handler = new Handler();
    /**
     * Destination file path of the most recent crop, written by startCropActivity and by the
     * gallery branch of onActivityResult.
     */
    private String path;
    /**
     * Debounce timestamp shared by save (1200 ms), preview close/back (1000 ms), tab clicks (1000
     * ms) and the leave dialog (600 ms); because it is shared, a click on one of these can hold
     * back a click on another that follows within its window.
     */
    private long lastTimeClicked = 0;
    private Typeface fontstyle;
    /**
     * The four icon arrays start empty; checkToucheffect fills them before initValue hands them to
     * initMagicIndicator7, and their lengths must equal ThemePagerAdapter.getCount for the same
     * mode.
     */
    private int[] diyimageArray = new int[0];
    private int[] editimageArray = new int[0];
    private int[] editpressimageArray = new int[0];
    private int[] diypressimageArray = new int[0];

    /**
     * Opens the keyboard test screen and closes this one. An edited DIY theme passes its itemPath;
     * a new theme passes gif_select, plus the GIF path stored under "diy_bg_path" by SaveThemeTask
     * when a GIF background was chosen; other edits start the screen with no extras. Any
     * exception, for example a null fromTheme while editing, is swallowed and the screen stays
     * open.
     */
    private void DoneCLick() {
        try {
            Intent i = new Intent(DiyActivity.this, DiyKeyboardOpenTestActivity.class);
            if (checkThemeEdit && fromTheme.equals("diy")) {
                i.putExtra("itemPath", customThemeModel.itemPath);
                i.putExtra("checkThemeEdit", true);
            } else if (!checkThemeEdit) {

                // bg_select is tested first, so if both flags are true the test screen is told
                // there is no GIF.
                if (prefs1.getBoolean("bg_select", false)) {
                    i.putExtra("gif_select", false);
                } else if (prefs1.getBoolean("gif_select", false)) {
                    i.putExtra("itemPath", prefs1.getString("diy_bg_path", ""));
                    i.putExtra("gif_select", true);
                } else {
                    i.putExtra("gif_select", false);
                }

                i.putExtra("checkThemeEdit", false);
            }
            startActivity(i);
            finish();
        } catch (Exception e) {
        }

    }

    /**
     * Applies one color to every label of the preview: the 26 letters plus the num, comma and dot
     * labels take it as text color, and the del, shift, space and enter icons take it as a color
     * filter.
     */
    private void TextColor(int color) {
        txtq.setTextColor(color);
        txtw.setTextColor(color);
        txte.setTextColor(color);
        txtr.setTextColor(color);
        txtt.setTextColor(color);
        txty.setTextColor(color);
        txtu.setTextColor(color);
        txti.setTextColor(color);
        txto.setTextColor(color);
        txtp.setTextColor(color);
        txta.setTextColor(color);
        txts.setTextColor(color);
        txtd.setTextColor(color);
        txtf.setTextColor(color);
        txtg.setTextColor(color);
        txth.setTextColor(color);
        txtj.setTextColor(color);
        txtk.setTextColor(color);
        txtl.setTextColor(color);
        txtz.setTextColor(color);
        txtx.setTextColor(color);
        txtc.setTextColor(color);
        txtv.setTextColor(color);
        txtb.setTextColor(color);
        txtn.setTextColor(color);
        txtm.setTextColor(color);
        txtnum.setTextColor(color);
        txtcomma.setTextColor(color);
        txtdot.setTextColor(color);
        IconDel.setColorFilter(color);
        IconShift.setColorFilter(color);
        IconSpace.setColorFilter(color);
        IconEnter.setColorFilter(color);

    }

    /**
     * Only the 26 letter labels receive the typeface; the num, comma and dot labels keep their
     * own.
     */
    private void TextTypeFace(Typeface type) {
        txtq.setTypeface(type);
        txtw.setTypeface(type);
        txte.setTypeface(type);
        txtr.setTypeface(type);
        txtt.setTypeface(type);
        txty.setTypeface(type);
        txtu.setTypeface(type);
        txti.setTypeface(type);
        txto.setTypeface(type);
        txtp.setTypeface(type);
        txta.setTypeface(type);
        txts.setTypeface(type);
        txtd.setTypeface(type);
        txtf.setTypeface(type);
        txtg.setTypeface(type);
        txth.setTypeface(type);
        txtj.setTypeface(type);
        txtk.setTypeface(type);
        txtl.setTypeface(type);
        txtz.setTypeface(type);
        txtx.setTypeface(type);
        txtc.setTypeface(type);
        txtv.setTypeface(type);
        txtb.setTypeface(type);
        txtn.setTypeface(type);
        txtm.setTypeface(type);

    }

    /**
     * Returns the power-of-two downsampling factor that keeps the decoded image at least as large
     * as the request. Example: a 4000x3000 image with reqWidth 1000 and reqHeight 750 gives halves
     * 2000 and 1500; 1500/1=1500 and 2000/1 pass so it becomes 2, 750 and 1000 still pass so it
     * becomes 4, 375 fails, and 4 is returned, decoding to 1000x750. An image already within the
     * request returns 1.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {

            // Calculate ratios of height and width to requested height and width
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while ((halfHeight / inSampleSize) >= reqHeight
                    && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    // The tab icons include the touch gravity tab only when the touch effect is enabled remotely.
    private void checkToucheffect() {
        // Page order behind these arrays is background, GIF, key, touch gravity, sound, or when
        // editing touch gravity then sound; without the remote flag the gravity entry drops out of
        // both. Each pressed array must match its normal array index for index, since the tab
        // strip swaps between them on selection.
        if (AdsConfig.remoteConfig.getBoolean(AdsConfig.is_enabled_touch_effect)) {
            diyimageArray = new int[5];
            diyimageArray[0] = R.drawable.ic_image;
            diyimageArray[1] = R.drawable.ic_gif;
            diyimageArray[2] = R.drawable.ic_key;
            diyimageArray[3] = R.drawable.ic_touchgravity;
            diyimageArray[4] = R.drawable.ic_music;
            editimageArray = new int[2];
            editimageArray[0] = R.drawable.ic_touchgravity;
            editimageArray[1] = R.drawable.ic_music;
            editpressimageArray = new int[2];
            editpressimageArray[0] = R.drawable.ic_touchgravity_press;
            editpressimageArray[1] = R.drawable.ic_music_press;

            diypressimageArray = new int[5];
            diypressimageArray[0] = R.drawable.ic_image_press;
            diypressimageArray[1] = R.drawable.ic_gif_press;
            diypressimageArray[2] = R.drawable.ic_key_press;
            diypressimageArray[3] = R.drawable.ic_touchgravity_press;
            diypressimageArray[4] = R.drawable.ic_music_press;

        } else {
            diyimageArray = new int[4];
            diyimageArray[0] = R.drawable.ic_image;
            diyimageArray[1] = R.drawable.ic_gif;
            diyimageArray[2] = R.drawable.ic_key;
            diyimageArray[3] = R.drawable.ic_music;
            editimageArray = new int[1];
            editimageArray[0] = R.drawable.ic_music;
            editpressimageArray = new int[1];
            editpressimageArray[0] = R.drawable.ic_music_press;

            diypressimageArray = new int[4];
            diypressimageArray[0] = R.drawable.ic_image_press;
            diypressimageArray[1] = R.drawable.ic_gif_press;
            diypressimageArray[2] = R.drawable.ic_key_press;
            diypressimageArray[3] = R.drawable.ic_music_press;
        }
    }

    /**
     * Buckets the screen density for EffectView: up to 320 dpi (including all lower densities)
     * gives "xhdpi", 640 dpi or more gives "xxxhdpi", and anything in between gives "xxhdpi".
     * Example: a 420 dpi screen yields "xxhdpi"; a 240 dpi screen yields "xhdpi". Any exception
     * falls back to "xhdpi".
     */
    private String checkdensity(Activity context) {
        try {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            if (metrics.densityDpi <= DisplayMetrics.DENSITY_XHIGH) {
                return "xhdpi";
            } else if (metrics.densityDpi >= DisplayMetrics.DENSITY_XXXHIGH) {
                return "xxxhdpi";
            } else {
                return "xxhdpi";
            }
        } catch (Exception e) {
            Log.e("msg", "Exception: " + e.getMessage());
        }

        return "xhdpi";
    }

    /**
     * Divides pixels by densityDpi/160. Example: 42 px on a 420 dpi screen is 42 / 2.625 = 16 dp.
     */
    public static float convertPixelsToDp(float px, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        return px / (metrics.densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT);
    }

    // Writes the stream to the zip path, unzips it into the target folder, then deletes the zip.
    private void copyAssetFiles(InputStream ins, OutputStream out, String destinationfolder, String targetlocation) {
        try {
            byte[] buffer = new byte[8192];
            int n;

            // Copies in 8 KB chunks until read returns -1 at end of stream.
            while ((n = ins.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }

            ins.close();
            out.flush();
            out.close();

            // Runs only after out is flushed and closed, so unzip reads a complete archive file.
            unzip(destinationfolder, targetlocation);
        } catch (Exception e) {
            Log.e("msg", "Exception: " + e.getMessage());
        } finally {
            // The finally block deletes the zip file whether extraction succeeded or failed, so a
            // failed copy leaves no partial archive behind.
            File file2 = new File(destinationfolder);
            file2.delete();
        }

    }

    /**
     * Copies a file or a whole tree. A directory target is made with mkdir, which creates one
     * level only, so the target's parent must already exist; files are copied with a 1 KB buffer
     * and overwrite any file at the target. An unreadable directory makes listFiles return null
     * and requireNonNull throw.
     */
    public static void copyDirectoryOneLocationToAnotherLocation(File sourceLocation, File targetLocation)
            throws IOException {

        if (sourceLocation.isDirectory()) {
            if (!targetLocation.exists()) {
                targetLocation.mkdir();
            }

            String[] children = sourceLocation.list();
            // The bound comes from listFiles while names come from the list call, both read from
            // the same directory.
            for (int i = 0; i < Objects.requireNonNull(sourceLocation.listFiles()).length; i++) {

                copyDirectoryOneLocationToAnotherLocation(new File(sourceLocation, children[i]),
                        new File(targetLocation, children[i]));
            }
        } else {

            // File branch: the target is opened by absolute path and replaced if it exists.
            InputStream in = new FileInputStream(sourceLocation);

            OutputStream out = new FileOutputStream(targetLocation.getAbsolutePath());

            // Copy the bits from instream to outstream
            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
            in.close();
            out.close();

        }
    }

    /**
     * Byte copy that creates or overwrites destFile; a missing source throws
     * FileNotFoundException, which the GIF branch of saveBitMap catches and ignores.
     */
    public static void copyFile(File sourceFile, File destFile) throws IOException {

        InputStream in = new FileInputStream(sourceFile);
        OutputStream out = new FileOutputStream(destFile);

        // Copy the bits from instream to outstream
        byte[] buf = new byte[1024];
        int len;
        while ((len = in.read(buf)) > 0) {
            out.write(buf, 0, len);
        }
        in.close();
        out.close();
    }

    /**
     * Save entry point. If this keyboard is not the current input method, a dialog offers the
     * input method picker instead of saving. Otherwise a 700 ms debounce applies, the preview is
     * shown if hidden, and the save task is posted after 500 ms in that case, giving the keyboard
     * time to be laid out because SaveThemeTask snapshots it and getOriginalBitmapFromView returns
     * null for an unmeasured view.
     */
    private void createSaveClick() {
        if (!Utils.keyboardIsSet(DiyActivity.this)) {
            try {
                new CustomDialogBuilder(this).setDialogType(3).setCancelableDialog(true).setTitleText("Switch Font Keyboard \uD83C\uDF1F \uD83C\uDF1F \uD83C\uDF1F ").setMessage("")
                        .setMessageWithListener("Go to Switch", dialog -> onSaveSwitchKeyboardClick(dialog)).show();
            } catch (Exception aE) {
                Log.e("msg", "Exception: " + aE.getMessage());
                Log.e("msg", "Exception: " + aE.getMessage());
                Toast.makeText(DiyActivity.this, "InputMethodManager ", Toast.LENGTH_LONG).show();
            }
        } else {
            if (SystemClock.elapsedRealtime() - mLastClickTime < 700) {
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();
            int delay = 0;

            try {

                if (keyboard.getVisibility() == View.GONE) {
                    showPreview();
                    delay = 500;
                }
                // Even with delay 0 the task is posted, so it starts after the current click
                // handling finishes.
                new Handler().postDelayed(() -> startSaveThemeTask(), delay);
            } catch (Exception ignored) {
            }

        }

    }

    /**
     * Safe to call when no dialog was ever created; onDestroy and both download callbacks use it.
     */
    private void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private void diyCreateAndSaveClick() {
        createSaveClick();
    }

    /**
     * Scales a bitmap (not a view) to a 240x164 thumbnail. Returns null when input is null (the
     * exception is logged) or when memory runs out; SaveThemeTask treats a null result as a failed
     * save.
     */
    private Bitmap getBitmapFromView(Bitmap view) {
        try {
            return Bitmap.createScaledBitmap(view, 240, 164, true);
        } catch (Exception e) {
            Log.e("msg", "Exception: " + e.getMessage());
        } catch (OutOfMemoryError e) {
            return null;
        }
        return null;
    }

    /**
     * Reads the "_data" column of the first row for the given uri and filter, or returns null when
     * the query returns no cursor or no rows. The cursor is closed in finally; exceptions from the
     * query or a missing column propagate to the caller.
     */
    public static String getDataColumn(Context context, Uri uri, String selection,
                                       String[] selectionArgs) {

        Cursor cursor = null;
        final String column = "_data";
        final String[] projection = {
                column
        };

        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs,
                    null);
            if (cursor != null && cursor.moveToFirst()) {
                final int column_index = cursor.getColumnIndexOrThrow(column);
                return cursor.getString(column_index);
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return null;
    }

    /**
     * Unlike getDiyPrefrenceInt there is no null check on prefs1, so this must not run before
     * initValue.
     */
    private Boolean getDiyPrefrenceBoolean(String key, boolean b) {
        return prefs1.getBoolean(key, b);
    }

    /**
     * Falls back to coDef when prefs1 is not yet opened, so calls made before initValue still
     * return a value.
     */
    private int getDiyPrefrenceInt(String key, int coDef) {
        if (prefs1 != null) {
            return prefs1.getInt(key, coDef);
        } else {
            return coDef;

        }
    }

    /**
     * Reads through PreferenceManager.getStringData, while setDiyPrefrenceString writes through
     * edit1 on prefs1.
     */
    private String getDiyPrefrenceString(String key) {
        return PreferenceManager.getStringData(DiyActivity.this, key);
    }

    /**
     * Renders the view into a new ARGB_8888 bitmap: the background drawable first, or white when
     * there is none, then the view itself. Returns null when the view has not been measured, on
     * any exception, or when memory runs out.
     */
    private Bitmap getOriginalBitmapFromView(View view) {
        try {
            if (view.getMeasuredHeight() > 0 && view.getMeasuredWidth() > 0) {

                Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                        Config.ARGB_8888);

                Canvas canvas = new Canvas(returnedBitmap);
                Drawable drawable = view.getBackground();

                if (drawable != null) {
                    drawable.draw(canvas);
                } else {
                    canvas.drawColor(Color.WHITE);
                }
                view.draw(canvas);

                return returnedBitmap;
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        }
    }

    // Polls until this IME has been enabled in the system settings, then runs the setup wizard
    private final class ImeSettingsPollingHandler
            extends ContextHandler {
        /**
         * Polling period and message code; startPollingImeSettings uses the literals 200L and 0,
         * which match these values.
         */
        private static final long IME_SETTINGS_POLLING_INTERVAL = 200L;
        private static final int MSG_POLLING_IME_SETTINGS = 0;
        private final InputMethodManager mImmInHandler;

        /**
         * The activity is handed to ContextHandler as the owner and read back in handleMessage;
         * the input method manager is used for each enabled check.
         */
        public ImeSettingsPollingHandler(DiyActivity paramDiyActivity, InputMethodManager paramInputMethodManager) {
            super(paramDiyActivity);
            this.mImmInHandler = paramInputMethodManager;
        }

        @Override
        public void handleMessage(Message paramMessage) {
            // Once the activity is finishing, destroyed or collected, messages are dropped and
            // polling stops.
            DiyActivity localDiyActivity = (DiyActivity) getOwnerInstance();
            if (localDiyActivity == null || localDiyActivity.isFinishing() || localDiyActivity.isDestroyed()) {
                return;
            }

            // Message code 0 is the only one handled; any other message is ignored.
            if (paramMessage.what == 0) {
                if (ImeEnabledChecker.isEnabledInputMethod(localDiyActivity, this.mImmInHandler)) {
                    // Brings this activity back to the front once the keyboard is enabled, which
                    // also ends polling because no new message is posted.
                    DiyActivity.this.invokeSetupWizardOfThisIme();
                    return;
                }
                // While the IME is still not enabled, the handler re-posts itself, so polling
                // continues until enabled or until the owner is finishing or destroyed.
                startPollingImeSettings();
            }
        }

        /**
         * Each call queues one check 200 ms ahead; each check that finds the keyboard still
         * disabled queues the next, so one call keeps polling going.
         */
        public void startPollingImeSettings() {
            sendMessageDelayed(obtainMessage(0), 200L);
        }
    }

    /**
     * Resolves a content or file Uri to a filesystem path, returning null when no rule matches.
     * Example: external storage document id "primary:Pictures/a.jpg" becomes Data.mainPath +
     * "/Pictures/a.jpg"; a non-primary volume yields null. Download ids are parsed as a number, so
     * a non-numeric id throws NumberFormatException. Media id "image:42" queries the images table
     * with _id=42.
     */
    public static String getPathFromUri(Context paramContext, Uri paramUri) {
        Uri contentUri = null;
        if (DocumentsContract.isDocumentUri(paramContext, paramUri)) {
            // Document ids here have the form "volume:relative/path"; only the "primary" volume is
            // mapped.
            if (isExternalStorageDocument(paramUri)) {
                String[] split = DocumentsContract.getDocumentId(paramUri).split(":");
                if ("primary".equalsIgnoreCase(split[0])) {
                    return Data.mainPath + "/" + split[1];
                }
            } else if (isDownloadsDocument(paramUri)) {
                String documentId = DocumentsContract.getDocumentId(paramUri);
                return getDataColumn(paramContext,
                        ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.parseLong(documentId)),
                        null, null);
            } else if (isMediaDocument(paramUri)) {
                String[] split = DocumentsContract.getDocumentId(paramUri).split(":");
                String type = split[0];
                if ("image".equals(type)) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(type)) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(type)) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                // For a media type other than image, video or audio, contentUri stays null and is
                // passed on as is.
                return getDataColumn(paramContext, contentUri, "_id=?", new String[]{split[1]});
            }
        } else {
            if ("content".equalsIgnoreCase(paramUri.getScheme())) {
                if (isGooglePhotosUri(paramUri)) {
                    // For the photos provider the last path segment is returned instead of
                    // querying it.
                    return paramUri.getLastPathSegment();
                }
                return getDataColumn(paramContext, paramUri, null, null);
            }
            // A plain file Uri already carries the path.
            if ("file".equalsIgnoreCase(paramUri.getScheme())) {
                return paramUri.getPath();
            }
        }
        return null;
    }

    /**
     * Shows the menu row and hides the suggestion hint row; it is static and touches the static
     * views, so it needs findViewByIdAll to have run.
     */
    public static void hideDiyhintText() {
        relativehint.setVisibility(View.GONE);
        menu_diy.setVisibility(View.VISIBLE);
    }

    /**
     * Each of these four helpers only compares the Uri authority with a fixed provider authority
     * string; getPathFromUri uses them to pick a branch.
     */
    public static boolean isDownloadsDocument(Uri paramUri) {
        return "com.android.providers.downloads.documents".equals(paramUri.getAuthority());
    }

    public static boolean isExternalStorageDocument(Uri paramUri) {
        return "com.android.externalstorage.documents".equals(paramUri.getAuthority());
    }

    public static boolean isGooglePhotosUri(Uri paramUri) {
        return "com.google.android.apps.photos.content".equals(paramUri.getAuthority());
    }

    public static boolean isMediaDocument(Uri paramUri) {
        return "com.android.providers.media.documents".equals(paramUri.getAuthority());
    }

    /**
     * Sets AdsConfig.isMyThemeRefreshNeeded before deciding what back means, the same order
     * onBackPressed uses.
     */
    private void onBackClick(View paramView) {
        AdsConfig.isMyThemeRefreshNeeded = true;
        // Back first closes a visible keyboard preview. Only when no preview is showing does it
        // ask whether to leave.
        if ((this.keyboard != null) && (this.keyboard.getVisibility() == View.VISIBLE)) {
            hidePreview();
            return;
        }
        leaveDialog();
    }

    /**
     * Dismisses the dialog before opening the system input method picker.
     */
    private void onSwitchKeyboardClick(CustomDialogBuilder dialog) {
        dialog.dismiss();
        ImeSwitchHelper.openInputMethodPicker(this);
    }

    /**
     * Opens the system input method settings, then starts polling right away so that enabling the
     * keyboard there is detected without the user coming back manually.
     */
    private void onEnableKeyboardClick(ImeSettingsPollingHandler imeHandler, EnableKeyboardDialog dialog) {
        dialog.dismiss();
        Log.w("msg", "invokeLanguageAndInputSettings== ");
        Intent localIntent = new Intent();
        localIntent.setAction("android.settings.INPUT_METHOD_SETTINGS");
        localIntent.addCategory("android.intent.category.DEFAULT");
        startActivity(localIntent);
        imeHandler.startPollingImeSettings();
    }

    /**
     * A 1200 ms debounce guards three outcomes: keyboard enabled and current goes straight to
     * saving; enabled but not current offers the input method picker; not enabled offers the
     * enable settings and starts polling. No dialog is shown while the activity is finishing or
     * destroyed.
     */
    private void onSaveClick(View paramView) {
        if (SystemClock.elapsedRealtime() - lastTimeClicked < 1200) return;
        lastTimeClicked = SystemClock.elapsedRealtime();
        if (Utils.keyboardIsEnabled(this) && Utils.keyboardIsSet(this)) {
            diyCreateAndSaveClick();
        } else if (!this.isFinishing() && !this.isDestroyed()) {
            if (Utils.keyboardIsEnabled(this)) {
                new CustomDialogBuilder(this).setDialogType(3).setCancelableDialog(true)
                        .setTitleText("Switch Font Keyboard \uD83C\uDF1F \uD83C\uDF1F \uD83C\uDF1F ").setMessage("")
                        .setMessageWithListener("Go to Switch", dialog -> onSwitchKeyboardClick(dialog)).show();
            } else {
                // "input_method" is the system service name for InputMethodManager.
                InputMethodManager localInputMethodManager = (InputMethodManager) getSystemService("input_method");
                ImeSettingsPollingHandler imeHandler = new ImeSettingsPollingHandler(this, localInputMethodManager);
                new EnableKeyboardDialog(this).setDialogType(3).setCancelableDialog(true)
                        .setTitleText("Enable Font Keyboard \uD83C\uDF1F \uD83C\uDF1F \uD83C\uDF1F ").setMessage("")
                        .setMessageWithListener("Go to Enable", dialog -> onEnableKeyboardClick(imeHandler, dialog)).show();
            }
        }
    }

    /**
     * Same effect as onPreviewBackClick: hides the preview, banner and settings panel, with a 1000
     * ms debounce that hidePreview does not have.
     */
    private void onPreviewCloseClick(View paramView) {
        if (SystemClock.elapsedRealtime() - lastTimeClicked < 1000) return;
        lastTimeClicked=SystemClock.elapsedRealtime();
        keyboard.setVisibility(View.GONE);
        FrameLayout localFrameLayout = admobBannerView;
        int i = View.GONE;
        localFrameLayout.setVisibility(i);
        diy_setting.setVisibility(i);
    }

    /**
     * Wired to closeButton in PerformOnClick; behaves exactly like onPreviewCloseClick.
     */
    private void onPreviewBackClick(View paramView) {
        if (SystemClock.elapsedRealtime() - lastTimeClicked < 1000) return;
        lastTimeClicked=SystemClock.elapsedRealtime();
        keyboard.setVisibility(View.GONE);
        FrameLayout localFrameLayout = admobBannerView;
        int i = View.GONE;
        localFrameLayout.setVisibility(i);
        diy_setting.setVisibility(i);
    }

    /**
     * Used by the switch dialog shown from createSaveClick; identical to onSwitchKeyboardClick.
     */
    private void onSaveSwitchKeyboardClick(CustomDialogBuilder dialog) {
        dialog.dismiss();
        ImeSwitchHelper.openInputMethodPicker(this);
    }

    /**
     * The single empty string is not read by SaveThemeTask.doInBackground.
     */
    private void startSaveThemeTask() {
        new SaveThemeTask().execute(new String[]{""});
    }

    private void onTabTitleSelected(TabTitlesAdapter.ViewHolder holder, int position) {
        if (holder != null) {
            viewpager.setCurrentItem(position, true);
            if (position == 1) {
                AdsConfig.isMenuColor = false;
                AdsConfig.isTextColor = false;
            } else {
                AdsConfig.isMenuColor = true;
                AdsConfig.isTextColor = true;
            }
            holder.showText();
            getDiy_bgsetting("font", position);
        }
    }

    /**
     * Skins the preview from files. Letter keys get keyPath asynchronously through Glide, while
     * the pressed and unpressed bitmaps are decoded synchronously for touch swapping; decodeFile
     * returns null for a missing or unreadable file. Each key group is guarded by its unpressed
     * file existing and wrapped in its own try, so one bad group does not stop the others. The del
     * image also dresses enter, num and shift, and the dot image dresses comma.
     */
    private void loadKeyImages(String keyPath, Context context, String keyPressedPath, String dotPath,
            String dotPressedPath, String delPath, String delPressedPath, String spacePath, String spacePressedPath) {
        try {
            // Without this file the letter keys keep their current images and the two letter
            // bitmaps are left unchanged.
            if (new File(keyPath).exists()) {
                Glide.with(context).load(Uri.fromFile(new File(keyPath))).into(q);
                key_presed_bitmap = BitmapFactory.decodeFile(keyPressedPath);
                key_unpresed_bitmap = BitmapFactory.decodeFile(keyPath);
                Glide.with(context).load(Uri.fromFile(new File(keyPath))).into(w);
                Glide.with(context).load(Uri.fromFile(new File(keyPath))).into(keyE);
                Glide.with(context).load(Uri.fromFile(new File(keyPath))).into(r);
                Glide.with(context).load(Uri.fromFile(new File(keyPath))).into(keyT);
                Glide.with(context).load(Uri.fromFile(new File(keyPath))).into(y);
                Glide.with(context).load(Uri.fromFile(new File(keyPath))).into(u);
                Glide.with(context).load(Uri.fromFile(new File(keyPath))).into(keyI);
                Glide.with(context).load(Uri.fromFile(new File(keyPath))).into(o);
                Glide.with(context).load(Uri.fromFile(new File(keyPath))).into(p);
                Glide.with(context).load(Uri.fromFile(new File(keyPath))).into(keyA);
                Glide.with(context).load(Uri.fromFile(new File(keyPath))).into(s);
                Glide.with(context).load(Uri.fromFile(new File(keyPath))).into(keyD);
                Glide.with(context).load(Uri.fromFile(new File(keyPath))).into(keyF);
                Glide.with(context).load(Uri.fromFile(new File(keyPath))).into(g);
                Glide.with(context).load(Uri.fromFile(new File(keyPath))).into(keyH);
                Glide.with(context).load(Uri.fromFile(new File(keyPath))).into(j);
                Glide.with(context).load(Uri.fromFile(new File(keyPath))).into(keyK);
                Glide.with(context).load(Uri.fromFile(new File(keyPath))).into(l);
                Glide.with(context).load(Uri.fromFile(new File(keyPath))).into(z);
                Glide.with(context).load(Uri.fromFile(new File(keyPath))).into(x);
                Glide.with(context).load(Uri.fromFile(new File(keyPath))).into(keyC);
                Glide.with(context).load(Uri.fromFile(new File(keyPath))).into(v);
                Glide.with(context).load(Uri.fromFile(new File(keyPath))).into(keyB);
                Glide.with(context).load(Uri.fromFile(new File(keyPath))).into(n);
                Glide.with(context).load(Uri.fromFile(new File(keyPath))).into(m);
            }
        } catch (Exception ex) {}
        try {
            if (new File(dotPath).exists()) {
                Glide.with(context).load(Uri.fromFile(new File(dotPath))).into(dot);
                Glide.with(context).load(Uri.fromFile(new File(dotPath))).into(comma);
                dot_presed_bitmap = BitmapFactory.decodeFile(dotPressedPath);
                dot_unpresed_bitmap = BitmapFactory.decodeFile(dotPath);
            }
        } catch (Exception ex) {}
        try {
            if (new File(delPath).exists()) {
                Glide.with(context).load(Uri.fromFile(new File(delPath))).into(del);
                Glide.with(context).load(Uri.fromFile(new File(delPath))).into(enter);
                del_presed_bitmap = BitmapFactory.decodeFile(delPressedPath);
                del_unpresed_bitmap = BitmapFactory.decodeFile(delPath);
                Glide.with(context).load(Uri.fromFile(new File(delPath))).into(num);
                Glide.with(context).load(Uri.fromFile(new File(delPath))).into(shift);
            }
        } catch (Exception ex) {}
        try {
            if (new File(spacePath).exists()) {
                Glide.with(context).load(Uri.fromFile(new File(spacePath))).into(space);
                spacekey_unpresed_bitmap = BitmapFactory.decodeFile(spacePath);
            }
        } catch (Exception ex) {}
        try {
            // The pressed space image is checked on its own, so it can load even when the
            // unpressed one is missing.
            if (new File(spacePressedPath).exists()) {
                spacekey_presed_bitmap = BitmapFactory.decodeFile(spacePressedPath);
            }
        } catch (Exception ex) {}
    }

    /**
     * Dismisses the leave dialog, with a 600 ms debounce on the shared click timestamp.
     */
    private void onLeaveDialogCancelClick(View paramView) {
        if (SystemClock.elapsedRealtime() - lastTimeClicked < 600) return;
        lastTimeClicked=SystemClock.elapsedRealtime();
        alertDialog1.dismiss();
    }

    /**
     * Shows an interstitial first, depending on the remote flag; each of the three callbacks
     * dismisses the dialog and finishes the activity. Each callback applies the shared 600 ms
     * check, so it returns without closing when another debounced click landed less than 600 ms
     * before.
     */
    private void onLeaveDialogExitClick(View paramView) {
        AdsInitializer.showAd(this, AdsConfig.isDialogueshow,
                AdsConfig.remoteConfig.getBoolean(AdsConfig.is_Enable_DIY_Back_IntAds), false, new AdsInitializer.AdCallback() {
                    @Override
                    public void adfinished() {
                        Log.e("msg", "onClick: DiyActivity");
                        if (SystemClock.elapsedRealtime() - lastTimeClicked < 600) return;
                        lastTimeClicked=SystemClock.elapsedRealtime();
                        alertDialog1.dismiss();
                        finish();
                    }

                    @Override
                    public void rewareddismiss(boolean successful) {
                        Log.e("msg", "onClick: DiyActivity");
                        if (SystemClock.elapsedRealtime() - lastTimeClicked < 600) return;
                        lastTimeClicked=SystemClock.elapsedRealtime();
                        alertDialog1.dismiss();
                        finish();
                    }

                    @Override
                    public void rewaredfailed() {
                        Log.e("msg", "onClick: DiyActivity");
                        if (SystemClock.elapsedRealtime() - lastTimeClicked < 600) return;
                        lastTimeClicked=SystemClock.elapsedRealtime();
                        alertDialog1.dismiss();
                        finish();
                    }
                });
    }

    /**
     * Loads customThemeModel.itemPath as a file Uri through the GIF loader; on failure the preview
     * keeps its current image. A null itemPath or model throws inside the try and is only logged.
     */
    private void loadGifBackground() {
        try {
            GlideTaskParams localGlideTaskParams = new GlideTaskParams<>(ivImage, "" + Uri.fromFile(new File(customThemeModel.itemPath)));
            localGlideTaskParams.setListener(new IDrawableLoaderTaskListener<ImageView, Drawable>() {
                @Override
                public void success(ImageView key, Drawable output) {
                    key.setImageDrawable(output);
                }
                @Override
                public void failure(ImageView key, Drawable output) {

                }
            });
            GifLoader.loadGif(this, localGlideTaskParams);
        } catch (Exception ex) {
            Log.e("msg", "Exception: " + ex.getMessage());
        }
    }

    /**
     * Called 100 ms after setKeyboardBackgrounds clears the old tint and background.
     */
    private void applyKeyboardBackground(Bitmap paramBitmap) {

        ivImage.setImageBitmap(paramBitmap);
    }

    // Hides the navigation bar (HIDE_NAVIGATION | IMMERSIVE_STICKY)
    private void hidenavView() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /**
     * Builds the icon tab strip over pager. The count and icons come from the edit or DIY arrays
     * depending on checkThemeEdit, so each array must have exactly one entry per pager page or the
     * index lookups go out of range. Clicking a title jumps the pager after a 1000 ms debounce,
     * and ViewPagerHelper keeps the strip in step with swipes.
     */
    private void initMagicIndicator7(int[] diyimageArray, int[] editimageArray, int[] diypressimageArray,
            int[] editpressimageArray) {
        this.tabHost = findViewById(R.id.tabHost);
        CommonNavigator localCommonNavigator = new CommonNavigator(this);
        localCommonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                if (DiyActivity.this.checkThemeEdit) {
                    int[] arrayOfInt = editimageArray;
                    if (arrayOfInt != null) {
                        return arrayOfInt.length;
                    }
                    return 0;
                }
                int[] arrayOfInt = diyimageArray;
                int i = 0;
                if (arrayOfInt != null) {
                    i = arrayOfInt.length;
                }
                return i;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator localLinePagerIndicator = new LinePagerIndicator(context);
                localLinePagerIndicator.setMode(1);
                // A line height of 0 dp draws no visible underline; selection is shown only by
                // swapping icons.
                localLinePagerIndicator.setLineHeight(DisplayUtils.dpToPx(context, 0.0D));
                localLinePagerIndicator.setColors(R.color.creatediy_tab);
                return localLinePagerIndicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int paramInt) {
                final CustomLayoutPagerTitleView localCustomLayoutPagerTitleView = new CustomLayoutPagerTitleView(context);
                View localView = LayoutInflater.from(context).inflate(R.layout.layout_diy_view_pager, null);
                final AppCompatImageView localImageView = localView.findViewById(R.id.title_img);
                if (DiyActivity.this.checkThemeEdit) {
                    // The edit path sets the resource directly while the DIY path goes through
                    // DrawableUtils.getDrawable; both show the unselected icon first.
                    localImageView.setImageResource(editimageArray[paramInt]);
                } else {
                    localImageView.setImageDrawable(DrawableUtils.getDrawable(context, diyimageArray[paramInt]));
                }

                localCustomLayoutPagerTitleView.setContentView(localView);
                localCustomLayoutPagerTitleView.setOnPagerTitleChangeListener(new CustomLayoutPagerTitleView.OnPagerTitleChangeListener()
                {
                    // Puts the normal icon back on the tab being left, looked up by its index.
                    @Override
                    public void onDeselected(int paramAnonymousInt1, int paramAnonymousInt2) {
                        if (DiyActivity.this.checkThemeEdit) {
                            localImageView.setImageResource(editimageArray[paramAnonymousInt1]);
                        } else {
                            localImageView.setImageResource(diyimageArray[paramAnonymousInt1]);
                        }
                    }

                    // Shows the pressed icon on the tab that became selected.
                    @Override
                    public void onSelected(int paramAnonymousInt1, int paramAnonymousInt2) {
                        if (DiyActivity.this.checkThemeEdit) {
                            localImageView.setImageResource(editpressimageArray[paramAnonymousInt1]);
                        } else {
                            localImageView.setImageResource(diypressimageArray[paramAnonymousInt1]);
                        }
                    }

                    @Override
                    public void onEnter(int paramAnonymousInt1, int paramAnonymousInt2, float paramAnonymousFloat, boolean paramAnonymousBoolean) {
                    }

                    @Override
                    public void onLeave(int paramAnonymousInt1, int paramAnonymousInt2, float paramAnonymousFloat, boolean paramAnonymousBoolean) {
                    }
                });
                int j = DisplayUtils.dpToPx(context, 5.0D);
                localCustomLayoutPagerTitleView.setPadding(j, 0, j, 0);
                // Uses the same shared lastTimeClicked as the other debounced buttons.
                localCustomLayoutPagerTitleView.setOnClickListener(view -> {
                    if (SystemClock.elapsedRealtime() - DiyActivity.this.lastTimeClicked < 1000) {
                        return;
                    }
                    DiyActivity.this.lastTimeClicked = SystemClock.elapsedRealtime();

                    DiyActivity.this.pager.setCurrentItem(paramInt);
                });
                return localCustomLayoutPagerTitleView;
            }
        });
        this.tabHost.setNavigator(localCommonNavigator);
        // Binding after setNavigator lets the strip follow the pager's scroll and selection.
        ViewPagerHelper.bind(this.tabHost, this.pager);
    }

    /**
     * Builds the leave dialog from a custom layout with "no" and "yes" buttons; when the activity
     * is already finishing it calls finish directly instead. act is set to this just before, so
     * the null test on it always passes.
     */
    private void leaveDialog() {
        act = this;
        if (!isFinishing() && act != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            LayoutInflater inflater = act.getLayoutInflater();
            View customDialogLayout = inflater.inflate(R.layout.leave_diy_act, null);
            MaterialRippleLayout leave_yes = customDialogLayout.findViewById(R.id.leave_yes);
            builder.setView(customDialogLayout);
            MaterialRippleLayout leave_no = customDialogLayout.findViewById(R.id.leave_no);
            leave_no.setOnClickListener(this::onLeaveDialogCancelClick);
            leave_yes.setOnClickListener(this::onLeaveDialogExitClick);
            alertDialog1 = builder.create();
            alertDialog1.show();
            alertDialog1.setOnDismissListener(dialogInterface ->
            {
            });
            // The window exists once the dialog is created; a transparent background leaves only
            // the custom layout visible.
            alertDialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } else {
            finish();
        }
    }

    /**
     * Plays the loaded sample only when a pool exists, the id is nonzero and loading finished.
     * Volume is Utils.VolumeProgress / 15 when that is nonzero, for example 9 gives 0.6, otherwise
     * Utils.mFxVolume, which updateSound sets as progress / 100. Priority 1, no loop, normal rate.
     */
    private void playsound() {
        if (spool != null) {
            if (soundID != 0) {
                if (isSoundLoaded) {
                    float volume;
                    if (Utils.VolumeProgress != 0.0f) {
                        volume = Utils.VolumeProgress / 15.0f;
                    } else {
                        volume = Utils.mFxVolume;
                    }
                    spool.play(soundID, volume, volume, 1, 0, 1.0f);
                }
            }
        }
    }

    /**
     * Persists a theme: picks its folder, picks the two image file names, copies key images for a
     * new theme, writes the thumbnail (paramBitmap1) and full snapshot (paramBitmap2), sets the
     * preference keys the keyboard reads for the theme's source, and finally writes config.json.
     * paramString is the generated theme name such as "My Theme 3".
     */
    private void saveBitMap(Context paramContext, String paramString, Bitmap paramBitmap1, Bitmap paramBitmap2) {
        if (!checkThemeEdit) {
            // New themes live in DiyDefaultTheme/<themeName>/; mkdir creates one level only, and
            // getTotalIndex creates the DiyDefaultTheme parent when it is missing.
            diyShareFileDir1 = new File(StaticPath.DiyDefaultTheme + paramString + "/");
            if (!diyShareFileDir1.exists()) {
                diyShareFileDir1.mkdir();
            }
            setDiyPrefrenceString("themeName", paramString);
        } else {
            if (fromTheme.equals("diy")) {
                // An edited DIY theme reuses the folder named after the last path segment of
                // folderName.
                diyShareFileDir1 = new File(StaticPath.DiyDefaultTheme + new File(folderName).getName());
                if (!diyShareFileDir1.exists()) {
                    diyShareFileDir1.mkdir();
                }

                try {
                    setDiyPrefrenceString("themeName", customThemeModel.name);
                } catch (Exception e) {
                    Log.e("msg", "Exception: " + e.getMessage());
                }
            } else {
                // For static, online and sdcard edits diyShareFileDir1 is left as it was; only the
                // theme name preference is updated.
                try {
                    setDiyPrefrenceString("themeName", staticThemeModel.name);
                } catch (Exception e) {
                    Log.e("msg", "Exception: " + e.getMessage());
                }
            }
        }

        String keyboardResizeImageName;
        String keyboardBigImageName;
        if (checkThemeEdit) {
            // Online and static edits point both names at DIYBackground/DiyBg.jpg, so the full
            // snapshot, written second, replaces the thumbnail there.
            if (fromTheme.equals("online") || fromTheme.equals("static")) {
                if (!new File(StaticPath.file_path + "DIYBackground/").exists()) {
                    new File(StaticPath.file_path + "DIYBackground/").mkdir();
                }
                keyboardResizeImageName = new File(StaticPath.file_path + "DIYBackground/").getPath() + "/DiyBg.jpg";
                keyboardBigImageName = new File(StaticPath.file_path + "DIYBackground/").getPath() + "/DiyBg.jpg";
            } else {
                keyboardResizeImageName = new File(folderName).getPath() + "/DiyResize.jpg";
                keyboardBigImageName = new File(folderName).getPath() + "/DiyBg.jpg";
            }
        } else {
            keyboardResizeImageName = diyShareFileDir1.getPath() + "/DiyResize.jpg";
            keyboardBigImageName = diyShareFileDir1.getPath() + "/DiyBg.jpg";
        }
        // The keyboard reads the full-size snapshot path from this key.
        edit1.putString("diy_theme_path", keyboardBigImageName);
        edit1.commit();

        File resizeImageFile = null;
        File bigImageFile;

        try {
            if (!checkThemeEdit) {
                Log.w("msg", "Diy_Key_Select== " + prefs1.getBoolean("key_select", false));
                // key_select true means a key style was picked on the key page; its folder, stored
                // under "keyPath" by key(), is copied into the theme's Key folder and the flag is
                // cleared afterwards.
                if (prefs1.getBoolean("key_select", false)) {
                    try {
                        copyDirectoryOneLocationToAnotherLocation(new File(prefs1.getString("keyPath", "")),
                                new File(diyShareFileDir1 + "/Key"));
                    } catch (IOException e) {
                        Log.w("msg", "Error in Save Diy " + e.getMessage());
                    }
                    setDiyPrefrenceBoolean("key_select", false);
                } else {
                    try {
                        Log.w("msg", "Simple key Diy_Default_Key_Path  " + StaticPath.Diy_Default_Key_Path);
                        Log.w("msg", "Simple key Diy_Default_Key_Path exists  " + new File(StaticPath.Diy_Default_Key_Path).exists());
                        // Without a picked key style the default key folder is copied, and the
                        // preference keys are pointed at the copy while the top-row icons keep
                        // pointing at the default key folder.
                        if (new File(StaticPath.Diy_Default_Key_Path).exists()) {
                            Log.w("msg", "Simple key Diy_Default_Key_Path exits " + StaticPath.Diy_Default_Key_Path);
                            copyDirectoryOneLocationToAnotherLocation(new File(StaticPath.Diy_Default_Key_Path),
                                    new File(diyShareFileDir1 + "/Key"));
                            setDiyPrefrenceBoolean("custom_theme", true);
                            setDiyPrefrenceBoolean("DiyActivity.key", true);
                            setDiyPrefrenceBoolean("offline_font", false);
                            setDiyPrefrenceBoolean("onlineThemeSelected", true);

                            setAllKey(StaticPath.DiyDefaultTheme + paramString + "/Key");
                            Log.w("msg", "Simple key " + "DiyAct first val pathe " + StaticPath.DiyDefaultTheme + paramString + "/Key");
                            setDiyPrefrenceString("ic_menu", StaticPath.Diy_Default_Key_Path + "ic_menu.png");
                            setDiyPrefrenceString("ic_theme", StaticPath.Diy_Default_Key_Path + "ic_theme.png");
                            setDiyPrefrenceString("ic_fancy", StaticPath.Diy_Default_Key_Path + "ic_fancy.png");
                            setDiyPrefrenceString("ic_emoji", StaticPath.Diy_Default_Key_Path + "ic_emoji.png");
                            setDiyPrefrenceString("ic_voice", StaticPath.Diy_Default_Key_Path + "ic_voice.png");
                            setDiyPrefrenceString("ic_keyboard", StaticPath.Diy_Default_Key_Path + "ic_keyboard.png");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            resizeImageFile = new File(keyboardResizeImageName);
            bigImageFile = new File(keyboardBigImageName);

            // paramBitmap1 is the 240x164 thumbnail. PNG is lossless and ignores the quality
            // argument, so 90 here and 100 below give the same result.
            if (paramBitmap1 != null) {
                try {
                    resizeImageFile.createNewFile();
                    FileOutputStream fos1 = new FileOutputStream(resizeImageFile);
                    paramBitmap1.compress(Bitmap.CompressFormat.PNG, 90, fos1);
                    fos1.flush();
                    fos1.close();
                    scanGallery(paramContext, resizeImageFile.getAbsolutePath());
                } catch (IOException e) {
                    Log.i("TAG", "There was an issue saving the image.");
                }
            }
            if (paramBitmap2 != null) {
                try {
                    bigImageFile.createNewFile();
                    FileOutputStream fos = new FileOutputStream(bigImageFile);
                    paramBitmap2.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    fos.flush();
                    fos.close();
                    scanGallery(paramContext, bigImageFile.getAbsolutePath());
                } catch (IOException e) {
                    Log.i("TAG", "There was an issue saving the image.");
                }
            }
            // Edit mode: each source sets the preference keys the keyboard reads for it; only
            // "diy" points key images at the theme's own Key folder.
            if (checkThemeEdit) {
                if (fromTheme.equals("static")) {
                    // A static theme resets to built-in photo 0 and clears the online, DIY-key and
                    // DIY-background flags.
                    Utils.setPhoto(DiyActivity.this, 0);
                    setDiyPrefrenceBoolean("onlineThemeSelected", false);
                    setDiyPrefrenceBoolean("DiyActivity.key", false);
                    setDiyPrefrenceBoolean("diy_bg", false);
                    setDiyPrefrenceInt("theme_no", 0);
                    setDiyPrefrenceString("folderName", "");
                } else if (fromTheme.equals("online")) {
                    Utils.setPhotoFromOnlineThemeDiy(DiyActivity.this, packName);
                    setDiyPrefrenceBoolean("DiyActivity.key", false);
                    setDiyPrefrenceBoolean("custom_theme", false);
                    setDiyPrefrenceString("folderName", packName);
                    setDiyPrefrenceString("onlineTheme", packName);
                    onlineSelectedThemePackageName = packName;
                    setDiyPrefrenceBoolean("onlineThemeSelected", true);
                    setDiyPrefrenceBoolean("diy_bg", false);
                } else if (fromTheme.equals("diy")) {
                    // A still background is referenced directly; a GIF also records its name,
                    // package and GIF image path.
                    if (!customThemeModel.itemPath.endsWith(".gif")) {
                        try {
                            Log.w("msg", "itemPath== " + customThemeModel.itemPath);
                            setDiyPrefrenceString("keyboard_bg_path", customThemeModel.itemPath);
                        } catch (Exception e) {
                            //ignore
                        }
                    } else {
                        setDiyPrefrenceString("bg_name", getDiyPrefrenceString("gif_name_tmp"));
                        // These go straight through edit1 without a commit here. The later setter
                        // calls commit them.
                        edit1.putString("folderName", customThemeModel.packName);
                        edit1.putBoolean("onlineThemeSelected", true);
                        edit1.putBoolean("diy_bg", true);
                        setDiyPrefrenceString("keyboard_bg_path", customThemeModel.itemPath);
                        setDiyPrefrenceString("keyboardGif_bg_image", customThemeModel.gif_bg_image);
                    }
                    setDiyPrefrenceBoolean("custom_theme", false);
                    setDiyPrefrenceBoolean("DiyActivity.key", true);
                    setDiyPrefrenceString("onlineTheme", packName);
                    setDiyPrefrenceString("folderName", packName);
                    setDiyPrefrenceBoolean("onlineThemeSelected", true);
                    setDiyPrefrenceBoolean("diy_bg", true);

                    // Key images come from <folderName>/Key and the top icons from png files in
                    // the same folder.
                    setAllKey(folderName + "/Key");
                    Log.w("msg", "Simple key " + "DiyAct first val folderName " + folderName + "/Key");
                    setDiyPrefrenceString("ic_menu", folderName + "/Key" + "/ic_menu.png");
                    setDiyPrefrenceString("ic_theme", folderName + "/Key" + "/ic_theme.png");
                    setDiyPrefrenceString("ic_fancy", folderName + "/Key" + "/ic_fancy.png");
                    setDiyPrefrenceString("ic_emoji", folderName + "/Key" + "/ic_emoji.png");
                    setDiyPrefrenceString("ic_voice", folderName + "/Key" + "/ic_voice.png");
                    setDiyPrefrenceString("ic_keyboard", folderName + "/Key" + "/ic_keyboard.png");

                    setDiyPrefrenceBoolean("menu_color_check", customThemeModel.menu_color_check_save);
                    setDiyPrefrenceBoolean("menu_color_check_save", customThemeModel.menu_color_check_save);
                    setDiyPrefrenceInt("menu_color_final", customThemeModel.menu_color_final);

                } else if (fromTheme.equals("sdcard")) {
                    setDiyPrefrenceString("keyboard_bg_path", StaticPath.Theme_Download_Path + staticThemeModel.getName() + "/keyboard_image.webp");
                    setDiyPrefrenceBoolean("custom_theme", true);
                    setDiyPrefrenceBoolean("DiyActivity.key", false);
                    setDiyPrefrenceBoolean("offline_font", false);
                    setDiyPrefrenceString("onlineTheme", packName);
                    setDiyPrefrenceString("folderName", packName);
                    setDiyPrefrenceBoolean("onlineThemeSelected", true);
                    setDiyPrefrenceBoolean("diy_bg", false);

                    setAllKey(folderName);
                    Log.w("msg", "Simple key " + "DiyAct first val folderName 1 " + folderName);
                    setDiyPrefrenceString("ic_menu", folderName + "/Top_Icons" + "/ic_setting11.webp");
                    setDiyPrefrenceString("ic_theme", folderName + "/Top_Icons" + "/ic_theme11.webp");
                    setDiyPrefrenceString("ic_fancy", folderName + "/Top_Icons" + "/ic_fancy11.webp");
                    setDiyPrefrenceString("ic_emoji", folderName + "/Top_Icons" + "/ic_emoji11.webp");
                    setDiyPrefrenceString("ic_voice", folderName + "/Top_Icons" + "/ic_voice11.webp");
                    setDiyPrefrenceString("ic_keyboard", folderName + "/Top_Icons" + "/ic_keyboard11.webp");
                    setDiyPrefrenceString("custom_theme_path", folderName);
                }
            } else {
                // New theme: the background is stored according to which picker was last used,
                // checking bg_select before gif_select.
                if (prefs1.getBoolean("bg_select", false)) {
                    // failures while saving the chosen background preview are ignored
                    try {
                        // The current preview drawable is saved as DiyPreview.jpg; a drawable that
                        // is not a BitmapDrawable fails the cast and, like any other failure here,
                        // is swallowed.
                        Drawable keyboardDrawable = ivImage.getDrawable();
                        Bitmap keyboardBitmap = ((BitmapDrawable) keyboardDrawable).getBitmap();

                        File keyboardImage = new File(diyShareFileDir1.getPath(), "/DiyPreview.jpg");
                        setDiyPrefrenceString("keyboard_bg_path", diyShareFileDir1.getPath() + "/DiyPreview.jpg");
                        FileOutputStream fos = new FileOutputStream(keyboardImage);

                        keyboardBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                        fos.flush();
                        fos.close();
                    } catch (Exception e) {
                    }
                } else if (prefs1.getBoolean("gif_select", false)) {
                    // GIF backgrounds are saved by copying the three prepared GIF files whose
                    // paths sit in preferences; each copy fails on its own without stopping the
                    // others.
                    File gifImage = new File(diyShareFileDir1.getPath(), "/DiyPreview.gif");
                    File smallPreviewGif = new File(diyShareFileDir1.getPath(), "/DiySmallPreview.gif");
                    File gifBackgroundImage = new File(diyShareFileDir1.getPath(), "/DiyGifBg.gif");
                    try {
                        copyFile(new File(getDiyPrefrenceString("keyboard_gif_bigPreview")), gifImage);
                    } catch (IOException e) {

                    }
                    try {
                        copyFile(new File(getDiyPrefrenceString("keyboard_gif_smallPreview")), smallPreviewGif);
                    } catch (IOException e) {

                    }
                    try {
                        copyFile(new File(getDiyPrefrenceString("gif_bg_image")), gifBackgroundImage);
                    } catch (IOException e) {

                    }
                } else {
                    // With no picked background the default background file is re-encoded as
                    // DiyPreview.jpg and used as the keyboard background.
                    try {
                        setDiyPrefrenceString("keyboard_bg_path", StaticPath.Diy_Default_Bg_Path);

                        Bitmap rb = BitmapFactory.decodeFile(StaticPath.Diy_Default_Bg_Path);

                        File keyboardImage = new File(diyShareFileDir1.getPath(), "/DiyPreview.jpg");
                        FileOutputStream fos = new FileOutputStream(keyboardImage);

                        rb.compress(Bitmap.CompressFormat.PNG, 100, fos);
                        fos.flush();
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // New themes get a config.json built from Utils.themeSaveModel by createJsonFile; edited
        // DIY themes rewrite theirs with editJsonFile; other edits only reset the preview color
        // and text shadow flags.
        if (!checkThemeEdit) {
            generateNoteOnSD(StaticPath.DiyDefaultTheme + paramString + "/", createJsonFile(paramString));
        } else {
            if (fromTheme.equals("diy")) {
                generateNoteOnSD(diyShareFileDir1 + "/", editJsonFile());
            } else {
                setDiyPrefrenceBoolean("image_preview_color", false);
                setDiyPrefrenceBoolean("text_shadow", false);
            }
        }
    }

    /**
     * Each setter commits synchronously, so a run of setter calls writes the preferences file once
     * per call.
     */
    private void setDiyPrefrenceString(String keyString, String valueString) {
        edit1.putString(keyString, valueString);
        edit1.commit();
    }

    private void setDiyPrefrenceInt(String keyString, int defaultValueString) {
        edit1.putInt(keyString, defaultValueString);
        edit1.commit();
    }

    private void setDiyPrefrenceFloat(String keyString, float defaultValueString) {
        edit1.putFloat(keyString, defaultValueString);
        edit1.commit();
    }

    private void setDiyPrefrenceBoolean(String keyString, boolean defaultValueString) {
        edit1.putBoolean(keyString, defaultValueString);
        edit1.commit();
    }

    /**
     * Builds the ThemeSaveModel that becomes Utils.themeSaveModel and hands it to
     * ThemePrefrenceManager.setTheme. Edits read the temporary model filled in initValue and
     * updated by the setters; new themes read the temporary preference keys. SaveThemeTask calls
     * this before queuing saveBitMap, so key_select is still set here and createJsonFile later
     * sees the new model.
     */
    private void saveChanges(String theme_name) {
        try {
            AdsConfig.isMyThemeRefreshNeeded = true;
            if (checkThemeEdit) {
                if (fromTheme.equals("static")) {
                    // A static theme has no file of its own, so its background is taken from
                    // keyboard_image.png in app storage.
                    Utils.themeSaveTmpModel.bgPath = getFilesDir().getAbsolutePath() + "/keyboard_image.png";
                }
                // Promotes the temporary effect switch, and enables sound whenever a sound other
                // than position 0 was chosen.
                PreferenceManager.saveData(this, "effect_on", PreferenceManager.getBooleanData(this, "effect_on_tmp", false));
                PreferenceManager.saveData(this, "soundEnable", PreferenceManager.getIntData(this, "sound_pos", 0) != 0);
                Log.w("msg", "tmgfjb " + Utils.themeSaveTmpModel.touch_effect_path);
                // touch_effect_on is taken from the existing Utils.themeSaveModel; every other
                // field comes from Utils.themeSaveTmpModel.
                ThemeSaveModel themeSaveModel = new ThemeSaveModel(this, Utils.themeSaveTmpModel.getThemeName(),
                        Utils.themeSaveTmpModel.bgPath, true, "diy",
                        Utils.themeSaveTmpModel.packName, Utils.themeSaveTmpModel.textColor,
                        Utils.themeSaveTmpModel.hintColor, Utils.themeSaveTmpModel.fontPath, Utils.themeSaveTmpModel.isPreviewColorChange,
                        Utils.themeSaveTmpModel.menu_color_check_save, Utils.themeSaveTmpModel.text_shadow, Utils.themeSaveTmpModel.effect_on,
                        Utils.themeSaveModel.touch_effect_on, Utils.themeSaveTmpModel.prevEnable, Utils.themeSaveTmpModel.live_preview_color,
                        Utils.themeSaveTmpModel.menu_color_final, Utils.themeSaveTmpModel.KeyTrans, Utils.themeSaveTmpModel.selectedSountID,
                        Utils.themeSaveTmpModel.effect_pos, Utils.themeSaveTmpModel.touch_effect_pos, Utils.themeSaveTmpModel.suggestiontextsize,
                        Utils.themeSaveTmpModel.textsize, Utils.themeSaveTmpModel.text_shadow_value, Utils.themeSaveTmpModel.keyboard_gif_bigPreview,
                        Utils.themeSaveTmpModel.keyboard_gif_smallPreview, Utils.themeSaveTmpModel.gif_bg_image,
                        Utils.themeSaveTmpModel.effect_path, Utils.themeSaveTmpModel.touch_effect_path, Utils.themeSaveTmpModel.keyboardHeight);
                Utils.themeSaveModel = themeSaveModel;
                // setTheme is told the theme is online only for an edited online theme.
                ThemePrefrenceManager.setTheme(this, themeSaveModel, fromTheme.equals("online"));

            } else {
                PreferenceManager.saveData(this, "effect_on", PreferenceManager.getBooleanData(this, "effect_on_tmp", false));
                PreferenceManager.saveData(this, "soundEnable", PreferenceManager.getIntData(this, "sound_pos", 0) != 0);
                // The suggestion size is stored with 13 added, for example 10 becomes 23, and the
                // shadow radius float is truncated to int; the font path is prefixed with the font
                // folder under StaticPath.file_path.
                Utils.themeSaveModel = new ThemeSaveModel(this, theme_name, PreferenceManager.getStringData(this, "bg_bitmap_tmp"),
                        true, "diy", "",
                        PreferenceManager.getIntData(this, "ColorCode", Color.WHITE), PreferenceManager.getIntData(this, "preview_color", Color.WHITE),
                        StaticPath.file_path + StaticPath.font_file_path + PreferenceManager.getStringData(this, "font_path_tmp"),
                        PreferenceManager.getBooleanData(this, "preview_color_change", false), PreferenceManager.getBooleanData(this, "menu_color_check", false),
                        PreferenceManager.getBooleanData(this, "text_shadow", false), PreferenceManager.getBooleanData(this, "effect_on", false),
                        PreferenceManager.getBooleanData(this, "touch_effect_on", false), PreferenceManager.getBooleanData(this, "prevEnable", true),
                        PreferenceManager.getIntData(this, "live_preview_color_tmp", 0), PreferenceManager.getIntData(this, "menu_color_final_tmp", 0),
                        Utils.transparentKeytmp, PreferenceManager.getIntData(this, "sound_pos", 0), PreferenceManager.getIntData(this, "effect_pos_tmp", 0),
                        PreferenceManager.getIntData(this, "touch_effect_pos_tmp", 0), PreferenceManager.getIntData(this, "suggestion_size", 0) + 13,
                        PreferenceManager.getIntData(this, "key_size", 0),
                        (int) getDiyPrefrenceFloat("text_shadow_value_tmp", 0.0f),
                        getDiyPrefrenceString("keyboard_gif_bigPreview"), getDiyPrefrenceString("keyboard_gif_smallPreview"),
                        PreferenceManager.getStringData(this, "gif_bg_image"), PreferenceManager.getStringData(this, "effect_path_tmp"),
                        PreferenceManager.getStringData(this, "touch_effect_path_tmp"), PreferenceManager.getIntData(this, "height", 0));
                ThemePrefrenceManager.setTheme(this, Utils.themeSaveModel, false);
            }
            Log.w("msg", "Simple key DiyAct key_select " + getDiyPrefrenceBoolean("key_select", false));
            // When a key style was picked, the *_tmp key image paths are copied into the live keys
            // the keyboard reads, and the top icons are pointed at the default key folder.
            if (getDiyPrefrenceBoolean("key_select", false)) {
                setDiyPrefrenceBoolean("diy_bg", true);
                setDiyPrefrenceBoolean("DiyActivity.key", true);
                setDiyPrefrenceString("key_unpresed_bitmap", getDiyPrefrenceString("key_unpresed_bitmap_tmp"));
                Log.w("msg", "Simple key DiyAct Bm " + getDiyPrefrenceString("key_unpresed_bitmap_tmp"));
                setDiyPrefrenceString("key_presed_bitmap", getDiyPrefrenceString("key_presed_bitmap_tmp"));
                setDiyPrefrenceString("del_unpresed_bitmap", getDiyPrefrenceString("del_unpresed_bitmap_tmp"));
                setDiyPrefrenceString("delkey_presed_bitmap", getDiyPrefrenceString("delkey_presed_bitmap_tmp"));
                setDiyPrefrenceString("dot_unpresed_bitmap", getDiyPrefrenceString("dot_unpresed_bitmap_tmp"));
                setDiyPrefrenceString("dotkey_presed_bitmap", getDiyPrefrenceString("dotkey_presed_bitmap_tmp"));
                setDiyPrefrenceString("spacekey_unpresed", getDiyPrefrenceString("spacekey_unpresed_tmp"));
                setDiyPrefrenceString("spacekey_presed", getDiyPrefrenceString("spacekey_presed_tmp"));
                setDiyPrefrenceString("ic_menu", StaticPath.Diy_Default_Key_Path + "ic_menu" + ".png");
                setDiyPrefrenceString("ic_theme", StaticPath.Diy_Default_Key_Path + "ic_theme" + ".png");
                setDiyPrefrenceString("ic_fancy", StaticPath.Diy_Default_Key_Path + "ic_fancy" + ".png");
                setDiyPrefrenceString("ic_emoji", StaticPath.Diy_Default_Key_Path + "ic_emoji" + ".png");
                setDiyPrefrenceString("ic_voice", StaticPath.Diy_Default_Key_Path + "ic_voice" + ".png");
                setDiyPrefrenceString("ic_keyboard", StaticPath.Diy_Default_Key_Path + "ic_keyboard" + ".png");
                setDiyPrefrenceBoolean("custom_theme", false);
                setDiyPrefrenceString("popup_bg", getDiyPrefrenceString("popup_bg_tmp"));
                setDiyPrefrenceString("key_name", getDiyPrefrenceString("key_name_tmp"));

            }
        } catch (Exception e) {
            LogException.logError("Error in Save Diy", e);
        }
    }

    /**
     * Asks the media scanner to index the written file; the completion callback does nothing and
     * errors are only logged.
     */
    private void scanGallery(Context cntx, String path) {
        try {
            MediaScannerConnection.scanFile(cntx, new String[]{path}, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        public void onScanCompleted(String path, Uri uri) {
                        }
                    });
        } catch (Exception e) {
            Log.e("msg", "Exception: " + e.getMessage());
            Log.i("TAG", "There was an issue scanning gallery.");

        }
    }

    /**
     * Must run after findViewByIdAll, since save_rel, close_keyboard and closeButton are read
     * here.
     */
    public void PerformOnClick() {

        findViewById(R.id.back).setOnClickListener(v -> onBackClick(v));
        save_rel.setOnClickListener(v -> onSaveClick(v));
        close_keyboard.setOnClickListener(v -> onPreviewCloseClick(v));
        closeButton.setOnClickListener(v -> onPreviewBackClick(v));
    }

    /**
     * Registers this activity for all 33 preview keys; onTouch consumes the events, so these views
     * never get click events.
     */
    public void PerformOnTouch() {
        q.setOnTouchListener(this);
        w.setOnTouchListener(this);
        keyE.setOnTouchListener(this);
        r.setOnTouchListener(this);
        keyT.setOnTouchListener(this);
        y.setOnTouchListener(this);
        u.setOnTouchListener(this);
        keyI.setOnTouchListener(this);
        o.setOnTouchListener(this);
        p.setOnTouchListener(this);
        keyA.setOnTouchListener(this);
        s.setOnTouchListener(this);
        keyD.setOnTouchListener(this);
        keyF.setOnTouchListener(this);
        g.setOnTouchListener(this);
        keyH.setOnTouchListener(this);
        j.setOnTouchListener(this);
        keyK.setOnTouchListener(this);
        l.setOnTouchListener(this);
        z.setOnTouchListener(this);
        x.setOnTouchListener(this);
        keyC.setOnTouchListener(this);
        v.setOnTouchListener(this);
        keyB.setOnTouchListener(this);
        n.setOnTouchListener(this);
        m.setOnTouchListener(this);
        dot.setOnTouchListener(this);
        comma.setOnTouchListener(this);
        shift.setOnTouchListener(this);
        del.setOnTouchListener(this);
        space.setOnTouchListener(this);
        enter.setOnTouchListener(this);
        num.setOnTouchListener(this);
    }

    /**
     * Reveals the settings panel only while the preview keyboard is visible.
     */
    public void ShowDiySetting() {
        if (keyboard.getVisibility() == View.VISIBLE) {
            diy_setting.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Creates the dialog once and reuses it; it is shown only while the activity is not finishing.
     * Both the GIF page callbacks and the image download in onActivityResult use it.
     */
    private void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setTitle("Downloading Gif Background");
            progressDialog.setMessage("Loading...");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        if (!isFinishing()) {
            if (progressDialog != null) {
                progressDialog.show();
            }
        }
    }

    /**
     * Starts UCrop on a downloaded image. The destination is
     * DIYBackground/PreviewImage<0-9999>.jpg under StaticPath.file_path, remembered in path and
     * the "crop_path" preference; the aspect ratio is screen width to Utils.DynamicKeyboardHeight,
     * and the result comes back to onActivityResult.
     */
    private void startCropActivity(Uri uri) {
        File directory = new File(StaticPath.file_path);
        if (!directory.exists()) {
            directory.mkdirs();
        }
        String mImageName = "image" + Calendar.getInstance().getTimeInMillis() + ".png";
        Log.w("msg", "back mImagename----------" + mImageName);
        String fname = "DIYBackground/PreviewImage" + new Random().nextInt(10000) + ".jpg";
        Log.w("msg", "fname==" + fname);
        path = StaticPath.file_path + fname;
        PreferenceManager.saveData(this, "crop_path", path);
        Log.w("msg", "back path==" + path);
        // Uri.parse on a bare path gives a Uri without a scheme.
        Uri destinationUri = Uri.parse(path);
        Log.w("msg", "Des_path==" + path);
        UCrop.Options options = new UCrop.Options();
        options.setCompressionQuality(100);
        options.withAspectRatio(crop_weight, Utils.DynamicKeyboardHeight);
        UCrop.of(uri, destinationUri).withOptions(options).start(this);
    }

    /**
     * Replaces the touch effect overlay with a fresh EffectView and, half a second later, fires
     * three sample touches so the chosen effect can be seen. Coordinates differ per exact
     * densityDpi; any density not listed uses the default set. Does nothing when the remote touch
     * effect flag is off.
     */
    public void changeEffectTouch() {
        Log.w("msg", "changeEffect==");
        if (AdsConfig.remoteConfig.getBoolean(AdsConfig.is_enabled_touch_effect)) {
            content_framelayout.removeAllViews();
            eff = new EffectView(this, true, checkdensity(this));
            content_framelayout.addView(eff);
            // Plays a sample of the touch effect at points picked for the screen density
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    int screenDensity = getResources().getDisplayMetrics().densityDpi;
                    switch (screenDensity) {
                        case DisplayMetrics.DENSITY_MEDIUM://mdpi
                            eff.onTouch(162, 262, true);
                            eff.onTouch(360, 381, true);
                            eff.onTouch(569, 175, true);
                            break;
                        case DisplayMetrics.DENSITY_HIGH://hdpi
                            eff.onTouch(109, 190, true);
                            eff.onTouch(239, 266, true);
                            eff.onTouch(375, 110, true);
                            break;
                        case 420://420
                            eff.onTouch(198, 402, true);
                            eff.onTouch(486, 570, true);
                            eff.onTouch(741, 279, true);
                            break;
                        case 440://440
                            eff.onTouch(226, 432, true);
                            eff.onTouch(482, 644, true);
                            eff.onTouch(739, 253, true);
                            break;
                        case 480://xxhdpi
                            eff.onTouch(247, 337, true);
                            eff.onTouch(489, 572, true);
                            eff.onTouch(775, 198, true);
                            break;
                        case 640://xxxhdpi
                            eff.onTouch(214, 448, true);
                            eff.onTouch(488, 626, true);
                            eff.onTouch(758, 284, true);
                            break;
                        default:
                            eff.onTouch(156, 273, true);
                            eff.onTouch(302, 379, true);
                            eff.onTouch(484, 146, true);
                            break;
                    }
                }
            }, 500);
        }

    }

    /**
     * Two-pass decode: the first reads only the bounds (the bitmap is null), the second decodes
     * with the computed inSampleSize. The result is then copied through an identity Matrix with
     * filtering. Returns null when the file is missing or cannot be decoded.
     */
    public Bitmap createBitmap(String path, int reqHeight, int reqWidth) {
        File f = new File(path);
        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        bitmapOptions.inJustDecodeBounds = true;
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeStream(new FileInputStream(f), null, bitmapOptions);
        } catch (FileNotFoundException e1) {
        }

        // calculateInSampleSize takes width before height, the reverse of this method's parameter
        // order.
        bitmapOptions.inSampleSize = calculateInSampleSize(bitmapOptions, reqWidth, reqHeight);
        bitmapOptions.inJustDecodeBounds = false;
        try {
            bitmap = BitmapFactory.decodeStream(new FileInputStream(f), null, bitmapOptions);
        } catch (FileNotFoundException e) {
        }
        Bitmap bitmapFinal = null;
        if (bitmap != null) {
            bitmapFinal = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), new Matrix(), true);
        }
        return bitmapFinal;
    }

    /**
     * Applies the font named by "font_path" in a config.json string to the letter labels. A JSON
     * error or an unloadable font falls back to Typeface.DEFAULT; a null or empty string leaves
     * the labels unchanged.
     */
    public void addDataTOFontPath(String mResultFont) {
        try {
            if (mResultFont != null) {
                if (mResultFont.length() != 0) {
                    try {
                        JSONObject mainResultTabsFont = new JSONObject(mResultFont);
                        Log.w("msg", "mainResultTabsFont==" + mainResultTabsFont);
                        fontstyle = Typeface.createFromFile(new File(mainResultTabsFont.getString("font_path")));
                        Log.w("msg", "fontStyle=-=" + fontstyle);
                        TextTypeFace(fontstyle);
                    } catch (JSONException e) {
                        TextTypeFace(Typeface.DEFAULT);
                    } catch (Exception e) {
                        Log.e("msg", "Exception: " + e.getMessage());
                        Log.e("msg", "Exception: " + e.getMessage());
                        TextTypeFace(Typeface.DEFAULT);
                        Log.w("msg", "========" + e.getMessage());
                    }
                }
            }
        } catch (Exception e) {
        }
    }


    /**
     * Sets all label colors from the integer "text_color" in a config.json string; parse errors
     * leave the colors as they were.
     */
    public void addDataTOTextCOlor(String mResultTextCOlor) {

        try {
            if (mResultTextCOlor != null) {
                if (mResultTextCOlor.length() != 0) {
                    try {
                        JSONObject mainResultTabs = new JSONObject(mResultTextCOlor);
                        Log.w("msg", "mainResultTabsTxt==" + mainResultTabs);
                        TextColor(mainResultTabs.getInt("text_color"));
                    } catch (JSONException e) {
                    } catch (Exception e) {
                        Log.e("msg", "Exception: " + e.getMessage());
                        Log.e("msg", "Exception: " + e.getMessage());
                        Log.w("msg", "========" + e.getMessage());
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    public void addDataTOHintCOlor(String mResultTextCOlor) {

        try {
            if (mResultTextCOlor != null) {
                if (mResultTextCOlor.length() != 0) {
                    try {
                        JSONObject mainResultTabs = new JSONObject(mResultTextCOlor);
                        Log.w("msg", "mainResultTabs==" + mainResultTabs);
                    } catch (JSONException e) {
                    } catch (Exception e) {
                        Log.e("msg", "Exception: " + e.getMessage());
                        Log.e("msg", "Exception: " + e.getMessage());
                        Log.w("msg", "========" + e.getMessage());
                    }
                }
            }
        } catch (Exception e) {
        }
    }


    /**
     * For sdcard themes: walks the "Themes" array and applies each entry's "text_color" string
     * through Color.parseColor, so the last entry wins. A malformed color throws, is logged and
     * stops the loop.
     */
    public void addDataTOSdcardTextColor(String mResultTextCOlor) {
        if (mResultTextCOlor != null) {
            if (mResultTextCOlor.length() != 0) {
                try {
                    JSONObject mainObj = new JSONObject(mResultTextCOlor);
                    JSONArray mainResultTabs = mainObj.getJSONArray("Themes");
                    Log.w("msg", "mainResultTabs==" + mainResultTabs);
                    for (int i = 0; i < mainResultTabs.length(); i++) {
                        String s = mainResultTabs.getJSONObject(i).getString("text_color");
                        TextColor(Color.parseColor(s));

                    }
                } catch (Exception e) {
                    Log.e("msg", "Exception: " + e.getMessage());
                }
            }
        }
    }

    /**
     * Serialises Utils.themeSaveModel into the config.json of a new theme. The name is the
     * background file name without its extension, for example "sunset.png" gives "sunset";
     * pkg_name is the app package plus "." and the folder name, and the same value is committed as
     * "folderName". Returns null if any put fails.
     */
    public String createJsonFile(String folderName) {
        String jsonString = null;
        try {
            String mydir = prefs1.getString("iv_img_bg", "");
            File file = new File(mydir);
            // The extension is whatever follows the last dot; a name with no dot makes the whole
            // name the "extension", and the replace below then finds nothing to remove.
            String[] arrofStr = file.getName().split("\\.");
            String extension1 = "." + arrofStr[arrofStr.length - 1];
            JSONObject obj = new JSONObject();
            obj.put("id", "1");
            obj.put("name", new File(prefs1.getString("iv_img_bg", "")).getName().replace(extension1, ""));
            obj.put("pkg_name", getPackageName() + "." + folderName);
            edit1.putString("folderName", getPackageName() + "." + folderName);
            edit1.putBoolean("onlineThemeSelected", true);
            edit1.putBoolean("diy_bg", true);
            edit1.commit();
            // These fields must already hold the new theme, which holds because saveChanges runs
            // before saveBitMap calls this.
            obj.put("text_color", Utils.themeSaveModel.textColor);
            obj.put("hint_color", Utils.themeSaveModel.hintColor);
            obj.put("font_path", Utils.themeSaveModel.fontPath);
            obj.put("isPreviewColorChange", Utils.themeSaveModel.isPreviewColorChange);
            obj.put("live_preview_color", Utils.themeSaveModel.live_preview_color);
            obj.put("menu_color_check_save", Utils.themeSaveModel.menu_color_check_save);
            obj.put("menu_color_final", Utils.themeSaveModel.menu_color_final);
            obj.put("text_shadow_value", Utils.themeSaveModel.text_shadow_value);
            obj.put("text_shadow", Utils.themeSaveModel.text_shadow);
            obj.put("KeyTrans", Utils.themeSaveModel.KeyTrans);
            obj.put("effect_on", Utils.themeSaveModel.effect_on);
            obj.put("touch_effect_on", Utils.themeSaveModel.touch_effect_on);
            obj.put("effect_path", Utils.themeSaveModel.effect_path);
            obj.put("touch_effect_path", Utils.themeSaveModel.touch_effect_path);
            obj.put("keyboard_gif_bigPreview", Utils.themeSaveModel.keyboard_gif_bigPreview);
            obj.put("keyboard_gif_smallPreview", Utils.themeSaveModel.keyboard_gif_smallPreview);
            obj.put("gif_bg_image", Utils.themeSaveModel.gif_bg_image);
            obj.put("selectedSountID", Utils.themeSaveModel.selectedSountID);
            obj.put("effect_pos", Utils.themeSaveModel.effect_pos);
            obj.put("touch_effect_pos", Utils.themeSaveModel.touch_effect_pos);
            obj.put("suggestiontextsize", Utils.themeSaveModel.suggestiontextsize);
            obj.put("textsize", Utils.themeSaveModel.textsize);
            obj.put("prevEnable", Utils.themeSaveModel.prevEnable);
            obj.put("keyboardHeight", Utils.themeSaveModel.keyboardHeight);
            jsonString = obj.toString();
        } catch (JSONException e) {
            Log.w("msg", "Error in createJsonFile== " + e.getMessage());
        }

        return jsonString;
    }


    /**
     * Deletes depth first, since File.delete removes a directory only when it is empty; a
     * directory whose listFiles returns null throws NullPointerException in the loop.
     */
    void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory())
            for (File child : fileOrDirectory.listFiles())
                deleteRecursive(child);

        fileOrDirectory.delete();
    }


    /**
     * Like createJsonFile but keeps the edited theme's own name and package, and also commits
     * image_preview_color and live_preview_color so the keyboard picks them up at once.
     */
    public String editJsonFile() {
        String jsonString = null;
        try {

            JSONObject obj = new JSONObject();
            obj.put("id", "1");
            obj.put("name", customThemeModel.name);
            obj.put("pkg_name", customThemeModel.packName);
            obj.put("text_color", Utils.themeSaveModel.textColor);
            obj.put("hint_color", Utils.themeSaveModel.hintColor);
            obj.put("font_path", Utils.themeSaveModel.fontPath);
            obj.put("isPreviewColorChange", Utils.themeSaveModel.isPreviewColorChange);
            setDiyPrefrenceBoolean("image_preview_color", Utils.themeSaveModel.isPreviewColorChange);
            obj.put("live_preview_color", Utils.themeSaveModel.live_preview_color);
            setDiyPrefrenceInt("live_preview_color", Utils.themeSaveModel.live_preview_color);

            obj.put("menu_color_check_save", Utils.themeSaveModel.menu_color_check_save);
            obj.put("menu_color_final", Utils.themeSaveModel.menu_color_final);
            obj.put("text_shadow_value", Utils.themeSaveModel.text_shadow_value);
            obj.put("text_shadow", Utils.themeSaveModel.text_shadow);
            obj.put("keyboard_gif_bigPreview", Utils.themeSaveModel.keyboard_gif_bigPreview);
            obj.put("keyboard_gif_smallPreview", Utils.themeSaveModel.keyboard_gif_smallPreview);
            obj.put("gif_bg_image", Utils.themeSaveModel.gif_bg_image);
            obj.put("KeyTrans", Utils.themeSaveModel.KeyTrans);
            obj.put("effect_on", Utils.themeSaveModel.effect_on);
            obj.put("touch_effect_on", Utils.themeSaveModel.touch_effect_on);
            obj.put("effect_path", Utils.themeSaveModel.effect_path);
            obj.put("touch_effect_path", Utils.themeSaveModel.touch_effect_path);
            obj.put("selectedSountID", Utils.themeSaveModel.selectedSountID);
            obj.put("effect_pos", Utils.themeSaveModel.effect_pos);
            obj.put("touch_effect_pos", Utils.themeSaveModel.touch_effect_pos);
            obj.put("suggestiontextsize", Utils.themeSaveModel.suggestiontextsize);
            obj.put("textsize", Utils.themeSaveModel.textsize);
            obj.put("prevEnable", Utils.themeSaveModel.prevEnable);
            obj.put("keyboardHeight", Utils.themeSaveModel.keyboardHeight);
            jsonString = obj.toString();
        } catch (JSONException e) {
            Log.w("msg", "Error in editjsonFile== " + e.getMessage());
        }

        return jsonString;
    }


    /**
     * Looks up every preview view; it must be the first step of the setup chain because all other
     * setup methods dereference these fields.
     */
    public void findViewByIdAll() {
        keyboard = findViewById(R.id.keyboard);
        content_framelayout = findViewById(R.id.content_framelayout);
        diy_setting = findViewById(R.id.diy_setting);
        close_keyboard = findViewById(R.id.close_keyboard);
        closeButton = findViewById(R.id.closeButton);
        setting_title = findViewById(R.id.setting_title);
        setting = findViewById(R.id.setting);

        // diy_font is still null at this point in the onCreate order, since initVar runs
        // afterwards.
        TextView textView = (TextView) findViewById(R.id.diy_title);
        textView.setTypeface(diy_font);

        q = findViewById(R.id.buttonq);
        w = findViewById(R.id.buttonw);
        keyE = findViewById(R.id.buttone);
        r = findViewById(R.id.buttonr);
        keyT = findViewById(R.id.buttont);
        y = findViewById(R.id.buttony);
        u = findViewById(R.id.buttonu);
        keyI = findViewById(R.id.buttoni);
        o = findViewById(R.id.buttono);
        p = findViewById(R.id.buttonp);



        keyA = findViewById(R.id.buttona);
        s = findViewById(R.id.buttons);
        keyD = findViewById(R.id.buttond);
        keyF = findViewById(R.id.buttonf);
        g = findViewById(R.id.buttong);
        keyH = findViewById(R.id.buttonh);
        j = findViewById(R.id.buttonj);
        keyK = findViewById(R.id.buttonk);
        l = findViewById(R.id.buttonl);

        z = findViewById(R.id.buttonz);
        x = findViewById(R.id.buttonx);
        keyC = findViewById(R.id.buttonc);
        v = findViewById(R.id.buttonv);
        keyB = findViewById(R.id.buttonb);
        n = findViewById(R.id.buttonn);
        m = findViewById(R.id.buttonm);

        dot = findViewById(R.id.buttondot);
        comma = findViewById(R.id.buttoncomma);

        shift = findViewById(R.id.buttonshift);
        del = findViewById(R.id.buttonDel);
        enter = findViewById(R.id.buttonENter);
        num = findViewById(R.id.buttonnum);
        menu = findViewById(R.id.MenuButton);
        ic_themeLay = findViewById(R.id.ic_themeLay);
        ic_voice_keybord = findViewById(R.id.ic_voice_keybord);
        emoji = findViewById(R.id.emojiButton);
        space = findViewById(R.id.buttonSpace1);


        txtq = findViewById(R.id.textViewq);
        txtw = findViewById(R.id.textVieww);
        txte = findViewById(R.id.textViewe);
        txtr = findViewById(R.id.textViewr);
        txtt = findViewById(R.id.textViewt);
        txty = findViewById(R.id.textViewy);
        txtu = findViewById(R.id.textViewu);
        txti = findViewById(R.id.textViewi);
        txto = findViewById(R.id.textViewo);
        txtp = findViewById(R.id.textViewp);


        txta = findViewById(R.id.textViewa);
        txts = findViewById(R.id.textViews);
        txtd = findViewById(R.id.textViewd);
        txtf = findViewById(R.id.textViewf);
        txtg = findViewById(R.id.textViewg);
        txth = findViewById(R.id.textViewh);
        txtj = findViewById(R.id.textViewj);
        txtk = findViewById(R.id.textViewk);
        txtl = findViewById(R.id.textViewl);

        txtz = findViewById(R.id.textViewz);
        txtx = findViewById(R.id.textViewx);
        txtc = findViewById(R.id.textViewc);
        txtv = findViewById(R.id.textViewv);
        txtb = findViewById(R.id.textViewb);
        txtn = findViewById(R.id.textViewn);
        txtm = findViewById(R.id.textViewm);
        txtdot = findViewById(R.id.textViewdot);

        txtcomma = findViewById(R.id.textViewcomma);
        txtnum = findViewById(R.id.textViewnum);


        IconDel = findViewById(R.id.delIcon);
        IconShift = findViewById(R.id.shiftIcon);
        IconSpace = findViewById(R.id.spaceIcon);
        IconEnter = findViewById(R.id.enterIcon);
        ivImage = findViewById(R.id.iv_image);
        relativehint = findViewById(R.id.relativehint);
        menu_diy = findViewById(R.id.menu_diy);
        show_diy_hint = (TextView) findViewById(R.id.show_diy_hint);
        discreteScrollView = findViewById(R.id.discreteScrollView);
        viewpager = findViewById(R.id.viewpager);
        pager = findViewById(R.id.viewPager);
        pb = findViewById(R.id.progressBar1);

        admobBannerView = findViewById(R.id.admobBannerView);

        // The banner is shown only on large devices, when enabled remotely and ads are not removed
        if (PreferenceManager.getIntData(this, "device_size") > 1200) {
            Log.e("diy", "onCreate: diy ");
            if (AdsConfig.remoteConfig.getString(AdsConfig.is_Enbale_DIY_Banner).equals("true") && !PreferenceManager.getBooleanData(DiyActivity.this, PreferenceKeys.is_remove_ads)) {
                Log.e("diy", "onCreate: diy 1");
                BannerLoader.loadBanner(this, AdsConfig.is_Enbale_DIY_Banner, admobBannerView);
            } else {
                Log.e("diy", "onCreate: diy 3");
                admobBannerView.setVisibility(View.GONE);
            }
        } else {
            Log.e("diy", "onCreate: diy2 ");
            admobBannerView.setVisibility(View.GONE);
        }
    }


    /**
     * Writes sBody into config.json inside the folder sFileName, replacing any existing file. A
     * null body is written as the text "null", which Writer.append does for a null CharSequence;
     * write errors are ignored.
     */
    public void generateNoteOnSD(String sFileName, String sBody) {

        try {

            File gpxfile = new File(sFileName, "config" + ".json");
            FileWriter writer = new FileWriter(gpxfile);
            writer.append(sBody);
            writer.flush();
            writer.close();
        } catch (IOException ignored) {
        }
    }

    /**
     * Like getDiyPrefrenceBoolean, no null check on prefs1.
     */
    public float getDiyPrefrenceFloat(String key, float defaultValue) {
        return prefs1.getFloat(key, defaultValue);
    }

    /**
     * Fills the shared GridView "setting" with a single-item adapter picked by key and pos: keys
     * containing "bg" choose among text color, menu color, blur and background color; "gif",
     * "key", "font", "sound" and "gravity" pick from their own items. The "bg" test stands apart
     * from the rest of the chain, so a key containing "bg" and also one of the later words matches
     * both.
     */
    public void getDiy_bgsetting(String key, int pos) {
        ArrayList<CustomBgClass> customBgClasses = new ArrayList<>();
        // Cleared first, so after a call it holds an adapter only when the "bg" or "gif" branch
        // set one.
        diyBgThemeAdpter = null;

        if (key.contains("bg")) {         ////    Keyboard Setting
            if (pos == 0) {
                Log.w("msg","From_bg_pos_0=="+pos);

                ArrayList<CustomBgClass> customBgClasses1 = new ArrayList<>();
                customBgClasses1.add(new CustomBgClass(R.drawable.ic_choosecolor, "text_color",0 ));
                diyBgThemeAdpter = new DiyBgThemeAdpter(act, customBgClasses1, false);
                setting.setAdapter(diyBgThemeAdpter);

            } else if (pos == 1) {
                Log.w("msg","From_bg_pos_1=="+pos);

                ArrayList<CustomBgClass> customBgClasses1 = new ArrayList<>();
                customBgClasses1.add(new CustomBgClass(R.drawable.ic_choosecolor, "menu_color", pos));
                diyBgThemeAdpter = new DiyBgThemeAdpter(act, customBgClasses1, false);
                setting.setAdapter(diyBgThemeAdpter);


            } else if (pos == 2) {
                Log.w("msg","From_bg_pos_2=="+pos);

                ArrayList<CustomBgClass> customBgClasses1 = new ArrayList<>();
                customBgClasses1.add(new CustomBgClass(R.drawable.ic_choosecolor, "blur", 0));
                diyBgThemeAdpter = new DiyBgThemeAdpter(act, customBgClasses1, false);
                setting.setAdapter(diyBgThemeAdpter);

            }   else if (pos == 3) {
                Log.w("msg","From_bg_pos_0=="+pos);

                ArrayList<CustomBgClass> customBgClasses1 = new ArrayList<>();
                customBgClasses1.add(new CustomBgClass(R.drawable.ic_choosecolor, "bg_color",0 ));
                diyBgThemeAdpter = new DiyBgThemeAdpter(act, customBgClasses1, false);
                setting.setAdapter(diyBgThemeAdpter);

            }
        }

        if (key.contains("gif")) {
            if (pos == 0) {

                ArrayList<CustomBgClass> customBgClasses1 = new ArrayList<>();
                customBgClasses1.add(new CustomBgClass(R.drawable.ic_choosecolor, "text_color", pos));
                diyBgThemeAdpter = new DiyBgThemeAdpter(act, customBgClasses1, false);
                setting.setAdapter(diyBgThemeAdpter);

            } else if (pos == 1) {
                Log.w("msg","From_bg_pos_0=="+pos);

                ArrayList<CustomBgClass> customBgClasses1 = new ArrayList<>();
                customBgClasses1.add(new CustomBgClass(R.drawable.ic_choosecolor, "menu_color", pos));
                diyBgThemeAdpter = new DiyBgThemeAdpter(act, customBgClasses1, false);
                setting.setAdapter(diyBgThemeAdpter);

            }

        } else if (key.contains("key")) {         ////    Key Setting/

            if (pos == 0) {

                ArrayList<CustomBgClass> customBgClasses1 = new ArrayList<>();
                customBgClasses1.add(new CustomBgClass(R.drawable.ic_choosecolor, "key_trans", pos));
                diyKeyThemeAdpter = new DiyKeyThemeAdpter(act, customBgClasses1);
                setting.setAdapter(diyKeyThemeAdpter);

            }else if (pos == 1) {

                ArrayList<CustomBgClass> customBgClasses1 = new ArrayList<>();
                customBgClasses1.add(new CustomBgClass(R.drawable.ic_choosecolor, "key_height", 0));

                diyKeyThemeAdpter = new DiyKeyThemeAdpter(act, customBgClasses1);
                setting.setAdapter(diyKeyThemeAdpter);

            }

        } else if (key.contains("font")) { /////////   Font Setting

            if (pos == 0) {

                ArrayList<CustomBgClass> customBgClasses1 = new ArrayList<>();
                customBgClasses1.add(new CustomBgClass(R.drawable.ic_choosecolor, "font_color", pos));
                diyFontThemeAdpter = new DiyFontThemeAdpter(act, customBgClasses1);
                setting.setAdapter(diyFontThemeAdpter);

            } else if (pos == 1) {

                ArrayList<CustomBgClass> customBgClasses1 = new ArrayList<>();
                customBgClasses1.add(new CustomBgClass(R.drawable.ic_choosecolor, "font_size", 0));

                diyFontThemeAdpter = new DiyFontThemeAdpter(act, customBgClasses1);
                setting.setAdapter(diyFontThemeAdpter);

            } else if (pos == 2) {

                ArrayList<CustomBgClass> customBgClasses1 = new ArrayList<>();
                customBgClasses1.add(new CustomBgClass(R.drawable.ic_choosecolor, "suggest_text_size", 0));
                diyFontThemeAdpter = new DiyFontThemeAdpter(act, customBgClasses1);
                setting.setAdapter(diyFontThemeAdpter);

            } else if (pos == 3) {

                ArrayList<CustomBgClass> customBgClasses1 = new ArrayList<>();
                customBgClasses1.add(new CustomBgClass(R.drawable.ic_choosecolor, "suggest_text_color", 0));

                diyFontThemeAdpter = new DiyFontThemeAdpter(act, customBgClasses1);
                setting.setAdapter(diyFontThemeAdpter);

            } else if (pos == 4) {

                ArrayList<CustomBgClass> customBgClasses1 = new ArrayList<>();
                customBgClasses1.add(new CustomBgClass(R.drawable.ic_choosecolor, "font_shaddow", 0));

                diyFontThemeAdpter = new DiyFontThemeAdpter(act, customBgClasses1);
                setting.setAdapter(diyFontThemeAdpter);

            }

        } else if (key.contains("sound")) { /////////   Sound Setting

            if (pos == 0) {

                ArrayList<CustomBgClass> customBgClasses1 = new ArrayList<>();
                customBgClasses1.add(new CustomBgClass(R.drawable.ic_choosecolor, "key_volume", pos));
                diySoundThemeAdpter = new DiySoundThemeAdpter(act, customBgClasses1);
                setting.setAdapter(diySoundThemeAdpter);

            }
        }else if (key.contains("gravity")) { /////////   Key press popup Setting

            ArrayList<CustomBgClass> customBgClasses1 = new ArrayList<>();
            customBgClasses1.add(new CustomBgClass(R.drawable.ic_choosecolor, "keyPress_popup", 0));
            diyEffectThemeAdpter = new DiyGravityThemeAdpter(act, customBgClasses1,false);
            setting.setAdapter(diyEffectThemeAdpter);
        }

    }


    /**
     * Called on ACTION_UP to put the resting image back. Static themes use index 0 of the
     * SimpleIME resource arrays and play the sound when sound_pos is nonzero; every other source
     * restores the decoded *_unpresed bitmaps after the same sound check. A null fromTheme does
     * nothing.
     */
    public void getPressClick(View view) {

         if(fromTheme != null) {
                if (fromTheme.equals("static")) {
                    if (getDiyPrefrenceInt("sound_pos", 0) != 0) {
                        playsound();
                    }
                    if (view.getId() == R.id.buttonq) {
                        q.setImageResource(SimpleIME.generalKeys_presed[0]);
                    } else if (view.getId() == R.id.buttonw) {
                        w.setImageResource(SimpleIME.generalKeys_presed[0]);
                    } else if (view.getId() == R.id.buttone) {
                        keyE.setImageResource(SimpleIME.generalKeys_presed[0]);
                    } else if (view.getId() == R.id.buttonr) {
                        r.setImageResource(SimpleIME.generalKeys_presed[0]);
                    } else if (view.getId() == R.id.buttont) {
                        keyT.setImageResource(SimpleIME.generalKeys_presed[0]);
                    } else if (view.getId() == R.id.buttony) {
                        y.setImageResource(SimpleIME.generalKeys_presed[0]);
                    } else if (view.getId() == R.id.buttonu) {
                        u.setImageResource(SimpleIME.generalKeys_presed[0]);
                    } else if (view.getId() == R.id.buttoni) {
                        keyI.setImageResource(SimpleIME.generalKeys_presed[0]);
                    } else if (view.getId() == R.id.buttono) {
                        o.setImageResource(SimpleIME.generalKeys_presed[0]);
                    } else if (view.getId() == R.id.buttonp) {
                        p.setImageResource(SimpleIME.generalKeys_presed[0]);
                    } else if (view.getId() == R.id.buttona) {
                        keyA.setImageResource(SimpleIME.generalKeys_presed[0]);
                    } else if (view.getId() == R.id.buttons) {
                        s.setImageResource(SimpleIME.generalKeys_presed[0]);
                    } else if (view.getId() == R.id.buttond) {
                        keyD.setImageResource(SimpleIME.generalKeys_presed[0]);
                    } else if (view.getId() == R.id.buttonf) {
                        keyF.setImageResource(SimpleIME.generalKeys_presed[0]);
                    } else if (view.getId() == R.id.buttong) {
                        g.setImageResource(SimpleIME.generalKeys_presed[0]);
                    } else if (view.getId() == R.id.buttonh) {
                        keyH.setImageResource(SimpleIME.generalKeys_presed[0]);
                    } else if (view.getId() == R.id.buttonj) {
                        j.setImageResource(SimpleIME.generalKeys_presed[0]);
                    } else if (view.getId() == R.id.buttonk) {
                        keyK.setImageResource(SimpleIME.generalKeys_presed[0]);
                    } else if (view.getId() == R.id.buttonl) {
                        l.setImageResource(SimpleIME.generalKeys_presed[0]);
                    } else if (view.getId() == R.id.buttonz) {
                        z.setImageResource(SimpleIME.generalKeys_presed[0]);
                    } else if (view.getId() == R.id.buttonx) {
                        x.setImageResource(SimpleIME.generalKeys_presed[0]);
                    } else if (view.getId() == R.id.buttonc) {
                        keyC.setImageResource(SimpleIME.generalKeys_presed[0]);
                    } else if (view.getId() == R.id.buttonv) {
                        v.setImageResource(SimpleIME.generalKeys_presed[0]);
                    } else if (view.getId() == R.id.buttonb) {
                        keyB.setImageResource(SimpleIME.generalKeys_presed[0]);
                    } else if (view.getId() == R.id.buttonn) {
                        n.setImageResource(SimpleIME.generalKeys_presed[0]);
                    } else if (view.getId() == R.id.buttonm) {
                        m.setImageResource(SimpleIME.generalKeys_presed[0]);
                    } else if (view.getId() == R.id.buttonnum) {
                        // For static themes the side keys take sidekey_unpresed here and
                        // sidekey_presed in getUnPressClick.
                        num.setImageResource(SimpleIME.sidekey_unpresed[0]);
                    } else if (view.getId() == R.id.buttonshift) {
                        shift.setImageResource(SimpleIME.sidekey_unpresed[0]);
                    } else if (view.getId() == R.id.buttonDel) {
                        del.setImageResource(SimpleIME.sidekey_unpresed[0]);
                    } else if (view.getId() == R.id.buttonENter) {
                        enter.setImageResource(SimpleIME.sidekey_unpresed[0]);
                    } else if (view.getId() == R.id.buttondot) {
                        dot.setImageResource(SimpleIME.dotKeys_unpresed[0]);
                    } else if (view.getId() == R.id.buttoncomma) {
                        comma.setImageResource(SimpleIME.dotKeys_unpresed[0]);
                    } else if (view.getId() == R.id.buttonSpace1) {
                        space.setImageResource(SimpleIME.spacekey_unpresed[0]);
                    }
                } else {
                    // Static themes play the sound on both touch down and touch up; other sources
                    // play it only here, on touch up.
                    if (!(getDiyPrefrenceInt("sound_pos", 0) == 0)) {
                        playsound();
                    }
                    if (view.getId() == R.id.buttonq) {
                        q.setImageBitmap(key_unpresed_bitmap);
                    } else if (view.getId() == R.id.buttonw) {
                        w.setImageBitmap(key_unpresed_bitmap);
                    } else if (view.getId() == R.id.buttone) {
                        keyE.setImageBitmap(key_unpresed_bitmap);
                    } else if (view.getId() == R.id.buttonr) {
                        r.setImageBitmap(key_unpresed_bitmap);
                    } else if (view.getId() == R.id.buttont) {
                        keyT.setImageBitmap(key_unpresed_bitmap);
                    } else if (view.getId() == R.id.buttony) {
                        y.setImageBitmap(key_unpresed_bitmap);
                    } else if (view.getId() == R.id.buttonu) {
                        u.setImageBitmap(key_unpresed_bitmap);
                    } else if (view.getId() == R.id.buttoni) {
                        keyI.setImageBitmap(key_unpresed_bitmap);
                    } else if (view.getId() == R.id.buttono) {
                        o.setImageBitmap(key_unpresed_bitmap);
                    } else if (view.getId() == R.id.buttonp) {
                        p.setImageBitmap(key_unpresed_bitmap);
                    } else if (view.getId() == R.id.buttona) {
                        keyA.setImageBitmap(key_unpresed_bitmap);
                    } else if (view.getId() == R.id.buttons) {
                        s.setImageBitmap(key_unpresed_bitmap);
                    } else if (view.getId() == R.id.buttond) {
                        keyD.setImageBitmap(key_unpresed_bitmap);
                    } else if (view.getId() == R.id.buttonf) {
                        keyF.setImageBitmap(key_unpresed_bitmap);
                    } else if (view.getId() == R.id.buttong) {
                        g.setImageBitmap(key_unpresed_bitmap);
                    } else if (view.getId() == R.id.buttonh) {
                        keyH.setImageBitmap(key_unpresed_bitmap);
                    } else if (view.getId() == R.id.buttonj) {
                        j.setImageBitmap(key_unpresed_bitmap);
                    } else if (view.getId() == R.id.buttonk) {
                        keyK.setImageBitmap(key_unpresed_bitmap);
                    } else if (view.getId() == R.id.buttonl) {
                        l.setImageBitmap(key_unpresed_bitmap);
                    } else if (view.getId() == R.id.buttonz) {
                        z.setImageBitmap(key_unpresed_bitmap);
                    } else if (view.getId() == R.id.buttonx) {
                        x.setImageBitmap(key_unpresed_bitmap);
                    } else if (view.getId() == R.id.buttonc) {
                        keyC.setImageBitmap(key_unpresed_bitmap);
                    } else if (view.getId() == R.id.buttonv) {
                        v.setImageBitmap(key_unpresed_bitmap);
                    } else if (view.getId() == R.id.buttonb) {
                        keyB.setImageBitmap(key_unpresed_bitmap);
                    } else if (view.getId() == R.id.buttonn) {
                        n.setImageBitmap(key_unpresed_bitmap);
                    } else if (view.getId() == R.id.buttonm) {
                        m.setImageBitmap(key_unpresed_bitmap);
                    } else if (view.getId() == R.id.buttonnum) {
                        num.setImageBitmap(del_unpresed_bitmap);
                    } else if (view.getId() == R.id.buttonshift) {
                        shift.setImageBitmap(del_unpresed_bitmap);
                    } else if (view.getId() == R.id.buttonDel) {
                        del.setImageBitmap(del_unpresed_bitmap);
                    } else if (view.getId() == R.id.buttonENter) {
                        enter.setImageBitmap(del_unpresed_bitmap);
                    } else if (view.getId() == R.id.buttondot) {
                        dot.setImageBitmap(dot_unpresed_bitmap);
                    } else if (view.getId() == R.id.buttoncomma) {
                        comma.setImageBitmap(dot_unpresed_bitmap);
                    } else if (view.getId() == R.id.buttonSpace1) {
                        space.setImageBitmap(spacekey_unpresed_bitmap);
                    }
                }
            }

    }

    /**
     * Returns the next theme number from folder names "My Theme N": the larger of i and the
     * highest N plus one. Example: folders 1, 2 and 5 with i = 3 give 6; with i = 8 they give 8. A
     * missing folder is created and gives 1; an empty folder or a name that is not "My Theme
     * <number>" throws inside the try and also yields 1.
     */
    public int getTotalIndex(int i) {
        int totalthemes = 0;
        try {
            ArrayList<Integer> arrayList = new ArrayList<>();
            File file = new File(StaticPath.DiyDefaultTheme);
            if (file.exists()) {
                String[] strArr = file.list();
                if (strArr != null) {
                    for (String str : strArr) {
                        arrayList.add(Integer.parseInt(str.replace("My Theme ", "")));
                    }
                    Integer max = Collections.max(arrayList);
                    if (i > max)
                        totalthemes = i;
                    else
                        totalthemes = max + 1;

                } else {
                    return 1;
                }
            } else {
                file.mkdirs();
                return 1;
            }
        } catch (Exception e) {
            Log.e("msg", "Exception: " + e.getMessage());
            LogException.logError("getTotalIndex", e);
            totalthemes = 1;
        }
        return totalthemes;
    }

    /*Update the image of the released key*/
    public void getUnPressClick(View view) {
        if (fromTheme != null) {
            if (fromTheme.equals("static")) {
                if (getDiyPrefrenceInt("sound_pos", 0) != 0) {
                    playsound();
                }
                if (view.getId() == R.id.buttonq) {
                    q.setImageResource(SimpleIME.generalKeys_unpresed[0]);
                } else if (view.getId() == R.id.buttonw) {
                    w.setImageResource(SimpleIME.generalKeys_unpresed[0]);
                } else if (view.getId() == R.id.buttone) {
                    keyE.setImageResource(SimpleIME.generalKeys_unpresed[0]);
                } else if (view.getId() == R.id.buttonr) {
                    r.setImageResource(SimpleIME.generalKeys_unpresed[0]);
                } else if (view.getId() == R.id.buttont) {
                    keyT.setImageResource(SimpleIME.generalKeys_unpresed[0]);
                } else if (view.getId() == R.id.buttony) {
                    y.setImageResource(SimpleIME.generalKeys_unpresed[0]);
                } else if (view.getId() == R.id.buttonu) {
                    u.setImageResource(SimpleIME.generalKeys_unpresed[0]);
                } else if (view.getId() == R.id.buttoni) {
                    keyI.setImageResource(SimpleIME.generalKeys_unpresed[0]);
                } else if (view.getId() == R.id.buttono) {
                    o.setImageResource(SimpleIME.generalKeys_unpresed[0]);
                } else if (view.getId() == R.id.buttonp) {
                    p.setImageResource(SimpleIME.generalKeys_unpresed[0]);
                } else if (view.getId() == R.id.buttona) {
                    keyA.setImageResource(SimpleIME.generalKeys_unpresed[0]);
                } else if (view.getId() == R.id.buttons) {
                    s.setImageResource(SimpleIME.generalKeys_unpresed[0]);
                } else if (view.getId() == R.id.buttond) {
                    keyD.setImageResource(SimpleIME.generalKeys_unpresed[0]);
                } else if (view.getId() == R.id.buttonf) {
                    keyF.setImageResource(SimpleIME.generalKeys_unpresed[0]);
                } else if (view.getId() == R.id.buttong) {
                    g.setImageResource(SimpleIME.generalKeys_unpresed[0]);
                } else if (view.getId() == R.id.buttonh) {
                    keyH.setImageResource(SimpleIME.generalKeys_unpresed[0]);
                } else if (view.getId() == R.id.buttonj) {
                    j.setImageResource(SimpleIME.generalKeys_unpresed[0]);
                } else if (view.getId() == R.id.buttonk) {
                    keyK.setImageResource(SimpleIME.generalKeys_unpresed[0]);
                } else if (view.getId() == R.id.buttonl) {
                    l.setImageResource(SimpleIME.generalKeys_unpresed[0]);
                } else if (view.getId() == R.id.buttonz) {
                    z.setImageResource(SimpleIME.generalKeys_unpresed[0]);
                } else if (view.getId() == R.id.buttonx) {
                    x.setImageResource(SimpleIME.generalKeys_unpresed[0]);
                } else if (view.getId() == R.id.buttonc) {
                    keyC.setImageResource(SimpleIME.generalKeys_unpresed[0]);
                } else if (view.getId() == R.id.buttonv) {
                    v.setImageResource(SimpleIME.generalKeys_unpresed[0]);
                } else if (view.getId() == R.id.buttonb) {
                    keyB.setImageResource(SimpleIME.generalKeys_unpresed[0]);
                } else if (view.getId() == R.id.buttonn) {
                    n.setImageResource(SimpleIME.generalKeys_unpresed[0]);
                } else if (view.getId() == R.id.buttonm) {
                    m.setImageResource(SimpleIME.generalKeys_unpresed[0]);
                } else if (view.getId() == R.id.buttonnum) {
                    num.setImageResource(SimpleIME.sidekey_presed[0]);
                } else if (view.getId() == R.id.buttonshift) {
                    shift.setImageResource(SimpleIME.sidekey_presed[0]);
                } else if (view.getId() == R.id.buttonDel) {
                    del.setImageResource(SimpleIME.sidekey_presed[0]);
                } else if (view.getId() == R.id.buttonENter) {
                    enter.setImageResource(SimpleIME.sidekey_presed[0]);
                } else if (view.getId() == R.id.buttondot) {
                    dot.setImageResource(SimpleIME.dotKeys_presed[0]);
                } else if (view.getId() == R.id.buttoncomma) {
                    comma.setImageResource(SimpleIME.dotKeys_presed[0]);
                } else if (view.getId() == R.id.buttonSpace1) {
                    space.setImageResource(SimpleIME.spacekey_presed[0]);
                }
            } else {
                if (view.getId() == R.id.buttonq) {
                    q.setImageBitmap(key_presed_bitmap);
                } else if (view.getId() == R.id.buttonw) {
                    w.setImageBitmap(key_presed_bitmap);
                } else if (view.getId() == R.id.buttone) {
                    keyE.setImageBitmap(key_presed_bitmap);
                } else if (view.getId() == R.id.buttonr) {
                    r.setImageBitmap(key_presed_bitmap);
                } else if (view.getId() == R.id.buttont) {
                    keyT.setImageBitmap(key_presed_bitmap);
                } else if (view.getId() == R.id.buttony) {
                    y.setImageBitmap(key_presed_bitmap);
                } else if (view.getId() == R.id.buttonu) {
                    u.setImageBitmap(key_presed_bitmap);
                } else if (view.getId() == R.id.buttoni) {
                    keyI.setImageBitmap(key_presed_bitmap);
                } else if (view.getId() == R.id.buttono) {
                    o.setImageBitmap(key_presed_bitmap);
                } else if (view.getId() == R.id.buttonp) {
                    p.setImageBitmap(key_presed_bitmap);
                } else if (view.getId() == R.id.buttona) {
                    keyA.setImageBitmap(key_presed_bitmap);
                } else if (view.getId() == R.id.buttons) {
                    s.setImageBitmap(key_presed_bitmap);
                } else if (view.getId() == R.id.buttond) {
                    keyD.setImageBitmap(key_presed_bitmap);
                } else if (view.getId() == R.id.buttonf) {
                    keyF.setImageBitmap(key_presed_bitmap);
                } else if (view.getId() == R.id.buttong) {
                    g.setImageBitmap(key_presed_bitmap);
                } else if (view.getId() == R.id.buttonh) {
                    keyH.setImageBitmap(key_presed_bitmap);
                } else if (view.getId() == R.id.buttonj) {
                    j.setImageBitmap(key_presed_bitmap);
                } else if (view.getId() == R.id.buttonk) {
                    keyK.setImageBitmap(key_presed_bitmap);
                } else if (view.getId() == R.id.buttonl) {
                    l.setImageBitmap(key_presed_bitmap);
                } else if (view.getId() == R.id.buttonz) {
                    z.setImageBitmap(key_presed_bitmap);
                } else if (view.getId() == R.id.buttonx) {
                    x.setImageBitmap(key_presed_bitmap);
                } else if (view.getId() == R.id.buttonc) {
                    keyC.setImageBitmap(key_presed_bitmap);
                } else if (view.getId() == R.id.buttonv) {
                    v.setImageBitmap(key_presed_bitmap);
                } else if (view.getId() == R.id.buttonb) {
                    keyB.setImageBitmap(key_presed_bitmap);
                } else if (view.getId() == R.id.buttonn) {
                    n.setImageBitmap(key_presed_bitmap);
                } else if (view.getId() == R.id.buttonm) {
                    m.setImageBitmap(key_presed_bitmap);
                } else if (view.getId() == R.id.buttonnum) {
                    num.setImageBitmap(del_presed_bitmap);
                } else if (view.getId() == R.id.buttonshift) {
                    shift.setImageBitmap(del_presed_bitmap);
                } else if (view.getId() == R.id.buttonDel) {
                    del.setImageBitmap(del_presed_bitmap);
                } else if (view.getId() == R.id.buttonENter) {
                    enter.setImageBitmap(del_presed_bitmap);
                } else if (view.getId() == R.id.buttondot) {
                    dot.setImageBitmap(dot_presed_bitmap);
                } else if (view.getId() == R.id.buttoncomma) {
                    comma.setImageBitmap(dot_presed_bitmap);
                } else if (view.getId() == R.id.buttonSpace1) {
                    space.setImageBitmap(spacekey_presed_bitmap);
                }
            }
        }
    }


    /**
     * Hides the preview, banner and settings panel with no debounce; back handling and
     * SaveThemeTask use it.
     */
    public void hidePreview() {
        keyboard.setVisibility(View.GONE);
        admobBannerView.setVisibility(View.GONE);
        diy_setting.setVisibility(View.GONE);
    }

    /**
     * Binds the title scroller to the settings-grid pager. An offscreen limit of 4 keeps up to
     * four grid pages alive on each side. While scrolling, reaching title 1 clears
     * AdsConfig.isMenuColor and isTextColor and any other title sets them, and the grid pager
     * follows the new index.
     */
    public void initMagicIndicator(ArrayList<CustomBgTitle> title) {
        viewpager.setOffscreenPageLimit(4);
        discreteScrollView.setAdapter(new TabTitlesAdapter(title));
        discreteScrollView.addOnItemChangedListener((TabTitlesAdapter.ViewHolder viewHolder, int pos) -> { // view holders can be null
            if (viewHolder != null) {
                viewHolder.showText();
                viewHolder.setRandomColor();
            }
        });
        discreteScrollView.addScrollStateChangeListener(new DiscreteScrollView.ScrollStateChangeListener<TabTitlesAdapter.ViewHolder>() {
            @Override
            public void onScroll(float position, int currentIndex, int newIndex, @Nullable TabTitlesAdapter.ViewHolder currentHolder, @Nullable TabTitlesAdapter.ViewHolder newHolder) {
                if (newIndex == 1) {
                    AdsConfig.isMenuColor = false;
                    AdsConfig.isTextColor = false;
                } else {
                    AdsConfig.isMenuColor = true;
                    AdsConfig.isTextColor = true;
                }
                viewpager.setCurrentItem(newIndex, true);
            }

            @Override
            public void onScrollStart(@NonNull TabTitlesAdapter.ViewHolder currentItemHolder, int adapterPosition) {
                currentItemHolder.hideText();
            }

            @Override
            public void onScrollEnd(@NonNull TabTitlesAdapter.ViewHolder currentItemHolder, int adapterPosition) {

            }
        });

    }

    /**
     * Second half of setup: opens prefs1, reads the mode from intent extras and seeds the
     * temporary theme state. A "diy" edit copies customThemeModel into temporary keys and
     * Utils.themeSaveTmpModel; other edits do the same from staticThemeModel when present; a new
     * theme resets every temporary key to defaults. It then reads display metrics, creates the
     * fragment pager and tab strip, and adds the touch effect overlay. It needs findViewByIdAll
     * and checkToucheffect to have run first.
     */
    public void initValue() {

        prefs1 = getSharedPreferences(
                PreferenceKeys.THEME_PREFS,
                0);
        edit1 = prefs1.edit();
        // The num key label.
        txtnum.setText("?123");

        discreteScrollView.setItemTransitionTimeMillis(50);

        LinearLayoutManager layoutManager = new LinearLayoutManager(
                this,
                LinearLayoutManager.HORIZONTAL,
                true);
        layoutManager.setReverseLayout(false);
        layoutManager.setStackFromEnd(false);
        setting_title.addItemDecoration(new DividerItemDecoration(
                this,
                0));
        setting_title.setLayoutManager(layoutManager);
        setting_title.setNestedScrollingEnabled(false);
        inflater_setting = getLayoutInflater();

        // Sample suggestion words for the hint strip.
        show_diy_hint.setText("  \" Hell \"  |  Hello  |  Help ");
        // Cleared on every launch, so names left from an earlier session are not saved with this
        // theme.
        setDiyPrefrenceString(
                "bg_name_tmp",
                "");
        setDiyPrefrenceString(
                "key_name_tmp",
                "");

        try {
            fromDiyList = getIntent().getBooleanExtra("fromDiyList", false);
        } catch (Exception e) {
            fromDiyList = false;
        }
        // A missing "thmeEdit" extra defaults to edit mode, not to creating a new theme.
        checkThemeEdit = getIntent().getBooleanExtra("thmeEdit", true);

        themePos = getIntent().getIntExtra("position", 0);
        keyPath = getIntent().getStringExtra("keyPath");
        folderName = getIntent().getStringExtra("folderName");
        packName = getIntent().getStringExtra("packName");
        fontPath = getIntent().getStringExtra("fontPath");

        // Reads the static list only when the index is within range; otherwise staticThemeModel
        // stays null.
        if (!fromDiyList && MyThemeFragment.assetThemeData.size()>0 && themePos<MyThemeFragment.assetThemeData.size()) {
            staticThemeModel = MyThemeFragment.assetThemeData.get(themePos);
        }

        if (checkThemeEdit) {
            fromTheme = getIntent().getStringExtra("fromTheme");
        } else {
            fromTheme = "new";
            // 255 is fully opaque for the key transparency.
            Utils.transparentKeytmp = 255;
        }

        if (checkThemeEdit && fromTheme != null) {
            if (fromTheme.equals("diy")) {
                menu_color_check_save = getIntent().getBooleanExtra("menu_color_check_save", false);
                menu_color_final = getIntent().getIntExtra("menu_color_final", 0);
                text_shadow_value = getIntent().getIntExtra("text_shadow_value", 0);
                try{
                    customThemeModel = MyThemeFragment.CustomThemeData.get(themePos);
                }catch (Exception e){
                    Log.e("msg", "Exception: " + e.getMessage());
                    // Falls back to the first saved theme when themePos is out of range; with an
                    // empty list this second get throws out of initValue.
                    customThemeModel = MyThemeFragment.CustomThemeData.get(0);
                }
                setDiyPrefrenceInt(
                        "sound_pos",
                        customThemeModel.selectedSountID);
                setDiyPrefrenceInt(
                        "effect_pos_tmp",
                        customThemeModel.effect_pos);
                Log.w("msg", "customThemeModel.effect_on== "+customThemeModel.effect_on);
                setDiyPrefrenceBoolean(
                        "effect_on_tmp",
                        customThemeModel.effect_on);
                setDiyPrefrenceBoolean(
                        "touch_effect_on_tmp",
                        customThemeModel.touch_effect_on);
                setDiyPrefrenceString(
                        "effect_path_tmp",
                        customThemeModel.effect_path);
                setDiyPrefrenceString(
                        "touch_effect_path_tmp",
                        customThemeModel.touch_effect_path);
                setDiyPrefrenceBoolean(
                        "menu_color_check",
                        customThemeModel.menu_color_check_save);
                setDiyPrefrenceInt(
                        "suggestion_size",
                        customThemeModel.suggestiontextsize);
                Log.w("msg", "popup_key== "+customThemeModel.prevEnable);
                try {
                    setDiyPrefrenceString(
                            "font_path_tmp",
                            customThemeModel.fontPath.replace(StaticPath.file_path + StaticPath.font_file_path, ""));
                } catch (Exception e) {
                    Log.e("msg", "Exception: " + e.getMessage());
                    Log.e("msg", "Exception: " + e.getMessage());
                    setDiyPrefrenceString("font_path_tmp", "Default");
                }
                setDiyPrefrenceBoolean(
                        "prevEnable",
                        customThemeModel.prevEnable);
                setTransparncy(customThemeModel.KeyTrans);
                setDiyPrefrenceInt(
                        "keyboardfonttext_size_tmp",
                        customThemeModel.textsize);
                setDiyPrefrenceInt(
                        "shadow_progress",
                        customThemeModel.text_shadow_value * 30);


                Utils.themeSaveTmpModel = new ThemeSaveTmpModel(
                        DiyActivity.this,
                        customThemeModel.name,
                        customThemeModel.itemPath,
                        "",
                        customThemeModel.textColor,
                        customThemeModel.hintColor,
                        customThemeModel.fontPath,
                        customThemeModel.isPreviewColorChange,
                        customThemeModel.menu_color_check_save,
                        customThemeModel.text_shadow,
                        customThemeModel.effect_on,
                        customThemeModel.touch_effect_on,
                        customThemeModel.prevEnable,
                        customThemeModel.live_preview_color,
                        customThemeModel.menu_color_final,
                        customThemeModel.KeyTrans,
                        customThemeModel.selectedSountID,
                        customThemeModel.effect_pos,
                        customThemeModel.touch_effect_pos,
                        customThemeModel.suggestiontextsize,
                        customThemeModel.textsize,
                        customThemeModel.text_shadow_value,
                        customThemeModel.keyboard_gif_bigPreview,
                        customThemeModel.keyboard_gif_smallPreview,
                        customThemeModel.gif_bg_image,
                        customThemeModel.effect_path,
                        customThemeModel.touch_effect_path, customThemeModel.keyboardHeight);


                setKey_size(customThemeModel.textsize);
                try {
                    setDiyHintColor(customThemeModel.hintColor);
                } catch (Exception e) {
                    Log.e("msg", "Exception: " + e.getMessage());
                    Log.e("msg", "Exception: " + e.getMessage());
                    Log.e("msg", "Exception: " + e.getMessage());
                }
                if (text_shadow) {
                    showDiyTextShadow(text_shadow_value);
                }
                if (menu_color_check_save) {
                    setMenu_Color(menu_color_final);
                }
            } else {

                try {
                    // Runs before the null check below; a null staticThemeModel throws here and is
                    // only logged.
                    setTransparncy(staticThemeModel.KeyTrans);

                } catch (Exception e) {
                    Log.e("msg", "Exception: " + e.getMessage());
                }

                if (staticThemeModel!=null){
                    setDiyPrefrenceInt(
                            "sound_pos",
                            staticThemeModel.selectedSountID);
                    setDiyPrefrenceInt(
                            "effect_pos_tmp",
                            staticThemeModel.effect_pos);
                    setDiyPrefrenceString(
                            "effect_path_tmp",
                            staticThemeModel.effect_path);
                    setDiyPrefrenceString(
                            "touch_effect_path_tmp",
                            staticThemeModel.touch_effect_path);
                    setDiyPrefrenceBoolean(
                            "effect_on_tmp",
                            staticThemeModel.effect_on);
                    setDiyPrefrenceBoolean(
                            "touch_effect_on_tmp",
                            staticThemeModel.touch_effect_on);
                    Log.w("msg", "effect_on_tmp-0 "+staticThemeModel.effect_on);
                    setDiyPrefrenceBoolean(
                            "menu_color_check",
                            staticThemeModel.menu_color_check_save);
                    setDiyPrefrenceInt(
                            "keyboardfonttext_size_tmp",
                            15);
                    setDiyPrefrenceInt(
                            "shadow_progress",
                            0);
                    setDiyPrefrenceInt(
                            "suggestion_size",
                            50);
                    setDiyPrefrenceString("font_path_tmp", staticThemeModel.fontPath.replace(StaticPath.file_path + StaticPath.font_file_path, ""));
                    Log.w("msg", "itemPath0-0 "+staticThemeModel.effect_path);
                    try{
                        Utils.themeSaveTmpModel = new ThemeSaveTmpModel(
                                DiyActivity.this,
                                staticThemeModel.name,
                                staticThemeModel.itemPath,
                                staticThemeModel.packName,
                                staticThemeModel.textColor,
                                staticThemeModel.hintColor,
                                staticThemeModel.fontPath,
                                staticThemeModel.isPreviewColorChange,
                                staticThemeModel.menu_color_check_save,
                                staticThemeModel.text_shadow,
                                staticThemeModel.effect_on,
                                staticThemeModel.touch_effect_on,
                                staticThemeModel.prevEnable,
                                staticThemeModel.live_preview_color,
                                staticThemeModel.menu_color_final,
                                staticThemeModel.KeyTrans,
                                staticThemeModel.selectedSountID,
                                staticThemeModel.effect_pos,
                                staticThemeModel.touch_effect_pos,
                                staticThemeModel.suggestiontextsize,
                                staticThemeModel.textsize,
                                staticThemeModel.text_shadow_value,
                                staticThemeModel.keyboard_gif_bigPreview,
                                staticThemeModel.keyboard_gif_smallPreview,
                                staticThemeModel.gif_bg_image,
                                staticThemeModel.effect_path,
                                staticThemeModel.touch_effect_path,
                                staticThemeModel.keyboardHeight);

                    }catch (Exception e){
                        Log.e("msg", "Exception: " + e.getMessage());
                    }


                    setKey_size(14);
                }
            }

        } else {

            // New theme: a blank temporary model, opaque keys at size 14, white hint, then every
            // temporary preference key reset to its starting value.
            Utils.themeSaveTmpModel = new ThemeSaveTmpModel();
            setTransparncy(255);
            setKey_size(14);
            setDiyHintColor(Color.WHITE);

            Utils.transparentKeytmp = 255;

            PreferenceManager.saveData(
                    DiyActivity.this,
                    "font_pos",
                    0);
            PreferenceManager.saveData(
                    DiyActivity.this,
                    "gif_name_tmp",
                    "");
            PreferenceManager.saveData(
                    DiyActivity.this,
                    "bg_bitmap_tmp",
                    StaticPath.Diy_Default_Bg_Path);
            PreferenceManager.saveData(
                    DiyActivity.this,
                    "ColorCode",
                    Color.WHITE);
            PreferenceManager.saveData(
                    DiyActivity.this,
                    "preview_color",
                    Color.WHITE);
            PreferenceManager.saveData(
                    DiyActivity.this,
                    "font_path_tmp",
                    "Default");
            PreferenceManager.saveData(
                    DiyActivity.this,
                    "preview_color_change",
                    false);
            PreferenceManager.saveData(
                    DiyActivity.this,
                    "menu_color_check",
                    false);
            PreferenceManager.saveData(
                    DiyActivity.this,
                    "text_shadow",
                    false);
            setDiyPrefrenceBoolean(
                    "effect_on_tmp",
                    true);
            setDiyPrefrenceBoolean(
                    "touch_effect_on_tmp",
                    true);
            PreferenceManager.saveData(
                    DiyActivity.this,
                    "live_preview_color_tmp",
                    Color.WHITE);
            PreferenceManager.saveData(
                    DiyActivity.this,
                    "menu_color_final_tmp",
                    Color.WHITE);

            PreferenceManager.saveData(
                    DiyActivity.this,
                    "sound_pos",
                    0);
            PreferenceManager.saveData(
                    DiyActivity.this,
                    "effect_pos_tmp",
                    0);
            PreferenceManager.saveData(
                    DiyActivity.this,
                    "touch_effect_pos_tmp",
                    0);
            // The suggestion size starts from the stored "suggetiontextsize", or 10 when absent.
            PreferenceManager.saveData(
                    DiyActivity.this,
                    "suggestion_size",
                    getDiyPrefrenceInt(
                            "suggetiontextsize",
                            10));
            PreferenceManager.saveData(
                    DiyActivity.this,
                    "key_size",
                    14);
            PreferenceManager.saveData(
                    DiyActivity.this,
                    "text_shadow_value_tmp",
                    0f);
            PreferenceManager.saveData(
                    DiyActivity.this,
                    "keyboard_gif_bigPreview",
                    "");
            PreferenceManager.saveData(
                    DiyActivity.this,
                    "gif_bg_image",
                    "");
            PreferenceManager.saveData(
                    DiyActivity.this,
                    "effect_path_tmp",
                    "");
            PreferenceManager.saveData(
                    DiyActivity.this,
                    "touch_effect_path_tmp",
                    "");
            // Starts from the current dynamic keyboard height, the same value used as crop height
            // in onActivityResult.
            PreferenceManager.saveData(
                    DiyActivity.this,
                    "height_tmp",
                    Utils.DynamicKeyboardHeight);
            PreferenceManager.saveData(
                    DiyActivity.this,
                    "sugg_first",
                    true);
            PreferenceManager.saveData(
                    DiyActivity.this,
                    "colorBarTextPosition",
                    15);
            PreferenceManager.saveData(
                    DiyActivity.this,
                    "colorBarHintPosition",
                    15);
            PreferenceManager.saveData(
                    DiyActivity.this,
                    "colorBarMenuPosition",
                    15);
            PreferenceManager.saveData(
                    DiyActivity.this,
                    "colorBarBgPosition",
                    15);
            PreferenceManager.saveData(
                    DiyActivity.this,
                    "height_progress",
                    getDiyPrefrenceInt(
                            "progressDefault",
                            50));
            PreferenceManager.saveData(
                    DiyActivity.this,
                    "keyboardfonttext_size_tmp",
                    15);
            PreferenceManager.saveData(
                    DiyActivity.this,
                    "shadow_progress",
                    0);
            PreferenceManager.saveData(
                    DiyActivity.this,
                    "blur_progress",
                    0);
            PreferenceManager.saveData(
                    DiyActivity.this,
                    "blur_progress_per",
                    0);
            PreferenceManager.saveData(
                    DiyActivity.this,
                    "key_size_per",
                    15);
            PreferenceManager.saveData(
                    DiyActivity.this,
                    "keyboardfonttext_size_tmp",
                    15);
            PreferenceManager.saveData(
                    DiyActivity.this,
                    "shadow_progress",
                    0);
            PreferenceManager.saveData(
                    DiyActivity.this,
                    "bg_select",
                    false);
            PreferenceManager.saveData(
                    DiyActivity.this,
                    "gif_select",
                    false);
            PreferenceManager.saveData(
                    DiyActivity.this,
                    "soundProgress",
                    10f);

            PreferenceManager.saveData(
                    DiyActivity.this,
                    "height",
                    Utils.KeyboardHeight);

        }

        // Physical screen size in pixels, read once here and reused by setKeyboard, SaveCropTask
        // and setViewEffect.
        metrics = new DisplayMetrics();
        ((WindowManager) getApplicationContext().getSystemService(
                Context.WINDOW_SERVICE)).getDefaultDisplay()
                .getMetrics(metrics);

        // Overwrites the static crop width, so it follows this screen for every later crop.
        crop_weight = metrics.widthPixels;
        de_h = metrics.heightPixels;
        adapter = new ThemePagerAdapter(getSupportFragmentManager());
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(this);

        initMagicIndicator7(
                diyimageArray,
                editimageArray,
                diypressimageArray,
                editpressimageArray);

        // Height of the settings panel as seen by setViewEffect, which shifts touch effect points
        // up by this amount while the panel is visible.
        bottomSettingheight = (int) Utils.dp2px(getResources(), 65);

        // The first overlay; later calls to changeEffectTouch and showPreview replace it after
        // clearing the container.
        if (AdsConfig.remoteConfig.getBoolean(AdsConfig.is_enabled_touch_effect)) {
            eff = new EffectView(
                    this,
                    true,
                    checkdensity(this));
            content_framelayout.addView(eff);
        }
    }

    /**
     * Sets the context fields, loads the title font, clears the GIF-selected flag so blur is
     * offered again, and lets StaticPath pick its paths for this API level.
     */
    public void initVar() {
        mContext = this;
        diy_font = Typeface.createFromAsset(
                getAssets(),
                "VERDANA.TTF");
        AdsConfig.diyGfSelected = false;
        act = this;
        StaticPath.checkAPILevel();
    }

    /**
     * Relaunches this activity with CLEAR_TOP and SINGLE_TOP so that the existing instance comes
     * back to the front instead of a second copy opening.
     */
    void invokeSetupWizardOfThisIme() {
        Intent intent = new Intent();
        intent.setClass(this, DiyActivity.class);
        intent.setFlags(
                Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        startActivity(intent);
    }

    /**
     * Called when a key style is picked: shows the preview if hidden, stores taskName under
     * "keyPath" (saveBitMap copies that folder), and 200 ms later skins the keys. Arguments reach
     * loadKeyImages in this order: KeyPath, context, previewcolor as the pressed key, bg_image as
     * dot, font_path as pressed dot, hint as del, MenuColor as pressed del, effect_path as space,
     * touch_effect_path as pressed space.
     */
    public void key(Context context,
                    String taskName,
                    String KeyPath,
                    String previewcolor,
                    String hint,
                    String MenuColor,
                    String bg_image,
                    String font_path,
                    String effect_path,
                    String touch_effect_path) {
        if (keyboard.getVisibility() == View.GONE) {
            AdsConfig.checkMenuColor = false;
            keyboard.setVisibility(View.VISIBLE);
            if (AdsConfig.fragSettingvisible) {
                diy_setting.setVisibility(View.VISIBLE);
            } else {
                diy_setting.setVisibility(View.GONE);
            }
        }

        edit1.putString("keyPath", taskName);
        edit1.commit();
        new Handler().postDelayed(() -> loadKeyImages(
                KeyPath,
                context,
                previewcolor,
                bg_image,
                font_path,
                hint,
                MenuColor,
                effect_path,
                touch_effect_path), 200);

    }

    /**
     * Shows the bundled default theme when both default folders exist; otherwise creates the theme
     * folder and unpacks the assets in the background, and CopyDefaultThemesTask shows the theme
     * when done. requireNonNull sits outside the try, so an unreadable folder throws to the
     * caller.
     */
    public void loadDefaultTheme() {
        isLoadedStaticTheme = true;
        File directory = new File(StaticPath.DiyDefaultThemeFile);
        File directory2 = new File(StaticPath.DiyDefaultFile);
        if (directory.exists() && directory2.exists()) {
            File[] files = directory.listFiles();
            Objects.requireNonNull(files);
            try {
                Log.w("msg", "check permission onPostExecute  2-- ");
                showDefaultTheme();
            } catch (Exception e) {
                Log.e("msg", "Exception: " + e.getMessage());
            }


        } else {
            directory.mkdir();
            new CopyDefaultThemesTask().execute();
        }
    }

    /**
     * Reads <themePath>/config.json by memory-mapping it and decoding with the platform default
     * charset; returns null on any failure, for example a missing file or a null themePath.
     */
    public String loadJSONFromAsset(String themePath) {
        String json = null;
        String fullPath = themePath + "/config.json";
        File myFile = new File(fullPath);
        try (FileInputStream myInstream = new FileInputStream(myFile)) {
            FileChannel fc = myInstream.getChannel();
            MappedByteBuffer bb = fc.map(FileChannel.MapMode.READ_ONLY, 0, fc.size());
            json = Charset.defaultCharset().decode(bb).toString();
        } catch (Exception fnfe) {
            Log.e("msg", "Exception: " + fnfe.getMessage());
        }
        return json;
    }

    /**
     * Creates a new pool of 15 streams on the music stream and starts loading path; loading
     * finishes asynchronously, so playsound stays silent until the listener fires.
     */
    public void loadSound(String path) {
        Log.w("msg", "Diy loadSound path : " + path);

        spool = new SoundPool(
                15,
                AudioManager.STREAM_MUSIC,
                0);
        soundID = spool.load(
                path,
                1);
        Log.w("msg", "Diy soundID : " + soundID);

        spool.setOnLoadCompleteListener((soundPool, sampleId, status) -> isSoundLoaded = true);
    }


	/**
	 * Handles four results: 1000 is a gallery pick that is sent on to UCrop; 69 with RESULT_OK
	 * carries the crop result, which is saved by SaveCropTask; result code 96 stops handling; 1234
	 * carries an image URL that is downloaded and then cropped. The background folder is created
	 * first for all of them.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Uri mDestinationUri;
		Log.w("msg", "Diy Activity-" + requestCode);
		Log.w("msg", "Diy Activity resultCode-" + resultCode);
		if (!new File(StaticPath.file_path + "DIYBackground/").exists()) {
			new File(StaticPath.file_path + "DIYBackground/").mkdir();
		}
		if (requestCode == 1000) {
			Uri selectedImage = data != null ? data.getData() : null;
			Log.w("msg", "back select path --" + selectedImage);
			String fileName = "DIYBackground/Image" + new Random().nextInt(10000) + ".jpg";
			// The random name lets repeated picks land in different files; path and bg_bitmap_tmp
			// point to the future crop output.
			mDestinationUri = Uri.parse(path = StaticPath.file_path + fileName);
			Log.w("msg", "back select mDestinationUri --" + mDestinationUri);

			setDiyPrefrenceString("bg_bitmap_tmp", path);
			if (selectedImage != null) {
				UCrop.Options uCropOption = new UCrop.Options();
				uCropOption.setCompressionQuality(100);
				// Crops to the keyboard's shape, screen width by Utils.DynamicKeyboardHeight, and
				// caps the output at the same size.
				uCropOption.withAspectRatio(crop_weight, Utils.DynamicKeyboardHeight);
				uCropOption.setMaxBitmapSize(10000);
				UCrop.of(selectedImage, mDestinationUri)
						.withOptions(uCropOption)
						.withMaxResultSize(crop_weight, Utils.DynamicKeyboardHeight).start(DiyActivity.this);
			}
			// These flags are set even when no image came back, marking a still background as
			// chosen.
			setDiyPrefrenceBoolean("bg_select", true);
			setDiyPrefrenceInt("blur_progress", 0);
			setDiyPrefrenceInt("blur_progress_per", 0);
			setDiyPrefrenceBoolean("gif_select", false);
		} else if (resultCode == Activity.RESULT_OK && requestCode == 69) {
			Uri resultUri = UCrop.getOutput(data);
			// A new still background clears the GIF flag before the grid is rebuilt, so the blur
			// item is offered again.
			AdsConfig.diyGfSelected = false;
			refreshDiyBgAdapter();
			new SaveCropTask(resultUri).execute("");

			setDiyPrefrenceBoolean("bg_select", true);
			setDiyPrefrenceInt("blur_progress", 0);
			setDiyPrefrenceInt("blur_progress_per", 0);
			setDiyPrefrenceBoolean("gif_select", false);

		} else if (resultCode == 96) {
			return;
		} else if (requestCode == 1234) {
			Log.w("msg", "unSplash return -");
			if (data == null)
				return;

			Log.w("msg", "unSplash return data -" + data);
			try {
				// The image URL arrives in the "key" extra.
				String fullImageUrl = data.getStringExtra("key");
				Log.w("msg", "Back photo1111111--" + fullImageUrl);

				showProgressDialog();

				// The name carries a leading slash, so it is appended to the folder without adding
				// another.
				final String fname = "/temp" + new Random().nextInt(10000) + ".jpg";
				if (!new File(StaticPath.file_path).exists()) new File(StaticPath.file_path).mkdir();

				if (!new File(StaticPath.file_path + "DIYBackground/").exists()) {
					new File(StaticPath.file_path + "DIYBackground/").mkdir();
				}
				Log.w("msg", "back  11 ====" + new File(StaticPath.file_path + "/DIYBackground", fname));
				DownloadRequest.create(fullImageUrl,
						StaticPath.file_path + "DIYBackground",
						fname)
						.setTag("downloadTest")
						.setPriority(Priority.IMMEDIATE)
						.build()
						.setProgressListener((downloadedBytes, totalBytes) -> {
						})
						.setDownloadListener(new DownloadListener() {
							@Override
							public void onDownloadComplete() {
								Log.w("msg", "onDownloadComplete== ");
								// Once the download is complete the dialog closes and the file
								// goes to the cropper; a failed download only closes the dialog.
								dismissProgressDialog();
								Uri yourUri = Uri.fromFile(new File(StaticPath.file_path + "/DIYBackground", fname));
								Log.w("msg", " back  yourUri ====" + yourUri);
								startCropActivity(yourUri);
							}

							@Override
							public void onError(DownloadError error) {
								Log.w("msg", "error1== " + error.getMessage());
								dismissProgressDialog();
							}
						});
			} catch (Exception ae) {
				Log.e("msg", "Exception: " + ae.getMessage());
				Log.e("msg", "Exception: " + ae.getMessage());
				Log.w("msg", "error11== " + ae.getMessage());
			}
		}
	}

	/**
	 * Logs an event, marks the theme list for refresh, then closes the preview if shown, otherwise
	 * asks whether to leave.
	 */
	@Override
	public void onBackPressed() {
		MixPanelEvent.log(AdsConfig.diyActivity, AdsConfig.onBackPress);
		AdsConfig.isMyThemeRefreshNeeded = true;
		if (keyboard != null && keyboard.getVisibility() == View.VISIBLE) {
			hidePreview();
		} else {
			leaveDialog();
		}
	}

	/**
	 * Layout, analytics and permission request come first; all view setup waits for storage
	 * permission. Without it only the permission notice shows, and back only opens the leave
	 * dialog.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Utils.unfocusKeyboard(getWindow());
		setContentView(R.layout.activity_diy);
		MixPanelEvent.log(AdsConfig.diyActivity, AdsConfig.onCreate, AdsConfig.enter);
		permission = findViewById(R.id.permission);
		save_rel = findViewById(R.id.save_rel);
		PermissionManager.doPermissionTask(this, new PermissionManager.callBack() {
			@Override
			public void doNext() {
				// The order in this callback matters: views before anything that reads them, tab
				// icon arrays before initValue, and initValue (prefs and metrics) before
				// setKeyboard.
				AdsInitializer.init(DiyActivity.this);
				findViewByIdAll();
				PerformOnClick();
				initVar();
				checkToucheffect();
				initValue();
				// Hides the preview first; setKeyboard's first resize shows it with the default theme.
				setVisibility();
				setKeyboard();
				PerformOnTouch();
				preLoadAds();
				permission.setVisibility(View.GONE);
				save_rel.setVisibility(View.VISIBLE);
			}

			@Override
			public void noPermission(boolean memory) {
				PreferenceManager.saveData(DiyActivity.this, PreferenceKeys.SystemDialogOpened, true);
				save_rel.setVisibility(View.GONE);
				permission.setVisibility(View.VISIBLE);
				findViewById(R.id.back).setOnClickListener(view -> leaveDialog());
			}
		}, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE});
	}

	/**
	 * Frees Glide's resources early only when the activity is already finishing.
	 */
	@Override
	public void onLowMemory() {
		super.onLowMemory();
		if (isFinishing()) {
			try {
				Glide.with(getApplicationContext()).onDestroy();
			} catch (Exception ae) {
				Log.e("msg", "Exception: " + ae.getMessage());
			}
		}
	}

	@Override
	public void onPageSelected(final int position) {
		pager.setCurrentItem(position);
	}

	@Override
	protected void onPause() {
		super.onPause();
		Log.e("====", "onPause: -------------------");
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.e("====", "onResume: -------------------");
	}

	@Override
	protected void onStop() {
		super.onStop();
		Log.e("====", "onStop: -------------------");
	}

	/**
	 * Dismisses dialogs before the window goes away, and stops Glide requests only when the
	 * activity is finishing rather than being recreated.
	 */
	@Override
	protected void onDestroy() {
		dismissProgressDialog();
		try {
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		} catch (Exception ae) {
		}
		if (alertDialog1 != null && alertDialog1.isShowing()) {
			alertDialog1.dismiss();
		}
		if (isFinishing()) {
			try {
				Glide.with(this).onDestroy();
			} catch (Exception ae) {
			}
		}
		super.onDestroy();
	}

	/**
	 * Touch down shows the pressed image and triggers the touch effect; touch up restores the
	 * resting image. Other actions, such as move or cancel, change nothing, and returning true
	 * consumes the event.
	 */
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				getUnPressClick(view);
				int[] location = new int[2];
				view.getLocationOnScreen(location);
				setViewEffect(view, event);
				break;
			case MotionEvent.ACTION_UP:
				getPressClick(view);
				break;
		}
		return true;
	}

	/**
	 * Caches two remote flags in preferences as the strings "true" or "false", each forced to
	 * "false" when ads are removed.
	 */
	public void preLoadAds() {
		if (AdsConfig.remoteConfig.getBoolean(AdsConfig.is_Enable_UCrop_Save_IntAds)
				&& !PreferenceManager.getBooleanData(this, Data.is_remove_ads)) {
			PreferenceManager.saveData(this, "is_Enable_UCrop_Save_IntAds", "true");
		} else {
			PreferenceManager.saveData(this, "is_Enable_UCrop_Save_IntAds", "false");
		}
		if (AdsConfig.remoteConfig.getBoolean(AdsConfig.hide_navigation_view_enabled)
				&& !PreferenceManager.getBooleanData(this, Data.is_remove_ads)) {
			PreferenceManager.saveData(this, "hide_navigation_view_enabled", "true");
		} else {
			PreferenceManager.saveData(this, "hide_navigation_view_enabled", "false");
		}
	}

	/**
	 * Rebuilds the background setting pages with four titles marked "from_bg" and refreshes the
	 * grid pager adapter; settitle_Bg replaces DiySubDataAdapter before the notify call.
	 */
	public void refreshDiyBgAdapter() {
		ArrayList<CustomBgTitle> bgArrayList = new ArrayList<>();
		bgArrayList.add(new CustomBgTitle("Text Color", "from_bg"));
		bgArrayList.add(new CustomBgTitle("Menu Color", "from_bg"));
		bgArrayList.add(new CustomBgTitle("Blur", "from_bg"));
		bgArrayList.add(new CustomBgTitle("Bg Color", "from_bg"));
		settitle_Bg(bgArrayList);
		DiySubDataAdapter.notifyDataSetChanged();
	}

	/**
	 * Points the nine key image preference keys at fixed file names under parent, for example
	 * parent + "/key_presed.png"; the files themselves are not checked.
	 */
	public void setAllKey(String parent) {
		setDiyPrefrenceString("key_presed_bitmap", parent + "/" + "key_presed.png");
		setDiyPrefrenceString("key_unpresed_bitmap", parent + "/" + "key_unpresed.png");
		Log.w("msg", "Simple key DiyAct first val " + parent + "/key_unpresed.png");
		setDiyPrefrenceString("del_unpresed_bitmap", parent + "/" + "delkey_unpresed.png");
		setDiyPrefrenceString("delkey_presed_bitmap", parent + "/" + "delkey_presed.png");
		setDiyPrefrenceString("dot_unpresed_bitmap", parent + "/" + "dotkey_unpresed.png");
		setDiyPrefrenceString("dotkey_presed_bitmap", parent + "/" + "dotkey_presed.png");
		setDiyPrefrenceString("spacekey_unpresed", parent + "/" + "spacekey_unpresed.png");
		setDiyPrefrenceString("spacekey_presed", parent + "/" + "spacekey_presed.png");
		setDiyPrefrenceString("popup_bg", parent + "/" + "popup_bg.png");
	}

	/**
	 * Colors the hint strip and records the color in preferences and the temporary model;
	 * exceptions, such as a null temporary model, are only logged.
	 */
	public void setDiyHintColor(int color) {
		try {
			show_diy_hint.setTextColor(color);

			setDiyPrefrenceBoolean("preview_color_select", true);
			setDiyPrefrenceInt("preview_color", color);

			Utils.themeSaveTmpModel.hintColor = color;
		} catch (Exception e) {
			Log.e("msg", "Exception: " + e.getMessage());
		}
	}

	/**
	 * Redraws from bitmapBlur, which drops any blur, and tints it with
	 * ImageView.setColorFilter(int), which uses SRC_ATOP; the color and the change flag are
	 * stored.
	 */
	public void setBgcolor(int color) {
		ivImage.setImageBitmap(bitmapBlur);
		ivImage.setColorFilter(color);
		setDiyPrefrenceInt("live_preview_color_tmp", color);
		setDiyPrefrenceBoolean("preview_color_change", true);
	}

	/**
	 * Reveals the preview if hidden, adds a touch effect overlay, clears any tint and loads the
	 * GIF at path into the preview background.
	 */
	public void setGifKeyboardBackgrounds(String path) {
		if (keyboard.getVisibility() == View.GONE) {
			AdsConfig.checkMenuColor = false;
			keyboard.setVisibility(View.VISIBLE);
			admobBannerView.setVisibility(View.VISIBLE);
			diy_setting.setVisibility(View.VISIBLE);
		}
		if (AdsConfig.remoteConfig.getBoolean(AdsConfig.is_enabled_touch_effect)) {
			eff = new EffectView(this, true, checkdensity(this));
			content_framelayout.addView(eff);
		}
		setDiyPrefrenceBoolean("preview_color_change", false);
		ivImage.setColorFilter(null);
		GifLoaderBuilder.into(ivImage).load(path).start();
	}

	/**
	 * Values 0 and 1 show bitmapBlur unblurred; higher values blur it with that radius at sampling
	 * 1. Nothing changes while a GIF background is selected, and blur errors are ignored.
	 */
	public void setImageBlur(int hue) {
		if (hue == 1 || hue == 0) {
			if (!AdsConfig.diyGfSelected)
				ivImage.setImageBitmap(bitmapBlur);
		} else {
			try {
				if (!AdsConfig.diyGfSelected)
					Blurry.with(this).radius(hue).sampling(1).from(bitmapBlur).into(ivImage);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Applies one set of images: sticker to all 26 letters, commaBit to dot and comma, delBit to
	 * del, enter, num and shift, spaceBit to space, plus the top-row icons. A null theme_layout
	 * hides the theme icon, and a null voice bitmap falls back to the built-in voice icon.
	 */
	public void setBitmap(Bitmap sticker, Bitmap menu_bitmap, Bitmap emoji_bitmap, Bitmap theme_layout, Bitmap voice_keybord, Bitmap closeBit, Bitmap commaBit, Bitmap delBit, Bitmap spaceBit) {
		q.setImageBitmap(sticker);
		w.setImageBitmap(sticker);
		keyE.setImageBitmap(sticker);
		r.setImageBitmap(sticker);
		keyT.setImageBitmap(sticker);
		y.setImageBitmap(sticker);
		u.setImageBitmap(sticker);
		keyI.setImageBitmap(sticker);
		o.setImageBitmap(sticker);
		p.setImageBitmap(sticker);
		keyA.setImageBitmap(sticker);
		s.setImageBitmap(sticker);
		keyD.setImageBitmap(sticker);
		keyF.setImageBitmap(sticker);
		g.setImageBitmap(sticker);
		keyH.setImageBitmap(sticker);
		j.setImageBitmap(sticker);
		keyK.setImageBitmap(sticker);
		l.setImageBitmap(sticker);
		z.setImageBitmap(sticker);
		x.setImageBitmap(sticker);
		keyC.setImageBitmap(sticker);
		keyB.setImageBitmap(sticker);
		n.setImageBitmap(sticker);
		m.setImageBitmap(sticker);
		v.setImageBitmap(sticker);
		menu.setImageBitmap(menu_bitmap);
		try {
			if (theme_layout != null) {
				ic_themeLay.setImageBitmap(theme_layout);
				ic_themeLay.setVisibility(View.VISIBLE);
			} else {
				ic_themeLay.setVisibility(View.GONE);
			}
		} catch (Exception e) {
		}

		try {
			if (voice_keybord != null) {
				ic_voice_keybord.setImageBitmap(voice_keybord);
			} else {
				ic_voice_keybord.setImageResource(R.drawable.voice);
			}
		} catch (Exception e) {
			ic_voice_keybord.setImageResource(R.drawable.voice);
		}

		emoji.setImageBitmap(emoji_bitmap);
		closeButton.setImageBitmap(closeBit);
		dot.setImageBitmap(commaBit);
		comma.setImageBitmap(commaBit);
		del.setImageBitmap(delBit);
		enter.setImageBitmap(delBit);
		num.setImageBitmap(delBit);
		shift.setImageBitmap(delBit);
		space.setImageBitmap(spaceBit);
	}

    public void setKey_height(int height) {
        // keyboard gets 23% more than the requested height
        int heightKey = height + height * 23 / 100;
        // The first resize call reveals the hidden keyboard and banner, and clears
        // AdsConfig.checkMenuColor. Later calls skip this block and only resize.
        if (this.keyboard.getVisibility() == View.GONE) {
            AdsConfig.checkMenuColor = false;
            this.keyboard.setVisibility(View.VISIBLE);
            this.admobBannerView.setVisibility(View.VISIBLE);
            if (AdsConfig.fragSettingvisible) {
                this.diy_setting.setVisibility(View.VISIBLE);
            } else {
                this.diy_setting.setVisibility(View.GONE);
            }
        }
        // The width follows the content and only the height is fixed. The parent is expected to
        // be a LinearLayout, since these params replace whatever the keyboard had.
        this.keyboard.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, heightKey));
        // Each of the four rows gets a quarter of the keyboard height. Example: height 600 gives
        // heightKey 738 and rows of 184 px.
        LinearLayout linerQ = findViewById(R.id.linerQ);
        ViewGroup.LayoutParams paramsQ = linerQ.getLayoutParams();
        paramsQ.height = heightKey / 4;
        linerQ.setLayoutParams(paramsQ);
        LinearLayout lineA = findViewById(R.id.lineA);
        ViewGroup.LayoutParams paramsA = lineA.getLayoutParams();
        paramsA.height = heightKey / 4;
        lineA.setLayoutParams(paramsA);
        LinearLayout linerZ = findViewById(R.id.linerZ);
        ViewGroup.LayoutParams paramsZ = linerZ.getLayoutParams();
        paramsZ.height = heightKey / 4;
        linerZ.setLayoutParams(paramsZ);
        LinearLayout linerS = findViewById(R.id.linerS);
        ViewGroup.LayoutParams paramsS = linerS.getLayoutParams();
        paramsS.height = heightKey / 4;
        linerS.setLayoutParams(paramsS);
        this.q.requestLayout();
        ViewGroup.LayoutParams layoutParams = this.q.getLayoutParams();
        // Keys get a fifth of the keyboard height, smaller than their row; with heightKey 738 that
        // is 147 px.
        int i = heightKey / 5;
        layoutParams.height = i;
        // FIT_XY stretches the key image to the new size regardless of its aspect ratio.
        this.q.setScaleType(ImageView.ScaleType.FIT_XY);
        // The letter stays centred over the resized key image.
        this.txtq.setGravity(Gravity.CENTER);
        this.w.requestLayout();
        this.w.getLayoutParams().height = i;
        this.w.setScaleType(ImageView.ScaleType.FIT_XY);
        this.txtw.setGravity(Gravity.CENTER);
        this.keyE.requestLayout();
        this.keyE.getLayoutParams().height = i;
        this.keyE.setScaleType(ImageView.ScaleType.FIT_XY);
        this.txte.setGravity(Gravity.CENTER);
        this.r.requestLayout();
        this.r.getLayoutParams().height = i;
        this.r.setScaleType(ImageView.ScaleType.FIT_XY);
        this.txtr.setGravity(Gravity.CENTER);
        this.keyT.requestLayout();
        this.keyT.getLayoutParams().height = i;
        this.keyT.setScaleType(ImageView.ScaleType.FIT_XY);
        this.txtt.setGravity(Gravity.CENTER);
        this.y.requestLayout();
        this.y.getLayoutParams().height = i;
        this.y.setScaleType(ImageView.ScaleType.FIT_XY);
        this.txty.setGravity(Gravity.CENTER);
        this.u.requestLayout();
        this.u.getLayoutParams().height = i;
        this.u.setScaleType(ImageView.ScaleType.FIT_XY);
        this.txtu.setGravity(Gravity.CENTER);
        this.keyI.requestLayout();
        this.keyI.getLayoutParams().height = i;
        this.keyI.setScaleType(ImageView.ScaleType.FIT_XY);
        this.txti.setGravity(Gravity.CENTER);
        this.o.requestLayout();
        this.o.getLayoutParams().height = i;
        this.o.setScaleType(ImageView.ScaleType.FIT_XY);
        this.txto.setGravity(Gravity.CENTER);
        this.p.requestLayout();
        this.p.getLayoutParams().height = i;
        this.p.setScaleType(ImageView.ScaleType.FIT_XY);
        this.txtp.setGravity(Gravity.CENTER);
        this.keyA.requestLayout();
        this.keyA.getLayoutParams().height = i;
        this.keyA.setScaleType(ImageView.ScaleType.FIT_XY);
        this.txta.setGravity(Gravity.CENTER);
        this.s.requestLayout();
        this.s.getLayoutParams().height = i;
        this.s.setScaleType(ImageView.ScaleType.FIT_XY);
        this.txts.setGravity(Gravity.CENTER);
        this.keyD.requestLayout();
        this.keyD.getLayoutParams().height = i;
        this.keyD.setScaleType(ImageView.ScaleType.FIT_XY);
        this.txtd.setGravity(Gravity.CENTER);
        this.keyF.requestLayout();
        this.keyF.getLayoutParams().height = i;
        this.keyF.setScaleType(ImageView.ScaleType.FIT_XY);
        this.txtf.setGravity(Gravity.CENTER);
        this.g.requestLayout();
        this.g.getLayoutParams().height = i;
        this.g.setScaleType(ImageView.ScaleType.FIT_XY);
        this.txtg.setGravity(Gravity.CENTER);
        this.keyH.requestLayout();
        this.keyH.getLayoutParams().height = i;
        this.keyH.setScaleType(ImageView.ScaleType.FIT_XY);
        this.txth.setGravity(Gravity.CENTER);
        this.j.requestLayout();
        this.j.getLayoutParams().height = i;
        this.j.setScaleType(ImageView.ScaleType.FIT_XY);
        this.txtj.setGravity(Gravity.CENTER);
        this.keyK.requestLayout();
        this.keyK.getLayoutParams().height = i;
        this.keyK.setScaleType(ImageView.ScaleType.FIT_XY);
        this.txtk.setGravity(Gravity.CENTER);
        this.l.requestLayout();
        this.l.getLayoutParams().height = i;
        this.l.setScaleType(ImageView.ScaleType.FIT_XY);
        this.txtl.setGravity(Gravity.CENTER);
        this.z.requestLayout();
        this.z.getLayoutParams().height = i;
        this.z.setScaleType(ImageView.ScaleType.FIT_XY);
        this.txtz.setGravity(Gravity.CENTER);
        this.x.requestLayout();
        this.x.getLayoutParams().height = i;
        this.x.setScaleType(ImageView.ScaleType.FIT_XY);
        this.txtx.setGravity(Gravity.CENTER);
        this.keyC.requestLayout();
        this.keyC.getLayoutParams().height = i;
        this.keyC.setScaleType(ImageView.ScaleType.FIT_XY);
        this.txtc.setGravity(Gravity.CENTER);
        this.v.requestLayout();
        this.v.getLayoutParams().height = i;
        this.v.setScaleType(ImageView.ScaleType.FIT_XY);
        this.txtv.setGravity(Gravity.CENTER);
        this.keyB.requestLayout();
        this.keyB.getLayoutParams().height = i;
        this.keyB.setScaleType(ImageView.ScaleType.FIT_XY);
        this.txtb.setGravity(Gravity.CENTER);
        this.n.requestLayout();
        this.n.getLayoutParams().height = i;
        this.n.setScaleType(ImageView.ScaleType.FIT_XY);
        this.txtn.setGravity(Gravity.CENTER);
        this.m.requestLayout();
        this.m.getLayoutParams().height = i;
        this.m.setScaleType(ImageView.ScaleType.FIT_XY);
        this.txtm.setGravity(Gravity.CENTER);
        this.shift.requestLayout();
        this.shift.getLayoutParams().height = i;
        this.shift.setScaleType(ImageView.ScaleType.FIT_XY);
        this.del.requestLayout();
        this.del.getLayoutParams().height = i;
        this.del.setScaleType(ImageView.ScaleType.FIT_XY);
        this.dot.requestLayout();
        this.dot.getLayoutParams().height = i;
        this.dot.setScaleType(ImageView.ScaleType.FIT_XY);
        this.num.requestLayout();
        this.num.getLayoutParams().height = i;
        this.num.setScaleType(ImageView.ScaleType.FIT_XY);
        this.txtnum.setGravity(Gravity.CENTER);
        this.space.requestLayout();
        this.space.getLayoutParams().height = i;
        this.space.setScaleType(ImageView.ScaleType.FIT_XY);
        this.comma.requestLayout();
        this.comma.getLayoutParams().height = i;
        this.comma.setScaleType(ImageView.ScaleType.FIT_XY);
        this.enter.requestLayout();
        this.enter.getLayoutParams().height = i;
        this.enter.setScaleType(ImageView.ScaleType.FIT_XY);
    }

    /**
     * Reveals the preview if hidden, then sizes the 26 letter labels. textsize is added to the
     * pixel size of the dimension resource given by its numeric id and converted with
     * convertPixelsToDp; the result is stored under key_size_tmp truncated to int and passed to
     * TextView.setTextSize(float), which reads it as sp. The raw textsize goes into the temporary
     * model.
     */
    public void setKey_size(int textsize) {
        if (this.keyboard.getVisibility() == View.GONE) {
            AdsConfig.checkMenuColor = false;
            this.keyboard.setVisibility(View.VISIBLE);
            this.admobBannerView.setVisibility(View.VISIBLE);
            if (AdsConfig.fragSettingvisible) {
                this.diy_setting.setVisibility(View.VISIBLE);
            } else {
                this.diy_setting.setVisibility(View.GONE);
            }
        }
        float charaHeightDp = convertPixelsToDp((float) (textsize + ((int) getResources().getDimension(2131166174))), this);
        setDiyPrefrenceInt("key_size_tmp", (int) charaHeightDp);
        Utils.themeSaveTmpModel.textsize = textsize;
        this.txtq.setTextSize(charaHeightDp);
        this.txtw.setTextSize(charaHeightDp);
        this.txte.setTextSize(charaHeightDp);
        this.txtr.setTextSize(charaHeightDp);
        this.txtt.setTextSize(charaHeightDp);
        this.txty.setTextSize(charaHeightDp);
        this.txtu.setTextSize(charaHeightDp);
        this.txti.setTextSize(charaHeightDp);
        this.txto.setTextSize(charaHeightDp);
        this.txtp.setTextSize(charaHeightDp);
        this.txta.setTextSize(charaHeightDp);
        this.txts.setTextSize(charaHeightDp);
        this.txtd.setTextSize(charaHeightDp);
        this.txtf.setTextSize(charaHeightDp);
        this.txtg.setTextSize(charaHeightDp);
        this.txth.setTextSize(charaHeightDp);
        this.txtj.setTextSize(charaHeightDp);
        this.txtk.setTextSize(charaHeightDp);
        this.txtl.setTextSize(charaHeightDp);
        this.txtz.setTextSize(charaHeightDp);
        this.txtx.setTextSize(charaHeightDp);
        this.txtc.setTextSize(charaHeightDp);
        this.txtv.setTextSize(charaHeightDp);
        this.txtb.setTextSize(charaHeightDp);
        this.txtn.setTextSize(charaHeightDp);
        this.txtm.setTextSize(charaHeightDp);
    }

    /**
     * Builds the initial preview in a fixed order: height, touch effect and hint color, text
     * color, font, then the default theme for new themes, background, and key images. An edited
     * DIY theme uses its saved height; everything else uses a third of the screen height, for
     * example 800 px on a 2400 px screen, and that first resize also reveals the preview.
     */
    public void setKeyboard() {
        if (checkThemeEdit) {

            if (fromTheme == null || !fromTheme.equals("diy")) {
                setKey_height(metrics.heightPixels / 3);
            } else {
                setKey_height(customThemeModel.keyboardHeight);
            }
        } else {
            setKey_height(metrics.heightPixels / 3);
        }
        // Commits any edits still queued on edit1.
        edit1.commit();
        if (checkThemeEdit) {
            try {
                // Static themes skip the touch effect and config.json hint lookup, since they have
                // no theme folder.
                if (fromTheme != null && fromTheme.equals("static")) {
                    Log.e("msg", "setKeyboard: if");
                } else {
                    changeEffectTouch();
                    addDataTOHintCOlor(loadJSONFromAsset(folderName));
                }
            } catch (Exception e) {
                if (fromTheme != null && fromTheme.equalsIgnoreCase("static")) {
                    Log.e("msg", "setKeyboard: if");
                } else {
                    changeEffectTouch();
                    addDataTOHintCOlor(loadJSONFromAsset(folderName));
                }

            }
        }

        if (checkThemeEdit) {
            if (fromTheme != null && fromTheme.equals("static")) {
                // Static themes use a fixed dark label color; online themes read the "theme_color"
                // string resource from the installed theme package.
                TextColor(Color.parseColor("#30424b"));
            } else if (fromTheme != null && fromTheme.equals("online")) {
                try {
                    Resources resources = getPackageManager().getResourcesForApplication("" + staticThemeModel.getPackName());
                    TextColor(Color.parseColor(resources.getString(resources.getIdentifier("theme_color", "string", staticThemeModel.getPackName()))));
                } catch (PackageManager.NameNotFoundException exception) {
                    Log.e("msg", "setKeyboard: ");
                }
            } else if (fromTheme != null && fromTheme.equals("sdcard")) {

                addDataTOSdcardTextColor(loadJSONFromAsset(folderName));

            } else {
                addDataTOTextCOlor(loadJSONFromAsset(folderName));
            }
        } else {
            TextColor(Color.WHITE);
        }
        if (checkThemeEdit) {
            try {
                // A null fromTheme throws here and is caught, so the font step is skipped.
                if (fromTheme.equals("static")) {
                    setDiyHintColor(Color.parseColor("#30424b"));
                } else if (fromTheme.equals("sdcard")) {
                    try {
                        setDiyHintColor(staticThemeModel.hintColor);
                    } catch (Exception ex) {

                    }
                    try {
                        fontstyle = Typeface.createFromFile(new File(fontPath));

                        Log.w("msg", "fontStyle=-=" + fontstyle);
                        TextTypeFace(fontstyle);
                    } catch (Exception e) {
                        Log.e("msg", "Exception: " + e.getMessage());
                        try {
                            Log.e("msg", "Exception: " + e.getMessage());
                            fontstyle = Typeface.DEFAULT;
                            Log.w("msg", "fontStyle=-=" + fontstyle);
                            TextTypeFace(fontstyle);
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                } else {
                    addDataTOFontPath(loadJSONFromAsset(folderName));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // New themes start from the bundled default theme, unpacked first if needed.
        if (!checkThemeEdit) {
            try {
                Log.w("msg", "check permission -- ");
                loadDefaultTheme();

            } catch (Exception e) {
                Log.e("msg", "Exception: " + e.getMessage());
                e.printStackTrace();
            }
        }
        if (checkThemeEdit) {
            onlineSelectedThemePackageName = getDiyPrefrenceString("onlineTheme");
            Log.w("msg", "fromTheme-= " + fromTheme);
            // With no known source no background is loaded.
            if (fromTheme == null || fromTheme.equals("") || fromTheme.equals("null")) {

            } else if (fromTheme.equals("static")) {
                // Static themes show the bundled background asset, bypassing the memory cache.
                Glide.with(act).asBitmap()
                        .load("file:///android_asset/background/keyboard_bg11.jpg")
                        .skipMemoryCache(true)
                        .into(ivImage);
            } else if (fromTheme.equals("sdcard")) {
                try {
                if(staticThemeModel.itemPath!=null) {
                    Glide.with(this)
                            .asBitmap()
                            .load(Uri.fromFile(new File(staticThemeModel.itemPath)))
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .skipMemoryCache(true)
                            .into(ivImage);
                }

            }catch (Exception e) {
                    Glide.with(act).asBitmap()
                            .load("file:///android_asset/background/keyboard_bg11.jpg")
                            .skipMemoryCache(true)
                            .into(ivImage);
                }
            } else if (customThemeModel.isPreviewColorChange) {
                // A solid preview color replaces the image: clearing the image lets the background
                // color show.
                ivImage.setImageResource(0);
                ivImage.setBackgroundColor(customThemeModel.live_preview_color);
            } else {
                try {
                    // Only still images load directly. A null path or a ".gif" path goes to
                    // loadGifBackground().
                    if (customThemeModel.itemPath != null && !customThemeModel.itemPath.endsWith(".gif")) {
                        Glide.with(this)
                                .asBitmap()
                                .load(Uri.fromFile(new File(customThemeModel.itemPath)))
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .skipMemoryCache(true)
                                .into(ivImage);
                    } else {
                        // The Handler is bound to the calling thread's looper, so
                        // loadGifBackground() runs on this thread about 100 ms later, after
                        // setKeyboard has returned.
                        new Handler().postDelayed(() -> {
                            loadGifBackground();
                        }, 100);
                    }
                } catch (Exception e) {
                    // Reached when loading the background throws; retries with the model's bgPath
                    // instead.
                    Glide.with(this)
                            .asBitmap()
                            .load(Uri.fromFile(new File(customThemeModel.getBgPath())))
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .skipMemoryCache(true)
                            .into(ivImage);

                }
            }
        }


        try {

            if (checkThemeEdit) {
 // Static themes take index 0 of the SimpleIME resource arrays for every key and top icon.
 if (fromTheme != null && fromTheme.equalsIgnoreCase("static")) {
                    q.setImageResource(SimpleIME.generalKeys_presed[0]);
                    w.setImageResource(SimpleIME.generalKeys_presed[0]);
                    keyE.setImageResource(SimpleIME.generalKeys_presed[0]);
                    r.setImageResource(SimpleIME.generalKeys_presed[0]);
                    keyT.setImageResource(SimpleIME.generalKeys_presed[0]);
                    y.setImageResource(SimpleIME.generalKeys_presed[0]);
                    u.setImageResource(SimpleIME.generalKeys_presed[0]);
                    keyI.setImageResource(SimpleIME.generalKeys_presed[0]);
                    o.setImageResource(SimpleIME.generalKeys_presed[0]);
                    p.setImageResource(SimpleIME.generalKeys_presed[0]);
                    keyA.setImageResource(SimpleIME.generalKeys_presed[0]);//second line
                    s.setImageResource(SimpleIME.generalKeys_presed[0]);
                    keyD.setImageResource(SimpleIME.generalKeys_presed[0]);
                    keyF.setImageResource(SimpleIME.generalKeys_presed[0]);
                    g.setImageResource(SimpleIME.generalKeys_presed[0]);
                    keyH.setImageResource(SimpleIME.generalKeys_presed[0]);
                    j.setImageResource(SimpleIME.generalKeys_presed[0]);
                    keyK.setImageResource(SimpleIME.generalKeys_presed[0]);
                    l.setImageResource(SimpleIME.generalKeys_presed[0]);
                    z.setImageResource(SimpleIME.generalKeys_presed[0]);
                    x.setImageResource(SimpleIME.generalKeys_presed[0]);
                    keyC.setImageResource(SimpleIME.generalKeys_presed[0]);
                    keyB.setImageResource(SimpleIME.generalKeys_presed[0]);
                    n.setImageResource(SimpleIME.generalKeys_presed[0]);
                    m.setImageResource(SimpleIME.generalKeys_presed[0]);
                    v.setImageResource(SimpleIME.generalKeys_presed[0]);
                    menu.setImageResource(SimpleIME.menuKeys[0]);
                    ic_voice_keybord.setImageResource(SimpleIME.voiceKeys[0]);
                    ic_themeLay.setImageResource(SimpleIME.theme_key[0]);
                    emoji.setImageResource(SimpleIME.emojiKeys[0]);
                    closeButton.setImageResource(SimpleIME.closeKeys[0]);
                    dot.setImageResource(SimpleIME.dotKeys_unpresed[0]);
                    comma.setImageResource(SimpleIME.dotKeys_unpresed[0]);
                    del.setImageResource(SimpleIME.delkey_unpresed[0]);
                    enter.setImageResource(SimpleIME.delkey_unpresed[0]);
                    num.setImageResource(SimpleIME.delkey_unpresed[0]);
                    shift.setImageResource(SimpleIME.delkey_unpresed[0]);
                    space.setImageResource(SimpleIME.spacekey_unpresed[0]);
                } else if (fromTheme != null && fromTheme.equalsIgnoreCase("diy")) {
              /*../*******************key_unpresed_bitmap**************************************/
                    String key_unpresed = keyPath + "/key_unpresed.png";
                    try {
                        FileInputStream fis = null;
                        try {
                            fis = new FileInputStream(key_unpresed);
                        } catch (FileNotFoundException e) {
                        }
                        key_unpresed_bitmap = (BitmapFactory.decodeStream(fis));
                    } catch (Exception e0) {
                    }
                    try {
               /*../*******************key_presed_bitmap**************************************/
                        String key_presed = keyPath + "/key_presed.png";
                        Log.w("msg", "key_presed_bitmap===" + key_presed);
                        FileInputStream fis1 = null;
                        try {
                            fis1 = new FileInputStream(key_presed);
                        } catch (FileNotFoundException e) {
                            Log.e("msg", "setKeyboard: " + e.getMessage());
                        }
                        key_presed_bitmap = (BitmapFactory.decodeStream(fis1));
                    } catch (Exception e1) {
                        Log.e("msg", "Exception: " + e1.getMessage());
                    }


             /*../*******************dot_unpresed_bitmap**************************************/
                    try {
                        String dot_unpresed = keyPath + "/dotkey_unpresed.png";
                        FileInputStream fis2 = null;
                        try {
                            fis2 = new FileInputStream(dot_unpresed);
                        } catch (FileNotFoundException e) {
                            Log.e("msg", "setKeyboard: " + e.getMessage());
                        }
                        dot_unpresed_bitmap = (BitmapFactory.decodeStream(fis2));
                    } catch (Exception e2) {
                        Log.e("msg", "Exception: " + e2.getMessage());
                    }


                /*../*******************dot_presed_bitmap**************************************/
                    try {
                        String dot_presed = keyPath + "/dotkey_presed.png";
                        FileInputStream fis3 = null;
                        try {
                            fis3 = new FileInputStream(dot_presed);
                        } catch (FileNotFoundException e) {
                            Log.e("msg", "setKeyboard: " + e.getMessage());
                        }
                        dot_presed_bitmap = (BitmapFactory.decodeStream(fis3));
                    } catch (Exception e3) {
                        Log.e("msg", "Exception: " + e3.getMessage());
                    }

                /*../*******************del_unpresed_bitmap**************************************/
                    try {
                        String del_unpresed = keyPath + "/delkey_unpresed.png";
                        FileInputStream fis4 = null;
                        try {
                            fis4 = new FileInputStream(del_unpresed);
                        } catch (FileNotFoundException e) {
                            Log.e("msg", "setKeyboard: " + e.getMessage());
                        }
                        del_unpresed_bitmap = (BitmapFactory.decodeStream(fis4));
                    } catch (Exception e4) {
                        Log.e("msg", "Exception: " + e4.getMessage());
                    }

                    try {
                   /*../*******************del_presed_bitmap**************************************/
                        String del_presed = keyPath + "/delkey_presed.png";
                        FileInputStream fis5 = null;
                        try {
                            fis5 = new FileInputStream(del_presed);
                        } catch (FileNotFoundException e) {
                            Log.e("msg", "setKeyboard: " + e.getMessage());
                        }
                        del_presed_bitmap = (BitmapFactory.decodeStream(fis5));
                    } catch (Exception e5) {
                        Log.e("msg", "Exception: " + e5.getMessage());
                    }
                    try {
                /*../*******************spacekey_unpresed_bitmap**************************************/
                        String spacekey_unpresed = keyPath + "/spacekey_unpresed.png";
                        FileInputStream fis6 = null;
                        try {
                            fis6 = new FileInputStream(spacekey_unpresed);
                        } catch (FileNotFoundException e) {
                            Log.e("msg", "setKeyboard: " + e.getMessage());
                        }
                        spacekey_unpresed_bitmap = (BitmapFactory.decodeStream(fis6));
                    } catch (Exception e6) {
                        Log.e("msg", "Exception: " + e6.getMessage());
                    }
                    try {
                   /*../*******************spacekey_presed_bitmap**************************************/
                        String spacekey_presed = keyPath + "/spacekey_presed.png";
                        FileInputStream fis7 = null;
                        try {
                            fis7 = new FileInputStream(spacekey_presed);
                        } catch (FileNotFoundException e) {
                            Log.e("msg", "setKeyboard: " + e.getMessage());
                        }
                        spacekey_presed_bitmap = (BitmapFactory.decodeStream(fis7));
                    } catch (Exception e7) {
                        Log.e("msg", "Exception: " + e7.getMessage());
                    }

                    // Top-row icons are scaled to 24 dp square.
                    int a = GifskeyUtils.dpToPx(this, 24);
                    String menuPath = keyPath + "/ic_menu.png";
                    FileInputStream menu1 = null;

                    try {
                        menu1 = new FileInputStream(menuPath);
                        ic_menu_bitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeStream(menu1), a, a, true);
                    } catch (FileNotFoundException e) {
                        Log.e("msg", "setKeyboard: " + e.getMessage());
                    }

                    try {
                        String fm = keyPath + "/ic_theme.png";
                        FileInputStream fis8 = null;
                        try {
                            fis8 = new FileInputStream(fm);
                        } catch (FileNotFoundException e) {
                            Log.e("msg", "setKeyboard: " + e.getMessage());
                        }
                        ic_theme_bitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeStream(fis8), a, a, true);
                        // The theme icon is shown only when its file decodes; a failure hides it.
                        ic_themeLay.setVisibility(View.VISIBLE);

                    } catch (Exception ex) {
                        Log.e("msg", "Exception: " + ex.getMessage());
                        Log.e("msg", "Exception: " + ex.getMessage());
                        ic_themeLay.setVisibility(View.GONE);
                    }

                    try {
                        String vc = keyPath + "/ic_voice.png";
                        FileInputStream fis9 = null;
                        try {
                            fis9 = new FileInputStream(vc);
                        } catch (FileNotFoundException e) {
                        }
                        ic_voice_bitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeStream(fis9), a, a, true);
                    } catch (Exception ex) {
                        Log.e("msg", "Exception: " + ex.getMessage());
                        Log.e("msg", "Exception: " + ex.getMessage());
                        ic_voice_keybord.setImageResource(R.drawable.voice);
                    }
                    try {
                        String em = keyPath + "/ic_emoji.png";
                        FileInputStream fis10 = null;
                        try {
                            fis10 = new FileInputStream(em);
                        } catch (FileNotFoundException e) {
                        }
                        ic_emoji_bitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeStream(fis10), a, a, true);
                    } catch (Exception ex) {
                        Log.e("msg", "Exception: " + ex.getMessage());
                     // A missing emoji or keyboard icon falls back to the built-in 28 px
                     // drawables.
                     ic_emoji_bitmap = BitmapFactory.decodeResource(act.getResources(), R.drawable.ic_emoji28);
                    }
                    try {
                        String ic_keyboard = keyPath + "/ic_keyboard.png";
                        FileInputStream fis11 = null;
                        try {
                            fis11 = new FileInputStream(ic_keyboard);
                        } catch (FileNotFoundException e) {
                        }
                        ic_keyboard_bitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeStream(fis11), a, a, true);
                    } catch (Exception ex) {
                        Log.e("msg", "Exception: " + ex.getMessage());
                        ic_keyboard_bitmap = BitmapFactory.decodeResource(act.getResources(), R.drawable.ic_keyboard28);
                    }
                    try {
                        setBitmap(key_unpresed_bitmap,
                                ic_menu_bitmap,
                                ic_emoji_bitmap,
                                ic_theme_bitmap
                                , ic_voice_bitmap
                                , ic_keyboard_bitmap
                                , dot_unpresed_bitmap,
                                del_unpresed_bitmap,
                                spacekey_unpresed_bitmap);
                    } catch (Exception exe) {


                    }


                    // A saved menu color replaces the top-row icons with built-in ones tinted with
                    // SRC_IN, so each icon keeps its shape and takes the color fully.
                    if (customThemeModel.menu_color_check_save) {
                        menu.setImageDrawable(getResources().getDrawable(R.drawable.ic_menu28));
                        ic_themeLay.setImageDrawable(getResources().getDrawable(R.drawable.ic_theme28));
                        ic_voice_keybord.setImageDrawable(getResources().getDrawable(R.drawable.ic_voice28));
                        closeButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_keyboard28));
                        emoji.setImageDrawable(getResources().getDrawable(R.drawable.ic_emoji28));
                        menu.setColorFilter(new PorterDuffColorFilter(customThemeModel.menu_color_final, PorterDuff.Mode.SRC_IN));
                        ic_themeLay.setColorFilter(new PorterDuffColorFilter(customThemeModel.menu_color_final, PorterDuff.Mode.SRC_IN));
                        ic_voice_keybord.setColorFilter(new PorterDuffColorFilter(customThemeModel.menu_color_final, PorterDuff.Mode.SRC_IN));
                        emoji.setColorFilter(new PorterDuffColorFilter(customThemeModel.menu_color_final, PorterDuff.Mode.SRC_IN));
                        closeButton.setColorFilter(new PorterDuffColorFilter(customThemeModel.menu_color_final, PorterDuff.Mode.SRC_IN));
                    }

                } else {
                    /*../*******************key_unpresed_bitmap**************************************/
                    String key_unpresed = keyPath + "/key_unpresed.png";
                    FileInputStream fis = null;
                    try {
                        fis = new FileInputStream(key_unpresed);
                    } catch (FileNotFoundException e) {
                    }
                    key_unpresed_bitmap = (BitmapFactory.decodeStream(fis));

                    /*../*******************key_presed_bitmap**************************************/
                    String key_presed = keyPath + "/key_presed.png";
                    Log.w("msg", "key_presed_bitmap===" + key_presed);
                    FileInputStream fis1 = null;
                    try {
                        fis1 = new FileInputStream(key_presed);
                    } catch (FileNotFoundException e) {
                    }
                    key_presed_bitmap = (BitmapFactory.decodeStream(fis1));


                    /*../*******************dot_unpresed_bitmap**************************************/
                    String dot_unpresed = keyPath + "/dotkey_unpresed.png";
                    FileInputStream fis2 = null;
                    try {
                        fis2 = new FileInputStream(dot_unpresed);
                    } catch (FileNotFoundException e) {
                    }
                    dot_unpresed_bitmap = (BitmapFactory.decodeStream(fis2));

                    /*../*******************dot_presed_bitmap**************************************/
                    String dot_presed = keyPath + "/dotkey_presed.png";
                    FileInputStream fis3 = null;
                    try {
                        fis3 = new FileInputStream(dot_presed);
                    } catch (FileNotFoundException e) {
                    }
                    dot_presed_bitmap = (BitmapFactory.decodeStream(fis3));

                    /*../*******************del_unpresed_bitmap**************************************/
                    String del_unpresed = keyPath + "/delkey_unpresed.png";
                    FileInputStream fis4 = null;
                    try {
                        fis4 = new FileInputStream(del_unpresed);
                    } catch (FileNotFoundException e) {
                    }
                    del_unpresed_bitmap = (BitmapFactory.decodeStream(fis4));


                    /*../*******************del_presed_bitmap**************************************/
                    String del_presed = keyPath + "/delkey_presed.png";
                    FileInputStream fis5 = null;
                    try {
                        fis5 = new FileInputStream(del_presed);
                    } catch (FileNotFoundException e) {
                    }
                    del_presed_bitmap = (BitmapFactory.decodeStream(fis5));


                    /*../*******************spacekey_unpresed_bitmap**************************************/
                    String spacekey_unpresed = keyPath + "/spacekey_unpresed.png";
                    FileInputStream fis6 = null;
                    try {
                        fis6 = new FileInputStream(spacekey_unpresed);
                    } catch (FileNotFoundException e) {
                    }
                    spacekey_unpresed_bitmap = (BitmapFactory.decodeStream(fis6));

                    /*../*******************spacekey_presed_bitmap**************************************/
                    String spacekey_presed = keyPath + "/spacekey_presed.png";
                    FileInputStream fis7 = null;
                    try {
                        fis7 = new FileInputStream(spacekey_presed);
                    } catch (FileNotFoundException e) {
                    }
                    spacekey_presed_bitmap = (BitmapFactory.decodeStream(fis7));

                    /*../*******************ic_menu_bitmap**************************************/
                    String menu = keyPath + "/Top_Icons/ic_setting11.webp";
                    Log.w("msg", "menu_sdcard==" + menu);
                    FileInputStream menu1 = null;
                    try {
                        menu1 = new FileInputStream(menu);
                    } catch (FileNotFoundException e) {
                    }
                    int a = GifskeyUtils.dpToPx(this, 24);
                    ic_menu_bitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeStream(menu1), a, a, true);


                    /*../*******************ic_theme_bitmap**************************************/
                    try {
                        String fm = keyPath + "/Top_Icons/ic_theme11.webp";
                        FileInputStream fis8 = null;
                        try {
                            fis8 = new FileInputStream(fm);
                        } catch (FileNotFoundException e) {

                        }
                        ic_theme_bitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeStream(fis8), a, a, true);
                        ic_themeLay.setVisibility(View.VISIBLE);

                    } catch (Exception ex) {
                        Log.e("msg", "Exception: " + ex.getMessage());
                        Log.e("msg", "Exception: " + ex.getMessage());
                        ic_themeLay.setVisibility(View.GONE);
                    }


                    /*../*******************ic_VOICE_bitmap**************************************/
                    try {
                        String vc = keyPath + "/Top_Icons/ic_voice11.webp";
                        FileInputStream fis9 = null;
                        try {
                            fis9 = new FileInputStream(vc);
                        } catch (FileNotFoundException e) {
                        }
                        ic_voice_bitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeStream(fis9), a, a, true);
                    } catch (Exception ex) {
                        Log.e("msg", "Exception: " + ex.getMessage());
                        Log.e("msg", "Exception: " + ex.getMessage());
                        ic_voice_keybord.setImageResource(R.drawable.voice);
                    }


                    /*../*******************ic_emoji_bitmap**************************************/
                    String em = keyPath + "/Top_Icons/ic_emoji11.webp";
                    FileInputStream fis10 = null;
                    try {
                        fis10 = new FileInputStream(em);
                    } catch (FileNotFoundException e) {
                    }
                    ic_emoji_bitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeStream(fis10), a, a, true);


                    /*../*******************ic_keyboard**************************************/
                    String ic_keyboard = keyPath + "/Top_Icons/ic_keyboard11.webp";
                    FileInputStream fis11 = null;
                    try {
                        fis11 = new FileInputStream(ic_keyboard);
                    } catch (FileNotFoundException e) {
                    }
                    ic_keyboard_bitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeStream(fis11), a, a, true);

                    try {
                        setBitmap(key_unpresed_bitmap,
                                ic_menu_bitmap,
                                ic_emoji_bitmap,
                                ic_theme_bitmap
                                , ic_voice_bitmap
                                , ic_keyboard_bitmap
                                , dot_unpresed_bitmap,
                                del_unpresed_bitmap,
                                spacekey_unpresed_bitmap);
                    } catch (Exception exe) {


                    }


                }
            }
        } catch (Exception e) {
            Log.e("msg", "Exception: " + e.getMessage());
            Log.w("msg", "Error" + e.getMessage());

        }
    }

    /**
     * Reveals the preview if hidden, clears the preview color, GIF flag, tint and background, then
     * shows the bitmap 100 ms later, or the default color when it is null. The bitmap is kept in
     * bitmapBlur so later blur and tint start from it.
     */
    public void setKeyboardBackgrounds(Bitmap bitmapBlur) {
        if (keyboard.getVisibility() == View.GONE) {
            AdsConfig.checkMenuColor = false;

            keyboard.setVisibility(View.VISIBLE);
            admobBannerView.setVisibility(View.VISIBLE);
            diy_setting.setVisibility(View.VISIBLE);
        }
        setDiyPrefrenceBoolean("preview_color_change", false);
        setDiyPrefrenceBoolean("gif_select", false);
        ivImage.setColorFilter(null);
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                ivImage.setBackground(null);
            } else {
                ivImage.setBackgroundDrawable(null);
            }
        } catch (Exception ignore) {
        }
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

    /**
     * Reveals the preview if hidden, recolors every label through TextColor, and records the color
     * in the field, the temporary model and the "ColorCode" preference.
     */
    public void setKeyboardTextColor(int textColorCode) {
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
        this.textColorCode = textColorCode;
        Utils.themeSaveTmpModel.textColor = textColorCode;


        TextColor(textColorCode);

        setDiyPrefrenceInt("ColorCode", this.textColorCode);
        setDiyPrefrenceBoolean("color_select", true);
    }


    /**
     * Records the menu color in preferences and the temporary model, then swaps the five top-row
     * icons for built-in drawables tinted with SRC_IN.
     */
    public void setMenu_Color(int menu_color_final) {
        edit1.putBoolean("menu_color_check", true);
        edit1.putInt("menu_color_final_tmp", menu_color_final);
        edit1.commit();
        Utils.themeSaveTmpModel.menu_color_check_save = true;
        Utils.themeSaveTmpModel.menu_color_final = menu_color_final;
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

    /**
     * Reveals the preview if hidden, then applies ImageView.setAlpha(int), where 0 is invisible
     * and 255 opaque, to all 33 key images; the letter labels are not faded.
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
        q.setAlpha(alpha);
        w.setAlpha(alpha);
        keyE.setAlpha(alpha);
        r.setAlpha(alpha);
        keyT.setAlpha(alpha);
        y.setAlpha(alpha);
        u.setAlpha(alpha);
        keyI.setAlpha(alpha);
        o.setAlpha(alpha);
        p.setAlpha(alpha);

        keyA.setAlpha(alpha);
        s.setAlpha(alpha);
        keyD.setAlpha(alpha);
        keyF.setAlpha(alpha);
        g.setAlpha(alpha);
        keyH.setAlpha(alpha);
        j.setAlpha(alpha);
        keyK.setAlpha(alpha);
        l.setAlpha(alpha);

        z.setAlpha(alpha);
        x.setAlpha(alpha);
        keyC.setAlpha(alpha);
        v.setAlpha(alpha);
        keyB.setAlpha(alpha);
        n.setAlpha(alpha);
        m.setAlpha(alpha);

        shift.setAlpha(alpha);
        num.setAlpha(alpha);
        space.setAlpha(alpha);
        comma.setAlpha(alpha);
        dot.setAlpha(alpha);
        enter.setAlpha(alpha);
        del.setAlpha(alpha);

    }


    /**
     * Turns a touch into an effect point. x is the raw screen x minus the view's x in its parent;
     * y is flipped to be measured from the bottom, less the settings panel height while that panel
     * shows. Example: de_h 2400, rawY 2000, view y 50 and a 170 px panel give 2400 - 170 - 1950 =
     * 280. It runs only when the remote flag and touch_effect_on_tmp are both true.
     */
    public void setViewEffect(View view, MotionEvent event) {
        float x = (event.getRawX() - view.getX());
        float y = (event.getRawY() - view.getY());

        if (AdsConfig.remoteConfig.getBoolean(AdsConfig.is_enabled_touch_effect) && prefs1.getBoolean("touch_effect_on_tmp", false)) {
            if (diy_setting.getVisibility() == View.VISIBLE) {
                eff.onTouch((int) x, (int) (de_h - bottomSettingheight - y), true);
            } else {
                eff.onTouch((int) x, (int) (de_h - y), true);
            }
        }
    }

    /**
     * Hides the preview, banner and settings panel before setKeyboard's first resize reveals them,
     * and hides the navigation bar when the remote flag asks for it.
     */
    public void setVisibility() {
        keyboard.setVisibility(View.GONE);
        admobBannerView.setVisibility(View.GONE);
        diy_setting.setVisibility(View.GONE);
        if (AdsConfig.remoteConfig.getBoolean(AdsConfig.hide_navigation_view_enabled)) {
            hidenavView();
        }

    }

    /**
     * Builds one grid page per title and puts them into a new StickerSubDataAdapter on the grid
     * pager. The first title's "from" value picks the page type: "bg" adds text color, menu color,
     * blur (not while a GIF is selected) and background color; GIF, key, font, sound and gravity
     * pages have their own items. The list must not be empty, since get(0) is read first.
     */
    public void settitle_Bg(ArrayList<CustomBgTitle> tabTitleList) {
        ArrayList<Bitmap> pImage = new ArrayList<>();
        DiySubDataAdapter = new StickerSubDataAdapter();
        ArrayList<CustomBgClass> diyBgList;
        discreteScrollView.setVisibility(View.VISIBLE);
        if (tabTitleList.get(0).getFrom().contains("bg")) {
            for (int i = 0; i < tabTitleList.size(); i++) {
                diyBgList = new ArrayList<>();
                diyBgList.add(new CustomBgClass(R.drawable.ic_choosecolor, "text_color", i));
                diyBgList.add(new CustomBgClass(R.drawable.ic_choosecolor, "menu_color", i));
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
                // A freshly inflated page has no parent, so this removal only matters if the
                // inflation returns a view that is already attached.
                if (frag_settingbackground.getParent() != null)
                    ((ViewGroup) frag_settingbackground.getParent()).removeView(frag_settingbackground);
                DiySubDataAdapter.addView(frag_settingbackground, i);
                DiySubDataAdapter.notifyDataSetChanged();
                // The adapter is reassigned on each pass so the pager sees every page added so
                // far.
                viewpager.setAdapter(DiySubDataAdapter);
            }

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
            // Gravity pages hide the title scroller because they show one grid without titles.
            discreteScrollView.setVisibility(View.GONE);
        } else if (tabTitleList.get(0).getFrom().contains("effect")) {
            // Effect titles only hide the scroller and build no pages.
            discreteScrollView.setVisibility(View.GONE);
        }

    }

    /**
     * Loads the unpacked "Default" theme into the preview. Keyboard_image.jpg becomes both the
     * shown background (through Picasso) and bitmapBlur; the Key folder supplies the key bitmaps
     * and 24 dp icons, then setBitmap applies them. Each file has its own try, so one missing
     * image does not stop the rest. Running out of memory ends the method quietly.
     */
    public void showDefaultTheme() {
        Log.w("msg", "check permission showDefaultTheme  2-- ");
        File f = new File(StaticPath.DiyDefaultThemeFile);
        try {
            if (f.exists()) {
                File[] filesAndDirs = f.listFiles();
                if (filesAndDirs == null || filesAndDirs.length == 0) {
                    return;
                }
                for (File file : filesAndDirs) {
                    File[] files = file.listFiles();
                    if (file.getName().equals("Default")) {
                        File[] listFiles = file.listFiles();
                        Objects.requireNonNull(listFiles);
                        // More than two entries is treated as a complete unpack; a smaller folder
                        // counts as broken.
                        if (listFiles.length > 2) {
                            for (File file2 : files) {
                                String name = file2.getName();
                                if (name.contains("Keyboard_image.jpg")) {
                                    try {
                                        File file3 = new File(file2.getAbsolutePath());
                                        if (file3.exists()) {
                                            Picasso.get().load(Uri.fromFile(file3)).into(ivImage);
                                            // The background is decoded a second time at full
                                            // size, for blur and tint later on.
                                            bitmapBlur = BitmapFactory.decodeFile(file2.getAbsolutePath());
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                if (file2.getName().equals("Key")) {
                                    String Skey = file2.getAbsolutePath() + "/" + "key_unpresed.png";
                                    Log.w("msg", "Simple key Default key" + Skey);
                                    try {
                                        FileInputStream in = null;
                                        try {
                                            in = new FileInputStream(Skey);
                                        } catch (FileNotFoundException e) {
                                            e.printStackTrace();
                                        }
                                        key_unpresed_bitmap = BitmapFactory.decodeStream(in);
                                    } catch (Exception e) {
                                    }
                                    try {
                                        String Skey1 = file2.getAbsolutePath() + "/" + "key_presed.png";
                                        FileInputStream in1 = null;
                                        try {
                                            in1 = new FileInputStream(Skey1);
                                        } catch (FileNotFoundException e) {
                                            e.printStackTrace();
                                        }
                                        key_presed_bitmap = BitmapFactory.decodeStream(in1);
                                    } catch (Exception e) {
                                        Log.e("msg", "Exception: " + e.getMessage());
                                    }
                                    try {
                                        String Sdotkey_unpresed = file2.getAbsolutePath() + "/" + "dotkey_unpresed.png";
                                        FileInputStream inn1 = null;
                                        try {
                                            inn1 = new FileInputStream(Sdotkey_unpresed);
                                        } catch (FileNotFoundException e) {
                                            Log.e("msg", "setKeyboard: " + e.getMessage());
                                        }
                                        dot_unpresed_bitmap = BitmapFactory.decodeStream(inn1);
                                    } catch (Exception e) {
                                        Log.e("msg", "Exception: " + e.getMessage());
                                    }
                                    try {
                                        String Skep = file2.getAbsolutePath() + "/" + "dotkey_presed.png";
                                        FileInputStream in11 = null;
                                        try {
                                            in11 = new FileInputStream(Skep);
                                        } catch (FileNotFoundException e) {
                                            Log.e("msg", "setKeyboard: " + e.getMessage());
                                        }
                                        dot_presed_bitmap = BitmapFactory.decodeStream(in11);
                                    } catch (Exception e) {
                                        Log.e("msg", "Exception: " + e.getMessage());
                                    }
                                    // The delete key reuses the dot key images
                                    try {
                                        String Sdotkey_unpresed = file2.getAbsolutePath() + "/" + "dotkey_unpresed.png";
                                        FileInputStream inn11 = null;
                                        try {
                                            inn11 = new FileInputStream(Sdotkey_unpresed);
                                        } catch (FileNotFoundException ignored) {
                                        }
                                        del_unpresed_bitmap = BitmapFactory.decodeStream(inn11);
                                    } catch (Exception e) {
                                        Log.e("msg", "Exception: " + e.getMessage());
                                    }
                                    try {
                                        String Skep = file2.getAbsolutePath() + "/" + "dotkey_presed.png";
                                        FileInputStream in111 = null;
                                        try {
                                            in111 = new FileInputStream(Skep);
                                        } catch (FileNotFoundException ignored) {
                                        }
                                        del_presed_bitmap = BitmapFactory.decodeStream(in111);
                                    } catch (Exception e) {
                                        Log.e("msg", "Exception: " + e.getMessage());
                                    }

                                    try {
                                        String Sdotkey_unpresed = file2.getAbsolutePath() + "/" + "spacekey_unpresed.png";
                                        FileInputStream inn111 = null;
                                        try {
                                            inn111 = new FileInputStream(Sdotkey_unpresed);
                                        } catch (FileNotFoundException ignored) {
                                        }
                                        spacekey_unpresed_bitmap = BitmapFactory.decodeStream(inn111);
                                    } catch (Exception e) {
                                        Log.e("msg", "Exception: " + e.getMessage());
                                    }
                                    try {
                                        String Skep = file2.getAbsolutePath() + "/" + "spacekey_presed.png";
                                        FileInputStream in1111 = null;
                                        try {
                                            in1111 = new FileInputStream(Skep);
                                        } catch (FileNotFoundException ignored) {
                                        }
                                        spacekey_presed_bitmap = BitmapFactory.decodeStream(in1111);
                                    } catch (Exception e) {
                                        Log.e("msg", "Exception: " + e.getMessage());
                                    }

                                    // Icon size in pixels; stays 0 if it cannot be computed
                                    int iconSize = 0;
                                    try {
                                        String Skep = file2.getAbsolutePath() + "/" + "ic_menu.png";
                                        FileInputStream in1111 = null;
                                        try {
                                            in1111 = new FileInputStream(Skep);
                                        } catch (FileNotFoundException ignored) {

                                        }
                                        iconSize = GifskeyUtils.dpToPx(this, 24);
                                        ic_menu_bitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeStream(in1111), iconSize, iconSize, true);
                                    } catch (Exception e) {
                                        Log.e("msg", "Exception: " + e.getMessage());
                                    }
                                    try {
                                        String Skep = file2.getAbsolutePath() + "/" + "ic_theme.png";
                                        FileInputStream in1111 = null;
                                        try {
                                            in1111 = new FileInputStream(Skep);
                                        } catch (FileNotFoundException e) {
                                            e.printStackTrace();
                                        }
                                        ic_theme_bitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeStream(in1111), iconSize, iconSize, true);
                                        ic_themeLay.setVisibility(View.VISIBLE);
                                    } catch (Exception e) {
                                        Log.e("msg", "Exception: " + e.getMessage());
                                        Log.e("msg", "Exception: " + e.getMessage());
                                        ic_themeLay.setVisibility(View.GONE);
                                    }

                                    try {
                                        String Skep = file2.getAbsolutePath() + "/" + "ic_voice.png";
                                        FileInputStream in1111 = null;
                                        try {
                                            in1111 = new FileInputStream(Skep);
                                        } catch (FileNotFoundException e) {
                                            e.printStackTrace();
                                        }
                                        ic_voice_bitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeStream(in1111), iconSize, iconSize, true);
                                    } catch (Exception e) {
                                        Log.e("msg", "Exception: " + e.getMessage());
                                        Log.e("msg", "Exception: " + e.getMessage());
                                        ic_voice_keybord.setImageResource(font.keyboard.fonts.Keyboard.fonts.text.R.drawable.voice);
                                    }
                                    try {
                                        String Skep = file2.getAbsolutePath() + "/" + "ic_emoji.png";
                                        FileInputStream in1111 = null;
                                        try {
                                            in1111 = new FileInputStream(Skep);
                                        } catch (FileNotFoundException e) {
                                            e.printStackTrace();
                                        }
                                        ic_emoji_bitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeStream(in1111), iconSize, iconSize, true);
                                    } catch (Exception e) {
                                        Log.e("msg", "Exception: " + e.getMessage());
                                    }
                                    try {
                                        String Skep = file2.getAbsolutePath() + "/" + "ic_keyboard.png";
                                        FileInputStream in1111 = null;
                                        try {
                                            in1111 = new FileInputStream(Skep);
                                        } catch (FileNotFoundException ignored) {
                                        }
                                        ic_keyboard_bitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeStream(in1111), iconSize, iconSize, true);
                                    } catch (Exception e) {
                                        Log.e("msg", "Exception: " + e.getMessage());
                                    }
                                    try {
                                        setBitmap(key_unpresed_bitmap, ic_menu_bitmap,ic_emoji_bitmap,ic_theme_bitmap, ic_voice_bitmap, ic_keyboard_bitmap, dot_unpresed_bitmap, del_unpresed_bitmap,spacekey_unpresed_bitmap);
                                    } catch (Exception ignored) {
                                    }

                                }
                            }
                        } else {
                            // Incomplete default theme: remove it and load it again
                            deleteRecursive(f);
                            try {
                                Log.w("msg", "check permission 22 -- ");
                                loadDefaultTheme();
                            } catch (Exception e) {
                                Log.e("msg", "Exception: " + e.getMessage());
                            }
                        }
                    }
                }
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies shadowRadius with a fixed 0.5 px offset to every preview key and stores it both
     * in the temporary theme model (truncated to int) and in preferences (as float). Below API 21
     * nothing is changed or saved.
     */
    public void showDiyTextShadow(float shadowRadius) {
        if (Build.VERSION.SDK_INT >= 21) {
            setDiyPrefrenceBoolean("text_shadow", true);
            Utils.themeSaveTmpModel.text_shadow_value = (int) shadowRadius;
            Utils.themeSaveTmpModel.text_shadow = true;
            setDiyPrefrenceFloat("text_shadow_value_tmp", shadowRadius);
            // All labels share one shadow color from resources, and the same fixed offset on both
            // axes.
            float shadowOffset = 0.5f;

            txtq.setShadowLayer(shadowRadius, shadowOffset, shadowOffset, getResources().getColor(font.keyboard.fonts.Keyboard.fonts.text.R.color.diy_setting_text_shadow_color));
            txtq.setShadowLayer(shadowRadius, shadowOffset, shadowOffset, getResources().getColor(font.keyboard.fonts.Keyboard.fonts.text.R.color.diy_setting_text_shadow_color));
            txtw.setShadowLayer(shadowRadius, shadowOffset, shadowOffset, getResources().getColor(font.keyboard.fonts.Keyboard.fonts.text.R.color.diy_setting_text_shadow_color));
            txte.setShadowLayer(shadowRadius, shadowOffset, shadowOffset, getResources().getColor(font.keyboard.fonts.Keyboard.fonts.text.R.color.diy_setting_text_shadow_color));
            txtr.setShadowLayer(shadowRadius, shadowOffset, shadowOffset, getResources().getColor(font.keyboard.fonts.Keyboard.fonts.text.R.color.diy_setting_text_shadow_color));
            txtt.setShadowLayer(shadowRadius, shadowOffset, shadowOffset, getResources().getColor(font.keyboard.fonts.Keyboard.fonts.text.R.color.diy_setting_text_shadow_color));
            txty.setShadowLayer(shadowRadius, shadowOffset, shadowOffset, getResources().getColor(font.keyboard.fonts.Keyboard.fonts.text.R.color.diy_setting_text_shadow_color));
            txtu.setShadowLayer(shadowRadius, shadowOffset, shadowOffset, getResources().getColor(font.keyboard.fonts.Keyboard.fonts.text.R.color.diy_setting_text_shadow_color));
            txti.setShadowLayer(shadowRadius, shadowOffset, shadowOffset, getResources().getColor(font.keyboard.fonts.Keyboard.fonts.text.R.color.diy_setting_text_shadow_color));
            txto.setShadowLayer(shadowRadius, shadowOffset, shadowOffset, getResources().getColor(font.keyboard.fonts.Keyboard.fonts.text.R.color.diy_setting_text_shadow_color));
            txtp.setShadowLayer(shadowRadius, shadowOffset, shadowOffset, getResources().getColor(font.keyboard.fonts.Keyboard.fonts.text.R.color.diy_setting_text_shadow_color));
            txta.setShadowLayer(shadowRadius, shadowOffset, shadowOffset, getResources().getColor(font.keyboard.fonts.Keyboard.fonts.text.R.color.diy_setting_text_shadow_color));
            txts.setShadowLayer(shadowRadius, shadowOffset, shadowOffset, getResources().getColor(font.keyboard.fonts.Keyboard.fonts.text.R.color.diy_setting_text_shadow_color));
            txtd.setShadowLayer(shadowRadius, shadowOffset, shadowOffset, getResources().getColor(font.keyboard.fonts.Keyboard.fonts.text.R.color.diy_setting_text_shadow_color));
            txtf.setShadowLayer(shadowRadius, shadowOffset, shadowOffset, getResources().getColor(font.keyboard.fonts.Keyboard.fonts.text.R.color.diy_setting_text_shadow_color));
            txtg.setShadowLayer(shadowRadius, shadowOffset, shadowOffset, getResources().getColor(font.keyboard.fonts.Keyboard.fonts.text.R.color.diy_setting_text_shadow_color));
            txth.setShadowLayer(shadowRadius, shadowOffset, shadowOffset, getResources().getColor(font.keyboard.fonts.Keyboard.fonts.text.R.color.diy_setting_text_shadow_color));
            txtj.setShadowLayer(shadowRadius, shadowOffset, shadowOffset, getResources().getColor(font.keyboard.fonts.Keyboard.fonts.text.R.color.diy_setting_text_shadow_color));
            txtk.setShadowLayer(shadowRadius, shadowOffset, shadowOffset, getResources().getColor(font.keyboard.fonts.Keyboard.fonts.text.R.color.diy_setting_text_shadow_color));
            txtl.setShadowLayer(shadowRadius, shadowOffset, shadowOffset, getResources().getColor(font.keyboard.fonts.Keyboard.fonts.text.R.color.diy_setting_text_shadow_color));
            txtz.setShadowLayer(shadowRadius, shadowOffset, shadowOffset, getResources().getColor(font.keyboard.fonts.Keyboard.fonts.text.R.color.diy_setting_text_shadow_color));
            txtx.setShadowLayer(shadowRadius, shadowOffset, shadowOffset, getResources().getColor(font.keyboard.fonts.Keyboard.fonts.text.R.color.diy_setting_text_shadow_color));
            txtc.setShadowLayer(shadowRadius, shadowOffset, shadowOffset, getResources().getColor(font.keyboard.fonts.Keyboard.fonts.text.R.color.diy_setting_text_shadow_color));
            txtv.setShadowLayer(shadowRadius, shadowOffset, shadowOffset, getResources().getColor(font.keyboard.fonts.Keyboard.fonts.text.R.color.diy_setting_text_shadow_color));
            txtb.setShadowLayer(shadowRadius, shadowOffset, shadowOffset, getResources().getColor(font.keyboard.fonts.Keyboard.fonts.text.R.color.diy_setting_text_shadow_color));
            txtn.setShadowLayer(shadowRadius, shadowOffset, shadowOffset, getResources().getColor(font.keyboard.fonts.Keyboard.fonts.text.R.color.diy_setting_text_shadow_color));
            txtm.setShadowLayer(shadowRadius, shadowOffset, shadowOffset, getResources().getColor(font.keyboard.fonts.Keyboard.fonts.text.R.color.diy_setting_text_shadow_color));
            txtnum.setShadowLayer(shadowRadius, shadowOffset, shadowOffset, getResources().getColor(font.keyboard.fonts.Keyboard.fonts.text.R.color.diy_setting_text_shadow_color));
            txtcomma.setShadowLayer(shadowRadius, shadowOffset, shadowOffset, getResources().getColor(font.keyboard.fonts.Keyboard.fonts.text.R.color.diy_setting_text_shadow_color));
            txtdot.setShadowLayer(shadowRadius, shadowOffset, shadowOffset, getResources().getColor(font.keyboard.fonts.Keyboard.fonts.text.R.color.diy_setting_text_shadow_color));
        }
    }

    /**
     * Shows the suggestion hint strip in place of the menu row; the static hideDiyhintText
     * reverses it.
     */
    public void showDiyhintText() {
        relativehint.setVisibility(View.VISIBLE);
        menu_diy.setVisibility(View.GONE);
    }

    /**
     * Maps the slider value to a text size with integer math, (i + 50) * 15 / 100: 50 gives 15 and
     * 0 gives 7. The raw slider value is what is stored.
     */
    public void showDiyhintTextsize(int i) {
        show_diy_hint.setVisibility(View.VISIBLE);
        show_diy_hint.setTextSize((i + 50) * 15 / 100);
        Utils.themeSaveTmpModel.suggestiontextsize = i;
    }

    /**
     * Reveals the preview and panels if hidden and replaces the touch effect overlay;
     * createSaveClick calls it before a delayed snapshot.
     */
    public void showPreview() {
        Log.e("msg", "showPreview:---------------------> ");
        AdsConfig.checkMenuColor = false;
        if (keyboard.getVisibility() != View.VISIBLE) {
            keyboard.setVisibility(View.VISIBLE);
            admobBannerView.setVisibility(View.VISIBLE);
            diy_setting.setVisibility(View.VISIBLE);
        }
        if (AdsConfig.remoteConfig.getBoolean(AdsConfig.is_enabled_touch_effect)) {
            content_framelayout.removeAllViews();
            eff = new EffectView(DiyActivity.this, true, checkdensity(DiyActivity.this));
            content_framelayout.addView(eff);
        }
    }

    /**
     * Extracts the zip into location, dropping each entry's first path part: "Default/Key/a.png"
     * lands at Key/a.png, and a name without "/" stays as is. Entries that resolve outside
     * location are skipped, directories are created as needed, and files are overwritten.
     */
    public void unzip(String zipFile, String location) {
        ZipInputStream is = null;
        try {
            is = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipFile)));
            ZipEntry ze;
            byte[] buffer = new byte[8192];
            while ((ze = is.getNextEntry()) != null) {
                String fileName1 = ze.getName();
                // drop the archive's top-level folder
                fileName1 = fileName1.substring(fileName1.indexOf("/") + 1);
                File unzipFile = new File(location, fileName1);
                if (!isInsideFolder(new File(location, ""), unzipFile)) {
                    continue;
                }
                File parentDir;
                if (ze.isDirectory()) {
                    parentDir = unzipFile;
                } else {
                    parentDir = unzipFile.getParentFile();
                }

                // A parent that cannot be created raises FileNotFoundException, which the catch
                // below absorbs, ending the extraction.
                if (!parentDir.isDirectory()) {
                    if (!parentDir.mkdirs()) {
                        throw new FileNotFoundException("Invalid path: " + parentDir.getAbsolutePath());
                    }
                }
                if (ze.isDirectory()) {
                    continue;
                }
                try (FileOutputStream fout = new FileOutputStream(unzipFile)) {
                    int length;
                    while ((length = is.read(buffer)) != -1) {
                        fout.write(buffer, 0, length);
                    }
                }
            }
        } catch (IOException ioe) {
            // extraction errors are ignored
        } finally {
            try {
                if (is != null) is.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * Compares canonical paths, which resolve ".." and symbolic links. The separator is appended
     * before the prefix test so a sibling such as /a/bc is not accepted for base /a/b; the base
     * folder itself also counts as inside.
     */
    private static boolean isInsideFolder(File baseDir, File target) throws IOException {
        String basePath = baseDir.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        if (targetPath.equals(basePath)) {
            return true;
        }
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return targetPath.startsWith(prefix);
    }

    /**
     * Reads the sound page's progress, converts it to a 0-1 volume (40 gives 0.4) for playsound,
     * and stores it through the adapter. Does nothing until a sound grid adapter exists.
     */
    public void updateSound() {
        if (diySoundThemeAdpter != null) {
            Utils.progress = DiySoundThemeAdpter.GetProgress();
            Utils.mFxVolume = Utils.progress / 100.0f;
            diySoundThemeAdpter.SetPrefData(Utils.mFxVolume);
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * Saves the theme in three stages. onPreExecute (main thread) snapshots the preview into a
     * full bitmap and a thumbnail and hides it; doInBackground picks the theme name, calls
     * saveChanges and posts saveBitMap to the main thread; onPostExecute shows an interstitial and
     * then DoneCLick. A failed snapshot skips both later stages and shows an error toast.
     */
    private class SaveThemeTask extends AsyncTask<String, Void, String> {
        Bitmap originalBitmap, mBitmap;
        boolean isError = false;
        String themeName;

        @Override
        protected void onPreExecute() {
            pb.setVisibility(View.VISIBLE);
            save_rel.setVisibility(View.GONE);
            hideDiyhintText();
            if (checkThemeEdit) {
                // For a GIF background the image is cleared and the keyboard made transparent
                // before the snapshot, and the GIF path is stored as the big preview.
                if (fromTheme.equals("diy") && customThemeModel != null && customThemeModel.itemPath != null && customThemeModel.itemPath.endsWith(".gif")) {
                    edit1.putString("keyboard_gif_bigPreview", customThemeModel.itemPath);
                    edit1.commit();
                    keyboard.setBackgroundColor(Color.TRANSPARENT);
                    ivImage.setImageResource(0);
                }
                // getBitmapFromView returns null if the snapshot is null, so one null check below
                // covers both.
                originalBitmap = getOriginalBitmapFromView(keyboard);
                mBitmap = getBitmapFromView(originalBitmap);
            } else {
                if (getDiyPrefrenceBoolean("gif_select", false)) {
                    keyboard.setBackgroundColor(Color.TRANSPARENT);
                    edit1.putString("diy_bg_path", prefs1.getString("keyboard_gif_bigPreview", ""));
                    edit1.commit();
                    ivImage.setImageResource(0);
                }
                originalBitmap = getOriginalBitmapFromView(keyboard);
                mBitmap = getBitmapFromView(originalBitmap);

            }
            // The preview is hidden only after the snapshot, since an unmeasured view cannot be
            // drawn.
            hidePreview();
            if (mBitmap == null || originalBitmap == null) {
                isError = true;
            }
        }

        @Override
        protected String doInBackground(String... Params) {
            if (!isError) {
                updateSound();
                // Example: customThemeCount 3 with folders up to "My Theme 5" gives "My Theme 6".
                int localIndex = getTotalIndex(getDiyPrefrenceInt("customThemeCount", 1));
                themeName = "My Theme " + localIndex;
                if (!checkThemeEdit) {
                    // Only new themes advance the counter and record their folder; edits keep
                    // their existing folder.
                    edit1.putInt("customThemeCount", (localIndex + 1));
                    edit1.commit();
                    setDiyPrefrenceString("Customize_Theme", StaticPath.DiyDefaultTheme + themeName);
                }
                saveChanges(themeName);
                Thread thread = new Thread() {
                    public void run() {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                try {
                                    // saveBitMap touches views and preferences, so it is posted to
                                    // the main thread instead of running here; the new Thread only
                                    // does the posting.
                                    saveBitMap(outerInstance(), themeName, mBitmap, originalBitmap);
                                } catch (Exception e) {
                                    Log.e("msg", "Exception: " + e.getMessage());
                                }
                            }
                        });
                    }
                };
                thread.start();
            }
            return null;

        }

        @SuppressLint({"WrongThread", "WrongConstant"})
        @Override
        protected void onPostExecute(final String result) {
            if (!isError) {
                // Refreshes the theme list so the new theme appears there.
                if (MyThemeFragment.adapter != null) MyThemeFragment.adapter.notifyDataSetChanged();
                pb.setVisibility(View.VISIBLE);
                AdsInitializer.showAd(DiyActivity.this, AdsConfig.isDialogueshow, AdsConfig.remoteConfig.getBoolean(AdsConfig.is_Enable_DIY_Done_IntAds), false, new AdsInitializer.AdCallback() {
                    @Override
                    public void adfinished() {
                        DoneCLick();
                    }

                    @Override
                    public void rewareddismiss(boolean isreward) {
                        DoneCLick();
                    }

                    @Override
                    public void rewaredfailed() {
                        DoneCLick();
                    }
                });

            } else {
                Toast.makeText(DiyActivity.this, "Error in save fonts try again !", Toast.LENGTH_LONG).show();
            }
            super.onPostExecute(result);
        }

        /**
         * Gives the posted Runnable the activity as a Context.
         */
        final DiyActivity outerInstance() {
            return DiyActivity.this;
        }
    }

    /**
     * Serves the setting pages: with the remote touch effect flag, 5 pages for a new theme
     * (background, GIF, key, touch effect, sound) or 2 when editing (touch effect, sound); without
     * it, 4 and 1 with the effect page left out. The counts must match the icon arrays filled by
     * checkToucheffect.
     */
    private class ThemePagerAdapter extends FragmentStatePagerAdapter {

        public ThemePagerAdapter(FragmentManager fm) {

            super(fm);
        }

        @Override
        public int getCount() {
            if (AdsConfig.remoteConfig.getBoolean(AdsConfig.is_enabled_touch_effect)) {
                if (checkThemeEdit) {
                    return 2;
                }
                return 5;
            }else{
                if (checkThemeEdit) {
                    return 1;
                }
                return 4;
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (checkThemeEdit) {
                return tabEdit[position].toUpperCase();
            } else {
                return DiyTabName[position].toUpperCase();
            }
        }

        @Override
        public Fragment getItem(int position) {
            if (AdsConfig.remoteConfig.getBoolean(AdsConfig.is_enabled_touch_effect)) {
                if (checkThemeEdit) {
                    if (position == 0) {
                        // Edit mode with the touch effect flag: page 0 is the effect page, which
                        // calls changeEffectTouch when the effect changes, and every other
                        // position is the sound page.
                        return new EffectThemeFragment(mContext, () -> changeEffectTouch());
                    }else{
                        return new SoundThemeFragment(DiyActivity.this);
                    }
                }

                switch (position) {
                    case 0:
                        return new BackgroundThemeFragment(mContext);
                    case 1:
                        return new GifBackgroundThemeFragment(mContext, new gifDialogInterface() {
                            @Override
                            public void show() {
                                showProgressDialog();
                            }

                            @Override
                            public void dismiss() {
                                dismissProgressDialog();
                            }
                        });
                    case 2:
                        try{
                            return DIYKeyThemeFragment.newInstance(mContext);
                        }catch (Exception ignored){

                        }
                        // falls through to the touch effect page on failure
                    case 3:
                        return new EffectThemeFragment(mContext, new touchEffectCallback() {
                            @Override
                            public void changetouchEffect() {
                                changeEffectTouch();
                            }
                        });
                    case 4:
                        return new SoundThemeFragment(DiyActivity.this);

                    default:
                        return new BackgroundThemeFragment(mContext);
                }

            }else {
                // Edit mode without the flag has one page, the sound page, for every position.
                if (checkThemeEdit) {
                    return new SoundThemeFragment(DiyActivity.this);
                }

                switch (position) {
                    case 0:
                        return new BackgroundThemeFragment(mContext);
                    case 1:
                        return new GifBackgroundThemeFragment(mContext, new gifDialogInterface() {
                            @Override
                            public void show() {
                                showProgressDialog();
                            }

                            @Override
                            public void dismiss() {
                                dismissProgressDialog();
                            }
                        });
                    case 2:
                        try {
                            DIYKeyThemeFragment key = new DIYKeyThemeFragment(mContext);
                            return DIYKeyThemeFragment.newInstance(mContext);
                        } catch (Exception e) {
                            Log.e("msg", "Exception: " + e.getMessage());
                        }
                        // falls through to the sound page on failure
                    case 3:
                        return new SoundThemeFragment(DiyActivity.this);
                    default:
                        return new BackgroundThemeFragment(mContext);
                }
            }
        }

    }

    /**
     * Lets the GIF background page show and hide this activity's progress dialog while it loads.
     */
    public interface gifDialogInterface {
        void show();

        void dismiss();
    }

    /**
     * Callback from the effect page so a new touch effect is shown on the preview at once.
     */
    public interface touchEffectCallback {
        void changetouchEffect();
    }

    // Copy Default Themes Async

    private class CopyDefaultThemesTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
        }

        /**
         * Lists the zips under the DiyDefaultTheme asset folder and, for each, ensures the base
         * and DiyDefaultThemeFile folders exist, then streams it to DiyDefaultThemeFile/<name>.zip
         * for copyAssetFiles to extract into a folder of the same name without ".zip". An archive
         * is skipped when a folder of that name exists directly under StaticPath.file_path.
         */
        @Override
        protected Void doInBackground(Void... voids) {

            AssetManager assetManager = getAssets();
            try {
                diyThemePath = assetManager.list("DiyDefaultTheme");
            } catch (IOException ignored) {
            }

            for (int i = 0; i < diyThemePath.length; i++) {

                try {
                    if (!new File(StaticPath.file_path).exists()) {
                        boolean make = new File(StaticPath.file_path).mkdir();
                    }

                    if (!new File(StaticPath.file_path + "DiyDefaultThemeFile/").exists()) {
                        boolean makedir = new File(StaticPath.file_path + "DiyDefaultThemeFile/").mkdir();
                    }

                    InputStream defaultThemeInputStream = assetManager.open("DiyDefaultTheme/" + diyThemePath[i]);

                    String format = diyThemePath[i].replace(".zip", "");

                    if (!new File(StaticPath.file_path + format).exists()) {

                        FileOutputStream fileOutputStream = new FileOutputStream(StaticPath.file_path + "DiyDefaultThemeFile/" + diyThemePath[i]);
                        copyAssetFiles(defaultThemeInputStream, fileOutputStream, StaticPath.file_path + "DiyDefaultThemeFile/" + diyThemePath[i], StaticPath.file_path + "DiyDefaultThemeFile/" + format);
                    }
                } catch (IOException ignored) {
                }
            }
            return null;
        }


        /**
         * Runs on the main thread after extraction, so the default theme is applied to the preview
         * there.
         */
        @Override
        protected void onPostExecute(Void aVoid) {
            showDefaultTheme();
            Log.w("msg", "check permission onPostExecute -- ");
        }
    }

    // Crop And Save Bitmap Async

    private class SaveCropTask extends AsyncTask<String, Void, String> {

        File file;
        FileOutputStream fos;
        Uri resultUri;

        /**
         * resultUri is the UCrop output delivered to onActivityResult.
         */
        public SaveCropTask(Uri resultUri) {
            this.resultUri = resultUri;
        }

        @Override
        protected void onPreExecute() {
            pb.setVisibility(View.VISIBLE);
            save_rel.setVisibility(View.GONE);
        }

        /**
         * Converts the crop result into the stored background. The file path comes from
         * getPathFromUri, falling back to the Uri's raw path; the crop is decoded downsampled to
         * the screen width and the saved keyboard height (or a third of the screen height when
         * none is saved), recorded as bg_bitmap_tmp and re-encoded as JPEG at quality 100 over the
         * same file. Any exception or running out of memory is swallowed.
         */
        @TargetApi(19)
        @Override
        protected String doInBackground(String... params) {
            String cropPath = getPathFromUri(DiyActivity.this, resultUri);
            if (cropPath == null && resultUri != null) cropPath = resultUri.getPath();
            file = new File(Objects.requireNonNull(cropPath));
            try {

                BitmapFactory.Options btmapOptions = new BitmapFactory.Options();
                btmapOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;

                if (prefs1.getInt("height", 0) == 0) {
                    Log.w("msg", "Ucrop DiyAc--- " + getPathFromUri(DiyActivity.this, resultUri));
                    Log.w("msg", "Ucrop crop_weight--- " + crop_weight);
                    int diyHeight = metrics.heightPixels / 3;
                    Log.w("msg", "Ucrop crop_weight1--- " + diyHeight);
                    bitmapBlur = createBitmap(cropPath, crop_weight, metrics.heightPixels / 3);
                } else {
                    Log.w("msg", "Ucrop DiyAc else--- " + getPathFromUri(DiyActivity.this, resultUri));
                    Log.w("msg", "Ucrop crop_weight els1e--- " + crop_weight);
                    Log.w("msg", "Ucrop crop_weight else 1--- " + getDiyPrefrenceInt("height", 0));
                    bitmapBlur = createBitmap(cropPath, crop_weight, getDiyPrefrenceInt("height", 0));
                }

                setDiyPrefrenceString("bg_bitmap_tmp", file.getAbsolutePath());

                try {
                    fos = new FileOutputStream(file);
                } catch (FileNotFoundException e1) {

                }

                // Overwrites the crop file with the downsampled bitmap, so later reads of
                // bg_bitmap_tmp get the smaller image.
                bitmapBlur.compress(Bitmap.CompressFormat.JPEG, 100, fos);

            } catch (Exception | OutOfMemoryError exception) {

            }

            return null;
        }

        /**
         * Loads the saved file with Glide and passes it to setKeyboardBackgrounds. If the file
         * does not exist yet, the same load is retried once after one second; any exception clears
         * the background to the default color.
         */
        @Override
        protected void onPostExecute(String s) {
            pb.setVisibility(View.GONE);
            save_rel.setVisibility(View.VISIBLE);
            try {

                if (file.exists()) {
                    Glide.with(DiyActivity.this)
                            .asBitmap().load(file)
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onLoadFailed(Drawable errorDrawable) {
                                    Toast.makeText(DiyActivity.this, "Error Cropiing Image", Toast.LENGTH_SHORT).show();
                                    super.onLoadFailed(errorDrawable);
                                }

                                @Override
                                public void onResourceReady(Bitmap resource,
                                                            Transition<? super Bitmap> glideAnimation) {
                                    setKeyboardBackgrounds(resource);

                                }

                            });
                } else {

                    handler.postDelayed(
                            new Runnable() {
                                @Override
                                public void run() {

                                    Glide.with(DiyActivity.this)
                                            .asBitmap().load(file)
                                            .into(new SimpleTarget<Bitmap>() {
                                                @Override
                                                public void onLoadFailed(Drawable errorDrawable) {
                                                    Toast.makeText(DiyActivity.this, "Error Cropiing Image", Toast.LENGTH_SHORT).show();
                                                    super.onLoadFailed(errorDrawable);
                                                }

                                                @Override
                                                public void onResourceReady(Bitmap resource,
                                                                            Transition<? super Bitmap> glideAnimation) {
                                                    setKeyboardBackgrounds(resource);
                                                }

                                            });
                                }
                            }

                            , 1000);

                }

            } catch (Exception | OutOfMemoryError e) {
                setKeyboardBackgrounds(null);
            }
        }
    }

}
