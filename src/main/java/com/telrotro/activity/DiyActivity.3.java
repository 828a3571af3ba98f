package com.telrotro.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.SoundPool;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import androidx.viewpager.widget.ViewPager;

import com.balysv.materialripple.MaterialRippleLayout;
import com.telrotro.Model.StaticThemeModel;
import com.telrotro.Utility.Utils;
import com.telrotro.staticData.StaticPath;
import font.keyboard.fonts.Keyboard.fonts.text.R;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@SuppressLint("All")
public class DiyActivity extends androidx.fragment.app.FragmentActivity implements ViewPager.OnPageChangeListener, View.OnTouchListener {

    public static boolean isSoundLoaded = false;
    public DiyActivity act;
    public SoundPool spool;
    public int soundID;
    ImageView ivImage;
    String folderName;
    String fromTheme;
    String packName;
    StaticThemeModel staticThemeModel;
    StaticThemeModel customThemeModel;
    boolean checkThemeEdit;
    ImageView keyJ;
    private File diyShareFileDir1;
    SharedPreferences prefs1;
    private SharedPreferences.Editor edit1;
    private androidx.appcompat.app.d alertDialog1;
    String onlineSelectedThemePackageName;

    private void leaveDialog() {
        act = this;
        // act was assigned just above, so only isFinishing decides whether the dialog is shown. A
        // finishing activity closes without asking.
        if (!isFinishing() && act != null) {
            androidx.appcompat.app.d.a builder = new androidx.appcompat.app.d.a(this);
            LayoutInflater inflater = act.getLayoutInflater();
            View customDialogLayout = inflater.inflate(R.layout.leave_diy_act, null);
            MaterialRippleLayout leave_yes = customDialogLayout.findViewById(R.id.leave_yes);
            builder.q(customDialogLayout);
            MaterialRippleLayout leave_no = customDialogLayout.findViewById(R.id.leave_no);
            leave_no.setOnClickListener(this::_lambda$leaveDialog$14);
            leave_yes.setOnClickListener(this::_lambda$leaveDialog$15);
            alertDialog1 = builder.a();
            alertDialog1.show();
            alertDialog1.setOnDismissListener(dialogInterface ->
            {
            });
            // The window background is made transparent so the custom layout's own shape is what
            // shows.
            alertDialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } else {
            finish();
        }
    }

    /**
     * Plays only after the SoundPool exists, a sound ID is set and loading has been reported done.
     * Playing earlier would produce no sound.
     */
    private void playsound() {
        if (spool != null) {
            if (soundID != 0) {
                if (isSoundLoaded) {
                    float volume;
                    // A non-zero VolumeProgress is treated as a 0 to 15 step value. For example, 6
                    // gives 6 / 15 = 0.4. Otherwise mFxVolume is used directly.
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
     * Saves a DIY theme from two bitmaps. paramBitmap1 is written as DiyResize.jpg and
     * paramBitmap2 as DiyBg.jpg. With checkThemeEdit false, paramString names a new folder under
     * StaticPath.DiyDefaultTheme; otherwise fromTheme picks "diy", "online", "static" or "sdcard"
     * handling.
     */
    private void saveBitMap(Context paramContext, String paramString, Bitmap paramBitmap1, Bitmap paramBitmap2) {
        if (!checkThemeEdit) {
            // The trailing "/" matters, because later paths are built by appending "/Key" to this
            // File's string form.
            diyShareFileDir1 = new File(StaticPath.DiyDefaultTheme + paramString + "/");
            if (!diyShareFileDir1.exists()) {
                // mkdir creates only the last path element, so this relies on
                // StaticPath.DiyDefaultTheme already existing.
                diyShareFileDir1.mkdir();
            }
            setDiyPrefrenceString("themeName", paramString);
        } else {
            if (fromTheme.equals("diy")) {
                // Only the last name of folderName is kept, so an edited DIY theme is written back
                // under DiyDefaultTheme with its own folder name.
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
            // Online and static themes share one DIYBackground folder, and both target names are
            // the same DiyBg.jpg. When both bitmaps are non-null, the second write replaces the
            // first.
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
        // The path is committed before any image is written, so it is stored even if the writes
        // below fail.
        edit1.putString("diy_theme_path", keyboardBigImageName);
        edit1.commit();

        File resizeImageFile = null;
        File bigImageFile;

        // Bitmaps are written only after the key images are in place, so the icon paths stored
        // below point at files that already exist.
        try {
            if (!checkThemeEdit) {
                Log.w("msg", "Diy_Key_Select== " + prefs1.getBoolean("key_select", false));
                // A key set picked by the user is copied into the theme's Key folder, and the flag
                // is then cleared so the next new theme does not reuse it.
                if (prefs1.getBoolean("key_select", false)) {
                    try {
                        copyDirectoryOneLocationToAnotherLocation(new File(prefs1.getString("keyPath", "")),
                                new File(diyShareFileDir1 + "/Key"));
                    } catch (IOException e) {
                        Log.w("msg", "Error in Save Diy " + e.getMessage());
                    }
                    // This runs even when the copy threw, since the IOException is caught above.
                    setDiyPrefrenceBoolean("key_select", false);
                } else {
                    try {
                        Log.w("msg", "Simple key Diy_Default_Key_Path  " + StaticPath.Diy_Default_Key_Path);
                        Log.w("msg", "Simple key Diy_Default_Key_Path exists  " + new File(StaticPath.Diy_Default_Key_Path).exists());
                        // Without a key selection, the default key folder is copied, but only when
                        // it exists. If it is absent, none of the key or icon preferences below
                        // change.
                        if (new File(StaticPath.Diy_Default_Key_Path).exists()) {
                            Log.w("msg", "Simple key Diy_Default_Key_Path exits " + StaticPath.Diy_Default_Key_Path);
                            copyDirectoryOneLocationToAnotherLocation(new File(StaticPath.Diy_Default_Key_Path),
                                    new File(diyShareFileDir1 + "/Key"));
                            setDiyPrefrenceBoolean("custom_theme", true);
                            setDiyPrefrenceBoolean("DiyActivity.key", true);
                            setDiyPrefrenceBoolean("offline_font", false);
                            setDiyPrefrenceBoolean("onlineThemeSelected", true);

                            // Built from paramString rather than diyShareFileDir1, which resolves
                            // to the same folder in this branch.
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

            if (paramBitmap1 != null) {
                try {
                    resizeImageFile.createNewFile();
                    FileOutputStream fos1 = new FileOutputStream(resizeImageFile);
                    // PNG ignores the quality argument, so 90 and 100 produce the same lossless
                    // output despite the .jpg names.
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
            if (checkThemeEdit) {
                if (fromTheme.equals("static")) {
                    // Editing a static theme resets theme_no to 0 and clears folderName, so the
                    // stored DiyBg.jpg background takes over.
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
                    // GIF backgrounds need extra state: the folder, the flags and the GIF
                    // background image.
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
                        // calls, whose behaviour is not shown, decide when they are persisted.
                        edit1.putString("folderName", customThemeModel.packName);
                        edit1.putBoolean("onlineThemeSelected", true);
                        edit1.putBoolean("diy_bg", true);
                        setDiyPrefrenceString("keyboard_bg_path", customThemeModel.itemPath);
                        setDiyPrefrenceString("keyboardGif_bg_image", customThemeModel.gif_bg_image);
                    }
                    // The preferences from here on overwrite some values set just above
                    // (folderName, onlineThemeSelected, diy_bg). The last assignment wins.
                    setDiyPrefrenceBoolean("custom_theme", false);
                    setDiyPrefrenceBoolean("DiyActivity.key", true);
                    setDiyPrefrenceString("onlineTheme", packName);
                    setDiyPrefrenceString("folderName", packName);
                    setDiyPrefrenceBoolean("onlineThemeSelected", true);
                    setDiyPrefrenceBoolean("diy_bg", true);

                    // Edited DIY themes keep their icons as PNG files in folderName/Key. The
                    // sdcard branch below uses WebP files in Top_Icons instead.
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
                    // The background path is built from the theme name under Theme_Download_Path,
                    // while the icons come from folderName.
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
                // For a new theme the preview source is chosen in this order: an image background,
                // then a GIF, then the default background.
                if (prefs1.getBoolean("bg_select", false)) {
                    // failures while saving the chosen background preview are ignored
                    try {
                        Drawable keyboardDrawable = ivImage.getDrawable();
                        // The cast throws if the ImageView holds anything other than a
                        // BitmapDrawable. The empty catch then leaves keyboard_bg_path unchanged,
                        // because the preference is set only after getBitmap succeeds.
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
                    File gifImage = new File(diyShareFileDir1.getPath(), "/DiyPreview.gif");
                    File smallPreviewGif = new File(diyShareFileDir1.getPath(), "/DiySmallPreview.gif");
                    File gifBackgroundImage = new File(diyShareFileDir1.getPath(), "/DiyGifBg.gif");
                    try {
                        // Each GIF copy is attempted independently, so a missing source skips only
                        // that one file.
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
                    try {
                        setDiyPrefrenceString("keyboard_bg_path", StaticPath.Diy_Default_Bg_Path);

                        // decodeFile returns null for an unreadable file. The resulting
                        // NullPointerException is not an IOException, so the outer catch handles
                        // it.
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

        // The JSON descriptor is written after the images. Edited online, static and sdcard themes
        // get no JSON; only their preview colour and text shadow flags are reset.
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
}
