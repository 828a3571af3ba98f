package com.telrotro.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Handler;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.balysv.materialripple.MaterialRippleLayout;
import com.telrotro.Model.StaticThemeModel;
import com.telrotro.Utility.Utils;
import com.telrotro.adapter.DiyBgThemeAdpter;
import com.telrotro.adapter.DiyFontThemeAdpter;
import com.telrotro.adapter.DiyGravityThemeAdpter;
import com.telrotro.adapter.DiyKeyThemeAdpter;
import com.telrotro.adapter.DiySoundThemeAdpter;
import com.telrotro.adapter.StickerSubDataAdapter;
import com.telrotro.dialog.CustomDialogBuilder;
import com.telrotro.preference.PreferenceManager;
import com.telrotro.staticData.AdsConfig;
import com.telrotro.view.EffectView;
import com.telrotro.view.NonSwipeableViewPager;
import com.yarolegovich.discretescrollview.DiscreteScrollView;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Objects;

import font.keyboard.fonts.Keyboard.fonts.text.R;
import net.lucode.hackware.magicindicator.MagicIndicator;

@SuppressLint("All")
public class DiyActivity extends FragmentActivity implements ViewPager.OnPageChangeListener, View.OnTouchListener {

    public static LinearLayout menu_diy;
    public static LinearLayout relativehint;
    /**
     * Width in pixels used when cropping.
     */
    public static int crop_weight = 780;
    public static boolean isSoundLoaded = false;
    private final int BUFFER_SIZE = 8192;
    public TextView show_diy_hint;
    public int textColorCode;
    public DiyActivity act;
    public Bitmap bitmapBlur;
    public int soundID;
    public SoundPool spool;
    ImageView keyA, keyB, keyC, keyD, keyE, keyF, g, keyH, keyI, j, keyK, l, m, n, o, p, q, r, s, keyT, u, v, w, x, y, z, num, dot, comma, space, del, shift, enter;
    private StickerSubDataAdapter DiySubDataAdapter;
    int bottomSettingheight = 100, themePos, text_shadow_value;
    private long mLastClickTime = 0;
    ProgressBar pb;
    ImageView closeButton;
    String packName, folderName, keyPath, fontPath, onlineSelectedThemePackageName, fromTheme;
    LinearLayout diy_setting;
    ImageView ivImage;
    RecyclerView setting_title;
    GridView setting;
    LayoutInflater inflater_setting;
    RelativeLayout content_framelayout;
    LinearLayout close_keyboard;
    TextView txtq, txtw, txte, txtr, txtt, txty, txtu, txti, txto, txtp, txta, txts, txtd, txtf, txtg, txth, txtj, txtk, txtl, txtz, txtx, txtc, txtv, txtb, txtn, txtm, txtnum, txtcomma, txtdot;
    ImageView IconEnter, IconDel, IconShift, IconSpace, ic_themeLay, emoji, ic_voice_keybord;
    ImageView menu;
    private Bitmap ic_menu_bitmap;
    Context mContext;
    private DisplayMetrics metrics;
    private Typeface diy_font;
    private FrameLayout admobBannerView;
    private AlertDialog alertDialog1;
    MagicIndicator tabHost;
    String[] DiyTabName = new String[]{"BACKGROUND", "GIF BACKGROUND", "KEY", "GRAVITY", "Effect", "SOUND"};
    ThemePagerAdapter adapter;
    ViewPager pager;
    NonSwipeableViewPager viewpager;
    private File diyShareFileDir1;
    /**
     * Height in pixels used as the reference height.
     */
    public int de_h = 1080;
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
    String[] tabEdit = new String[]{"GRAVITY", "Effect", "SOUND"};
    StaticThemeModel customThemeModel, staticThemeModel;
    boolean fromDiyList, text_shadow, checkThemeEdit, menu_color_check_save;
    String[] diyThemePath;
    int menu_color_final;
    private Bitmap key_presed_bitmap;
    private Bitmap key_unpresed_bitmap;
    private Bitmap dot_presed_bitmap;
    private Bitmap dot_unpresed_bitmap;
    private Bitmap del_presed_bitmap;
    private Bitmap del_unpresed_bitmap;
    private Bitmap spacekey_presed_bitmap;
    private Bitmap spacekey_unpresed_bitmap;
    private Bitmap ic_emoji_bitmap, ic_keyboard_bitmap, ic_theme_bitmap, ic_voice_bitmap;
    private EffectView eff;
    boolean isLoadedStaticTheme = false;
    Handler handler = new Handler();
    private String path;
    private long lastTimeClicked = 0;
    private Typeface fontstyle;
    private int[] diyimageArray = new int[0];
    private int[] editimageArray = new int[0];
    private int[] editpressimageArray = new int[0];
    private int[] diypressimageArray = new int[0];

    /**
     * Builds the intent for the keyboard test screen and then finishes this activity. Any
     * exception is swallowed, so on failure the user stays here.
     */
    private void DoneCLick() {
        try {
            Intent i = new Intent(DiyActivity.this, DiyKeyboardOpenTestActivity.class);
            // Editing a saved DIY theme passes its itemPath and flags the launch as an edit.
            if (checkThemeEdit && fromTheme.equals("diy")) {
                i.putExtra("itemPath", customThemeModel.itemPath);
                i.putExtra("checkThemeEdit", true);
            } else if (!checkThemeEdit) {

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
     * Applies the color to every letter label plus num, comma and dot, and tints the del, shift,
     * space and enter icons.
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
     * Only the 26 letter labels get the typeface. The num, comma and dot labels keep theirs.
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
     * Returns the largest power of two that still leaves both halved dimensions at or above the
     * requested size. For a 4000x3000 image and a 1000x750 request, the halves are 2000x1500, the
     * loop stops at 4, and the decoded bitmap is 1000x750. If the image already fits, the result
     * stays 1.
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
     * Up to 320 dpi maps to xhdpi and 640 dpi or above maps to xxxhdpi. Everything in between maps
     * to xxhdpi. On any exception it falls back to xhdpi.
     */
    private String checkdensity(Activity context) {
        try {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            if (metrics.densityDpi <= DisplayMetrics.DENSITY_XHIGH) {
                return "xhdpi";
            } else if (metrics.densityDpi >= 640) {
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
     * Uses 160 dpi as the baseline. For example, 300 px at 480 dpi gives 300 / 3 = 100 dp.
     */
    public static float convertPixelsToDp(float px, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float dp = px / (metrics.densityDpi / 160f);
        return dp;
    }

    // Writes the stream to the zip path, unzips it into the target folder, then deletes the zip.
    private void copyAssetFiles(InputStream ins, OutputStream out, String destinationfolder, String targetlocation) {
        try {
            byte[] buffer = new byte[8192];
            int n;

            while ((n = ins.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }

            ins.close();
            out.flush();
            out.close();

            // The streams are closed before unzipping, so the zip file on disk is complete when it
            // is read.
            unzip(destinationfolder, targetlocation);
        } catch (Exception e) {
            Log.e("msg", "Exception: " + e.getMessage());
        } finally {
            File file2 = new File(destinationfolder);
            file2.delete();
        }

    }

    /**
     * Copies the tree depth first. A missing target directory is created with mkdir, which does
     * not create missing parents. Files are copied byte for byte and overwrite any existing
     * target.
     */
    public static void copyDirectoryOneLocationToAnotherLocation(File sourceLocation, File targetLocation)
            throws IOException {

        if (sourceLocation.isDirectory()) {
            if (!targetLocation.exists()) {
                targetLocation.mkdir();
            }

            String[] children = sourceLocation.list();
            // Throws NullPointerException if the directory cannot be listed.
            for (int i = 0; i < Objects.requireNonNull(sourceLocation.listFiles()).length; i++) {

                copyDirectoryOneLocationToAnotherLocation(new File(sourceLocation, children[i]),
                        new File(targetLocation, children[i]));
            }
        } else {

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
     * Overwrites destFile if it exists. An IOException from the read or write loop leaves both
     * streams unclosed.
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

    private void createSaveClick() {
        // Saving is only reached once this keyboard is set as the input method. Otherwise the user
        // gets a dialog that leads to switching keyboards.
        if (!Utils.keyboardIsSet(DiyActivity.this)) {
            try {
                new CustomDialogBuilder(this).setDialogType(3).setCancelableDialog(true).setTitleText("Switch Font Keyboard \uD83C\uDF1F \uD83C\uDF1F \uD83C\uDF1F ").setMessage("")
                        .setMessageWithListener("Go to Switch", dialog -> _lambda$createSaveClick$6(dialog)).show();
            } catch (Exception aE) {
                Log.e("msg", "Exception: " + aE.getMessage());
                Log.e("msg", "Exception: " + aE.getMessage());
                Toast.makeText(DiyActivity.this, "InputMethodManager ", Toast.LENGTH_LONG).show();
            }
        } else {
            // Taps within 700 ms of the last accepted one are dropped. This keeps a double tap
            // from posting the save step twice.
            if (SystemClock.elapsedRealtime() - mLastClickTime < 700) {
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();
            int delay = 0;

            try {

                // When the keyboard preview is hidden, it is shown first. The save step then waits
                // 500 ms so the preview has time to appear before it runs. If the preview is
                // already visible, the step is posted with no delay.
                if (keyboard.getVisibility() == View.GONE) {
                    showPreview();
                    delay = 500;
                }
                new Handler().postDelayed(() -> _lambda$createSaveClick$7(), delay);
            } catch (Exception ignored) {
            }

        }

    }

    private void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private void diyCreateAndSaveClick() {
        createSaveClick();
    }

    /**
     * Scales to a fixed 240x164 thumbnail regardless of aspect ratio. It returns null on out of
     * memory or any exception.
     */
    private Bitmap getBitmapFromView(Bitmap view) {
        try {
            Bitmap release = Bitmap.createScaledBitmap(view, 240, 164, true);
            return release;
        } catch (Exception e) {
            Log.e("msg", "Exception: " + e.getMessage());
        } catch (OutOfMemoryError e) {
            return null;
        }
        return null;
    }

    /**
     * Reads the "_data" column of the first row for the given URI. It returns null when the query
     * yields no cursor or no rows. The cursor is always closed. A missing column throws
     * IllegalArgumentException from getColumnIndexOrThrow.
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

    private Boolean getDiyPrefrenceBoolean(String key, boolean b) {
        return prefs1.getBoolean(key, b);
    }

    /**
     * Falls back to the default when the preferences are not yet loaded. getDiyPrefrenceBoolean
     * has no such guard.
     */
    private int getDiyPrefrenceInt(String key, int coDef) {
        if (prefs1 != null) {
            return prefs1.getInt(key, coDef);
        } else {
            return coDef;

        }
    }

    private String getDiyPrefrenceString(String key) {
        return PreferenceManager.getStringData(DiyActivity.this, key);
    }

    /**
     * Renders the view into a new ARGB_8888 bitmap of its laid-out size. The background is drawn
     * first, or white when there is none, and the view is drawn over it. It returns null if the
     * view has not been measured or on any failure, including out of memory.
     */
    private Bitmap getOriginalBitmapFromView(View view) {
        try {
            // The check uses measured size, but the bitmap uses getWidth and getHeight. Both must
            // be nonzero, or createBitmap throws and null is returned.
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
}
