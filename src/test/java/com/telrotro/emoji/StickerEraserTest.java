/*
 * Drives the user's sticker pack screens end to end under Robolectric with native graphics,
 * checking pictures by drawing views into bitmaps and reading single pixels. Before each test, two
 * red-and-blue PNGs are written into the pack folder. pack() walks from a hub opened by a push,
 * through its sticker tab, into that pack. eraser() continues from the pack's add tile through the
 * gallery and the cropper into the eraser. The helpers must run in that order: eraser() needs the
 * screen pack() returns, and it stores the eraser's launch intent in the erasing field, which the
 * WhatsApp test later uses to return a result.
 */
package com.telrotro.emoji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnevan.keyboard.in.keyboard.activity.WAStickersActivity;
import com.dalnevan.keyboard.in.keyboard.library_image_crop.ImageCropActivity;
import com.dalnevan.keyboard.in.keyboard.my_creation.EmojiPreviewActivity;
import com.google.android.material.tabs.TabLayout;
import com.telrotro.activity.Nav_ZenneZaActivity;
import com.telrotro.eraser.EraseCanvasView;
import com.telrotro.pack.PackStorage;
import com.telrotro.pack.PrefsUtil;
import com.telrotro.run.TestDevice;
import com.telrotro.util.WhatsAppFileListing;
import com.zenneZa.library_eraser.EraserErrorActivity;
import com.zenneZa.library_gallery.GalleryActivity;

import font.keyboard.fonts.Keyboard.fonts.text.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;

/** The user's pack "Mine" (opened from the hub's sticker tab): a sticker erased, repaired and magic-erased, then the pack sent to WhatsApp. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerEraserTest {
    /**
     * RED is the exact colour of every generated photo's left half. OFFSET is saved as the eraser
     * offset and is also how far below its target rub() touches, so the two uses must keep the
     * same value.
     */
    private static final int RED = 0xFFFF0000, OFFSET = 40;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * mine is recreated before each test. erasing is set only by eraser(); it is null until that
     * helper has run.
     */
    private File mine;
    private Intent erasing;

    @Before
    public void device() throws Exception {
        // Prepares the simulated phone first, then grants image reading up front, before the pack
        // folder is created.
        TestDevice.onlinePhone(app);
        shadowOf(app).grantPermissions("android.permission.READ_MEDIA_IMAGES");
        // Two stickers leave the pack with three children (the add tile plus a.png and b.png).
        // That is one short of the three WhatsApp needs, which the second test relies on.
        mine = new File(PackStorage.getMyPacksPath(app), "Mine");
        mine.mkdirs();
        png(new File(mine, "a.png"));
        png(new File(mine, "b.png"));
    }

    /** A photo: red left half, blue right half. */
    public static File png(File file) throws Exception {
        // Builds a 60x60 image. eraseColor paints it all red. setPixels then copies a 30-wide,
        // 60-tall blue block (stride 30) to x=30, y=0, so columns 30 to 59 turn blue.
        Bitmap photo = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        photo.eraseColor(RED);
        int[] blue = new int[30 * 60];
        Arrays.fill(blue, Color.BLUE);
        photo.setPixels(blue, 0, 30, 30, 0, 30, 60);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG at quality 100 is lossless, so RED and Color.BLUE read back exactly. The stream
            // closes before the file is returned.
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    static void aSecondOn() {
        // Advances the main looper's clock by two seconds, running any delayed posts before the
        // next tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    static Intent next(Activity activity, Class<?> screen) throws Exception {
        Intent next = TestDevice.next(activity);
        // Fails unless the next started activity targets exactly the expected class, comparing
        // fully qualified names.
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The hub (opened by a push), its sticker tab, the pack "Mine": two stickers and the add tile. */
    private WAStickersActivity pack() throws Exception {
        // The hub is built only after the push's launch intent is confirmed to target it.
        Intent open = next(TestDevice.pushOpened(app, "Nav_ZenneZaActivity", ""), Nav_ZenneZaActivity.class);
        Nav_ZenneZaActivity hub = Robolectric.buildActivity(Nav_ZenneZaActivity.class, open).setup().get();
        ((TabLayout) hub.findViewById(R.id.tabLayout)).getTabAt(1).select();
        // Runs pending main-thread work so that the tab switch attaches its fragments.
        shadowOf(Looper.getMainLooper()).idle();
        // The selection fragment sits inside a top-level fragment's child manager, hence the
        // flatMap. get() fails the test if no such fragment is found.
        RecyclerView packs = hub.getSupportFragmentManager().getFragments().stream().flatMap(f -> f.getChildFragmentManager().getFragments().stream()).filter(f -> f instanceof StickerSelectionFragment)
                .findFirst().get().requireView().findViewById(R.id.packRecyclerView);
        assertTrue(TestDevice.until(() -> packs.getChildCount() == 2));
        aSecondOn();
        packs.getChildAt(1).performClick();
        WAStickersActivity pack = Robolectric.buildActivity(WAStickersActivity.class, next(hub, WAStickersActivity.class)).setup().get();
        RecyclerView stickers = pack.findViewById(R.id.rv_stickers);
        // Three children: the add tile at index 0, then the two saved stickers. The label shows
        // the pack is not yet added.
        assertTrue(TestDevice.until(() -> stickers.getChildCount() == 3));
        assertEquals("Add to Whatsapp", ((TextView) pack.findViewById(R.id.tv_action)).getText().toString());
        return pack;
    }

    /** The add tile: a photo from the gallery, cropped, opened in the eraser; waits for its canvas. */
    private EraserErrorActivity eraser(WAStickersActivity pack) throws Exception {
        aSecondOn();
        ((RecyclerView) pack.findViewById(R.id.rv_stickers)).getChildAt(0).performClick();
        Intent gallery = next(pack, GalleryActivity.class);
        // Supplies a fresh red/blue photo as the gallery's chosen image, which the pack then
        // forwards to the cropper.
        shadowOf(pack).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png(new File(app.getFilesDir(), "photo.png")))));
        Intent cropping = next(pack, ImageCropActivity.class);
        ImageCropActivity crop = Robolectric.buildActivity(ImageCropActivity.class, cropping).setup().get();
        aSecondOn();
        crop.findViewById(R.id.done).performClick();
        // The crop result carries no data intent; the pack is still expected to go on to the
        // eraser.
        shadowOf(pack).receiveResult(cropping, Activity.RESULT_OK, null);
        erasing = next(pack, EraserErrorActivity.class);
        EraserErrorActivity eraser = Robolectric.buildActivity(EraserErrorActivity.class, erasing).setup().get();
        // eraseCanvasView is assigned after setup, so the test waits for it before idling further.
        assertTrue(TestDevice.until(() -> eraser.eraseCanvasView != null));
        aSecondOn();
        return eraser;
    }

    /** A finger stroke through (x, y) of the picture, held the saved offset below the point it works on. */
    private static void rub(View canvas, float x, float y) {
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            // DOWN lands 10 px left of x, and MOVE and UP land 10 px right, making a 20 px stroke.
            // Every event sits OFFSET below y, so the tool works on (x, y). Example: x=100, y=200
            // puts DOWN at (90, 240) and MOVE/UP at (110, 240).
            canvas.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, action == MotionEvent.ACTION_DOWN ? x - 10 : x + 10, y + OFFSET, 0));
        }
    }

    private static int shown(EraserErrorActivity eraser, float x, float y) {
        // Draws the current canvas into an offscreen bitmap of the eraser's canvas size.
        // Coordinates are therefore in view space, not picture space.
        Bitmap screen = Bitmap.createBitmap(eraser.canvasWidth, eraser.canvasHeight, Bitmap.Config.ARGB_8888);
        eraser.eraseCanvasView.draw(new Canvas(screen));
        return screen.getPixel((int) x, (int) y);
    }

    @Test
    public void eraseRepairAndMagicChangeThePictureWithTheSavedSizes() throws Exception {
        // These prefs are saved before the eraser opens, so its bars start from them, as the next
        // lines assert.
        PrefsUtil.putIntPref(app, "eraser_size", 30);
        PrefsUtil.putIntPref(app, "eraser_offset", OFFSET);
        EraserErrorActivity eraser = eraser(pack());
        assertEquals(30, eraser.eraserSizeBar.getProgress());
        assertEquals(OFFSET, eraser.circleSize.getProgress());
        int w = EraserErrorActivity.bitmap.getWidth(), h = EraserErrorActivity.bitmap.getHeight();
        // Assumes the picture is centred horizontally. left is its first on-screen column, and red
        // and blue are the centres of its two halves. Example: canvas width 400 and w 60 give left
        // 170, red 185, blue 215.
        float left = (eraser.canvasWidth - w) / 2f, y = (eraser.canvasHeight) / 2f, red = left + w / 4f, blue = left + w * 3 / 4f;
        View canvas = eraser.eraseCanvasView;
        assertEquals(RED, shown(eraser, red, y));

        // Erase mode should make the red centre fully transparent. Repair, on the same stroke,
        // brings back the exact red.
        eraser.imgErase.performClick();
        rub(canvas, red, y);
        assertEquals(0, Color.alpha(shown(eraser, red, y)));
        eraser.imgRepair.performClick();
        rub(canvas, red, y);
        assertEquals(RED, shown(eraser, red, y));
        // Magic erase on the blue half should clear the whole blue region. So a far blue pixel
        // (last column, one row below the top, assuming vertical centring) also goes transparent,
        // while the red centre stays.
        eraser.magicButton1.performClick();
        rub(canvas, blue, y);
        assertEquals(0, Color.alpha(shown(eraser, blue, y)));
        assertEquals(0, Color.alpha(shown(eraser, left + w - 1, y - h / 2f + 1)));
        assertEquals(RED, shown(eraser, red, y));

        // done keeps the red half, trimmed, as the sticker
        eraser.doneButton.performClick();
        // Only the red half is left, so the trimmed sticker is narrower than 0.6·w but full
        // height, with red at x=1 on its middle row.
        Bitmap sticker = EraseCanvasView.getSticker();
        assertTrue(sticker.getWidth() < w * 0.6 && sticker.getHeight() == h && sticker.getPixel(1, h / 2) == RED);
    }

    @Test
    public void aThirdStickerIsSavedThePackGoesToWhatsAppAndAStickerIsDeleted() throws Exception {
        TestDevice.whatsApp(app);
        WAStickersActivity pack = pack();
        aSecondOn();
        pack.findViewById(R.id.ll_action).performClick();
        // With only two stickers, the action is refused with this toast.
        assertEquals("Pack must have at least 3 stickers to add on WhatsApp", ShadowToast.getTextOfLatestToast());

        EraserErrorActivity eraser = eraser(pack);
        eraser.doneButton.performClick();
        // Returns the eraser's result on the intent that launched it, so the pack reloads: four
        // children (add tile plus three stickers) and three files on disk.
        shadowOf(pack).receiveResult(erasing, Activity.RESULT_OK, null);
        RecyclerView stickers = pack.findViewById(R.id.rv_stickers);
        assertTrue(TestDevice.until(() -> stickers.getChildCount() == 4));
        assertEquals(3, WhatsAppFileListing.listStickerPaths(mine.getPath()).size());

        aSecondOn();
        pack.findViewById(R.id.ll_action).performClick();
        Intent enable = TestDevice.next(pack);
        // Joins the action and the pack name so one assertion checks both.
        assertEquals("com.whatsapp.intent.action.ENABLE_STICKER_PACK Mine", enable.getAction() + " " + enable.getStringExtra("sticker_pack_name"));
        String authority = enable.getStringExtra("sticker_pack_authority"), id = enable.getStringExtra("sticker_pack_id");
        // what WhatsApp asks of the provider the intent names
        try (Cursor meta = app.getContentResolver().query(Uri.parse("content://" + authority + "/metadata/" + id), null, null, null, null);
             Cursor list = app.getContentResolver().query(Uri.parse("content://" + authority + "/stickers/" + id), null, null, null, null)) {
            // Reads the provider whose authority and pack id the enable intent carries, as
            // WhatsApp would.
            assertTrue(meta.moveToFirst());
            assertEquals("Mine", meta.getString(meta.getColumnIndexOrThrow("sticker_pack_name")));
            assertEquals(3, list.getCount());
        }

        // a sticker opened from the pack is deleted in the preview
        aSecondOn();
        // Index 1 is the first sticker, after the add tile.
        stickers.getChildAt(1).performClick();
        Intent previewing = next(pack, EmojiPreviewActivity.class);
        EmojiPreviewActivity preview = Robolectric.buildActivity(EmojiPreviewActivity.class, previewing).setup().get();
        // The preview receives a list of paths; its first entry is the file the delete must
        // remove.
        File first = new File(preview.getIntent().getStringArrayListExtra("images").get(0));
        aSecondOn();
        preview.findViewById(R.id.deleteButton).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(TestDevice.until(preview::isFinishing));
        // Returning the preview's result makes the pack reload: the add tile plus two stickers.
        shadowOf(pack).receiveResult(previewing, Activity.RESULT_OK, null);
        assertTrue(TestDevice.until(() -> stickers.getChildCount() == 3));
        assertFalse(first.exists());
    }

    @Test
    public void aSavedPackPreviewsEveryStickerFromTheOneTapped() throws Exception {
        WAStickersActivity pack = pack();
        pack.onActivityResult(104, Activity.RESULT_OK, null); // WhatsApp took the pack: the screen turns to Delete Pack, with no add tile
        RecyclerView stickers = pack.findViewById(R.id.rv_stickers);
        // With no add tile, only the two sticker files remain as children.
        assertTrue(TestDevice.until(() -> stickers.getChildCount() == 2));
        assertEquals("Delete Pack", ((TextView) pack.findViewById(R.id.tv_action)).getText().toString());
        aSecondOn();
        stickers.getChildAt(0).performClick();
        Intent previewing = next(pack, EmojiPreviewActivity.class);
        // Index 0 is now the first sticker, so the preview should get both paths, starting at
        // position 0.
        assertEquals("2 at 0", previewing.getStringArrayListExtra("images").size() + " at " + previewing.getIntExtra("position", -1));
    }
}
