/*
 * Default six-argument ad-event logger. invoke casts its Object arguments and forwards them to
 * logEvent, which reduces the activity to its lowercase simple class name and passes everything to
 * AdController.logEvent.
 */
package com.telrotro.tracking;

import android.app.Activity;

import com.telrotro.adcore.AdController;
import kotlin.jvm.functions.Function6;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import kotlin.text.StringsKt;

import java.util.Locale;

final class ActivityEventLogger extends Lambda implements Function6 {

    public static final ActivityEventLogger INSTANCE = new ActivityEventLogger();

    ActivityEventLogger() {
        super(6);
    }

    public final void logEvent(String eName, String pName, Activity act, String param1, String param2, String param3) {
        Intrinsics.checkNotNullParameter(eName, "eName");
        Intrinsics.checkNotNullParameter(pName, "pName");
        Intrinsics.checkNotNullParameter(act, "act");

        // Locale.ROOT keeps lowercasing independent of the device language. For example,
        // com.example.MainActivity becomes mainactivity, and a name without a dot is used whole.
        String name = act.getClass().getName().toLowerCase(Locale.ROOT);
        String withoutDots = StringsKt.substringAfterLast(name, '.', name);

        AdController.logEvent(eName, pName, withoutDots, param1, "", param2, param3);
    }

    @Override
    public Object invoke(Object obj, Object obj2, Object obj3, Object obj4, Object obj5, Object obj6) {

        // An argument of the wrong type fails at these casts with ClassCastException.
        logEvent((String) obj, (String) obj2, (Activity) obj3, (String) obj4, (String) obj5, (String) obj6);
        return Unit.INSTANCE;
    }
}
