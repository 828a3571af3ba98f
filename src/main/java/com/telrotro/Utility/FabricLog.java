/*
 * Writes an event to Logcat at debug level, as "tag: value" under the log name.
 */
package com.telrotro.Utility;

/** Logs an app event: a log name, a tag and a value. */
public class FabricLog {

    public static void Log(String log, String tag, String value) {
        android.util.Log.d(log, tag + ": " + value);
    }
}
