package com.telrotro.activity;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;
import com.telrotro.Model.StaticThemeModel;
import com.telrotro.Utility.GifskeyUtils;
import com.telrotro.diskcache.CacheStrategy;
import com.telrotro.imageloading.ImageLoader;
import com.telrotro.service.SimpleIME;
import font.keyboard.fonts.Keyboard.fonts.text.R;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

@SuppressLint("All")
public class DiyActivity extends FragmentActivity implements ViewPager.OnPageChangeListener, View.OnTouchListener {

    private Typeface fontstyle;
    boolean checkThemeEdit;
    String fontPath, keyPath, folderName, fromTheme;
    public DiyActivity act;
    ImageView keyA;
    ImageView keyB;
    ImageView keyC;
    ImageView closeButton;
    ImageView keyD;
    ImageView comma;
    ImageView dot;
    ImageView keyE;
    ImageView emoji;
    ImageView enter;
    ImageView keyF;
    ImageView g;
    ImageView keyH;
    ImageView keyI;
    private Bitmap key_unpresed_bitmap;
    private Bitmap key_presed_bitmap;
    private Bitmap dot_unpresed_bitmap;
    private Bitmap dot_presed_bitmap;
    private Bitmap del_unpresed_bitmap;
    private Bitmap del_presed_bitmap;
    private Bitmap spacekey_unpresed_bitmap;
    private Bitmap spacekey_presed_bitmap;
    private Bitmap ic_menu_bitmap;
    private Bitmap ic_theme_bitmap;
    private Bitmap ic_voice_bitmap;
    private Bitmap ic_emoji_bitmap;
    private Bitmap ic_keyboard_bitmap;
    StaticThemeModel customThemeModel;
    ImageView j;
    ImageView keyK;
    ImageView l;
    ImageView m;
    ImageView n;
    ImageView o;
    ImageView ivImage;
    ImageView del;
    ImageView p;
    ImageView q;
    ImageView r;
    ImageView s;
    ImageView num;
    ImageView space;
    ImageView keyT;
    ImageView u;
    ImageView v;
    ImageView w;
    ImageView x;
    ImageView y;
    ImageView z;
    ImageView shift;
    ImageView menu, ic_voice_keybord, ic_themeLay;
    private DisplayMetrics metrics;
    private SharedPreferences.Editor edit1;
    StaticThemeModel staticThemeModel;
    String onlineSelectedThemePackageName;

    /**
     * Builds the live keyboard preview. When checkThemeEdit is false, the preview uses the default
     * look: a height of one third of the screen, white text and loadDefaultTheme(). When it is
     * true, fromTheme ("static", "online", "sdcard", "diy" or anything else) picks where the
     * height, colours, font, background and key images come from.
     */
    public void setKeyboard() {
        if (checkThemeEdit) {

            if (fromTheme == null || !fromTheme.equals("diy")) {
                // Only a "diy" theme keeps its saved height. Every other source falls back to one
                // third of the screen height, e.g. 2400 px tall gives 800 px.
                setKey_height(metrics.heightPixels / 3);
            } else {
                setKey_height(customThemeModel.keyboardHeight);
            }
        } else {
            setKey_height(metrics.heightPixels / 3);
        }
        // commit() writes the pending preference edits synchronously, so they are stored before
        // the rest of the preview is built.
        edit1.commit();
        if (checkThemeEdit) {
            // A "static" theme has no touch effect or hint colour to load, so only other sources
            // reach changeEffectTouch() and the hint JSON.
            try {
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

        // The text colour source follows fromTheme. Static uses a fixed colour, online reads a
        // string resource from the theme's own package, sdcard and the rest read the folder's
        // JSON.
        if (checkThemeEdit) {
            if (fromTheme != null && fromTheme.equals("static")) {
                TextColor(Color.parseColor("#30424b"));
            } else if (fromTheme != null && fromTheme.equals("online")) {
                try {
                    // The colour is looked up by the resource name "theme_color" inside another
                    // installed package. If that package is not installed, the error is only
                    // logged and the text colour stays unchanged.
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
                // This test does not check fromTheme for null. A null value throws here and is
                // caught below, which skips the hint colour and font setup.
                if (fromTheme.equals("static")) {
                    setDiyHintColor(Color.parseColor("#30424b"));
                } else if (fromTheme.equals("sdcard")) {
                    try {
                        // A failure reading the hint colour is ignored, so the font is still
                        // applied.
                        setDiyHintColor(staticThemeModel.hintColor);
                    } catch (Exception ex) {

                    }
                    try {
                        // createFromFile throws for a missing or unreadable font file. The catch
                        // then falls back to Typeface.DEFAULT, so the preview always gets some
                        // typeface.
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
            // A null, empty or literal "null" fromTheme leaves the background untouched.
            if (fromTheme == null || fromTheme.equals("") || fromTheme.equals("null")) {

            } else if (fromTheme.equals("static")) {
                // Static themes always show the bundled asset background. Skipping the memory
                // cache stops a previously cached bitmap from being reused.
                ImageLoader.with(act).load("file:///android_asset/background/keyboard_bg11.jpg")
                        .asBitmap()
                        .skipMemoryCache(true)
                        .into(ivImage);
            } else if (fromTheme.equals("sdcard")) {
                try {
                // With no itemPath, the sdcard branch sets no background at all. The asset image
                // is used only when the load call throws.
                if(staticThemeModel.itemPath!=null) {
                    ImageLoader.with(this)
                            .load(Uri.fromFile(new File(staticThemeModel.itemPath)))
                            .asBitmap()
                            .diskCacheStrategy(CacheStrategy.NONE)
                            .skipMemoryCache(true)
                            .into(ivImage);
                }

            }catch (Exception e) {
                    ImageLoader.with(act).load("file:///android_asset/background/keyboard_bg11.jpg")
                            .asBitmap()
                            .skipMemoryCache(true)
                            .into(ivImage);
                }
            } else if (customThemeModel.isPreviewColorChange) {
                // Clearing the image resource lets the solid preview colour behind it show
                // through.
                ivImage.setImageResource(0);
                ivImage.setBackgroundColor(customThemeModel.live_preview_color);
            } else {
                try {
                    // Only still images load directly. A null path or a ".gif" path goes to
                    // applyDelayedBackground().
                    if (customThemeModel.itemPath != null && !customThemeModel.itemPath.endsWith(".gif")) {
                        ImageLoader.with(this)
                                .load(Uri.fromFile(new File(customThemeModel.itemPath)))
                                .asBitmap()
                                .diskCacheStrategy(CacheStrategy.NONE)
                                .skipMemoryCache(true)
                                .into(ivImage);
                    } else {
                        // The Handler is bound to the calling thread's looper, so
                        // applyDelayedBackground() runs on this thread about 100 ms later, after
                        // setKeyboard has returned.
                        new Handler().postDelayed(() -> {
                            applyDelayedBackground();
                        }, 100);
                    }
                } catch (Exception e) {
                    // If loading itemPath throws, getBgPath() is tried instead. A failure here is
                    // not caught locally and lands in the outer catch.
                    ImageLoader.with(this)
                            .load(Uri.fromFile(new File(customThemeModel.getBgPath())))
                            .asBitmap()
                            .diskCacheStrategy(CacheStrategy.NONE)
                            .skipMemoryCache(true)
                            .into(ivImage);

                }
            }
        }


        try {

            if (checkThemeEdit) {
 // Static themes use the built-in resources at index 0 of each SimpleIME table. Letter keys take
 // the pressed image, while dot, comma, delete, enter, number, shift and space take their
 // unpressed images.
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
                        // When the file is missing, fis stays null. decodeStream then returns null
                        // instead of throwing, so the bitmap field ends up null.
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

                    // Top icons are scaled to 24 dp square, e.g. 72 × 72 px at density 3.
                    int a = GifskeyUtils.dpToPx(this, 24);
                    String menuPath = keyPath + "/ic_menu.png";
                    FileInputStream menu1 = null;

                    // Unlike the other icons, only FileNotFoundException is caught here. If the
                    // file exists but cannot be decoded, createScaledBitmap gets null and throws.
                    // The outer catch then takes over, skipping the remaining icons, setBitmap and
                    // the menu tint.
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
                        // A missing or bad theme icon makes createScaledBitmap throw. The catch
                        // hides the theme key instead of showing a blank one.
                        ic_theme_bitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeStream(fis8), a, a, true);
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
                        // On failure, the voice key keeps a built-in drawable. ic_voice_bitmap
                        // keeps whatever value it held before.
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
                     // Emoji and keyboard icons fall back to built-in drawables, so setBitmap gets
                     // a bitmap for them even when the files are missing.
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
                        // setBitmap gets only the unpressed images. The pressed bitmaps loaded
                        // above are not passed here.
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


                    // When a menu colour is saved, the top icons are replaced by built-in
                    // drawables. This happens after setBitmap, so these drawables win. SRC_IN
                    // keeps each icon's shape (alpha) and paints it in menu_color_final.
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
                    // Same 24 dp square as the diy branch.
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
                        // As in the diy branch, a failed theme icon hides the theme key.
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
                        // Only the voice icon has a fallback drawable in this branch. The emoji
                        // and keyboard icons below do not.
                        ic_voice_keybord.setImageResource(R.drawable.voice);
                    }


                    /*../*******************ic_emoji_bitmap**************************************/
                    String em = keyPath + "/Top_Icons/ic_emoji11.webp";
                    FileInputStream fis10 = null;
                    try {
                        fis10 = new FileInputStream(em);
                    } catch (FileNotFoundException e) {
                    }
                    // A missing emoji or keyboard icon throws at createScaledBitmap, so setBitmap
                    // below is never reached.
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
            // Any failure in the key image section ends up here. It is only logged, so the preview
            // keeps whatever images were set before the failure.
            Log.e("msg", "Exception: " + e.getMessage());
            Log.w("msg", "Error" + e.getMessage());

        }
    }
}
