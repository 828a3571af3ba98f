/*
 * Drives the emoji hub a push opens through Robolectric: building an emoji from parts and saving
 * it, masking a gallery photo, the my-creations list with favourite, share, WhatsApp, export and
 * delete, and a photo taken through crop and eraser into a new sticker pack. Each step takes the
 * intent the current screen asks to start, using the next helper with the class it expects, builds
 * that activity, and sends results back with receiveResult as the system would. Every test starts
 * online with READ_MEDIA_IMAGES granted. The cropped picture travels between screens through the
 * static EditorState.sourceBitmap, and saved files land under StaticPath folders that the
 * assertions read directly.
 */
package com.telrotro.emoji;

import static com.telrotro.emoji.StickerEraserTest.aSecondOn;
import static com.telrotro.emoji.StickerEraserTest.next;
import static com.telrotro.emoji.StickerEraserTest.png;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.PictureDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dalnevan.keyboard.in.keyboard.activity.MaskedImageActivity;
import com.dalnevan.keyboard.in.keyboard.activity.MaskingActivity;
import com.dalnevan.keyboard.in.keyboard.activity.PackSelectionActivity;
import com.dalnevan.keyboard.in.keyboard.activity.WAStickersActivity;
import com.dalnevan.keyboard.in.keyboard.activity.ZenneZaActivity;
import com.dalnevan.keyboard.in.keyboard.library_image_crop.ImageCropActivity;
import com.dalnevan.keyboard.in.keyboard.my_creation.EmojiPreviewActivity;
import com.dalnevan.keyboard.in.keyboard.my_creation.MyCreationActivity;
import com.google.android.material.tabs.TabLayout;
import com.telrotro.activity.Nav_ZenneZaActivity;
import com.telrotro.editor.EditorState;
import com.telrotro.gallery.FragmentFactory;
import com.telrotro.permissions.PermissionHelper;
import com.telrotro.run.TestDevice;
import com.telrotro.staticData.StaticPath;
import com.telrotro.pack.PackStorage;
import com.telrotro.util.FavoriteStore;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/** The emoji hub a push opens: the emoji maker, my creations, and a sticker made from a photo. */
@RunWith(RobolectricTestRunner.class)
public class EmojiMakerTest {
    /**
     * Grants and installs made on this application's shadow apply to every activity the test
     * builds.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void device() throws Exception {
        // Online phone state plus the media read permission, granted before any screen is built,
        // so screens that check it at start find it already granted.
        TestDevice.onlinePhone(app);
        shadowOf(app).grantPermissions("android.permission.READ_MEDIA_IMAGES");
    }

    /**
     * Opens the hub as the push would and checks the first two tab titles joined as one string
     * with a space between them.
     */
    private Nav_ZenneZaActivity hub() throws Exception {
        Intent open = next(TestDevice.pushOpened(app, "Nav_ZenneZaActivity", ""), Nav_ZenneZaActivity.class);
        Nav_ZenneZaActivity hub = Robolectric.buildActivity(Nav_ZenneZaActivity.class, open).setup().get();
        TabLayout tabs = hub.findViewById(R.id.tabLayout);
        assertEquals("Emoji Gifs My Pack", tabs.getTabAt(0).getText() + " " + tabs.getTabAt(1).getText());
        return hub;
    }

    /**
     * Reaches the maker the way a user does, through the hub's make-emoji button, rather than
     * opening it directly.
     */
    private ZenneZaActivity maker() throws Exception {
        Nav_ZenneZaActivity hub = hub();
        hub.findViewById(R.id.btnMakeEmoji).performClick();
        return Robolectric.buildActivity(ZenneZaActivity.class, next(hub, ZenneZaActivity.class)).setup().get();
    }

    /** The server's base face loads; a face and an eye part picked from their pages land on the emoji; done saves it as a PNG. */
    @Test
    public void anEmojiIsMadeFromPartsAndSavedAsAPng() throws Exception {
        ZenneZaActivity maker = maker();
        ImageView face = maker.findViewById(R.id.mainFace), eyes = maker.findViewById(R.id.face01);
        ViewPager pages = maker.findViewById(R.id.viewPager);
        // Waits for the base face and for the parts pager to have at least two pages, since page 1
        // is selected next.
        assertTrue(TestDevice.until(() -> face.getDrawable() != null && pages.getAdapter() != null && pages.getAdapter().getCount() > 1));
        pages.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        // Filtering on isMenuVisible tells the grid of the page just selected apart from other
        // EmojiGridFragment pages that may also be attached.
        GridView eyeParts = maker.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof EmojiGridFragment && f.isMenuVisible())
                .findFirst().get().requireView().findViewById(R.id.gridView);
        assertTrue(TestDevice.until(() -> eyeParts.getChildCount() > 0));
        eyeParts.getChildAt(0).findViewById(R.id.previewImage).performClick();
        // The chosen part is only counted as placed once the eye layer holds a PictureDrawable; a
        // placeholder of any other type would keep the wait going.
        assertTrue(TestDevice.until(() -> eyes.getDrawable() instanceof PictureDrawable));
        // raising a layer keeps the others
        maker.findViewById(R.id.ivUp).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(eyes.getDrawable() instanceof PictureDrawable);

        // Saving writes a file, so the storage permissions are granted before done is tapped.
        shadowOf(app).grantPermissions(PermissionHelper.storagePermissions());
        aSecondOn();
        maker.findViewById(R.id.ivDone).performClick();
        next(maker, MyCreationActivity.class);
        // Done opens my creations; exactly one file must then be in the maker's save folder, and
        // it must decode as a PNG with a width above zero.
        File[] saved = new File(StaticPath.file_path_without + "/" + app.getString(R.string.emojiFolderName) + "/MyCreationActivity").listFiles();
        assertEquals(1, saved.length);
        Bitmap png = BitmapFactory.decodeFile(saved[0].getPath());
        assertTrue(saved[0].getName().endsWith(".png") && png.getWidth() > 0);
    }

    /** A photo from the in-app gallery is put in a square mask, saved, listed among the masked images and deleted. */
    @Test
    public void aPhotoIsMaskedSavedListedAndDeleted() throws Exception {
        ZenneZaActivity maker = maker();
        shadowOf(app).grantPermissions(PermissionHelper.storagePermissions());
        aSecondOn();
        maker.findViewById(R.id.ivMask).performClick();
        MaskingActivity masking = Robolectric.buildActivity(MaskingActivity.class, next(maker, MaskingActivity.class)).setup().get();
        // the masked images are asked for in this task, so their result comes back
        masking.findViewById(R.id.activity_preview_next).performClick();
        // Zero means the flag is not set, so the masked-image screen is started in the same task.
        assertEquals(0, next(masking, MaskedImageActivity.class).getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        aSecondOn();
        masking.findViewById(R.id.gallery).performClick();
        Intent gallery = next(masking, GalleryActivity.class);
        // The result goes to the masking screen, which started the gallery; its data is a file Uri
        // for the photo made by png.
        shadowOf(masking).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png(new File(app.getFilesDir(), "photo.png")))));
        ImageView picked = masking.findViewById(R.id.take_image);
        RecyclerView shapes = masking.findViewById(R.id.background_rv);
        // Exactly three shape rows are expected, and the shape tapped below is the second of them.
        assertTrue(TestDevice.until(() -> picked.getDrawable() != null && shapes.getChildCount() == 3));
        aSecondOn();
        shapes.getChildAt(1).performClick();
        aSecondOn();
        masking.findViewById(R.id.activity_preview_done).performClick();
        // Done finishes the screen with RESULT_OK and a result Uri whose path is the saved mask
        // file, named with the mask_ prefix and not empty.
        assertTrue(TestDevice.until(masking::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(masking).getResultCode());
        File masked = new File(shadowOf(masking).getResultIntent().getData().getPath());
        assertTrue(masked.getName().startsWith("mask_") && masked.length() > 0);

        aSecondOn();
        maker.findViewById(R.id.ivMaskedImage).performClick();
        MaskedImageActivity list = Robolectric.buildActivity(MaskedImageActivity.class, next(maker, MaskedImageActivity.class)).setup().get();
        RecyclerView items = list.findViewById(R.id.maskedRecycler);
        // The list must hold exactly the one mask saved above.
        assertTrue(TestDevice.until(() -> items.getChildCount() == 1));
        aSecondOn();
        list.findViewById(R.id.maskedDelete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // After the delete the empty view shows and the file is gone from disk, not only from the
        // list.
        assertTrue(TestDevice.until(() -> list.findViewById(R.id.maskedEmpty).getVisibility() == View.VISIBLE));
        assertFalse(masked.exists());
    }

    /** The maker loads its part categories; the server serves no parts yet, so the saved emoji is put where the maker saves. */
    @Test
    public void myCreationsListTheSavedEmojiToFavouriteAndShare() throws Exception {
        Nav_ZenneZaActivity hub = hub();
        hub.findViewById(R.id.btnMakeEmoji).performClick();
        ZenneZaActivity maker = Robolectric.buildActivity(ZenneZaActivity.class, next(hub, ZenneZaActivity.class)).setup().get();
        ViewPager parts = maker.findViewById(R.id.viewPager);
        // The part categories must have loaded before the test goes on to my creations.
        assertTrue(TestDevice.until(() -> parts.getAdapter() != null && parts.getAdapter().getCount() > 0));
        File saved = new File(StaticPath.file_path_without + "/" + app.getString(R.string.emojiFolderName) + "/MyCreationActivity/e.png");
        // The folder may not exist yet on a fresh run, so it is made before the file is written.
        saved.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(saved)) {
            // An 8 by 8 ARGB bitmap gives a small, valid PNG; for PNG the quality argument is
            // ignored, since the format is lossless.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        aSecondOn();
        maker.findViewById(R.id.ivMyCreation).performClick();
        MyCreationActivity mine = Robolectric.buildActivity(MyCreationActivity.class, next(maker, MyCreationActivity.class)).setup().get();
        RecyclerView list = mine.findViewById(R.id.recyclerView);
        // One row, the file written above.
        assertTrue(TestDevice.until(() -> list.getChildCount() == 1));
        // the list gets the room that back and delete-all, each a word, leave
        assertTrue(list.getHeight() > 2 * mine.findViewById(R.id.backLayout).getHeight());
        list.getChildAt(0).performClick();
        EmojiPreviewActivity preview = Robolectric.buildActivity(EmojiPreviewActivity.class, next(mine, EmojiPreviewActivity.class)).setup().get();
        // The preview receives the file through the image_path extra; the path must point to a
        // non-empty PNG.
        File png = new File(preview.getIntent().getStringExtra("image_path"));
        assertTrue(png.getName().endsWith(".png") && png.length() > 0);

        aSecondOn();
        preview.findViewById(R.id.favoriteButton).performClick();
        // Favouriting must show both in the button's selected state and in FavoriteStore, which is
        // keyed by the file path.
        assertTrue(preview.findViewById(R.id.favoriteButton).isSelected() && new FavoriteStore(app).isFavorite(png.getPath()));
        aSecondOn();
        preview.findViewById(R.id.shareButton).performClick();
        // Share starts a chooser, so the send intent itself is read from its EXTRA_INTENT.
        Intent share = shadowOf(preview).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND + " image/png", share.getAction() + " " + share.getType());
        // With a package named com.whatsapp installed, the WhatsApp button finds it and sends
        // straight to it, with no chooser.
        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        shadowOf(app.getPackageManager()).installPackage(whatsApp);
        aSecondOn();
        preview.findViewById(R.id.whatsappButton).performClick();
        Intent sent = shadowOf(preview).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND + " com.whatsapp", sent.getAction() + " " + sent.getPackage());
        // export saves it to the device's pictures; the phone's media provider is stood in by a registered stream
        ByteArrayOutputStream pictures = new ByteArrayOutputStream();
        // The insert id and the stream registered for the Uri ending in /1 work as a pair, so the
        // export's bytes are written into pictures.
        shadowOf(preview.getContentResolver()).setNextDatabaseIdForInserts(0);
        shadowOf(preview.getContentResolver()).registerOutputStream(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), pictures);
        aSecondOn();
        preview.findViewById(R.id.exportButton).performClick();
        List<ShadowContentResolver.InsertStatement> rows = shadowOf(preview.getContentResolver()).getInsertStatements();
        // One assertion covers three results: the toast text, the display name of the last row
        // inserted, and the bytes written, which must equal the file's length, so the export
        // copies the PNG whole.
        assertEquals("Saved to gallery " + png.getName() + " " + png.length(), ShadowToast.getTextOfLatestToast() + " "
                + rows.get(rows.size() - 1).getContentValues().getAsString(MediaStore.Images.Media.DISPLAY_NAME) + " " + pictures.size());

        // the favourites tab lists it; from the all tab the preview deletes it
        shadowOf(mine).receiveResult(preview.getIntent(), Activity.RESULT_OK, null);
        assertTrue(TestDevice.until(() -> mine.findViewById(R.id.progressBar).getVisibility() == View.GONE));
        mine.findViewById(R.id.favTab).performClick();
        // The favourites tab lists the emoji favourited above.
        assertTrue(TestDevice.until(() -> list.getChildCount() == 1));
        mine.findViewById(R.id.allTab).performClick();
        aSecondOn();
        list.getChildAt(0).performClick();
        Intent again = TestDevice.next(mine);
        EmojiPreviewActivity second = Robolectric.buildActivity(EmojiPreviewActivity.class, again).setup().get();
        aSecondOn();
        second.findViewById(R.id.deleteButton).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Confirmed delete must remove the file, finish the preview and drop the favourite, all
        // three, before the wait ends.
        assertTrue(TestDevice.until(() -> !png.exists() && second.isFinishing() && !new FavoriteStore(app).isFavorite(png.getPath())));
        // The result sends my creations back to a reload, which now finds no file and shows the
        // empty layout.
        shadowOf(mine).receiveResult(again, Activity.RESULT_OK, null);
        assertTrue(TestDevice.until(() -> mine.findViewById(R.id.emptyLayout).getVisibility() == View.VISIBLE));
    }

    /**
     * Native graphics mode runs real bitmap drawing, so cropping and erasing work on actual
     * pixels.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPhotoIsCroppedErasedAndTakenToAPack() throws Exception {
        Nav_ZenneZaActivity hub = hub();
        ((TabLayout) hub.findViewById(R.id.tabLayout)).getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        StickerSelectionFragment stickers = (StickerSelectionFragment) hub.getSupportFragmentManager().getFragments().stream()
                .flatMap(f -> f.getChildFragmentManager().getFragments().stream()).filter(f -> f instanceof StickerSelectionFragment).findFirst().get();
        stickers.requireView().findViewById(R.id.importButton).performClick();
        Intent gallery = next(hub, GalleryActivity.class);
        GalleryActivity picker = Robolectric.buildActivity(GalleryActivity.class, gallery).setup().get();
        picker.tabLayout.getTabAt(1).select(); // the Albums tab shows the album list under its title
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Albums", picker.titleView.getText().toString());
        // The Albums tab must both set the title and show a FragmentFactory as the first fragment.
        assertTrue(picker.getSupportFragmentManager().getFragments().get(0) instanceof FragmentFactory);

        File photo = png(new File(app.getFilesDir(), "photo.png"));
        // The hub started the gallery, so the photo is returned to the hub; the picker screen was
        // built only to check its tabs.
        shadowOf(hub).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent cropping = next(hub, ImageCropActivity.class);
        // The crop screen is given the photo as a file path in selected_phone_image, not as a Uri.
        assertEquals(photo.getPath(), cropping.getStringExtra("selected_phone_image"));
        ImageCropActivity crop = Robolectric.buildActivity(ImageCropActivity.class, cropping).setup().get();
        aSecondOn();
        // the picture gets the room that the crop buttons, each a word, leave; none falls off the screen
        View picture = crop.findViewById(R.id.cropImageView), last = crop.findViewById(R.id.rotateIcon);
        assertTrue(picture.getHeight() > crop.findViewById(R.id.done).getHeight() && last.getBottom() <= ((View) last.getParent()).getHeight());
        assertEquals("Square", ((TextView) crop.findViewById(R.id.cropSquare)).getText().toString());
        crop.findViewById(R.id.done).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        // Done stores the cropped bitmap in the static EditorState.sourceBitmap and closes the
        // crop screen.
        assertTrue(EditorState.sourceBitmap != null && crop.isFinishing());

        // The crop result carries no data; the next screen gets the picture through EditorState.
        shadowOf(hub).receiveResult(cropping, Activity.RESULT_OK, null);
        Intent erasing = next(hub, EraserErrorActivity.class);
        EraserErrorActivity eraser = Robolectric.buildActivity(EraserErrorActivity.class, erasing).setup().get();
        aSecondOn();
        eraser.findViewById(R.id.done).performClick();
        // The eraser sets its result only after finishing its work, so the test waits for
        // RESULT_OK.
        assertTrue(TestDevice.until(() -> shadowOf(eraser).getResultCode() == Activity.RESULT_OK));
        shadowOf(hub).receiveResult(erasing, Activity.RESULT_OK, null);
        PackSelectionActivity packs = Robolectric.buildActivity(PackSelectionActivity.class, next(hub, PackSelectionActivity.class)).setup().get();
        RecyclerView choices = packs.findViewById(R.id.pack_rv);
        assertTrue(TestDevice.until(() -> choices.getChildCount() > 0));
        // Each pack row must be shorter than half the list, so at least two rows fit on screen.
        assertTrue(choices.getChildAt(0).getHeight() < choices.getHeight() / 2);
        choices.getChildAt(0).performClick();
        // a new pack: an empty name is refused, a name saves the sticker in it
        WAStickersActivity pack = Robolectric.buildActivity(WAStickersActivity.class, next(packs, WAStickersActivity.class)).setup().get();
        aSecondOn();
        pack.findViewById(R.id.ll_action).performClick();
        assertEquals("Please write pack name...", ShadowToast.getTextOfLatestToast());
        ((EditText) pack.findViewById(R.id.et_pack_name)).setText("Mine");
        pack.findViewById(R.id.ll_action).performClick();
        // Saving the pack goes back to the hub, and the Mine folder under the packs path must then
        // list exactly one sticker.
        next(pack, Nav_ZenneZaActivity.class);
        assertEquals(1, WhatsAppFileListing.listStickerPaths(new File(PackStorage.getMyPacksPath(app), "Mine").getPath()).size());
    }

    /** The user leaves the crop screen (home) and comes back: the photo is there again to crop. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theCropScreenShowsItsPhotoAgainAfterHome() throws Exception {
        // Crop is opened directly with the photo path, as the hub does, without the earlier steps.
        Intent cropping = new Intent(app, ImageCropActivity.class).putExtra("selected_phone_image", png(new File(app.getFilesDir(), "photo.png")).getPath());
        ActivityController<ImageCropActivity> crop = Robolectric.buildActivity(ImageCropActivity.class, cropping).setup();
        // Pause through resume plays the user pressing home and coming back; the cropped bitmap
        // must still be there after that round.
        crop.pause().stop().restart().start().resume();
        assertTrue(crop.get().cropView.getCroppedBitmap() != null);
    }
}
