/*
 * Writes the where message and the throwable's stack trace to the error log under the tag
 * LogException.
 */
package com.telrotro.crashLog;

import android.util.Log;

/** Logs a caught error with the place it happened. */
public class LogException {

    public static void logError(String where, Throwable error) {
        Log.e("LogException", where, error);
    }
}
