package com.telrotro.tracking;

import com.telrotro.functions.AnalyticsEventLogger;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

/**
 * Every field is static, so INSTANCE is only an accessor. All callers share one set of values.
 * Defaults are active and visible true, debugMode false.
 */
public final class AdTrackingState {

    private static boolean active = true;

    private static boolean visible = true;

    private static boolean debugMode;

    private static AnalyticsEventLogger logger = ActivityEventLogger.INSTANCE;

    private static ArrayList activities = new ArrayList<>();

    public static final AdTrackingState INSTANCE = new AdTrackingState();

    private AdTrackingState() {
    }

    public final boolean isActive() {
        return active;
    }

    public final boolean isVisible() {
        return visible;
    }

    public final boolean isDebugMode() {
        return debugMode;
    }

    public final AnalyticsEventLogger getLogger() {
        return logger;
    }

    /**
     * Returns the live list, not a copy. Changes made by callers change the shared state.
     */
    public final ArrayList getActivities() {
        return activities;
    }

    public final void setActive(boolean active) {
        AdTrackingState.active = active;
    }

    public final void setVisible(boolean visible) {
        AdTrackingState.visible = visible;
    }

    /**
     * Rejects null, so getLogger never returns null.
     */
    public final void setLogger(AnalyticsEventLogger logger) {
        Intrinsics.checkNotNullParameter(logger, "<set-?>");
        AdTrackingState.logger = logger;
    }

    /**
     * Stores the given list itself and replaces the previous one. Later changes to that list are
     * seen through getActivities.
     */
    public final void setActivities(ArrayList activityList) {
        Intrinsics.checkNotNullParameter(activityList, "activityList");
        AdTrackingState.activities = activityList;
    }

    public final void setDebugMode(boolean debugMode) {
        AdTrackingState.debugMode = debugMode;
    }
}
