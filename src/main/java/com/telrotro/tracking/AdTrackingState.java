package com.telrotro.tracking;

import android.app.Activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function6;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

/**
 * App-open ad state shared by the whole app. active: an open ad may show (off while another
 * full-screen ad is up); visible: it shows when the app comes back to the front; debugMode: the
 * next return to the front is skipped (set after a system dialog, share or ad click); activities:
 * screens that never show it; logger: receives its events. Defaults are active and visible true,
 * debugMode false.
 */
public final class AdTrackingState {

    private static boolean active = true;

    private static boolean visible = true;

    private static boolean debugMode;

    private static Function6<String, String, Activity, String, String, String, Unit> logger = ActivityEventLogger.INSTANCE;

    private static ArrayList activities = new ArrayList<>();

    public static final AdTrackingState INSTANCE = new AdTrackingState();

    private AdTrackingState() {
    }

    public static boolean isActive() {
        return active;
    }

    public static boolean isVisible() {
        return visible;
    }

    public static boolean isDebugMode() {
        return debugMode;
    }

    public static Function6<String, String, Activity, String, String, String, Unit> getLogger() {
        return logger;
    }

    /**
     * Returns the live list, not a copy. Changes made by callers change the shared state.
     */
    public static ArrayList getActivities() {
        return activities;
    }

    public static void setActive(boolean active) {
        AdTrackingState.active = active;
    }

    public static void setVisible(boolean visible) {
        AdTrackingState.visible = visible;
    }

    /**
     * Rejects null, so getLogger never returns null.
     */
    public static void setLogger(Function6<String, String, Activity, String, String, String, Unit> logger) {
        Intrinsics.checkNotNullParameter(logger, "<set-?>");
        AdTrackingState.logger = logger;
    }

    /**
     * Stores the given list itself and replaces the previous one. Later changes to that list are
     * seen through getActivities.
     */
    public static void setActivities(ArrayList activityList) {
        Intrinsics.checkNotNullParameter(activityList, "activityList");
        AdTrackingState.activities = activityList;
    }

    public static void setDebugMode(boolean debugMode) {
        AdTrackingState.debugMode = debugMode;
    }
}
