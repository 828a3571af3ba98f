package com.telrotro.z3;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

/**
 * Helper executor method that queue tasks to be run on the main thread
 *
 * <p>Use when task needs to be executed on UI thread but also needs to be queued to run after any
 * currently executing tasks has finished.
 */
public class MainThreadExecutor implements Executor {
  private final Handler handler = new Handler(Looper.getMainLooper());

  @Override
  public void execute(@NonNull Runnable runnable) {
    // Tasks are always posted to the main looper, even when called from the main thread, so they
    // run after the current message.
    handler.post(runnable);
  }
}
