package com.telrotro.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.sun.net.httpserver.HttpServer;
import com.telrotro.Fragment.WallpaperDynamicFragment;
import com.telrotro.resources.ResourceIds;
import com.telrotro.run.TestDevice;
import com.telrotro.staticData.StaticPath;
import com.telrotro.staticData.allURL;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

/** Wallpapers from a push: category tabs, a category's grid, full screen, download and share. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final String provider = app.getPackageName() + ".provider";

    @Before
    public void device() throws Exception {
        TestDevice.onlinePhone(app);
        StaticPath.checkAPILevel(); // its paths are static: point them at this test's files folder
    }


    private final CountDownLatch gate = new CountDownLatch(1);
    private HttpServer server;

    @After
    public void wallpapersBack() {
        allURL.DefURL = allURL.URL_PREFIX;
        gate.countDown();
        if (server != null) server.stop(0);
    }

    /**
     * The wallpapers come through a server of the test's own, which keeps each request's form in
     * asked and answers as the content server does, a tab's first page once the gate is open; a
     * later page gets laterPage instead, when that is given.
     */
    private void wallpapersThrough(List<String> asked, String laterPage) throws IOException {
        server = TestDevice.relay(asked, gate, form -> form.startsWith("identifier=0&"),
                form -> form.startsWith("identifier=") && !form.startsWith("identifier=0&") ? laterPage : null);
        allURL.DefURL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Opens the wallpapers as the splash does for a push naming them. */
    private ActivityController<WallpaperActivity> opened() throws Exception {
        Intent open = TestDevice.next(TestDevice.pushOpened(app, "WallpaperActivity", ""));
        return Robolectric.buildActivity(WallpaperActivity.class, open).setup();
    }

    /** Opens the wallpapers as the splash does for a push naming them, and returns the grids of its two category tabs once both are made. */
    private List<RecyclerView> tabGrids() throws Exception {
        return tabGrids(opened().get());
    }

    /** The grids of the screen's two category tabs, once both are made. */
    private static List<RecyclerView> tabGrids(WallpaperActivity screen) throws Exception {
        List<RecyclerView> grids = new ArrayList<>();
        assertTrue(TestDevice.until(() -> {
            grids.clear();
            for (Fragment host : screen.getSupportFragmentManager().getFragments())
                for (Fragment f : host.getChildFragmentManager().getFragments())
                    if (f instanceof WallpaperDynamicFragment && f.getView() != null)
                        grids.add(f.getView().findViewById(ResourceIds.wallpaperRecyclerView));
            return grids.size() == 2;
        }));
        return grids;
    }

    /** Opens the wallpapers as the splash does for a push naming them, and taps the first wallpaper of the first tab. */
    private WallpaperFullScreenActivity fullScreen() throws Exception {
        WallpaperActivity screen = opened().get();
        ViewPager tabs = screen.findViewById(ResourceIds.wallpaperViewPager);
        assertTrue(TestDevice.until(() -> tabs.getAdapter() != null));
        assertEquals(2, tabs.getAdapter().getCount());
        RecyclerView[] grid = new RecyclerView[1];
        assertTrue(TestDevice.until(() -> {
            for (Fragment host : screen.getSupportFragmentManager().getFragments())
                for (Fragment f : host.getChildFragmentManager().getFragments())
                    if (f instanceof WallpaperDynamicFragment && f.getView() != null)
                        grid[0] = f.getView().findViewById(ResourceIds.wallpaperRecyclerView);
            return grid[0] != null && grid[0].getChildCount() == 3;
        }));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        grid[0].getChildAt(0).findViewById(ResourceIds.wallpaper_image).performClick();
        Intent full = TestDevice.next(screen);
        assertEquals(WallpaperFullScreenActivity.class.getName(), full.getComponent().getClassName());
        WallpaperFullScreenActivity shown = Robolectric.buildActivity(WallpaperFullScreenActivity.class, full).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return shown;
    }

    @Test
    public void downloadAndShareTheWallpaperShownFullScreen() throws Exception {
        WallpaperFullScreenActivity shown = fullScreen();
        String title = ((TextView) shown.findViewById(ResourceIds.txt_wallpaper)).getText().toString();
        assertTrue(title.endsWith(" WALLPAPERS"));
        // while they loaded, the progress dialog said so
        assertEquals("Please wait...", ((TextView) ShadowDialog.getLatestDialog().findViewById(ResourceIds.txt_wallpaper)).getText().toString());
        ViewPager pager = shown.findViewById(ResourceIds.view_pager);
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(1);

        shadowOf(app).grantPermissions("android.permission.READ_MEDIA_IMAGES");
        shown.findViewById(ResourceIds.button_download).performClick();
        String category = title.substring(0, title.indexOf(' '));
        File file = new File(StaticPath.file_path);
        assertTrue(TestDevice.until(() -> {
            String[] names = file.list((d, n) -> n.equalsIgnoreCase("Wallpaper_" + category + "1.jpg"));
            return names != null && names.length == 1 && new File(file, names[0]).length() > 0;
        }));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        shown.findViewById(ResourceIds.action_share).performClick();
        Intent chooser = TestDevice.next(shown);
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(provider, stream.getAuthority());
    }

    @Test
    public void setAsWallpaperOffersTheUseAsChooserForTheDownloadedFile() throws Exception {
        WallpaperFullScreenActivity shown = fullScreen();
        shadowOf(app).grantPermissions("android.permission.READ_MEDIA_IMAGES");
        shown.findViewById(ResourceIds.button_set_wallpaper).performClick();
        Intent chooser = TestDevice.next(shown);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Use As", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        Intent use = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, use.getAction());
        assertEquals(provider, use.getData().getAuthority());
        assertTrue(use.getData().getLastPathSegment().matches("(?i)Wallpaper_.*0\\.jpg"));
        assertTrue((use.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertTrue(new File(StaticPath.file_path, use.getData().getLastPathSegment()).length() > 0);
    }

    @Test
    public void theEndPageAfterLoadedWallpapersLeavesThemShown() throws Exception {
        List<String> asked = new CopyOnWriteArrayList<>();
        gate.countDown();
        wallpapersThrough(asked, "The page cannot be displayed because an internal server error has occurred.");
        List<RecyclerView> grids = tabGrids();
        // a tab whose whole page is on screen asks for the next one, and the server says the end
        assertTrue(TestDevice.until(() -> asked.stream().anyMatch(form -> form.startsWith("identifier=3&"))));
        TestDevice.tasksDone();
        for (RecyclerView grid : grids) {
            assertEquals(3, grid.getAdapter().getItemCount());
            assertEquals(View.VISIBLE, grid.getVisibility());
        }
    }

    @Test
    public void wallpapersAreDrawnAsSoonAsTheyArrive() throws Exception {
        wallpapersThrough(new CopyOnWriteArrayList<>(), null);
        RecyclerView grid = tabGrids().get(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // laid out while the first pages wait at the gate
        assertEquals(0, grid.getChildCount());
        gate.countDown();
        assertTrue(TestDevice.until(() -> grid.getAdapter().getItemCount() == 3));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); // less than the second before the last item's refresh
        assertEquals(3, grid.getChildCount());
    }

    @Test
    public void aTabShownWhileItsWallpapersLoadListsThemOnce() throws Exception {
        wallpapersThrough(new CopyOnWriteArrayList<>(), null);
        List<RecyclerView> grids = tabGrids();
        // the second tab shows while its first page waits at the gate
        ((ViewPager) grids.get(0).getRootView().findViewById(ResourceIds.wallpaperViewPager)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        gate.countDown();
        TestDevice.tasksDone();
        for (RecyclerView grid : grids) assertEquals(3, grid.getAdapter().getItemCount());
    }

    /** The screen made again by the system, as after a rotation: each tab asks for its own category's wallpapers and shows them. */
    @Test
    public void aScreenMadeAgainShowsEachTabsWallpapers() throws Exception {
        List<String> asked = new CopyOnWriteArrayList<>();
        gate.countDown();
        wallpapersThrough(asked, null);
        ActivityController<WallpaperActivity> screen = opened();
        assertTrue(TestDevice.until(() -> asked.size() >= 2));
        TestDevice.tasksDone();
        asked.clear();
        List<RecyclerView> grids = tabGrids(screen.recreate().get());
        assertTrue(TestDevice.until(() -> asked.stream().anyMatch(form -> form.startsWith("identifier="))));
        TestDevice.tasksDone();
        for (String form : asked) assertTrue(form, !form.startsWith("identifier=") || form.matches(".*&category=[^&]+"));
        for (RecyclerView grid : grids) assertEquals(3, grid.getAdapter().getItemCount());
    }

    @Test
    public void downloadWithoutPermissionAsksForIt() throws Exception {
        WallpaperFullScreenActivity shown = fullScreen();
        shadowOf(app).denyPermissions("android.permission.READ_MEDIA_IMAGES");
        shown.findViewById(ResourceIds.button_download).performClick();
        assertArrayEquals(new String[]{"android.permission.READ_MEDIA_IMAGES"},
                shadowOf(shown).getLastRequestedPermission().requestedPermissions);
        File dir = new File(StaticPath.file_path);
        String[] jpgs = dir.list((d, n) -> n.startsWith("Wallpaper_"));
        assertFalse(jpgs != null && jpgs.length > 0);
    }
}
