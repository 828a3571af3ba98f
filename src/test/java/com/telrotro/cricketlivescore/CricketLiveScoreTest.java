/*
 * Tests the live cricket score screens under Robolectric: the match list loaded from the content
 * server with each team's flag, opening a match's detail with its commentary, a pull-down refresh
 * that must not add commentary twice, and the no-internet message. Providers are set up before
 * every test, and each test then chooses the connection itself, online with the content server or
 * offline, before it builds its first activity. Screens are chained by taking the intent a click
 * asks to start and building the next activity from it.
 */
package com.telrotro.cricketlivescore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.telrotro.cricketlivescore.activity.CricketLiveScoreActivity;
import com.telrotro.cricketlivescore.activity.CricketLiveScoreDetailActivity;
import com.telrotro.run.TestDevice;

import font.keyboard.fonts.Keyboard.fonts.text.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/** The live matches from the content server with their teams' flags, a match's detail, and the offline message. */
@RunWith(RobolectricTestRunner.class)
public class CricketLiveScoreTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs before every test, so each test starts from the same providers and only decides whether
     * the device is online.
     */
    @Before
    public void start() throws Exception {
        TestDevice.providers(app);
    }

    @Test
    public void matchListOpensTheMatchDetail() throws Exception {
        TestDevice.online(app);
        TestDevice.contentServer();
        CricketLiveScoreActivity list = Robolectric.buildActivity(CricketLiveScoreActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.rvLivecricscore);
        // Both the data count and the laid-out child count are needed, because getChildAt(0) below
        // needs an attached row view, not only a filled adapter.
        assertTrue(TestDevice.until(() -> rows.getAdapter().getItemCount() > 0 && rows.getChildCount() > 0));
        ImageView flag = rows.getChildAt(0).findViewById(R.id.ivTeamoneflag);
        // The placeholder's ConstantState is what the flag's drawable is compared to, so the wait
        // ends only once the row shows an image other than ic_noflagfound.
        Drawable.ConstantState noFlag = list.getDrawable(R.drawable.ic_noflagfound).getConstantState();
        assertTrue(TestDevice.until(() -> flag.getDrawable() != null && flag.getDrawable().getConstantState() != noFlag));

        rows.getChildAt(0).findViewById(R.id.cvGotodetailactivity).performClick();
        // The click's intent is only recorded, not launched, so the detail screen is built from it
        // by hand below.
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(CricketLiveScoreDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertNotNull(detail.getStringExtra("match_id"));

        CricketLiveScoreDetailActivity match = Robolectric.buildActivity(CricketLiveScoreDetailActivity.class, detail).setup().get();
        // The lookup is scoped to layLivescoredetails, so the team name read is the one inside
        // that layout.
        TextView team = match.findViewById(R.id.layLivescoredetails).findViewById(R.id.tvTeamonename);
        assertTrue(TestDevice.until(() -> team.getText().length() > 0));
        RecyclerView commentary = match.findViewById(R.id.rvCommentory);
        assertTrue(TestDevice.until(() -> commentary.getAdapter().getItemCount() > 0));
    }

    @Test
    public void swipeRefreshShowsEachCommentaryOnce() throws Exception {
        TestDevice.online(app);
        TestDevice.contentServer();
        // The detail is opened straight away with a fixed match id, skipping the list.
        Intent open = new Intent(app, CricketLiveScoreDetailActivity.class).putExtra("match_id", "101");
        CricketLiveScoreDetailActivity match = Robolectric.buildActivity(CricketLiveScoreDetailActivity.class, open).setup().get();
        RecyclerView commentary = match.findViewById(R.id.rvCommentory);
        View progress = match.findViewById(R.id.pbProgressbar);
        // Waiting for the progress bar to go as well as for rows makes sure the first load has
        // finished before the count is taken.
        assertTrue(TestDevice.until(() -> commentary.getAdapter().getItemCount() > 0 && progress.getVisibility() == View.GONE));
        // This count is the baseline: a refresh that appended the same commentary again instead of
        // replacing it would raise it.
        int shown = commentary.getAdapter().getItemCount();

        // The user's pull-down calls the layout's refresh listener; SwipeRefreshLayout keeps it in a package field.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        // The field is not public, so it must be made accessible before it can be read.
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(match.findViewById(R.id.swipeRefresh))).onRefresh();
        assertTrue(TestDevice.until(() -> progress.getVisibility() == View.GONE));
        assertEquals(shown, commentary.getAdapter().getItemCount());
    }

    @Test
    public void offlineShowsTheNoInternetMessage() throws Exception {
        // No content server is started here; the list must fall back to its offline state.
        TestDevice.offline(app);
        CricketLiveScoreActivity list = Robolectric.buildActivity(CricketLiveScoreActivity.class).setup().get();
        View message = list.findViewById(R.id.noInternetlayout);
        assertTrue(TestDevice.until(() -> message.getVisibility() == View.VISIBLE));
        // With the message shown, the match list must be hidden rather than left empty on screen.
        assertEquals(View.GONE, list.findViewById(R.id.rvLivecricscore).getVisibility());
    }
}
