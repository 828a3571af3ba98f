package com.telrotro.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;
import com.telrotro.Model.CustomBgTitle;
import com.telrotro.adapter.TabTitlesAdapter;
import com.telrotro.crashLog.LogException;
import com.telrotro.service.SimpleIME;
import com.telrotro.staticData.AdsConfig;
import com.telrotro.staticData.StaticPath;
import com.telrotro.view.NonSwipeableViewPager;
import com.yarolegovich.discretescrollview.DiscreteScrollView;
import font.keyboard.fonts.Keyboard.fonts.text.R;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

@SuppressLint("All")
public class DiyActivity extends androidx.fragment.app.FragmentActivity implements View.OnTouchListener, ViewPager.OnPageChangeListener {


    NonSwipeableViewPager viewpager;
    DiscreteScrollView discreteScrollView;
    LinearLayout diy_setting;
    //Bitmapimages
    private Bitmap del_presed_bitmap, key_presed_bitmap, dot_presed_bitmap, spacekey_presed_bitmap;
    String fromTheme;
    RelativeLayout keyboard;
    ImageView q, w, keyE, r, keyT, y, u, keyI, o, p, keyA, s, keyD, keyF, g, keyH, j, keyK, l, z, x, keyC, v, keyB, n, m, num, shift, del, enter, dot, comma, space;
    private FrameLayout admobBannerView;

    /**
     * Returns the next free theme number: one more than the highest "My Theme N" folder under
     * StaticPath.DiyDefaultTheme, or i itself when i is already above that highest number.
     * Example: folders "My Theme 1" and "My Theme 4" with i = 2 give 5, with i = 7 give 7.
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
                        // Every entry in the folder must be named "My Theme " plus an integer. Any
                        // other name makes parseInt throw, and the catch below turns the whole
                        // result into 1.
                        arrayList.add(Integer.parseInt(str.replace("My Theme ", "")));
                    }
                    // An existing but empty folder leaves the list empty, so Collections.max
                    // throws NoSuchElementException and the result falls back to 1 through the
                    // catch.
                    Integer max = Collections.max(arrayList);
                    if (i > max)
                        totalthemes = i;
                    else
                        totalthemes = max + 1;

                } else {
                    // file.list() returns null when the path cannot be listed, which is then
                    // treated as having no themes at all.
                    return 1;
                }
            } else {
                // The folder is created here so that later saves have somewhere to write.
                // Numbering starts at 1 when there is nothing to count.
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
                // A click sound plays only when the saved "sound_pos" preference is non-zero. Zero
                // is the default when nothing has been saved.
                if (getDiyPrefrenceInt("sound_pos", 0) != 0) {
                    playsound();
                }
                // Letter keys go back to the first entry of generalKeys_unpresed. Side, dot, comma
                // and space keys below take the first entry of their "presed" arrays instead.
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
                // Keys from non-static themes reuse the pressed bitmaps loaded for this activity.
                // The four side keys share del_presed_bitmap, and dot and comma share
                // dot_presed_bitmap.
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
     * Hides the keyboard preview, the banner ad container and the DIY settings panel together. All
     * three views must already be bound, or this throws a NullPointerException.
     */
    public void hidePreview() {
        keyboard.setVisibility(View.GONE);
        admobBannerView.setVisibility(View.GONE);
        diy_setting.setVisibility(View.GONE);
    }

    /**
     * Links the title carousel to the view pager so that scrolling a title selects the matching
     * page.
     */
    public void initMagicIndicator(ArrayList<CustomBgTitle> title) {
        // Keeps up to four pages on each side of the current one alive, so switching tabs does not
        // rebuild their views.
        viewpager.setOffscreenPageLimit(4);
        discreteScrollView.setAdapter(new TabTitlesAdapter(title));
        // The listener may receive a null holder when the item is not laid out, so it is checked
        // before its text and colour are changed.
        discreteScrollView.m((viewHolder, pos) -> { // view holders can be null
            if (viewHolder != null) {
                viewHolder.unhideText();
                viewHolder.setRandomColor();
            }
        });
        discreteScrollView.n(new DiscreteScrollView.ScrollStateChangeListener<TabTitlesAdapter.ViewHolder>() {
            @Override
            public void onScroll(float position, int currentIndex, int newIndex, @Nullable TabTitlesAdapter.ViewHolder currentHolder, @Nullable TabTitlesAdapter.ViewHolder newHolder) {
                // Tab index 1 turns off the shared menu and text color flags in AdsConfig, and
                // every other tab turns them on. Code that reads these flags sees whichever tab
                // was scrolled to last.
                if (currentIndex == 1) {
                    AdsConfig.isMenuColor = false;
                    AdsConfig.isTextColor = false;
                } else {
                    AdsConfig.isMenuColor = true;
                    AdsConfig.isTextColor = true;
                }
                // This runs on every scroll step, so the pager follows the carousel while it is
                // still moving, using smooth scrolling.
                viewpager.setCurrentItem(currentIndex, true);
            }

            @Override
            public void onScrollStart(@NonNull TabTitlesAdapter.ViewHolder currentItemHolder, int adapterPosition) {
                // The title text is hidden as a drag starts, and the item-changed listener above
                // shows it again on the newly selected item.
                currentItemHolder.hideText();
            }

            @Override
            public void onScrollEnd(@NonNull TabTitlesAdapter.ViewHolder currentItemHolder, int adapterPosition) {

            }
        });

    }

}
