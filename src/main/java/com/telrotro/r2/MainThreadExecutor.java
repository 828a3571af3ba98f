/*
 * Runs each submitted task later on the main thread by posting it to a Handler bound to the main
 * looper.
 */
package com.telrotro.r2;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class MainThreadExecutor implements Executor {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void execute(Runnable command) {
        mainHandler.post(command);
    }
}
