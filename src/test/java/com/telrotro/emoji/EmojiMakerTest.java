package com.telrotro.emoji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dalnevan.keyboard.in.keyboard.activity.PackSelectionActivity;
import com.dalnevan.keyboard.in.keyboard.activity.ZenneZaActivity;
import com.dalnevan.keyboard.in.keyboard.library_image_crop.ImageCropActivity;
import com.dalnevan.keyboard.in.keyboard.my_creation.EmojiPreviewActivity;
import com.dalnevan.keyboard.in.keyboard.my_creation.MyCreationActivity;
import com.google.android.material.tabs.TabLayout;
import com.telrotro.activity.Nav_ZenneZaActivity;
import com.telrotro.activity.SplashScreenActivity;
import com.telrotro.editor.EditorState;
import com.telrotro.run.TestDevice;
import com.telrotro.staticData.StaticPath;
import com.telrotro.util.FavoriteStore;
import com.zenneZa.library_eraser.EraserErrorActivity;
import com.zenneZa.library_gallery.GalleryActivity;

import font.keyboard.fonts.Keyboard.fonts.text.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** The emoji hub a push opens: the emoji maker, my creations, and a sticker made from a photo. */
@RunWith(RobolectricTestRunner.class)
public class EmojiMakerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void device() throws Exception {
        TestDevice.providers(app);
        TestDevice.online(app);
        TestDevice.contentServer();
        shadowOf(app).grantPermissions("android.permission.READ_MEDIA_IMAGES");
    }

    private static Intent next(Activity activity, Class<?> screen) throws Exception {
        Intent next = TestDevice.next(activity);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    private static void aSecondOn() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private Nav_ZenneZaActivity hub() throws Exception {
        Intent push = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                .putExtra("activity_name", "Nav_ZenneZaActivity").putExtra("themeName", "").putExtra("from_flg", "");
        Intent open = next(Robolectric.buildActivity(SplashScreenActivity.class, push).setup().get(), Nav_ZenneZaActivity.class);
        Nav_ZenneZaActivity hub = Robolectric.buildActivity(Nav_ZenneZaActivity.class, open).setup().get();
        TabLayout tabs = hub.findViewById(R.id.tabLayout);
        assertEquals("Emoji Gifs My Pack", tabs.getTabAt(0).getText() + " " + tabs.getTabAt(1).getText());
        return hub;
    }

    /** The maker loads its part categories; the server serves no parts yet, so the saved emoji is put where the maker saves. */
    @Test
    public void myCreationsListTheSavedEmojiToFavouriteAndShare() throws Exception {
        Nav_ZenneZaActivity hub = hub();
        hub.findViewById(R.id.btnMakeEmoji).performClick();
        ZenneZaActivity maker = Robolectric.buildActivity(ZenneZaActivity.class, next(hub, ZenneZaActivity.class)).setup().get();
        ViewPager parts = maker.findViewById(R.id.viewPager);
        assertTrue(TestDevice.until(() -> parts.getAdapter() != null && parts.getAdapter().getCount() > 0));
        File saved = new File(StaticPath.file_path_without + "/" + app.getString(R.string.emojiFolderName) + "/MyCreationActivity/e.png");
        saved.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(saved)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        aSecondOn();
        maker.findViewById(R.id.ivMyCreation).performClick();
        MyCreationActivity mine = Robolectric.buildActivity(MyCreationActivity.class, next(maker, MyCreationActivity.class)).setup().get();
        RecyclerView list = mine.findViewById(R.id.recyclerView);
        assertTrue(TestDevice.until(() -> list.getChildCount() == 1));
        list.getChildAt(0).performClick();
        EmojiPreviewActivity preview = Robolectric.buildActivity(EmojiPreviewActivity.class, next(mine, EmojiPreviewActivity.class)).setup().get();
        File png = new File(preview.getIntent().getStringExtra("image_path"));
        assertTrue(png.getName().endsWith(".png") && png.length() > 0);

        aSecondOn();
        preview.findViewById(R.id.favoriteButton).performClick();
        assertTrue(preview.findViewById(R.id.favoriteButton).isSelected() && new FavoriteStore(app).isFavorite(png.getPath()));
        aSecondOn();
        preview.findViewById(R.id.shareButton).performClick();
        Intent share = shadowOf(preview).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND + " image/png", share.getAction() + " " + share.getType());
    }

    @Test
    public void aPhotoIsCroppedErasedAndTakenToAPack() throws Exception {
        Nav_ZenneZaActivity hub = hub();
        ((TabLayout) hub.findViewById(R.id.tabLayout)).getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        StickerSelectionFragment stickers = (StickerSelectionFragment) hub.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof StickerSelectionFragment).findFirst().get();
        stickers.requireView().findViewById(R.id.importButton).performClick();
        Intent gallery = next(hub, GalleryActivity.class);

        File photo = new File(app.getFilesDir(), "photo.png");
        Bitmap red = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        red.eraseColor(0xFFFF0000);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(hub).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent cropping = next(hub, ImageCropActivity.class);
        assertEquals(photo.getPath(), cropping.getStringExtra("selected_phone_image"));
        ImageCropActivity crop = Robolectric.buildActivity(ImageCropActivity.class, cropping).setup().get();
        aSecondOn();
        crop.findViewById(R.id.done).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        assertTrue(EditorState.sourceBitmap != null && crop.isFinishing());

        shadowOf(hub).receiveResult(cropping, Activity.RESULT_OK, null);
        Intent erasing = next(hub, EraserErrorActivity.class);
        EraserErrorActivity eraser = Robolectric.buildActivity(EraserErrorActivity.class, erasing).setup().get();
        aSecondOn();
        eraser.findViewById(R.id.done).performClick();
        assertTrue(TestDevice.until(() -> shadowOf(eraser).getResultCode() == Activity.RESULT_OK));
        shadowOf(hub).receiveResult(erasing, Activity.RESULT_OK, null);
        next(hub, PackSelectionActivity.class);
    }
}
