/*
 * Drives the keyboard service's GIF and sticker panels against the content server and checks what
 * the service commits to a chat field. A FieldIME is created and its input view built, and its
 * field is replaced by a wrapper whose commitContent records the InputContentInfo in sent instead
 * of inserting it. The test taps cells found through grid and reads the committed URI back through
 * the app's file provider authority. The EditorInfo's contentMimeTypes decide whether a picture
 * can be committed; the last step narrows them so the same tap takes the share chooser path.
 */
package com.telrotro.service;

import static com.telrotro.service.KeyboardScreensTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.telrotro.run.TestDevice;
import com.telrotro.staticData.StaticPath;

import font.keyboard.fonts.Keyboard.fonts.text.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

/** GIFs searched from the keyboard's GIF panel and a sticker of a downloaded pack go into a chat field. */
@RunWith(RobolectricTestRunner.class)
public class GifStickerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * commitContent sets this field, and the test sets it back to null before the next send so
     * each assertion sees only new content.
     */
    private InputContentInfo sent;

    /** The grid at the end of the panel shown below the keys, laid out once it holds count cells. */
    private static RecyclerView grid(View root, int count) throws Exception {
        // The grid is reached by fixed positions: the input view's last child, that child's first
        // child, then the panel's last child. If the layout changes, these casts fail.
        ViewGroup frame = (ViewGroup) ((ViewGroup) root).getChildAt(((ViewGroup) root).getChildCount() - 1);
        ViewGroup panel = (ViewGroup) frame.getChildAt(0);
        RecyclerView grid = (RecyclerView) panel.getChildAt(panel.getChildCount() - 1);
        // The item count is awaited because results come from the server off the main thread. For
        // example, the first panel expects 7 items: three category tiles and four trending GIFs.
        assertTrue(TestDevice.until(() -> grid.getAdapter().getItemCount() == count));
        // Measuring and laying out at 1080x1920 creates view holders;
        // findViewHolderForAdapterPosition returns null for a position that has not been laid out.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        return grid;
    }

    @Test
    public void searchesAndSendsAGifAndASticker() throws Exception {
        TestDevice.onlinePhone(app);
        SimpleIMETest.FieldIME ime = Robolectric.buildService(SimpleIMETest.FieldIME.class).create().get();
        View root = ime.onCreateInputView();
        EditorInfo info = new EditorInfo();
        info.packageName = "com.example.chat";
        info.contentMimeTypes = new String[]{"image/gif", "image/png"};
        // Only commitContent is overridden; every other call goes through to the EditText's own
        // connection.
        ime.field = new InputConnectionWrapper(new EditText(app).onCreateInputConnection(new EditorInfo()), true) {
            @Override
            public boolean commitContent(InputContentInfo content, int flags, Bundle opts) {
                sent = content;
                return true;
            }
        };
        // The service reads this info's contentMimeTypes, gif and png, when it decides whether it
        // can commit a picture.
        ime.onStartInputView(info, false);

        // The panel: three categories and four trending GIFs; the "Love" tile finds one GIF, which is sent.
        find(root, "GIF").performClick();
        RecyclerView gifs = grid(root, 7);
        gifs.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The grid is looked up again and waited on for a single cell, because the search replaces
        // the panel's items with its one result.
        gifs = grid(root, 1);
        gifs.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The commit comes only after the GIF has been downloaded, so it is awaited rather than
        // checked at once.
        assertTrue(TestDevice.until(() -> sent != null));
        assertEquals("image/gif", sent.getDescription().getMimeType(0));
        assertEquals(app.getString(R.string.file_provider_authority), sent.getContentUri().getAuthority());
        // Reading the first byte through the content resolver shows that the committed URI
        // resolves to the downloaded GIF data, which begins with 'G'.
        assertTrue(app.getContentResolver().openInputStream(sent.getContentUri()).read() == 'G');

        // Stickers: the images of the downloaded packs; one goes into the field as a picture.
        File sticker = new File(StaticPath.sticker_file_path + "/Cats/1.webp");
        sticker.getParentFile().mkdirs();
        // Four bytes are enough, since only the first byte is read back. Writing the file into a
        // pack folder under the sticker path gives the panel one downloaded pack to show.
        Files.write(sticker.toPath(), new byte[]{'R', 'I', 'F', 'F'});
        sent = null;
        find(root, "ABC").performClick();
        find(root, "Stickers").performClick();
        grid(root, 1).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_preview).performClick();
        // No wait is needed here because the sticker is committed during the click. The expected
        // type is png even though the file is webp.
        assertTrue(sent != null && sent.getDescription().getMimeType(0).equals("image/png"));
        assertEquals('R', app.getContentResolver().openInputStream(sent.getContentUri()).read());

        // A field that takes no such picture: the tap opens the share chooser instead, as a new task from the service.
        info.contentMimeTypes = new String[]{"image/gif"};
        grid(root, 1).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_preview).performClick();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Only the NEW_TASK bit is compared, so other flags on the chooser intent do not affect
        // the check.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, chooser.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
