package com.telrotro.logging;

import android.util.Log;

/* ────────────────────────────────────────────────────────────────────────────
 * DebugLogger - A lightweight logging wrapper
 *
 * Every message is written only if its level is enabled. All levels start
 * disabled and there is no way to enable them, so nothing is logged.
 *
 * Features:
 *  - Supports the following log levels: DEBUG, INFO, WARN, ERROR.
 *
 * Usage:
 *  - Create an instance using `DebugLogger tag = new DebugLogger("TAG_NAME");`
 *  - Log messages using `tag.debug("message")`, `tag.info("message")`, etc.
 *
 * ────────────────────────────────────────────────────────────────────────── */

public class DebugLogger {

    private String tag;

    private boolean debugEnabled;
    private boolean errorEnabled;
    private boolean verboseEnabled;
    private boolean warnEnabled;
    private boolean infoEnabled;

    /**
     * The tag is the argument's toString(). Every level starts disabled and nothing here turns one
     * on, so every call below writes nothing.
     */
    public DebugLogger(Object toExtractTagFrom) {
        this.tag = toExtractTagFrom.toString();
        this.debugEnabled = false;
        this.errorEnabled = false;
        this.verboseEnabled = false;
        this.warnEnabled = false;
        this.infoEnabled = false;
    }

    /**
     * toPrint.toString() runs only inside the enabled check, so a null message is not dereferenced
     * while the level is off.
     */
    public void debug(Object toPrint) {
        if (isDebugEnabled()) {
            Log.d(tag, toPrint.toString());
        }
    }

    /**
     * The throwable's stack trace goes to the same tag when the level is on.
     */
    public void debugThrowable(Object toPrint, Throwable throwable) {
        if (isDebugEnabled()) {
            Log.d(tag, toPrint.toString(), throwable);
        }
    }

    public void error(Object toPrint) {
        if (isErrorEnabled()) {
            Log.e(tag, toPrint.toString());
        }
    }

    public void errorThrowable(Object toPrint, Throwable throwable) {
        if (isErrorEnabled()) {
            Log.e(tag, toPrint.toString(), throwable);
        }
    }

    public void info(Object toBePrinted) {
        if (isInfoEnabled()) {
            Log.i(tag, toBePrinted.toString());
        }
    }

    public boolean isDebugEnabled() {
        return this.debugEnabled;
    }

    public boolean isErrorEnabled() {
        return this.errorEnabled;
    }

    public boolean isInfoEnabled() {
        return this.infoEnabled;
    }

    public boolean isWarnEnabled() {
        return this.warnEnabled;
    }

    public void warn(Object toBePrinted) {
        if (isWarnEnabled()) {
            Log.w(tag, toBePrinted.toString());
        }
    }
}
