/*
 * Robolectric tests for OnlineGameListActivity started as its home-screen shortcut starts it, on a
 * device TestDevice.onlinePhone prepares. gameZone builds a fresh activity, and row waits until
 * the shown tab's list has bound a position, then returns that row. Position 1 holds recent games,
 * 2 a list with a more header and 3 New Games. Taps are followed through the next started Intent,
 * and the target activity is built from it to check its views.
 */
package com.telrotro.SetGameZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ShortcutManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telrotro.SetGameZone.Activity.GameWebViewActivity;
import com.telrotro.SetGameZone.Activity.NewGameMoreAppActivity;
import com.telrotro.SetGameZone.Activity.OnlineGameListActivity;
import com.telrotro.SetGameZone.Activity.RecentMoreGameActivity;
import com.telrotro.run.TestDevice;

import font.keyboard.fonts.Keyboard.fonts.text.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.stream.Collectors;

/** The game zone from its home-screen shortcut: the server's games, playing one, recent and more games, the shortcut. */
@RunWith(RobolectricTestRunner.class)
public class GameZoneTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void device() throws Exception {
        TestDevice.onlinePhone(app);
        OnlineGameListActivity.isrefreshneeded = false; // static: left set by a game played in an earlier test
    }

    private ActivityController<OnlineGameListActivity> gameZone() {
        Intent shortcut = new Intent(app, OnlineGameListActivity.class).setAction("com.android.launcher.action.INSTALL_SHORTCUT");
        // setup drives create, start and resume; the returned controller lets a test pause and
        // resume the zone later.
        return Robolectric.buildActivity(OnlineGameListActivity.class, shortcut).setup();
    }

    /** The shown tab's row at a position, once the list is laid out. */
    private static View row(OnlineGameListActivity zone, int position) throws Exception {
        // A one-element array lets the lambda hand the view out, since a lambda cannot assign a
        // local.
        View[] row = new View[1];
        assertTrue(TestDevice.until(() -> {
            // Before the tab's fragment is the primary navigation fragment there is no list to
            // search, so the check answers not yet.
            if (zone.getSupportFragmentManager().getPrimaryNavigationFragment() == null) return false;
            RecyclerView list = zone.getSupportFragmentManager().getPrimaryNavigationFragment().getView().findViewById(R.id.recycler_view);
            // Scrolling first makes the list lay out the position;
            // findViewHolderForAdapterPosition stays null until that row is bound.
            list.scrollToPosition(position);
            RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(position);
            return (row[0] = h == null ? null : h.itemView) != null;
        }));
        return row[0];
    }


    @Test
    public void playingAGameOpensItsLinkAndRefreshesTheRecentGames() throws Exception {
        ActivityController<OnlineGameListActivity> controller = gameZone();
        OnlineGameListActivity zone = controller.get();
        View newGames = row(zone, 3);
        assertEquals("New Games", ((TextView) newGames.findViewById(R.id.title)).getText().toString());
        RecyclerView grid = newGames.findViewById(R.id.gv);
        // The New Games row's own list holds three cards once bound.
        assertTrue(TestDevice.until(() -> grid.getChildCount() == 3));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The first game opens through ACTION_VIEW, while the second opens in GameWebViewActivity,
        // so the two games take different paths.
        grid.getChildAt(0).findViewById(R.id.newGame_play).performClick();
        Intent browser = TestDevice.next(zone);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertTrue(browser.getDataString().endsWith("games/g3.html"));

        grid.getChildAt(1).findViewById(R.id.newGame_play).performClick();
        Intent play = TestDevice.next(zone);
        assertEquals(GameWebViewActivity.class.getName(), play.getComponent().getClassName());
        String link = play.getStringExtra("gamelink");
        assertTrue(link.endsWith("games/g4.html"));
        GameWebViewActivity game = Robolectric.buildActivity(GameWebViewActivity.class, play).setup().get();
        // The game screen asks for sensor landscape and loads the Intent's link into the WebView
        // it sets as its content.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, game.getRequestedOrientation());
        WebView web = (WebView) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(link, shadowOf(web).getLastLoadedUrl());

        // Thread.sleep passes real time, which Robolectric's idleFor does not, so work outside the
        // main looper gets that second.
        Thread.sleep(1000);
        Object shown = zone.getSupportFragmentManager().getPrimaryNavigationFragment();
        // Pausing and resuming must swap in a new tab fragment. The wait skips checks until the
        // shown fragment differs, then expects one game in the recent row's adapter.
        controller.pause().resume();
        assertTrue(TestDevice.until(() -> {
            if (zone.getSupportFragmentManager().getPrimaryNavigationFragment() == shown) return false;
            try {
                // In the recent row gv is a GridView, while in the New Games row it is a
                // RecyclerView.
                GridView recent = row(zone, 1).findViewById(R.id.gv);
                return recent.getAdapter() != null && recent.getAdapter().getCount() == 1;
            } catch (Throwable e) {
                return false;
            }
        }));
    }

    @Test
    public void moreGamesListsTheRowsGames() throws Exception {
        OnlineGameListActivity zone = gameZone().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View trending = row(zone, 2);
        // The title is read first so the more screen's header can be compared with it.
        String title = ((TextView) trending.findViewById(R.id.title)).getText().toString();
        ((ViewGroup) trending.findViewById(R.id.header_view)).getChildAt(0).performClick();
        Intent more = TestDevice.next(zone);
        assertEquals(RecentMoreGameActivity.class.getName(), more.getComponent().getClassName());
        RecentMoreGameActivity screen = Robolectric.buildActivity(RecentMoreGameActivity.class, more).setup().get();
        assertEquals(title, ((TextView) screen.findViewById(R.id.header_title)).getText().toString());
        assertEquals(4, ((RecyclerView) screen.findViewById(R.id.moreapps)).getAdapter().getItemCount());
    }

    @Test
    public void newGamesMoreListsTheRowsGamesToPlayAndTheEventsGoToAnalytics() throws Exception {
        // Starts from an empty log, so only messages from this test's screens are matched.
        ShadowLog.clear();
        OnlineGameListActivity zone = gameZone().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((ViewGroup) row(zone, 3).findViewById(R.id.header_view)).getChildAt(0).performClick();
        Intent more = TestDevice.next(zone);
        assertEquals(NewGameMoreAppActivity.class.getName(), more.getComponent().getClassName());
        NewGameMoreAppActivity screen = Robolectric.buildActivity(NewGameMoreAppActivity.class, more).setup().get();
        assertEquals("New Games", ((TextView) screen.findViewById(R.id.header_title)).getText().toString());
        RecyclerView games = screen.findViewById(R.id.moreapps);
        assertEquals(4, games.getAdapter().getItemCount());
        assertTrue(TestDevice.until(() -> games.getChildCount() > 0));
        assertEquals("Space Hop", ((TextView) games.getChildAt(0).findViewById(R.id.newGame_title)).getText().toString());
        games.getChildAt(0).findViewById(R.id.newGame_play).performClick();
        Intent play = TestDevice.next(screen);
        assertEquals(GameWebViewActivity.class.getName(), play.getComponent().getClassName());
        assertTrue(play.getStringExtra("gamelink").endsWith("games/g4.html"));

        // Each tag's messages are joined with | so one contains check searches them all.
        String mixpanel = ShadowLog.getLogsForTag("MixPanelEvent").stream().map(l -> l.msg).collect(Collectors.joining("|"));
        assertTrue(mixpanel, mixpanel.contains("GameActivity - onCreate - enter"));
        String hits = ShadowLog.getLogsForTag("GoogleAnalytics").stream().map(l -> l.msg).collect(Collectors.joining("|"));
        // A comma or closing brace right after New Games ends the action value, so this matches
        // the plain New Games hit and not New Games more.
        assertTrue(hits, hits.contains("action=New Games,") || hits.contains("action=New Games}"));
        assertTrue(hits, hits.contains("action=New Games more") && hits.contains("category=GameZone"));
    }

    @Test
    public void shortcutAddedTwiceSaysItIsAlreadyThere() throws Exception {
        // With pinning reported as supported, the first click leaves a pinned shortcut with id
        // gamecenter and the second only shows a toast.
        shadowOf(app.getSystemService(ShortcutManager.class)).setIsRequestPinShortcutSupported(true);
        OnlineGameListActivity zone = gameZone().get();
        View add = ((ViewGroup) zone.findViewById(R.id.ripple_short)).getChildAt(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        add.performClick();
        assertEquals("gamecenter", app.getSystemService(ShortcutManager.class).getPinnedShortcuts().get(0).getId());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        add.performClick();
        assertEquals("ShortCut Already Added", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withNoNetworkTheCachedListShows() throws Exception {
        // The first, online open binds the New Games row and so fills the cache. The second open,
        // offline, must show the same row from that cache and keep the no-network view gone.
        row(gameZone().get(), 3);
        TestDevice.offline(app);
        OnlineGameListActivity cached = gameZone().get();
        assertEquals("New Games", ((TextView) row(cached, 3).findViewById(R.id.title)).getText().toString());
        assertEquals(View.GONE, cached.findViewById(R.id.no_network).getVisibility());
    }
}
