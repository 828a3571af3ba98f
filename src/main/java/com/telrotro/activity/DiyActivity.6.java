package com.telrotro.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;
import com.telrotro.Model.CustomBgClass;
import com.telrotro.adapter.DiyBgThemeAdpter;
import com.telrotro.adapter.DiyFontThemeAdpter;
import com.telrotro.adapter.DiyGravityThemeAdpter;
import com.telrotro.adapter.DiyKeyThemeAdpter;
import com.telrotro.adapter.DiySoundThemeAdpter;
import com.telrotro.service.SimpleIME;
import font.keyboard.fonts.Keyboard.fonts.text.R;
import java.util.ArrayList;

@SuppressLint("All")
public class DiyActivity extends FragmentActivity implements ViewPager.OnPageChangeListener, View.OnTouchListener {

     DiyBgThemeAdpter diyBgThemeAdpter;
     DiyFontThemeAdpter diyFontThemeAdpter;

     DiyGravityThemeAdpter diyEffectThemeAdpter;
    DiySoundThemeAdpter diySoundThemeAdpter;
     DiyKeyThemeAdpter diyKeyThemeAdpter;

    public DiyActivity act;

    private Bitmap key_unpresed_bitmap;
    String fromTheme;


    private Bitmap del_unpresed_bitmap;

    private Bitmap dot_unpresed_bitmap;
    private Bitmap spacekey_unpresed_bitmap;

    /**
     * Rebuilds the settings grid with a single-item adapter chosen by key and pos. Any key or pos
     * that matches no branch leaves the grid's previous adapter in place, and for "bg" keys
     * diyBgThemeAdpter is then left null.
     */
    public void getDiy_bgsetting(String key, int pos) {
        ArrayList<CustomBgClass> customBgClasses = new ArrayList<>();
        diyBgThemeAdpter = null;

        // This check is separate from the else-if chain below, so a key containing both "bg" and
        // another matched word such as "key" runs both blocks. The adapter set last wins.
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
                // Unlike the other bg items, this one passes pos (always 1 here) as the third
                // argument rather than 0.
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
                // The log tag reads pos_0 but this branch handles pos 3. Search the logs by the
                // logged value, not by the tag text.
                Log.w("msg","From_bg_pos_0=="+pos);

                ArrayList<CustomBgClass> customBgClasses1 = new ArrayList<>();
                customBgClasses1.add(new CustomBgClass(R.drawable.ic_choosecolor, "bg_color",0 ));
                diyBgThemeAdpter = new DiyBgThemeAdpter(act, customBgClasses1, false);
                setting.setAdapter(diyBgThemeAdpter);

            }
        }

        // This starts the else-if chain, so "gif" takes priority over "key", "font", "sound" and
        // "gravity". For example, a key containing both "gif" and "font" never reaches the font
        // settings.
        if (key.contains("gif")) {
            if (pos == 0) {

                ArrayList<CustomBgClass> customBgClasses1 = new ArrayList<>();
                // Here pos is always 0 inside this branch, so this matches the literal 0 used by
                // the bg text_color item.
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
                // Unlike key_trans, this item passes 0 rather than pos (which is 1 here) as its
                // third argument.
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
     * Single-letter key views keep the letter as their name. Where a letter is already taken by
     * another identifier (e, t, i, a, d, f, h, k, c, b), the view uses a key prefix instead.
     */
    ImageView q, w, keyE, r, keyT, y, u, keyI, o, p, keyA, s, keyD, keyF, g, keyH, j, keyK, l, z, x, keyC, v, keyB, n, m, shift, num, del;
     ImageView enter, comma, dot, space;
    GridView setting;

    /**
     * Restores a key's resting image after a press and may play the click sound. The whole method
     * does nothing while fromTheme is null.
     */
    public void getPressClick(View view) {

         if(fromTheme != null) {
                // "static" themes take their images from SimpleIME drawable resource arrays, using
                // index 0. Every other non-null theme uses the bitmaps cached in this activity's
                // fields.
                if (fromTheme.equals("static")) {
                    // Sound plays only when the stored sound_pos preference is non-zero. A missing
                    // preference defaults to 0, which means silent.
                    if (getDiyPrefrenceInt("sound_pos", 0) != 0) {
                        playsound();
                    }
                    if (view.getId() == R.id.buttonq) {
                        // Letter keys use the generalKeys_presed array, while the side, dot and
                        // space keys below use their unpresed arrays. Each one always takes
                        // element 0.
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
                        // Num, shift, delete and enter all share the sidekey image, so changing
                        // one side-key drawable changes all four.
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
                    // This is the same sound rule as the static branch: play only when sound_pos
                    // is not 0.
                    if (!(getDiyPrefrenceInt("sound_pos", 0) == 0)) {
                        playsound();
                    }
                    if (view.getId() == R.id.buttonq) {
                        // These bitmaps are only read here. If a field has not been assigned yet,
                        // the key is set to a null bitmap.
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
                        // Num, shift and enter reuse the delete key's bitmap, matching how the
                        // static branch shares one side-key image.
                        num.setImageBitmap(del_unpresed_bitmap);
                    } else if (view.getId() == R.id.buttonshift) {
                        shift.setImageBitmap(del_unpresed_bitmap);
                    } else if (view.getId() == R.id.buttonDel) {
                        del.setImageBitmap(del_unpresed_bitmap);
                    } else if (view.getId() == R.id.buttonENter) {
                        enter.setImageBitmap(del_unpresed_bitmap);
                    } else if (view.getId() == R.id.buttondot) {
                        // Dot and comma share one bitmap.
                        dot.setImageBitmap(dot_unpresed_bitmap);
                    } else if (view.getId() == R.id.buttoncomma) {
                        comma.setImageBitmap(dot_unpresed_bitmap);
                    } else if (view.getId() == R.id.buttonSpace1) {
                        space.setImageBitmap(spacekey_unpresed_bitmap);
                    }
                }
            }

    }
}
