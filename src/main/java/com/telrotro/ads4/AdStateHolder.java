/*
 * Keeps a session name and an ad data model in static fields shared through the single INSTANCE,
 * so a value set by one caller is seen by every other caller until it is replaced. Both fields
 * start as null.
 */
package com.telrotro.ads4;

import kotlin.jvm.internal.Intrinsics;
import com.selrabex.common.utilities.ads.model.AdDataModel;

public final class AdStateHolder {

    private static String sessionName;

    private static AdDataModel adData;

    public static final AdStateHolder INSTANCE = new AdStateHolder();

    private AdStateHolder() {
    }

    public final String getSessionName() {
        String str = sessionName;
        return str == null ? null : str;
    }

    /**
     * Returns actName unchanged once any session name has been set, and null before that.
     */
    public final String validateActName(String actName) {
        Intrinsics.checkNotNullParameter(actName, "actName");
        
        return sessionName == null ? null : actName;
    }

    public final AdDataModel getAdData() {
        return adData;
    }

    public final void setSessionName(String name) {
        sessionName = name;
    }

    public final void setAdData(AdDataModel adDataModel) {
        adData = adDataModel;
    }

}
