/*
 * Exercises the online sticker store and the downloaded packs under Robolectric, opening screens
 * the way a push would and following the intents they start. push() asserts which activity a push
 * opens and builds it through setup. downloaded() opens a named pack, waits for its name, taps
 * download and waits for the button to offer WhatsApp, so later steps can treat that pack as on
 * disk. enable() checks that a WhatsApp enable intent names this app's provider; tests then query
 * that provider as WhatsApp would. Each test starts with the phone prepared, media reading granted
 * and WhatsApp present.
 */
package com.telrotro.newSticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telrotro.newSticker.activity.StickerNewActivity;
import com.telrotro.newSticker.activity.WAStickerDetailInfoActivity;
import com.telrotro.newSticker.activity.WAStickerDownloadedDetailInfoActivity;
import com.telrotro.run.TestDevice;
import com.telrotro.staticData.StaticPath;

import font.keyboard.fonts.Keyboard.fonts.text.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

/** Online sticker packs: browse and search, a pack a push names downloaded and added to WhatsApp, the downloaded packs. */
@RunWith(RobolectricTestRunner.class)
public class StickerPackTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Provider authority derived from the package name. enable() requires the intent to carry
     * exactly this value, and the provider queries use it.
     */
    private final String authority = app.getPackageName() + ".stickercontentprovider";

    @Before
    public void device() throws Exception {
        TestDevice.onlinePhone(app);
        shadowOf(app).grantPermissions("android.permission.READ_MEDIA_IMAGES");
        TestDevice.whatsApp(app);
    }

    private <T extends Activity> T push(String screen, String name, Class<T> opened) throws Exception {
        // Takes the intent the push starts, checks its target class, then creates, starts and
        // resumes that activity.
        Intent open = TestDevice.next(TestDevice.pushOpened(app, screen, name));
        assertEquals(opened.getName(), open.getComponent().getClassName());
        return Robolectric.buildActivity(opened, open).setup().get();
    }

    /**
     * Ripple layouts are clicked through their first child rather than the container itself.
     */
    private static void tap(View ripple) {
        ((ViewGroup) ripple).getChildAt(0).performClick();
    }

    /** Opens the pack a push names, downloads it and waits for the button to offer WhatsApp. */
    private WAStickerDetailInfoActivity downloaded(String name) throws Exception {
        WAStickerDetailInfoActivity pack = push("WAStickerDetailInfoActivity", name, WAStickerDetailInfoActivity.class);
        TextView button = pack.findViewById(R.id.download_button);
        // The pack name showing the requested value signals that the pack's data has loaded.
        assertTrue(TestDevice.until(() -> name.equals(((TextView) pack.findViewById(R.id.pack_name_text)).getText().toString())));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the screen ignores taps in its first 700 ms
        button.performClick();
        // Compares against the string resource, so the check follows whatever text the app
        // defines.
        String add = app.getString(R.string.add_to_whatsapp);
        assertTrue(TestDevice.until(() -> add.equals(button.getText().toString())));
        return pack;
    }

    private Intent enable(Activity screen) throws Exception {
        Intent next = TestDevice.next(screen);
        // Checks the action and authority, then returns the intent so callers can read the pack id
        // or name.
        assertEquals("com.whatsapp.intent.action.ENABLE_STICKER_PACK", next.getAction());
        assertEquals(authority, next.getStringExtra("sticker_pack_authority"));
        return next;
    }

    @Test
    public void packsArePagedSearchedAndOpened() throws Exception {
        StickerNewActivity store = push("StickerNewActivity", "", StickerNewActivity.class);
        RecyclerView online = store.findViewById(R.id.recycleEmojilist);
        // The first page holds 20 packs. Scrolling to the last loaded row (19) fetches the next
        // page, bringing the total to 24.
        assertTrue(TestDevice.until(() -> online.getAdapter().getItemCount() == 20 && online.getChildCount() > 0));
        online.scrollToPosition(19);
        assertTrue(TestDevice.until(() -> online.getAdapter().getItemCount() == 24));

        EditText search = store.findViewById(R.id.searchText);
        search.setText("zzz");
        // "zzz" matches nothing, so the list is empty and the no-data view shows. Clearing the
        // search restores the first 20. "cat" matches a single pack.
        assertTrue(TestDevice.until(() -> online.getAdapter().getItemCount() == 0 && store.findViewById(R.id.rlNodataAvailable).isShown()));
        search.setText("");
        assertTrue(TestDevice.until(() -> online.getAdapter().getItemCount() == 20));
        search.setText("cat");
        assertTrue(TestDevice.until(() -> online.getAdapter().getItemCount() == 1 && online.getChildCount() == 1));

        online.getChildAt(0).performClick();
        Intent detail = TestDevice.next(store);
        WAStickerDetailInfoActivity pack = Robolectric.buildActivity(WAStickerDetailInfoActivity.class, detail).setup().get();
        RecyclerView stickers = pack.findViewById(R.id.sticker_list);
        // The adapter is attached after setup, hence the null check before counting five stickers.
        assertTrue(TestDevice.until(() -> stickers.getAdapter() != null && stickers.getAdapter().getItemCount() == 5));
        assertEquals("Cats", ((TextView) pack.findViewById(R.id.pack_name_text)).getText().toString());
    }

    @Test
    public void aPackAPushNamesIsDownloadedAndAddedToWhatsApp() throws Exception {
        WAStickerDetailInfoActivity pack = downloaded("Cats");
        // A second tap on the same button, now offering WhatsApp, starts the enable intent.
        pack.findViewById(R.id.download_button).performClick();
        String id = enable(pack).getStringExtra("sticker_pack_id");
        // the queries WhatsApp makes of the app's sticker provider
        try (Cursor meta = app.getContentResolver().query(Uri.parse("content://" + authority + "/metadata/" + id), null, null, null, null);
             Cursor stickers = app.getContentResolver().query(Uri.parse("content://" + authority + "/stickers/" + id), null, null, null, null)) {
            // The metadata row's identifier must echo the id from the intent, and the sticker
            // query must list all five files.
            assertTrue(meta.moveToFirst());
            assertEquals(id, meta.getString(meta.getColumnIndexOrThrow("sticker_pack_identifier")));
            assertEquals("Cats", meta.getString(meta.getColumnIndexOrThrow("sticker_pack_name")));
            assertEquals(5, stickers.getCount());
        }
    }

    /**
     * Spots a Picasso-loaded image by the drawable's simple class name. A missing drawable counts
     * as not loaded.
     */
    private static boolean picasso(ImageView image) {
        return image.getDrawable() != null && "PicassoDrawable".equals(image.getDrawable().getClass().getSimpleName());
    }

    private static String title(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.sticker_pack_title)).getText().toString();
    }

    @Test
    public void downloadedPacksAreReorderedSearchedAndDeleted() throws Exception {
        downloaded("Cats");
        downloaded("Dogs");
        StickerNewActivity store = Robolectric.buildActivity(StickerNewActivity.class).setup().get();
        RecyclerView mine = store.findViewById(R.id.recycle_emojilist);
        assertTrue(TestDevice.until(() -> mine.getChildCount() == 2));
        // Remembers the second row's title; after the drag it should be first.
        String second = title(mine, 1);
        // drag the first pack by its handle below the second
        View handle = mine.getChildAt(0).findViewById(R.id.dragview);
        // at and list hold window coordinates. Their difference puts the handle's centre in the
        // RecyclerView's own coordinates, which dispatchTouchEvent expects.
        int[] at = new int[2], list = new int[2];
        handle.getLocationInWindow(at);
        mine.getLocationInWindow(list);
        float x = at[0] - list[0] + handle.getWidth() / 2f, y = at[1] - list[1] + handle.getHeight() / 2f, row = mine.getChildAt(0).getHeight();
        long t = SystemClock.uptimeMillis();
        mine.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 4; i++) {
            // Three MOVEs then an UP, 50 ms apart, each half a row lower, ending two rows below
            // the start. Example: row 100 and y 50 give moves at 100, 150, 200 and the UP at 250.
            mine.dispatchTouchEvent(MotionEvent.obtain(t, t + 50 * i, i < 4 ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP, x, y + i * row / 2, 0));
        }
        assertTrue(TestDevice.until(() -> second.equals(title(mine, 0))));

        EditText search = store.findViewById(R.id.search_text);
        search.setText("dog");
        assertTrue(TestDevice.until(() -> mine.getAdapter().getItemCount() == 1 && mine.getChildCount() == 1 && "Dogs".equals(title(mine, 0))));
        search.setText("zzz");
        // No match hides the list and shows the no-data view.
        assertTrue(TestDevice.until(() -> store.findViewById(R.id.rl_nodata_available).isShown() && !mine.isShown()));
        // The search is cleared first so "ca" filters the full list again.
        search.setText("");
        search.setText("ca");
        assertTrue(TestDevice.until(() -> mine.getAdapter().getItemCount() == 1 && mine.getChildCount() == 1));

        // The row menu opens a confirm dialog; idling lets it show before its positive button is
        // tapped.
        mine.getChildAt(0).findViewById(R.id.iv_menu).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.mrl_positive_btn));
        // Deleting the only filtered pack empties the adapter at once and removes the Cats folder.
        // Clearing the search then leaves only Dogs.
        assertEquals(0, mine.getAdapter().getItemCount());
        assertFalse(new File(StaticPath.sticker_sdcard_path, "Cats").exists());
        search.setText("");
        assertTrue(TestDevice.until(() -> mine.getAdapter().getItemCount() == 1 && "Dogs".equals(title(mine, 0))));
    }

    @Test
    public void aPackOfThreeStickersOpensWithAllThree() throws Exception {
        downloaded("Cats");
        // Deletes two of the five downloaded files, whichever listFiles returns first, leaving
        // three.
        File[] stickers = new File(StaticPath.sticker_sdcard_path, "Cats").listFiles();
        assertTrue(stickers[0].delete() && stickers[1].delete());
        StickerNewActivity store = Robolectric.buildActivity(StickerNewActivity.class).setup().get();
        RecyclerView mine = store.findViewById(R.id.recycle_emojilist);
        assertTrue(TestDevice.until(() -> mine.getChildCount() == 1));
        mine.getChildAt(0).findViewById(R.id.sticker_packs_lay).performClick();
        // The opened screen receives exactly the three remaining stickers.
        assertEquals(3, TestDevice.next(store).getParcelableArrayListExtra("stickers").size());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aDownloadedPackIsAddedSharedAndDeleted() throws Exception {
        downloaded("Dogs");
        StickerNewActivity store = Robolectric.buildActivity(StickerNewActivity.class).setup().get();
        RecyclerView mine = store.findViewById(R.id.recycle_emojilist);
        assertTrue(TestDevice.until(() -> mine.getChildCount() == 1));
        // the Downloaded tab shows the pack's pictures, drawn through Fresco
        ((ViewPager) store.findViewById(R.id.view_pager)).setCurrentItem(1);
        assertTrue(TestDevice.until(() -> {
            // Each pack row holds its own picture list. hasImage shows that Fresco finished
            // drawing the first picture.
            RecyclerView pictures = mine.getChildCount() == 1 ? mine.getChildAt(0).findViewById(R.id.tsv_rv_gifs) : null;
            return pictures != null && pictures.getChildCount() > 0
                    && ((SimpleDraweeView) pictures.getChildAt(0).findViewById(R.id.sticker_list_image)).getHierarchy().hasImage();
        }));
        mine.getChildAt(0).findViewById(R.id.sticker_packs_lay).performClick();
        Intent open = TestDevice.next(store);
        WAStickerDownloadedDetailInfoActivity pack = Robolectric.buildActivity(WAStickerDownloadedDetailInfoActivity.class, open).setup().get();
        // Lets the detail screen run its delayed work before its images are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Picasso draws the pack's files in place of the placeholders: the tray and the stickers
        RecyclerView grid = pack.findViewById(R.id.rv_sticker_all);
        assertTrue(TestDevice.until(() -> picasso(pack.findViewById(R.id.tray_image)) && grid.getChildCount() == 5
                && picasso(grid.getChildAt(0).findViewById(R.id.sticker_full_preview_image))));

        tap(pack.findViewById(R.id.mrl_getSticker_add_to_pack));
        assertEquals("Dogs", enable(pack).getStringExtra("sticker_pack_name"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        tap(pack.findViewById(R.id.share_ripple_lay));
        // The started intent wraps the actual share in EXTRA_INTENT, as a chooser does.
        Intent share = shadowOf(pack).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        // Shares every file in the pack, five in all.
        assertEquals(5, share.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        pack.findViewById(R.id.button_delete).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The folder the screen deletes is the deletePath extra from its opening intent.
        assertTrue(TestDevice.until(() -> pack.isFinishing() && !new File(open.getStringExtra("deletePath")).exists()));
    }
}
