package com.telrotro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.elnofen.pickerandroid.photopicker.presentation.UnsplashPickerActivity;
import com.google.android.material.tabs.TabLayout;
import com.telrotro.Fragment.BackgroundThemeFragment;
import com.telrotro.adapter.BackgroundThemeAdpter;
import com.telrotro.colorpicker.ColorPalette;
import com.telrotro.dialog.CustomDialogBuilder;
import com.telrotro.dialog.EnableKeyboardDialog;
import com.telrotro.dialog.ViewIds;
import com.telrotro.emoji.StickerEraserTest;
import com.telrotro.preference.PreferenceManager;
import com.telrotro.resources.ResourceIds;
import com.telrotro.run.TestDevice;
import com.telrotro.service.SimpleIME;
import com.telrotro.staticData.StaticPath;
import com.yalantis.ucrop.UCropActivity;

import font.keyboard.fonts.Keyboard.fonts.text.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

/** The DIY theme maker, opened from the settings tab: the default theme, a background from the list, the gallery, the camera or the photo picker, save, leave, the keyboard dialogs. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class DiyTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void device() throws Exception {
        device(app);
    }

    /** An online phone with the content server, whose user has allowed the maker's storage permissions. */
    static void device(Application app) throws Exception {
        TestDevice.onlinePhone(app);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                "android.permission.READ_MEDIA_IMAGES");
    }

    /** Taps the settings strip's title with this text and lets the pages below follow it; returns the pages. */
    static ViewPager title(DiyActivity diy, String text) {
        ((View) TestDevice.find(diy.findViewById(R.id.discreteScrollView), TextView.class, t -> t.getText().toString().equals(text)).getParent()).performClick();
        idle(2);
        ViewPager pages = diy.findViewById(R.id.viewpager);
        pages.computeScroll(); // what the next frame's draw does: the pager's smooth scroll ends
        idle(1);
        return pages;
    }

    /** In the colour dialog that shows, touches the wheel near its right edge and presses OK (a second on, past the dialog's tap guard); the colour picked. */
    private static int pickedOnTheWheel() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        idle(2);
        View wheel = ((ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0)).getChildAt(0);
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, wheel.getWidth() * 0.9f, wheel.getHeight() / 2f, 0));
        int colour = ((ColorPalette) wheel).getSelectedColor();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(1);
        return colour;
    }

    static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    static Bitmap shown(ImageView view) {
        return view.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) view.getDrawable()).getBitmap() : null;
    }



    /** Taps the settings tab's DIY row and opens the maker it starts, once the default theme is on its keys. */
    static DiyActivity open() throws Exception {
        return maker().get();
    }

    static ActivityController<DiyActivity> maker() throws Exception {
        ListOnlineThemeActivity home = Robolectric.buildActivity(ListOnlineThemeActivity.class).setup().get();
        ((TabLayout) home.findViewById(R.id.homeTabs)).getTabAt(2).select();
        idle(1);
        home.findViewById(ResourceIds.layoutbackground).performClick();
        Intent intent = TestDevice.next(home);
        assertEquals(DiyActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<DiyActivity> maker = Robolectric.buildActivity(DiyActivity.class, intent).setup();
        assertTrue(TestDevice.until(() -> shown(maker.get().findViewById(R.id.buttonq)) != null));
        idle(2);
        return maker;
    }

    static <T extends Fragment> T page(DiyActivity diy, Class<T> type) {
        return type.cast(diy.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get());
    }

    /** The save button is a ripple layout, which hands its click to its child. */
    private static void save(DiyActivity diy) {
        ((ViewGroup) diy.findViewById(R.id.save_rel)).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void keyboard(boolean enabled, boolean chosen) {
        InputMethodManager imm = (InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (enabled) {
            shadowOf(imm).setEnabledInputMethodInfoList(List.of(new InputMethodInfo(app.getPackageName(), SimpleIME.class.getName(), "Keyboard", null)));
        }
        Settings.Secure.putString(app.getContentResolver(), "default_input_method",
                chosen ? new ComponentName(app, SimpleIME.class).flattenToString() : "com.example.other/.OtherKeyboard");
    }

    /** The view with this id that shows in the visible part of the screen, or null. */
    static View onScreen(View view, int id) {
        return TestDevice.find(view, View.class, v -> v.getId() == id && v.isShown() && v.getGlobalVisibleRect(new Rect()));
    }

    /** The first tile of the server's "Nature" section of the background list. */
    private static View natureTile(AdapterView<?> list) {
        for (int i = 0; list.getAdapter() != null && i + 1 < list.getAdapter().getCount(); i++) {
            if (TestDevice.find(list.getAdapter().getView(i, null, list), TextView.class, t -> "Nature".contentEquals(t.getText())) != null) {
                return list.getAdapter().getView(i + 1, null, list).findViewById(ResourceIds.img_bg);
            }
        }
        return null;
    }

    @Test
    public void openingCopiesTheDefaultThemeOntoTheMockKeyboard() throws Exception {
        DiyActivity diy = open();
        assertTrue(new File(StaticPath.Diy_Default_Bg_Path).exists());
        assertTrue(new File(StaticPath.Diy_Default_Key_Path, "key_unpresed.png").exists());
        View keyboard = diy.findViewById(R.id.keyboard);
        assertEquals(View.VISIBLE, keyboard.getVisibility());
        assertTrue(keyboard.getWidth() > 0 && keyboard.getHeight() > 0);
        assertEquals(View.VISIBLE, diy.findViewById(R.id.save_rel).getVisibility());
    }

    @Test
    public void anOnlineBackgroundShowsOnTheMockKeyboard() throws Exception {
        DiyActivity diy = open();
        BackgroundThemeFragment page = page(diy, BackgroundThemeFragment.class);
        AdapterView<?> list = page.getView().findViewById(ResourceIds.category);
        View[] tile = new View[1];
        assertTrue(TestDevice.until(() -> (tile[0] = natureTile(list)) != null));
        Bitmap before = diy.bitmapBlur;
        tile[0].performClick();
        ImageView background = diy.findViewById(R.id.iv_image);
        File sky = new File(StaticPath.file_path + "DIYBackground", "Sky.png");
        assertTrue("downloaded " + sky.exists() + ", applied " + (diy.bitmapBlur != before),
                TestDevice.until(() -> sky.exists() && diy.bitmapBlur != before && shown(background) == diy.bitmapBlur));
        assertEquals(View.VISIBLE, diy.findViewById(R.id.keyboard).getVisibility());
    }

    /** The background page's list, once the server's backgrounds are in it. */
    private static AdapterView<?> backgrounds(DiyActivity diy) throws Exception {
        AdapterView<?> list = page(diy, BackgroundThemeFragment.class).getView().findViewById(ResourceIds.category);
        assertTrue(TestDevice.until(() -> natureTile(list) != null));
        return list;
    }

    /** The background list's row of tiles at this place: its camera and gallery shortcuts are in row 1. */
    private static ViewGroup row(AdapterView<?> list, int place) {
        return (ViewGroup) list.getAdapter().getView(place, null, list);
    }

    /** Runs the crop screen that the maker started and hands its result back; the cropped picture is then on the mock keyboard. */
    private static Bitmap cropped(DiyActivity diy) throws Exception {
        Intent crop = TestDevice.next(diy);
        assertEquals(UCropActivity.class.getName(), crop.getComponent().getClassName());
        UCropActivity cropping = Robolectric.buildActivity(UCropActivity.class, crop).setup().get();
        shadowOf(diy).receiveResult(crop, shadowOf(cropping).getResultCode(), shadowOf(cropping).getResultIntent());
        ImageView background = diy.findViewById(R.id.iv_image);
        assertTrue(TestDevice.until(() -> diy.bitmapBlur != null && shown(background) == diy.bitmapBlur));
        return diy.bitmapBlur;
    }

    /** The test picture's left half, red, through the crop's JPEG. */
    private static boolean red(int colour) {
        return Color.red(colour) > 200 && Color.blue(colour) < 60;
    }

    /** The gallery tile: the picked picture is cropped to the keyboard's shape and shown; the Blur title's seek bar blurs it. */
    @Test
    public void aGalleryPictureIsCroppedShownAndBlurred() throws Exception {
        DiyActivity diy = open();
        Bitmap before = diy.bitmapBlur;
        row(backgrounds(diy), 1).getChildAt(1).findViewById(ResourceIds.img_bg).performClick();
        Intent chooser = TestDevice.next(diy);
        assertEquals(Intent.ACTION_PICK, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        File photo = StickerEraserTest.png(new File(app.getFilesDir(), "photo.png"));
        shadowOf(diy).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Bitmap picture = cropped(diy);
        int nearTheMiddle = picture.getWidth() / 2 - picture.getWidth() / 20, y = picture.getHeight() / 2;
        assertTrue(picture != before && red(picture.getPixel(nearTheMiddle, y)));

        title(diy, "Blur");
        ((SeekBar) onScreen(diy.getWindow().getDecorView(), ResourceIds.blur_image)).setProgress(10);
        ImageView background = diy.findViewById(R.id.iv_image);
        assertTrue(TestDevice.until(() -> shown(background) != null && shown(background) != picture));
        assertTrue(Color.blue(shown(background).getPixel(nearTheMiddle, y)) > 60);
        SeekBar blur = (SeekBar) onScreen(diy.getWindow().getDecorView(), ResourceIds.blur_image);
        blur.setProgress(blur.getMax());
        assertEquals("100%", ((TextView) onScreen(diy.getWindow().getDecorView(), ResourceIds.blur_txt)).getText().toString());
    }

    /** The camera tile: the photo that the camera app writes to the given address is cropped and shown. */
    @Test
    public void aCameraPhotoIsCroppedAndShown() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Capture");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter capturing = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capturing.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(camera, capturing);
        DiyActivity diy = open();
        row(backgrounds(diy), 1).getChildAt(0).findViewById(ResourceIds.img_bg).performClick();
        Intent capture = TestDevice.next(diy);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = app.getContentResolver().openOutputStream(output)) {
            Files.copy(StickerEraserTest.png(new File(app.getFilesDir(), "photo.png")).toPath(), out);
        }
        shadowOf(diy).receiveResult(capture, Activity.RESULT_OK, null);
        assertTrue(red(cropped(diy).getPixel(0, 0)));
    }

    /** A picture that the phone's gallery holds shows in row 1 after the camera and gallery tiles; tapped, it is cropped and shown. */
    @Test
    public void aGalleryPictureShowsBesideTheGalleryTileAndIsCroppedAndShown() throws Exception {
        ContentValues picture = new ContentValues();
        picture.put(MediaStore.Images.Media.DISPLAY_NAME, "photo.png");
        picture.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        Uri stored = app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, picture);
        try (OutputStream out = app.getContentResolver().openOutputStream(stored)) {
            Files.copy(StickerEraserTest.png(new File(app.getFilesDir(), "photo.png")).toPath(), out);
        }
        DiyActivity diy = open();
        View recent = row(backgrounds(diy), 1).getChildAt(2).findViewById(ResourceIds.img_bg);
        assertEquals(View.VISIBLE, recent.getVisibility());
        recent.performClick();
        assertTrue(red(cropped(diy).getPixel(0, 0)));
    }

    /** The last Unsplash tile opens the photo picker: a photo picked from its grid is downloaded, cropped and shown. */
    @Test
    public void aPhotoFromThePickerIsDownloadedCroppedAndShown() throws Exception {
        DiyActivity diy = open();
        AdapterView<?> list = backgrounds(diy);
        BackgroundThemeAdpter tiles = (BackgroundThemeAdpter) list.getAdapter();
        int last = 0;
        for (int i = 0; i < tiles.getCount(); i++) if ("UNSPLASH".equals(tiles.getItemTypeAtPosition(i))) last = i;
        ViewGroup unsplash = row(list, last);
        unsplash.getChildAt(5).findViewById(ResourceIds.img_bg).performClick();
        Intent picking = TestDevice.next(diy);
        UnsplashPickerActivity picker = Robolectric.buildActivity(UnsplashPickerActivity.class, picking).setup().get();
        RecyclerView photos = picker.findViewById(R.id.unsplash_picker_recycler_view);
        assertTrue(TestDevice.until(() -> photos.getChildCount() > 0));
        photos.getChildAt(0).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        shadowOf(diy).receiveResult(picking, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        cropped(diy);
    }

    /** The background page's settings strip opens on "Text Color": a colour from its dialog colours the letters and is saved. */
    @Test
    public void aTextColourPickedOnTheBackgroundPageColoursTheLettersAndIsSaved() throws Exception {
        keyboard(true, true);
        DiyActivity diy = open();
        onScreen(diy.getWindow().getDecorView(), ResourceIds.textColor_img).performClick();
        int colour = pickedOnTheWheel();
        assertEquals(colour, ((TextView) diy.findViewById(R.id.textViewq)).getCurrentTextColor());
        save(diy);
        File config = new File(StaticPath.DiyDefaultTheme, "My Theme 1/config.json");
        assertTrue(TestDevice.until(config::exists));
        assertTrue(new String(Files.readAllBytes(config.toPath())).contains("\"text_color\":" + colour));
    }

    /** The Bg Color title's dialog: the colour picked is saved as the theme's background colour and leaves the menu colour unset. */
    @Test
    public void aBackgroundColourPickedInItsDialogIsSavedAsTheBackgroundColour() throws Exception {
        keyboard(true, true);
        DiyActivity diy = open();
        title(diy, "Bg Color");
        // the Bg Color page's tile (the carousel may stop short of the last page under the test's coarse frames)
        TestDevice.find(diy.getWindow().getDecorView(), View.class, v -> v.getId() == ResourceIds.bg_img1 && ((View) v.getParent()).getVisibility() == View.VISIBLE).performClick();
        int colour = pickedOnTheWheel();
        save(diy);
        File config = new File(StaticPath.DiyDefaultTheme, "My Theme 1/config.json");
        assertTrue(TestDevice.until(config::exists));
        String saved = new String(Files.readAllBytes(config.toPath()));
        assertTrue(saved, saved.contains("\"live_preview_color\":" + colour) && saved.contains("\"menu_color_check_save\":false"));
    }

    @Test
    public void savingWithNothingChangedWritesMyThemeAppliesItAndOpensTheTryItScreen() throws Exception {
        keyboard(true, true);
        DiyActivity diy = open();
        save(diy);
        Intent tryIt = TestDevice.next(diy);
        assertEquals(DiyKeyboardOpenTestActivity.class.getName(), tryIt.getComponent().getClassName());
        File theme = new File(StaticPath.DiyDefaultTheme, "My Theme 1");
        assertTrue(TestDevice.until(() -> new File(theme, "config.json").exists()));
        assertEquals("My Theme 1", PreferenceManager.getStringData(app, "themeName"));
        assertTrue(diy.isFinishing());
        assertNotNull(Robolectric.buildActivity(DiyKeyboardOpenTestActivity.class, tryIt).setup().get());
    }

    @Test
    public void leavingAsksFirst() throws Exception {
        DiyActivity diy = open();
        diy.onBackPressed();
        assertEquals(View.GONE, diy.findViewById(R.id.keyboard).getVisibility());
        diy.onBackPressed();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertFalse(diy.isFinishing());
        idle(1);
        ((ViewGroup) ask.findViewById(R.id.leave_yes)).getChildAt(0).performClick();
        assertTrue(TestDevice.until(diy::isFinishing));
    }

    @Test
    public void savingAsksToEnableThenToSwitchToTheKeyboard() throws Exception {
        DiyActivity diy = open();
        save(diy);
        Dialog enable = ShadowDialog.getLatestDialog();
        assertTrue(enable instanceof EnableKeyboardDialog && enable.isShowing());
        idle(1);
        enable.findViewById(ViewIds.idClose).performClick();
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, TestDevice.next(diy).getAction());
        keyboard(true, false);
        assertEquals(DiyActivity.class.getName(), TestDevice.next(diy).getComponent().getClassName());
        idle(2);
        save(diy);
        Dialog change = ShadowDialog.getLatestDialog();
        assertTrue(change instanceof CustomDialogBuilder && change.isShowing());
    }
}
