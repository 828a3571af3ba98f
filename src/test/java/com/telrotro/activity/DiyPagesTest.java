/*
 * Robolectric tests of the DIY theme maker: each test opens DiyActivity, taps one of its tabs,
 * waits for that page's list to fill, taps an item and checks the downloaded file under StaticPath
 * together with what the preview shows. As the tests use them, tab 0 is backgrounds, 1 GIF
 * backgrounds, 2 keys, 3 touch effects and 4 key sounds. The helpers from DiyTest (open, page,
 * idle, shown, title, onScreen) and TestDevice.until do the setup, lookup and waiting. tab and
 * tapTheSecondEffect wrap the tapping steps that several tests repeat.
 */
package com.telrotro.activity;

import static com.telrotro.activity.DiyTest.idle;
import static com.telrotro.activity.DiyTest.open;
import static com.telrotro.activity.DiyTest.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.telrotro.Fragment.BackgroundThemeFragment;
import com.telrotro.Fragment.DIYKeyThemeFragment;
import com.telrotro.Fragment.EffectThemeFragment;
import com.telrotro.Fragment.GifBackgroundThemeFragment;
import com.telrotro.Fragment.SoundThemeFragment;
import com.telrotro.preference.PreferenceManager;
import com.telrotro.resources.ResourceIds;
import com.telrotro.run.TestDevice;
import com.telrotro.staticData.StaticPath;
import com.telrotro.titles.CustomLayoutPagerTitleView;
import com.telrotro.view.EffectView;

import font.keyboard.fonts.Keyboard.fonts.text.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

/** The DIY maker's GIF, keys, effect and sound pages, each reached by tapping its tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class DiyPagesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void device() throws Exception {
        // Every test starts from the device state that DiyTest.device prepares for this
        // application.
        DiyTest.device(app);
    }

    /** Taps the DIY maker's tab at this place. */
    private static void tab(DiyActivity diy, int place) {
        idle(1);
        ((ViewGroup) TestDevice.find(diy.findViewById(R.id.tabHost), CustomLayoutPagerTitleView.class, t -> true).getParent()).getChildAt(place).performClick();
        idle(2);
    }

    /** Taps the effect tab, then its second effect once the page lists it; the view that the preview frame held before the tap. */
    private static View tapTheSecondEffect(DiyActivity diy) throws Exception {
        tab(diy, 3);
        // The effects page lists its effects in this AdapterView.
        AdapterView<?> effects = page(diy, EffectThemeFragment.class).getView().findViewById(ResourceIds.gv);
        // Child 1 must exist before it is tapped, so the wait needs more than one listed effect.
        assertTrue(TestDevice.until(() -> effects.getChildCount() > 1));
        // Read before the tap, so that callers can check that the preview frame later holds a
        // different view.
        View before = ((ViewGroup) diy.findViewById(R.id.content_framelayout)).getChildAt(0);
        idle(1);
        effects.getChildAt(1).findViewById(ResourceIds.effectImage).performClick();
        // The tap's outcome is not awaited here; each caller waits for the preview itself.
        return before;
    }

    @Test
    public void aGifBackgroundIsDownloadedAndShownOnTheMockKeyboard() throws Exception {
        DiyActivity diy = open();
        tab(diy, 1);
        RecyclerView grid = page(diy, GifBackgroundThemeFragment.class).getView().findViewById(ResourceIds.gifRecyclerView);
        // The wait is for exactly three GIF tiles before the first one is tapped.
        assertTrue(TestDevice.until(() -> grid.getChildCount() == 3));
        idle(1);
        grid.getChildAt(0).findViewById(ResourceIds.gif_image_view).performClick();
        File big = new File(StaticPath.file_path + "DIYGIFBackground/Rain/big.gif");
        ImageView background = diy.findViewById(R.id.iv_image);
        // Both must hold: the big GIF file has content and the background ImageView shows it as a
        // GifDrawable.
        assertTrue(TestDevice.until(() -> big.length() > 0 && background.getDrawable() instanceof GifDrawable));
        assertEquals(View.VISIBLE, diy.findViewById(R.id.keyboard).getVisibility());
    }

    /** A simple key shape, then one of the extra list, is downloaded and shown on the keys. */
    @Test
    public void aDownloadedKeyShapeShowsOnTheKeys() throws Exception {
        DiyActivity diy = open();
        ImageView q = diy.findViewById(R.id.buttonq);
        // The bitmap on the q key before any shape is picked; later checks compare by reference,
        // so any new bitmap counts as a change.
        Bitmap before = DiyTest.shown(q);
        tab(diy, 2);
        AdapterView<?> simple = page(diy, DIYKeyThemeFragment.class).getView().findViewById(ResourceIds.rec_simple_keys);
        assertTrue(TestDevice.until(() -> simple.getChildCount() > 0));
        idle(1);
        simple.getChildAt(0).findViewById(ResourceIds.diy_key_image).performClick();
        File shape = new File(StaticPath.file_path + "Round/key_unpresed.png");
        // The simple shape is stored in the Round folder.
        assertTrue(TestDevice.until(() -> shape.exists() && DiyTest.shown(q) != null && DiyTest.shown(q) != before));
        RecyclerView extra = page(diy, DIYKeyThemeFragment.class).getView().findViewById(ResourceIds.rec_extra_keys);
        assertTrue(TestDevice.until(() -> extra.getChildCount() == 3));
        Bitmap round = DiyTest.shown(q);
        extra.getChildAt(0).findViewById(ResourceIds.key_image).performClick();
        File bubble = new File(StaticPath.file_path + "Bubble/key_unpresed.png");
        // Compared with the Round bitmap, so the extra shape must replace the image a second time.
        assertTrue(TestDevice.until(() -> bubble.exists() && DiyTest.shown(q) != null && DiyTest.shown(q) != round));
    }

    /** The keys page's settings strip: its Transparency and Height titles each show a seek bar. */
    @Test
    public void theKeySeekBarsSetTransparencyAndKeyboardHeight() throws Exception {
        DiyActivity diy = open();
        tab(diy, 2);
        View screen = diy.getWindow().getDecorView();
        // On first showing the keys page, only the transparency bar is on screen.
        assertEquals(null, DiyTest.onScreen(screen, ResourceIds.key_height_seekBar));
        ((SeekBar) DiyTest.onScreen(screen, ResourceIds.key_trans_seekBar)).setProgress(100);
        // Transparency progress maps one to one onto the key image alpha: progress 100 gives alpha
        // 100.
        assertEquals(100, ((ImageView) diy.findViewById(R.id.buttonq)).getImageAlpha());
        assertEquals(1, DiyTest.title(diy, "Height").getCurrentItem());
        ((SeekBar) DiyTest.onScreen(screen, ResourceIds.key_height_seekBar)).setProgress(90);
        // The base height is read after the move so that the expected value can be derived from
        // it.
        int set = PreferenceManager.getIntData(app, "height_tmp", 0);
        assertEquals(90, PreferenceManager.getIntData(app, "height_progress", 0));
        // At progress 90 the keyboard is 23 percent taller, with integer division: a base of 600
        // gives 600 + 13800 / 100 = 738.
        assertEquals(set + set * 23 / 100, diy.findViewById(R.id.keyboard).getLayoutParams().height);
    }

    @Test
    public void aDownloadedTouchEffectIsPreviewed() throws Exception {
        DiyActivity diy = open();
        View before = tapTheSecondEffect(diy);
        ViewGroup frame = diy.findViewById(R.id.content_framelayout);
        File sparkle = new File(StaticPath.effect_file_path, "Sparkle/particle.png");
        assertTrue(TestDevice.until(() -> sparkle.exists() && frame.getChildCount() == 1 && frame.getChildAt(0) != before));
        assertTrue(frame.getChildAt(0) instanceof EffectView);
        // The temporary preference holds the effect's folder, the parent of particle.png, not the
        // image file.
        assertEquals(sparkle.getParent(), PreferenceManager.getStringData(app, "touch_effect_path_tmp"));
    }

    /** The maker made again by the system, as after a rotation: each page lists its items again, and a tapped effect is previewed. */
    @Test
    public void aMakerMadeAgainFillsItsPagesAndPreviewsATouchEffect() throws Exception {
        ActivityController<DiyActivity> maker = DiyTest.maker();
        // The effect tab is chosen before the activity is recreated, so the new maker starts from
        // that state.
        tab(maker.get(), 3);
        // Everything after this line works on the recreated activity, not the first one.
        DiyActivity diy = maker.recreate().get();
        tab(diy, 0);
        AdapterView<?> backgrounds = page(diy, BackgroundThemeFragment.class).getView().findViewById(ResourceIds.category);
        // The background categories must be listed again, more than two of them.
        assertTrue(TestDevice.until(() -> backgrounds.getAdapter() != null && backgrounds.getAdapter().getCount() > 2));
        tab(diy, 1);
        RecyclerView gifs = page(diy, GifBackgroundThemeFragment.class).getView().findViewById(ResourceIds.gifRecyclerView);
        assertTrue(TestDevice.until(() -> gifs.getChildCount() == 3));
        idle(1);
        gifs.getChildAt(0).findViewById(ResourceIds.gif_image_view).performClick();
        ImageView background = diy.findViewById(R.id.iv_image);
        assertTrue(TestDevice.until(() -> background.getDrawable() instanceof GifDrawable));
        tab(diy, 2);
        AdapterView<?> keys = page(diy, DIYKeyThemeFragment.class).getView().findViewById(ResourceIds.rec_simple_keys);
        assertTrue(TestDevice.until(() -> keys.getChildCount() > 0));
        // The Height title keeps item 1 after the maker is made again.
        assertEquals(1, DiyTest.title(diy, "Height").getCurrentItem());
        tab(diy, 4);
        RecyclerView sounds = page(diy, SoundThemeFragment.class).getView().findViewById(ResourceIds.rv_sound);
        assertTrue(TestDevice.until(() -> sounds.getChildCount() > 1));
        // The effect tap runs last, after the sounds page has been visited.
        View before = tapTheSecondEffect(diy);
        ViewGroup frame = diy.findViewById(R.id.content_framelayout);
        assertTrue(TestDevice.until(() -> frame.getChildCount() == 1 && frame.getChildAt(0) != before && frame.getChildAt(0) instanceof EffectView));
    }

    @Test
    public void aDownloadedKeySoundPlaysOnAKeyTap() throws Exception {
        DiyActivity diy = open();
        tab(diy, 4);
        RecyclerView sounds = page(diy, SoundThemeFragment.class).getView().findViewById(ResourceIds.rv_sound);
        assertTrue(TestDevice.until(() -> sounds.getChildCount() > 1));
        idle(1);
        sounds.getChildAt(1).findViewById(R.id.play_image).performClick();
        File click = new File(StaticPath.file_path_sound, "Click.wav");
        // spool is the maker's SoundPool, which exists once a sound has been picked.
        assertTrue(TestDevice.until(() -> click.length() > 0 && diy.spool != null));
        shadowOf(diy.spool).notifyPathLoaded(click.getPath(), true); // the platform's decoder reports the sound ready
        View q = diy.findViewById(R.id.buttonq);
        // A press at (5, 5) inside the q key, released 50 ms later, makes a single tap.
        q.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        q.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 5, 5, 0));
        assertTrue(shadowOf(diy.spool).wasPathPlayed(click.getPath()));
    }
}
