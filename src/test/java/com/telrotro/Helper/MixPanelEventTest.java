/*
 * One Robolectric test opens OnlineGameListActivity as its launcher shortcut does and presses
 * back. It then reads Mixpanel's own SQLite store to find the two GameActivity events queued in
 * order. queued returns the data column of every events row by _id, one row per line.
 */
package com.telrotro.Helper;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import com.telrotro.SetGameZone.Activity.OnlineGameListActivity;
import com.telrotro.run.TestDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;

/** Events that screens log through MixPanelEvent reach the served Mixpanel library's queue of events to send. */
@RunWith(RobolectricTestRunner.class)
public class MixPanelEventTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** The events that Mixpanel has queued, as its own database holds them. */
    private String queued() {
        File db = app.getDatabasePath("mixpanel");
        // Empty until Mixpanel creates its database; a failing open or query also gives empty, so
        // a polling caller just tries again.
        if (!db.exists()) return "";
        try (SQLiteDatabase read = SQLiteDatabase.openDatabase(db.getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor rows = read.rawQuery("SELECT data FROM events ORDER BY _id", null)) {
            StringBuilder all = new StringBuilder();
            while (rows.moveToNext()) all.append(rows.getString(0)).append('\n');
            return all.toString();
        } catch (RuntimeException e) {
            return "";
        }
    }

    @Test
    public void gameZoneOpenAndBackAreQueuedForMixpanel() throws Exception {
        TestDevice.onlinePhone(app);
        Intent shortcut = new Intent(app, OnlineGameListActivity.class).setAction("com.android.launcher.action.INSTALL_SHORTCUT");
        OnlineGameListActivity zone = Robolectric.buildActivity(OnlineGameListActivity.class, shortcut).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        zone.onBackPressed();
        // Its result is not asserted; the match below fails if the events never arrive.
        TestDevice.until(() -> queued().contains("onBackPress"));
        String events = queued();
        // (?s) lets . cross lines, and the newline between the two parts requires the onBackPress
        // event on a later row than the onCreate one.
        assertTrue(events, events.matches("(?s).*\"event\":\"GameActivity\".*\"onCreate\":\"enter\".*\n.*\"event\":\"GameActivity\".*\"onBackPress\":true.*"));
    }
}
