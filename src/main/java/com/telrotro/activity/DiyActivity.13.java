package com.telrotro.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import androidx.viewpager.widget.ViewPager;
import com.telrotro.Utility.GifskeyUtils;
import com.telrotro.staticData.StaticPath;
import com.squareup.picasso.Picasso;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.Objects;

@SuppressLint("All")
public class DiyActivity extends androidx.fragment.app.FragmentActivity implements ViewPager.OnPageChangeListener, View.OnTouchListener {

    private Bitmap key_unpresed_bitmap;
    private Bitmap key_presed_bitmap;
    private Bitmap dot_presed_bitmap;
    private Bitmap dot_unpresed_bitmap;
    private Bitmap del_presed_bitmap;
    private Bitmap del_unpresed_bitmap;
    public Bitmap bitmapBlur;
    private Bitmap spacekey_presed_bitmap;
    private Bitmap spacekey_unpresed_bitmap;
    private Bitmap ic_menu_bitmap;
    private Bitmap ic_theme_bitmap;
    private Bitmap ic_voice_bitmap;
    private Bitmap ic_emoji_bitmap;
    private Bitmap ic_keyboard_bitmap;
    ImageView ivImage, s, j;
    ImageView ic_voice_keybord;
    ImageView ic_themeLay;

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
                        // Only the "Default" folder is read; a null listing here throws
                        // NullPointerException, which is not caught by the outer OutOfMemoryError
                        // handler and leaves the method.
                        Objects.requireNonNull(listFiles);
                        // More than two entries counts as a complete default theme; two or fewer
                        // sends control to the else branch, which deletes the whole theme root and
                        // reloads it.
                        if (listFiles.length > 2) {
                            // This loops over the listing taken before the name check; it names
                            // the same folder as listFiles, so both are non-null once the check
                            // above passes.
                            for (File file2 : files) {
                                String name = file2.getName();
                                // A substring match, so any entry whose name contains the image
                                // name is loaded, and a later match overwrites bitmapBlur from an
                                // earlier one.
                                if (name.contains("Keyboard_image.jpg")) {
                                    try {
                                        File file3 = new File(file2.getAbsolutePath());
                                        if (file3.exists()) {
                                            // Picasso loads the preview asynchronously into
                                            // ivImage, while bitmapBlur is decoded synchronously
                                            // on this thread from the same file.
                                            Picasso.get().load(Uri.fromFile(file3)).into(ivImage);
                                            bitmapBlur = BitmapFactory.decodeFile(file2.getAbsolutePath());
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                // Every key and icon image is read from fixed file names inside
                                // the "Key" subfolder; a missing file leaves the stream null
                                // rather than stopping the loading.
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
                                        // A null stream from a missing file is passed on here, so
                                        // whatever decodeStream returns for it is stored in the
                                        // field.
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
                                        // Same source file as dot_unpresed_bitmap, decoded a
                                        // second time into a separate bitmap for the delete key.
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
                                        // Same source file as dot_presed_bitmap, decoded again for
                                        // the pressed delete key.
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
                                        // 24 dp is converted to pixels for the current screen, so
                                        // all five icons end up square at that size.
                                        iconSize = GifskeyUtils.dpToPx(this, 24);
                                        // If the menu image is missing, decodeStream yields no
                                        // bitmap, createScaledBitmap throws, and ic_menu_bitmap
                                        // keeps its previous value.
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
                                        // When this image cannot be decoded or scaled, the theme
                                        // icon view is hidden rather than left showing an empty
                                        // image.
                                        ic_theme_bitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeStream(in1111), iconSize, iconSize, true);
                                        // Only reached when scaling succeeded, so the icon is
                                        // shown only when a usable theme image exists.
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
                                        // On failure ic_voice_bitmap is left unchanged and the
                                        // view falls back to the bundled voice drawable below.
                                        ic_voice_bitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeStream(in1111), iconSize, iconSize, true);
                                    } catch (Exception e) {
                                        Log.e("msg", "Exception: " + e.getMessage());
                                        Log.e("msg", "Exception: " + e.getMessage());
                                        // Runs only in the failure path; ic_voice_keybord must
                                        // already be set, or this call throws inside the catch and
                                        // leaves the method.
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
                                        // The pressed key, dot and space bitmaps decoded above are
                                        // not passed to setBitmap; only the unpressed set and the
                                        // icons are.
                                        ic_keyboard_bitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeStream(in1111), iconSize, iconSize, true);
                                    } catch (Exception e) {
                                        Log.e("msg", "Exception: " + e.getMessage());
                                    }
                                    try {
                                        // Any field that failed to load may be null or stale here,
                                        // and any exception from setBitmap is swallowed, so a
                                        // partial theme is applied without notice.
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
                                // Reloading is attempted only after the delete, so a failed load
                                // leaves no default theme on disk until the next call.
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

}
