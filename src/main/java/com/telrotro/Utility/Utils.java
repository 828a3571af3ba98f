/*
 * Static helpers and shared mutable state for a soft keyboard: key code constants, global settings
 * loaded from the theme preferences, bitmap and unit conversions, network and reflection helpers,
 * and installation of keyboard background images. The background paths (setPhoto,
 * setPhotoFromOnlineTheme, setPhotoFromOnlineThemeDiy) copy a bundled asset or another installed
 * package's "keyboard_image" resource into the app's files directory, remove stale files by
 * extension with DeleteGif, and record the resulting file path under "keyboard_bg_path" in
 * THEME_PREFS. Most fields are public static and are read and written by several classes;
 * setStaticVariables fills the preference-backed ones, and until it runs they keep their
 * initializers. GenerateGif and GenerateImage read the static onlineSelectedThemePackageName, so
 * setPhotoFromOnlineTheme assigns that field before calling them, while the Diy variants take the
 * package name as a parameter instead.
 */
package com.telrotro.Utility;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telrotro.Model.FancyFont;
import com.telrotro.Model.ThemeSaveModel;
import com.telrotro.Model.ThemeSaveTmpModel;
import com.telrotro.StartLikePro.Activity.InAppActivity;
import com.telrotro.StartLikePro.Activity.RenewalActivity;
import com.telrotro.activity.ListOnlineThemeActivity;
import com.telrotro.adapter.KeypadLangListAdapter;
import com.telrotro.preference.PreferenceKeys;
import com.telrotro.preference.PreferenceManager;
import com.telrotro.resources.StringIds;
import com.telrotro.service.SimpleIME;
import com.telrotro.staticData.Data;
import com.telrotro.view.MyKeyboardView;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.TimeZone;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;

public class Utils {
    public final static String GIFSKEY_DIR = "tenorGif";
    public static ThemeSaveModel themeSaveModel = null;
    public static ThemeSaveTmpModel themeSaveTmpModel = null;
    // key event code
    public static final int KEYCODE_SPACE = 32;
    /**
     * Most custom key codes below are negative, which keeps them apart from the positive character
     * codes such as 32 for space that ordinary keys send; each name must keep a value distinct
     * from the others it is compared against in key handling.
     */
    public static final int KEYCODE_SYMBOLS = -1762;
    public static final int KEYCODE_SYMBOLS1 = -1763;
    public static final int KEYCODE_SYMBOLS2 = -1764;
    public static final int KEYCODE_SYMBOLS21 = -1765;
    public static final int KEYCODE_NUMBERS = -6002;
    public static final int KEYCODE_NUMBERS1 = -6003;
    public static final int KEYCODE_ALPHABETS = -2830;
    public static final int KEYCODE_ALPHABETS1 = -2831;
    public static final int KEYCODE_DELETE = -2264;
    public static final int KEYCODE_MOVEUP = -2251;
    public static final int KEYCODE_SELECTALLTEXT = -2250;
    public static final int KEYCODE_CHOOSE = -2254;
    public static final int KEYCODE_HOME = -2257;
    public static final int KEYCODE_MOVEDOWN = -2258;
    public static final int KEYCODE_END = -2259;
    public static final int KEYCODE_CUT = -2261;
    public static final int KEYCODE_COPY = -2260;
    public static final int KEYCODE_PASTE = -2262;
    public static final int KEYCODE_TAB = -2263;
    public static final int KEYCODE_CLEARALL = -2252;
    /**
     * Unlike its neighbours this code is positive, so it falls in the same numeric range as
     * character codes.
     */
    public static final int KEYCODE_TMP = 978907;
    public static final int KEYCODE_EMOJI = -5000;
    public static final int EMAIL_CODE = -5242;
    public static final int KEYCODE_TEXTMOJI = -5600;
    public static final int KEYCODE_GIF = -3500;
    public static final int KEYCODE_MOVERIGHT = -2255;
    public static final int KEYCODE_MOVELEFT = -2253;
    public static final int PREVIOUS_GO0 = -978901;
    public static final int PREVIOUS_GO1 = -978902;
    public static final int PREVIOUS_GO2 = -9789020;
    public static final int SHIFT_CODE = -978903;
    public static final int NEXT_GO1 = -97890;
    public static final int NEXT_GO2 = -9789001;
    public static final int NEXT_GO3 = -972550;
    public static final int KEYCODE_BACK = -2256;
    /**
     * Holds the same value as KEYCODE_SPACE, so a comparison against either name matches the space
     * key.
     */
    public static final int SPACE_CODE = 32;
    public static final int STOP = -97255;
    public static final int START = -99255;

    /**
     * Size of the offscreen bitmap isSupported draws its test text into; text wider or taller than
     * this is clipped.
     */
    private static final int WIDTH_PX = 200;
    private static final int HEIGHT_PX = 80;

    /**
     * Names of the enabled keyboard layouts; setStaticVariables replaces it with the list stored
     * under "SelectedLanguages", and setLangAdapter builds an adapter only when it holds at least
     * one entry.
     */
    public static ArrayList<String> langueges = new ArrayList<>();
    /**
     * Same three names, in the same order, that getDefaultArray returns when no language list is
     * stored.
     */
    public static String[] FullNameString = {
            "English", "English(AZERTY)", "English(QWERTZ)",};
    public static boolean isLandScapePhotoSet = false;
    public static TextView tt;
    public static TextView tt1;
    public static boolean popupAnim = false;
    public static PopupWindow popup, popupnew, popup1;
    /**
     * Screen size in pixels, overwritten on every call to the setPhoto methods from the current
     * display metrics.
     */
    public static int w = 0;
    public static int h = 0;



    /**
     * Created when the class is first loaded, which also starts the Timer's background thread
     * shared by every user of this field.
     */
    public static Timer timer = new Timer();

    public static boolean tmpdeletefalg = false;
    public static String storePath;
    public static int keypadtextSize = 0;
    public static int flg_lang_change = 0;
    public static int tmp_flg = 0;
    // Strings
    public static String more_app;
    public static int selectedLang = 0;
    public static int CurrentLang = 0;
    public static int CurrentFontStyle = 0;
    public static String selectLangName = "English";

    public static KeypadLangListAdapter mainAdapter = null;
    /**
     * Capacity is reserved for 25000 entries up front; getSwipeSuggestion scans the whole list
     * linearly on each call.
     */
    public static ArrayList<String> SuggestionWords = new ArrayList<>(25000);
    public static int SelectedFancyFont = 0;
    public static boolean isApplyFancy = true;

    /*
    **
    *
    ***Preference*/

    public static MyKeyboardView.LongpressListener LongpressListener;
    /**
     * Sound effect volume, replaced by the "soundLevel" preference in setStaticVariables with the
     * same 0.3 default.
     */
    public static float mFxVolume = 0.3f;
    public static int selectedSountID = 0;
    public static float progress = 10f;

    /**
     * Set by setStaticVariables to one third of the screen height in pixels.
     */
    public static int KeyboardHeight;

    public static boolean SuggestionView = true;
    public static boolean isSoundOn = true;
    public static boolean isVibrateOn = true;
    public static boolean isPreviewEnabled = true;
    public static boolean isCapsOn = true;
    public static boolean deleteFlg = false;
    public static boolean isSearchOpen = false;
    public static boolean isContactOpen = false;
    /**
     * Stays -1 when no "keyboardHeight" value has been stored, so readers can tell a saved height
     * from the default.
     */
    public static int DynamicKeyboardHeight = -1;
    public static int progressDefaultLand = 0;

    public static int DynamicKeyboardHeightLandScape = -1;
    public static boolean isSwipe = true;
    public static boolean isMoving = false;
    public static String SwipeWords = null;
    public static int fisrtCharCode = 0;
    public static int lastCharCode = 0;
    public static int swipeColorCode = Color.WHITE;
    public static ArrayList<String> backupWord = new ArrayList<>();
    public static int defaultBgColor = Color.BLACK;
    /**
     * Alpha for key backgrounds, 255 being fully opaque; each setPhoto method resets it to 255 and
     * setStaticVariables loads it from "KeyTrans".
     */
    public static int transparentKey = 255;
    public static int transparentKeytmp = 255;
    public static boolean onlineThemeSelected = false;
    public static String onlineSelectedThemePackageName;
    /**
     * The f suffix makes this float division, giving 0.66 rather than the 0 integer division would
     * produce.
     */
    public static float VolumeProgress = 66f / 100;
    public static boolean isWordPrediction = false;
    public static boolean swipeEnable = false;
    /**
     * After setStaticVariables this is always 50, because that method writes 50 to the preference
     * before reading it back.
     */
    public static int suggestiontextsize = 50;

    public static boolean isHintColorSet = false;
    public static boolean isFontStyle = false;
    public static boolean wordExist = true;
    public static ArrayList<String> SuggestionData = null;
    public static ArrayList<String> BackupTemplatsArray = new ArrayList<>();
    public static int textColorCode = 0;
    public static int hintColorCode = 0;


    /**
     * Hides the soft keyboard for whatever view currently has focus in the window; returns false
     * when nothing is focused.
     */
    public static boolean hideKeyboard(@NonNull final Window window) {
        return hideKeyboard(window, window.getCurrentFocus());
    }

    /**
     * unfocus other view and hide keyboard.
     */
    public static void unfocusKeyboard(@NonNull final Window window) {
        // Hiding must come before clearing focus, because the private overload needs the focused
        // view's window token and returns false without a focused view.
        hideKeyboard(window);
        final View curFocusView = window.getCurrentFocus();
        if (curFocusView != null) {
            curFocusView.clearFocus();
        }
    }

    /**
     * hide keyboard.
     */
    private static boolean hideKeyboard(@NonNull final Window window, @Nullable final View focusedView) {
        // Without a focused view there is no window token to pass, so the call reports that
        // nothing was hidden.
        if (focusedView == null) {
            return false;
        }
        final InputMethodManager imm = (InputMethodManager) window.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Flags 0 requests an unconditional hide; the boolean is the input method manager's
            // own result.
            return imm.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
        }
        return false;
    }

    /**
     * Deletes every file directly in the app's files directory whose extension, the text after the
     * last dot of its path, equals imagePath ignoring case; for example "gif" removes both
     * "keyboard_image.gif" and "com.a.bkeyboard_image.gif". Any failure, including a null listing,
     * is swallowed, so files processed before the failure stay deleted.
     */
    public static void DeleteGif(Context context, String imagePath) {
        try {
            File directory = new File(context.getFilesDir().getAbsolutePath() + "/");
            if (directory.exists()) {
                File[] files = directory.listFiles();
                for (File file : files) {
                    // Only the last element of the split is used, so dots in a package-name prefix
                    // do not affect the comparison.
                    String[] splitImagePath = file.getAbsolutePath().split("\\.");
                    if (splitImagePath[splitImagePath.length - 1].equalsIgnoreCase(imagePath)) {
                        file.delete();
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Unit 1 is TypedValue.COMPLEX_UNIT_DIP; the cast truncates, so 10 dp at density 2.75 gives
     * 27, while dp2px followed by an int cast gives 28.
     */
    public static int DpToPx(Context context, int dp) {
        Resources r = context.getResources();
        return (int) TypedValue.applyDimension(1, (float) dp, r.getDisplayMetrics());
    }

    /**
     * Copies the raw "keyboard_image" resource of the package in onlineSelectedThemePackageName,
     * byte for byte, to filesDir + "/" + package + imageName + ".gif"; there is no separator
     * between package and name, so "com.a.b" and "keyboard_image" give
     * "com.a.bkeyboard_image.gif". The path is committed to "keyboard_bg_path" before copying, so
     * it is stored even if the copy fails, and every copy error is swallowed.
     */
    public static void GenerateGif(Context context, String imageName, Resources resources, SharedPreferences.Editor edit) {
        File gifFile = new File(context.getFilesDir().getAbsolutePath() + "/" + onlineSelectedThemePackageName + imageName + ".gif");
        edit.putString("keyboard_bg_path", context.getFilesDir().getAbsolutePath() + "/" + onlineSelectedThemePackageName + imageName + ".gif");
        edit.commit();

        try {
            // getIdentifier returns 0 when the package has no such raw resource, and
            // openRawResource then throws, ending the copy in the catch block.
            int resourceGifId = resources.getIdentifier("keyboard_image", "raw", onlineSelectedThemePackageName);
            InputStream inputStream = resources.openRawResource(resourceGifId);
            FileOutputStream fileOutputStream = new FileOutputStream(gifFile.getAbsolutePath());
            byte[] buffer = new byte[1024];

            try {
                int n;
                // read returns -1 at end of stream; with a 1024-byte buffer each pass writes only
                // the n bytes actually read.
                while ((n = inputStream.read(buffer)) > 0) {
                    fileOutputStream.write(buffer, 0, n);
                }
            } finally {
                // The finally block closes both streams whether or not a read or write throws.
                inputStream.close();
                fileOutputStream.close();
            }

            edit.commit();
        } catch (Exception e) {
        }

    }

    /**
     * Same copy as GenerateGif, but the parameter onlineSelectedThemePackageName shadows the
     * static field, so the static value is neither read nor changed.
     */
    public static void GenerateGifDiy(Context context, String imageName, Resources resources, SharedPreferences.Editor edit,String onlineSelectedThemePackageName) {
        File gifFile = new File(context.getFilesDir().getAbsolutePath() + "/" + onlineSelectedThemePackageName + imageName + ".gif");
        edit.putString("keyboard_bg_path", context.getFilesDir().getAbsolutePath() + "/" + onlineSelectedThemePackageName + imageName + ".gif");
        edit.commit();

        try {
            int resourceGifId = resources.getIdentifier("keyboard_image", "raw", onlineSelectedThemePackageName);
            InputStream inputStream = resources.openRawResource(resourceGifId);
            FileOutputStream fileOutputStream = new FileOutputStream(gifFile.getAbsolutePath());
            byte[] buffer = new byte[1024];

            try {
                int n;
                while ((n = inputStream.read(buffer)) > 0) {
                    fileOutputStream.write(buffer, 0, n);
                }
            } finally {
                inputStream.close();
                fileOutputStream.close();
            }

            edit.commit();
        } catch (Exception e) {
        }

    }

    /**
     * Copies the "keyboard_image" drawable of the package in onlineSelectedThemePackageName as raw
     * bytes, without decoding, to filesDir + "/" + imageName + ".png", with no package prefix in
     * the name. The path is not written to preferences; the commit only flushes what the editor
     * already holds. It sets inJustDecodeBounds on the caller's options object, so that object is
     * left in bounds-only mode afterwards.
     */
    public static void GenerateImage(Context context, String imageName, BitmapFactory.Options options, Resources resources, SharedPreferences.Editor edit) {
        File file = new File(context.getFilesDir().getAbsolutePath() + "/" + imageName + ".png");
        options.inJustDecodeBounds = true;

        try {
            int resourceID = resources.getIdentifier("keyboard_image", "drawable", onlineSelectedThemePackageName);
            InputStream inputStream = resources.openRawResource(resourceID);
            FileOutputStream fileOutputStream = new FileOutputStream(file.getAbsolutePath());
            byte[] buffer = new byte[1024];

            try {
                int n;
                while ((n = inputStream.read(buffer)) > 0) {
                    fileOutputStream.write(buffer, 0, n);
                }
            } finally {
                inputStream.close();
                fileOutputStream.close();
            }

            edit.commit();
        } catch (Exception e) {
        }

    }

    /**
     * Same copy as GenerateImage, reading the package name from the parameter, which shadows the
     * static field, instead of the static field itself.
     */
    public static void GenerateImageDiy(Context context, String imageName, BitmapFactory.Options options, Resources resources, SharedPreferences.Editor edit,String onlineSelectedThemePackageName) {
        File file = new File(context.getFilesDir().getAbsolutePath() + "/" + imageName + ".png");
        options.inJustDecodeBounds = true;

        try {
            int resourceID = resources.getIdentifier("keyboard_image", "drawable", onlineSelectedThemePackageName);
            InputStream inputStream = resources.openRawResource(resourceID);
            FileOutputStream fileOutputStream = new FileOutputStream(file.getAbsolutePath());
            byte[] buffer = new byte[1024];

            try {
                int n;
                while ((n = inputStream.read(buffer)) > 0) {
                    fileOutputStream.write(buffer, 0, n);
                }
            } finally {
                inputStream.close();
                fileOutputStream.close();
            }

            edit.commit();
        } catch (Exception e) {
        }

    }

    /**
     * Scales the background to the header's exact size without filtering, then draws the
     * background and the header over it at the origin, so transparent header pixels let the
     * background show through. The new bitmap uses the scaled background's config; on any
     * exception the header is returned unchanged instead of a merge.
     */
    public static Bitmap MergeBitmap(Bitmap backgroundBitMap, Bitmap headerBitMap) {
        Bitmap bmp = null;
        try {
            backgroundBitMap = Bitmap.createScaledBitmap(backgroundBitMap, headerBitMap.getWidth(), headerBitMap.getHeight(), false);

            bmp = Bitmap.createBitmap(backgroundBitMap.getWidth(), backgroundBitMap.getHeight(), backgroundBitMap.getConfig());
            Canvas canvas = new Canvas(bmp);
            Matrix matrix = new Matrix();
            canvas.drawBitmap(backgroundBitMap, matrix, null);
            canvas.drawBitmap(headerBitMap, 0, 0, null);

        } catch (Exception e) {
           return headerBitMap;

        }
        return bmp;
    }

    /**
     * Returns the largest power of two by which halving the image still leaves both half
     * dimensions larger than requested; the loop has an empty body and does all its work in the
     * condition. Example: 4000 wide by 3000 high against 1080 by 800 gives halves 2000 and 1500;
     * at 1 both exceed, so it doubles to 2; at 2, 750 is not above 800, so 2 is returned. If
     * outWidth and outHeight are 0, as on a fresh Options that has not been through a bounds-only
     * decode, the result is 1.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            int halfHeight = height / 2;
            for (int halfWidth = width / 2; halfHeight / inSampleSize > reqHeight && halfWidth / inSampleSize > reqWidth; inSampleSize *= 2) {
            }
        }
        return inSampleSize;
    }

    /**
     * Exact, case-sensitive match against each comma-separated item with no trimming, so "b" is
     * not found in "a, b" because the item is " b". A null csv gives false, and an empty csv
     * splits into one empty item that matches only an empty name.
     */
    public static boolean containsInCsv(String name, String csv) {
        if (csv == null) {
            return false;
        } else {
            String[] strArray = csv.split(",");
            int length = strArray.length;
            for (int i = 0; i < length; ++i) {
                if (strArray[i].equals(name)) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Returns a float that includes a 0.5 offset, so the result rounds only when the caller casts
     * it to int: 10 dp at density 2.75 gives 28.0, which truncates to 28.
     */
    public static float dp2px(Resources resources, float dp) {
        float scale = resources.getDisplayMetrics().density;
        return dp * scale + 0.5f;
    }

    /**
     * Returns a BitmapDrawable's own bitmap directly rather than drawing a new one. Other
     * drawables are rendered into a new ARGB_8888 bitmap at their intrinsic size, or into a 1 by 1
     * bitmap when either intrinsic dimension is not positive, as with drawables that have no
     * inherent size.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            if (bitmapDrawable.getBitmap() != null) {
                return bitmapDrawable.getBitmap();
            }
        }

        Bitmap bitmap;

        if (drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        } else {
            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(bitmap);
        // Sets the drawable's bounds to the whole canvas, a change that stays on the drawable
        // after this method returns.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Reads a JSON array of strings stored under key str, e.g. ["English","English(QWERTZ)"]
     * yields those two names in order. A missing key returns the sentinel, which leads to the
     * default three English layouts, and a parse error discards anything already parsed and also
     * returns the defaults.
     */
    public static ArrayList<String> getArray(String str, SharedPreferences preferences) {
        ArrayList<String> newarr;

        newarr = new ArrayList<>();

        String json = preferences.getString(str, "NOPREFSAVED");

        // matches() takes a regular expression, but the sentinel has no special characters, so
        // this behaves like an exact comparison.
        if (json.matches("NOPREFSAVED")) {

            Log.d("main", "lang:  No prefs");
            newarr = getDefaultArray();
        } else {

            try {

                JSONArray a = new JSONArray(json);
                for (int i = 0; i < a.length(); i++) {
                    String s = a.getString(i);
                    newarr.add(s);
                    Log.d("main", "lang: " + a.getString(i));
                }
            } catch (JSONException e) {
                newarr = getDefaultArray();
                Log.d("main", "Json exception");
            }

        }

        return newarr;

    }

    /**
     * Same parsing as getArray, but the fallback is the FancyFont.FancyFontList instance itself
     * rather than a new list, so with nothing stored the caller receives that same list object.
     */
    public static ArrayList<String> getArrayFancy(String str, SharedPreferences preferences) {
        ArrayList<String> newarr;

        newarr = new ArrayList<>();

        String json = preferences.getString(str, "NOPREFSAVED");

        if (json.matches("NOPREFSAVED")) {

            Log.d("main", "lang:  No prefs");
            newarr = getDefaultArrayFancy();
        } else {

            try {

                JSONArray a = new JSONArray(json);
                for (int i = 0; i < a.length(); i++) {
                    String s = a.getString(i);
                    newarr.add(s);
                    Log.d("main", "lang: " + a.getString(i));
                }
            } catch (JSONException e) {
                newarr = getDefaultArrayFancy();
                Log.d("main", "Json exception");
            }

        }

        return newarr;
    }

    /**
     * Builds a new list on every call, so callers may modify it without affecting later calls.
     */
    private static ArrayList<String> getDefaultArray() {
        ArrayList<String> newarr = new ArrayList<>();
        newarr.add("English");
        newarr.add("English(AZERTY)");
        newarr.add("English(QWERTZ)");
        return newarr;
    }

    /**
     * Returns the shared static list rather than a copy, so changes made by the caller are visible
     * through FancyFont.FancyFontList.
     */
    private static ArrayList<String> getDefaultArrayFancy() {
        return FancyFont.FancyFontList;

    }

    /**
     * Performs a blocking request through the Firebase Performance URL instrumentation and returns
     * the body only for status 200; any other status or any exception returns null. On the main
     * thread Android throws NetworkOnMainThreadException, which this catch absorbs, so such calls
     * also return null.
     */
    public static String getJSONString(String str) {
        URL url;

        HttpURLConnection httpURLConnection = null;
        String jsonstr = null;
        try {
            url = new URL(str);
            httpURLConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
            if (httpURLConnection.getResponseCode() == 200) {
                InputStream is = httpURLConnection.getInputStream();
                ByteArrayOutputStream baos = new ByteArrayOutputStream();

                int i;
                // Reads one byte at a time; toString then decodes the collected bytes with the
                // platform default charset, which is UTF-8 on Android.
                while ((i = is.read()) != (-1)) {
                    baos.write(i);

                }
                jsonstr = baos.toString();

            }
        } catch (Exception e) {

        } finally {

            // Runs on every path, including after exceptions, so the connection is released
            // whenever it was opened.
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }
        return jsonstr;
    }

    /**
     * Looks up only public methods, inherited ones included, through Class.getMethod. A null
     * class, a null or empty name, a missing method or a security refusal all give null, which
     * invoke treats as returning its default value.
     */
    public static Method getMethod(Class<?> class_type, String name, Class<?>... classArr) {
        if (class_type == null || TextUtils.isEmpty(name)) {
            return null;
        }
        try {
            return class_type.getMethod(name, classArr);
        } catch (SecurityException ignore) {
            return null;
        } catch (NoSuchMethodException ignore2) {
            return null;
        }
    }

    /**
     * Adds an interval such as "3 Month" or just "Week" (count 1) to an epoch-millisecond time;
     * units Day, Week, Month and Year match ignoring case, and "Not Found" or an unknown unit
     * leave the time unchanged. Calendar pins overflowing days, so adding "1 Month" to the 31st of
     * a 30-day-following month lands on the 30th. A count that is not an integer throws
     * NumberFormatException to the caller.
     */
    public static Long getNextDate(Long time, String interval) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        if (!interval.equalsIgnoreCase("Not Found")) {
            String Date;
            int dd;
            if (interval.contains(" ")) {
                // The count is the text before the first space and the unit is everything after
                // it, trimmed, so "2  Day" with two spaces still parses as 2 days.
                dd = Integer.parseInt(interval.substring(0, interval.indexOf(" ")).trim());
                Date = interval.substring(interval.indexOf(" ")).trim();
            } else {
                Date = interval.trim();
                dd = 1;
            }

            if (Date.equalsIgnoreCase("Day")) {
                calendar.add(Calendar.DATE, dd);
            } else if (Date.equalsIgnoreCase("Week")) {
                // Adding to WEEK_OF_MONTH moves the date by whole weeks, seven days per unit.
                calendar.add(Calendar.WEEK_OF_MONTH, dd);
            } else if (Date.equalsIgnoreCase("Month")) {
                calendar.add(Calendar.MONTH, dd);
            } else if (Date.equalsIgnoreCase("Year")) {
                calendar.add(Calendar.YEAR, dd);
            }
        }

        return calendar.getTimeInMillis();
    }

    /**
     * Scans SuggestionWords in order and keeps words matching case-insensitively: with both
     * arguments non-empty a word must start with startWord and end with endWord, so "h" and "o"
     * keep "hello" and "halo"; with only startWord it is a prefix test; otherwise it is a suffix
     * test on endWord. When both are empty, every word ends with "" and the whole list is
     * returned.
     */
    public static ArrayList<String> getSwipeSuggestion(String startWord, String endWord) {
        ArrayList<String> str = new ArrayList<>();
        try {
            for (int i = 0; i < SuggestionWords.size(); i++) {
                if (startWord.length() >= 1 && endWord.length() >= 1) {
                    if (SuggestionWords.get(i).toLowerCase().startsWith(startWord.toLowerCase()) && SuggestionWords.get(i).toLowerCase().endsWith(endWord.toLowerCase())) {
                        Log.w("msg", "SuggestionWords.ic_gettheme(i)=" + SuggestionWords.get(i));
                        str.add(SuggestionWords.get(i));

                    }
                } else if (startWord.length() >= 1 && endWord.length() <= 0) {
                    if (SuggestionWords.get(i).toLowerCase().startsWith(startWord.toLowerCase())) {
                        str.add(SuggestionWords.get(i));
                    }
                } else {
                    if (SuggestionWords.get(i).toLowerCase().endsWith(endWord.toLowerCase())) {
                        str.add(SuggestionWords.get(i));
                    }
                }
            }
        } catch (Exception e) {
            // Any exception, such as a null argument, stops the scan and the words collected so
            // far are returned.
            Log.d("main", "Exxxxxxxxxxxxxxxxxx");
        }

        return str;
    }

    /**
     * Nothing changes when isLocked is false.
     */
    public static void hideNavView(Activity activity, boolean isLocked) {
        if (isLocked) {
            // setSystemUiVisibility replaces previously set flags rather than adding to them; the
            // sticky immersive flag makes the navigation bar hide again after the user swipes it
            // into view.
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }

    }

    /**
     * Calls method on receiver, which may be null for static methods, and returns defaultValue
     * when method is null or the call throws anything, including an exception thrown by the target
     * method itself. Only the exception's simple class name is logged.
     */
    public static Object invoke(Object receiver, Object defaultValue, Method method, Object... objArgs) {
        if (method == null) {
            return defaultValue;
        }
        try {
            return method.invoke(receiver, objArgs);
        } catch (Exception e) {
            Log.e("Exception", "Exception in invoke: " + e.getClass().getSimpleName());
            return defaultValue;
        }
    }

    /**
     * True only when CurrentLang is 0, 1 or 2, the positions the three English layouts hold in
     * getDefaultArray; CurrentLang comes from the "CurrLang" preference.
     */
    public static boolean isEnglish() {
        int i = CurrentLang;
        if (i == 0 || i == 1 || i == 2) {
            return true;
        }
        return false;
    }

    /**
     * Applies exactly the same test as isEnglish.
     */
    public static boolean isEnglishCharacter() {

        int i = CurrentLang;
        if (i == 0 || i == 1 || i == 2) {
            return true;
        }

        return false;

    }

    /**
     * Counts the network as available only when the active network has the VALIDATED capability,
     * meaning the system confirmed internet access rather than just a link. A null context, no
     * active network or any exception, such as a missing permission, gives false.
     */
    public static boolean isNetworkAvailable(Context ctx) {
        boolean status = false;
        if (ctx != null) {
            ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
            try {
                NetworkCapabilities capabilities = cm.getNetworkCapabilities(cm.getActiveNetwork());
                if (capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
                    status = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return status;
    }

    /**
     * Unlike isNetworkAvailable, any active network counts here, even one without confirmed
     * internet access; a null context throws instead of returning false.
     */
    public static boolean isNetworkConnected(Context context) {
        return ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo() != null;
    }

    @SuppressLint("NewApi")
    public static boolean isSupported(Context context, String textMoji) {
        final float scale = context.getResources().getDisplayMetrics().density;
        final int TEXT_SIZE_DP = 14;
        final int TEXT_SIZE_PX = (int) (TEXT_SIZE_DP * scale);

        Bitmap bmpDefaultText = Bitmap.createBitmap(WIDTH_PX, HEIGHT_PX, Bitmap.Config.ARGB_8888);
        Bitmap bmpNewText = bmpDefaultText.copy(Bitmap.Config.ARGB_8888, false);
        Canvas canvasNewText = new Canvas(bmpDefaultText);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        paint.setColor(Color.rgb(0, 0, 0));
        paint.setTextSize(TEXT_SIZE_PX);

        Rect textBounds = new Rect();
        paint.getTextBounds(textMoji, 0, textMoji.length(), textBounds);
        // Centres the text using its measured bounds: a bounds width of 40 on the 200-pixel bitmap
        // gives x = 80, and y is the baseline placed so the text's height sits around the middle
        // of the 80-pixel height.
        int x = (bmpDefaultText.getWidth() - textBounds.width()) / 2;
        int y = (bmpDefaultText.getHeight() + textBounds.height()) / 2;
        canvasNewText.drawText(textMoji, x, y, paint);

        boolean result = !bmpNewText.sameAs(bmpDefaultText);
        // Both bitmaps are only needed for the comparison, so their pixel memory is released
        // immediately afterwards.
        bmpNewText.recycle();
        bmpDefaultText.recycle();

        return result;
    }

    /**
     * Tests whether the app's package name appears anywhere in the text form of the enabled input
     * method list, a plain substring match; if the lookup throws, the string stays empty and the
     * result is false.
     */
    public static boolean keyboardIsEnabled(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        String str = "";
        try {
            str = imm.getEnabledInputMethodList().toString();
            Log.w("msg", "KeyboardIsEnabled list " + str);
        } catch (Exception e) {
        }
        return str.contains(context.getPackageName());
    }

    /*-------------------Keyboard-------------------*/
    public static boolean keyboardIsSet(Context context) {
        // Writes "SWITCH" as true on every call, whatever the result of the check below.
        PreferenceManager.saveData(context, "SWITCH", true);
        // The secure setting holds the default input method as a flattened "package/class" name;
        // the result is true only when it names this app's SimpleIME service.
        return new ComponentName(context, SimpleIME.class).equals(ComponentName.unflattenFromString(Settings.Secure.getString(context.getContentResolver(), "default_input_method")));
    }

    /**
     * Truncates like DpToPx but accepts a fractional dp value: 1.5 dp at density 3 gives 4.
     */
    public static int pxFromDp(Context context, float dp) {
        return (int) (context.getResources().getDisplayMetrics().density * dp);
    }

    /**
     * Does nothing while langueges is empty. Otherwise it seeds ListOnlineThemeActivity.langs_code
     * with the three English layout names when that list is empty, then stores a new adapter over
     * the shared langueges list in mainAdapter.
     */
    public static void setLangAdapter(Context context, KeypadLangListAdapter.lanClickInterface lanClickInterface) {
        if (langueges.size() >= 1) {
            if (ListOnlineThemeActivity.langs_code.size() <= 0) {
                ListOnlineThemeActivity.langs_code.add("English");
                ListOnlineThemeActivity.langs_code.add("English(AZERTY)");
                ListOnlineThemeActivity.langs_code.add("English(QWERTZ)");
            }
            mainAdapter = new KeypadLangListAdapter(context, langueges, lanClickInterface);
        }
    }

    public static void setOnSingleClick(long ff) {
        if (SystemClock.elapsedRealtime() - ff < 700) {
            return;
        }
        SystemClock.elapsedRealtime();
    }

    /**
     * Installs the bgindex-th entry of the "background" asset folder as the keyboard background:
     * removes .gif files, records keyboard_image.png under "keyboard_bg_path", decodes the asset
     * with sampling and writes it as PNG. The path is committed before decoding, so it stays
     * stored even if the decode fails; "iv_img_bg" is written only after a successful write.
     */
    public static void setPhoto(Context context, int bgindex) {

        DeleteGif(context, "gif");

        SharedPreferences pref = context.getSharedPreferences(PreferenceKeys.THEME_PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();

        DisplayMetrics displaymetrics = context.getResources().getDisplayMetrics();
        w = displaymetrics.widthPixels;
        h = displaymetrics.heightPixels;
        Log.w("msg", "Path==" + context.getFilesDir().getAbsolutePath() + "/keyboard_image.png");
        File image = new File(context.getFilesDir().getAbsolutePath() + "/keyboard_image.png");
        edit.putString("keyboard_bg_path", context.getFilesDir().getAbsolutePath() + "/keyboard_image.png");
        edit.commit();
        Log.w("msg", "setPhoto==");

        FileOutputStream outputStream = null;
        // Resets key transparency to fully opaque with each new background.
        transparentKey = 255;
        try {


            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // Sampling targets the screen width and the keyboardHeight dimension, since the image
            // only has to fill the keyboard area.
            options.inSampleSize = calculateInSampleSize(options, w, (int) context.getResources().getDimension(StringIds.keyboardHeight));
            options.inJustDecodeBounds = false;

            Rect rect = new Rect(0, 0, 0, 0);

            // The index refers to the order AssetManager.list returns; an index out of range
            // throws and is caught by the generic handler below.
            InputStream is = context.getAssets().open("background/" + context.getAssets().list("background")[bgindex]);

            Bitmap bitmap = BitmapFactory.decodeStream(is, rect, options);

            outputStream = new FileOutputStream(image);
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(image));

            edit.putString("iv_img_bg", "background/" + context.getAssets().list("background")[bgindex]);
            edit.commit();
        } catch (Exception e) {
            Log.w("msg", "Exception setPhoto ()== " + e.getMessage());
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {

                }
            }

        }
    }


    /**
     * Installs the keyboard background from another installed package named pkgName. The package
     * name is stored in the static field first, because GenerateGif and GenerateImage read it. If
     * the package has no raw "keyboard_image", only a still PNG is produced; otherwise a GIF copy
     * becomes "keyboard_bg_path" and a still PNG path is also recorded. A package that is not
     * installed makes getResourcesForApplication throw, caught by the outer handler before any
     * file changes.
     */
    public static void setPhotoFromOnlineTheme(Context context ,String pkgName) {

        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            Bitmap[] bmp = new Bitmap[1];
            File image = null;
            DisplayMetrics displaymetrics = context.getResources().getDisplayMetrics();
            w = displaymetrics.widthPixels;
            h = displaymetrics.heightPixels;
            transparentKey = 255;
            SharedPreferences pref = null;
            SharedPreferences.Editor edit = null;
            pref = context.getSharedPreferences(PreferenceKeys.THEME_PREFS, Context.MODE_PRIVATE);
            edit = pref.edit();

            Log.w("msg", "pkgName " + pkgName);
            onlineSelectedThemePackageName = pkgName;
            Resources resources = context.getPackageManager().getResourcesForApplication(onlineSelectedThemePackageName);
            int gifImage = resources.getIdentifier("keyboard_image", "raw", onlineSelectedThemePackageName);
            // Identifier 0 means the package has no animated background, so the still-image branch
            // runs.
            if (gifImage == 0) {
                // Old .png files are removed before writing the new one, and .gif files
                // afterwards, so no earlier animated background stays on disk next to the new
                // still image.
                DeleteGif(context, "png");
                edit.putString("keyboard_bg_path", context.getFilesDir().getAbsolutePath() + "/keyboard_image.png");
                edit.commit();
                image = new File(context.getFilesDir().getAbsolutePath() + "/keyboard_image.png");
                options.inJustDecodeBounds = true;
                try {

                    options.inSampleSize = calculateInSampleSize(options, w, (int) context.getResources().getDimension(StringIds.keyboardHeight));
                    options.inJustDecodeBounds = false;
                    int imgBackground = resources.getIdentifier("keyboard_image", "drawable", onlineSelectedThemePackageName);
                    // Decodes the package's "keyboard_image" drawable through the sampled options
                    // and writes it as keyboard_image.png in the files directory.
                    bmp[0] = BitmapFactory.decodeResource(resources, resources.getIdentifier("keyboard_image", "drawable", onlineSelectedThemePackageName), options);
                    Log.w("msg", " bmp0-0-1 " + bmp[0]);
                    bmp[0].compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(image));
                    edit.commit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                DeleteGif(context, "gif");
            } else {
                DeleteGif(context, "gif");
                // In the animated branch the still image path goes under "keyboardGif_bg_image";
                // "keyboard_bg_path" is then set to the GIF by GenerateGif.
                edit.putString("keyboardGif_bg_image", context.getFilesDir().getAbsolutePath() + "/keyboard_image.png");
                edit.commit();
                image = new File(context.getFilesDir().getAbsolutePath() + "/keyboard_image.png");
                options.inJustDecodeBounds = true;
                try {

                    options.inSampleSize = calculateInSampleSize(options, w, (int) context.getResources().getDimension(StringIds.keyboardHeight));
                    options.inJustDecodeBounds = false;
                    int imgBackground = resources.getIdentifier("keyboard_image", "drawable", onlineSelectedThemePackageName);
                    bmp[0] = BitmapFactory.decodeResource(resources, resources.getIdentifier("keyboard_image", "drawable", onlineSelectedThemePackageName), options);
                    Log.w("msg", " bmp0-0-1 " + bmp[0]);
                    bmp[0].compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(image));
                    edit.commit();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                GenerateGif(context, "keyboard_image", resources, edit);
                // This removes every .png, including the keyboard_image.png decoded just above, so
                // the still image left on disk at the end is the raw copy GenerateImage writes
                // next.
                DeleteGif(context, "png");
                GenerateImage(context, "keyboard_image", options, resources, edit);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Same flow as setPhotoFromOnlineTheme, but the package name comes from the parameter, which
     * shadows the static field, leaving the static value untouched. In the animated branch there
     * is no decode step: the GIF and the still image are only copied as raw bytes. Every failure
     * is swallowed silently.
     */
    public static void setPhotoFromOnlineThemeDiy(Context context, String onlineSelectedThemePackageName) {

        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            File image = null;
            DisplayMetrics displaymetrics = context.getResources().getDisplayMetrics();
            w = displaymetrics.widthPixels;
            h = displaymetrics.heightPixels;
            transparentKey = 255;
            SharedPreferences pref = null;
            SharedPreferences.Editor edit = null;
            pref = context.getSharedPreferences(PreferenceKeys.THEME_PREFS, Context.MODE_PRIVATE);
            edit = pref.edit();

            Resources resources = context.getPackageManager().getResourcesForApplication(onlineSelectedThemePackageName);
            int gifImage = resources.getIdentifier("keyboard_image", "raw", onlineSelectedThemePackageName);
            if (gifImage == 0) {
                DeleteGif(context, "png");
                edit.putString("keyboard_bg_path", context.getFilesDir().getAbsolutePath() + "/keyboard_image.png");
                edit.commit();
                image = new File(context.getFilesDir().getAbsolutePath() + "/keyboard_image.png");
                options.inJustDecodeBounds = true;
                try {
                    options.inSampleSize = calculateInSampleSize(options, w, (int) context.getResources().getDimension(StringIds.keyboardHeight));
                    options.inJustDecodeBounds = false;
                    int imgBackground = resources.getIdentifier("keyboard_image", "drawable", onlineSelectedThemePackageName);
                    BitmapFactory.decodeResource(resources, resources.getIdentifier("keyboard_image", "drawable", onlineSelectedThemePackageName), options).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(image));
                    edit.commit();
                } catch (Exception e) {
                }
                DeleteGif(context, "gif");
            } else {
                DeleteGif(context, "gif");
                GenerateGifDiy(context, "keyboard_image", resources, edit, onlineSelectedThemePackageName);
                DeleteGif(context, "png");
                GenerateImageDiy(context, "keyboard_image", options, resources, edit, onlineSelectedThemePackageName);
            }
        } catch (Exception e) {
        }
    }


    public static void setRemoveAdsPreference(Context context, Boolean isAdsRemoved) {
        // Unboxes the Boolean, so a null argument throws NullPointerException.
        PreferenceManager.saveData(context, Data.is_remove_ads, isAdsRemoved.booleanValue());
    }

    @TargetApi(11)
    public static void setStaticVariables(Context context) {
        DisplayMetrics displaymetrics = context.getResources().getDisplayMetrics();
        SharedPreferences sharedPrefs = context.getSharedPreferences(PreferenceKeys.THEME_PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPrefs.edit();

        // One third of the screen height, e.g. 2400 pixels gives 800.
        KeyboardHeight = displaymetrics.heightPixels / 3;

        SuggestionView = sharedPrefs.getBoolean("suggestionEnable", false);
        isSoundOn = sharedPrefs.getBoolean("soundEnable", true);
        isWordPrediction = sharedPrefs.getBoolean("isWordPrediction", false);
        isVibrateOn = sharedPrefs.getBoolean("vibEnable", false);
        isPreviewEnabled = sharedPrefs.getBoolean("prevEnable", true);
        isCapsOn = sharedPrefs.getBoolean("capsEnable", true);
        progress = sharedPrefs.getFloat("soundProgress", 10);
        SelectedFancyFont = sharedPrefs.getInt("SelectedFancyFont", 0);
        keypadtextSize = sharedPrefs.getInt("keypadtextSize", 0);

        // Writes the fixed value 50, so the later read of "suggetiontextsize" always yields 50
        // whatever was stored before.
        editor.putInt("suggetiontextsize", 50);
        editor.commit();

        mFxVolume = sharedPrefs.getFloat("soundLevel", 0.3f);
        selectedSountID = sharedPrefs.getInt("selectedSountID", 1);

        DynamicKeyboardHeight = sharedPrefs.getInt("keyboardHeight", -1);
        DynamicKeyboardHeightLandScape = sharedPrefs.getInt("keyboardHeightLand", -1);
        progressDefaultLand = sharedPrefs.getInt("progressDefaultLand", 0);
        popupAnim = sharedPrefs.getBoolean("popupAnim", false);
        onlineSelectedThemePackageName = sharedPrefs.getString("onlineSelectedThemePackageName", "");
        Log.w("msg", "Utils1.onlineSelectedThemePackageName" + onlineSelectedThemePackageName);
        swipeColorCode = sharedPrefs.getInt("swipeColorCode", Color.WHITE);
        textColorCode = sharedPrefs.getInt("textColorCode", Color.WHITE);
        CurrentFontStyle = sharedPrefs.getInt("CurrFontStyle", 0);
        defaultBgColor = sharedPrefs.getInt("defaultBgColor", Color.WHITE);

        transparentKey = sharedPrefs.getInt("KeyTrans", 255);

        langueges = new ArrayList<>();

        // The field is replaced by a new list object; anything still holding the previous list
        // keeps the old contents.
        langueges = getArray("SelectedLanguages", sharedPrefs);

        CurrentLang = sharedPrefs.getInt("CurrLang", 0);


        selectedLang = sharedPrefs.getInt("SelectLang", 0);
        selectLangName = sharedPrefs.getString("SelectLangName", "English");
        new HashSet<>();

        isLandScapePhotoSet = sharedPrefs.getBoolean("isLandScapePhotoSet", false);

        suggestiontextsize = sharedPrefs.getInt("suggetiontextsize", 50);
        flg_lang_change = sharedPrefs.getInt("flg_lang_change", 0);

        // When "FancyFontList" is not stored, getArrayFancy returns the existing list, so the
        // field keeps the same object.
        FancyFont.FancyFontList = getArrayFancy("FancyFontList", sharedPrefs);
    }

    /**
     * No rounding is applied; scaledDensity includes the user's font size setting, so the result
     * grows with that setting.
     */
    public static float sp2px(Resources resources, float sp) {
        float scaledDensity = resources.getDisplayMetrics().scaledDensity;
        return sp * scaledDensity;
    }

    public static void startSubscriptionActivity(Context context) {
        if (!PreferenceManager.getBooleanData(context, PreferenceKeys.is_remove_ads)) {
            // FLAG_ACTIVITY_NEW_TASK is required when starting an activity from a context that is
            // not an Activity, such as the keyboard service. Users without the ads-removed flag go
            // to InAppActivity, others to RenewalActivity.
            context.startActivity(new Intent(context, InAppActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } else {
            context.startActivity(new Intent(context, RenewalActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    public static String unixTimeStampToFormattedDate(String timestamp_str) {
        // The input is in seconds; multiplying by 1000 as a long converts to milliseconds, so
        // "1500" becomes 1,500,000 ms. A non-numeric string throws NumberFormatException.
        Date date = new Date(Long.parseLong(timestamp_str) * 1000L);
        // format of the date
        SimpleDateFormat jdf = new SimpleDateFormat("MMM dd, yyyy");
        // The fixed offset +05:30 makes the formatted day independent of the device time zone,
        // while the month abbreviation still follows the default locale.
        jdf.setTimeZone(TimeZone.getTimeZone("GMT+05:30"));
        return jdf.format(date);
    }
}
