package com.telrotro.z3;

import android.os.Process;

import java.util.concurrent.ThreadFactory;

public class PriorityThreadFactory implements ThreadFactory {
  private final int priority;

  /**
   * A thread factory that assigns newly created threads a preselected priority
   *
   * @param priority Thread priority
   */
  PriorityThreadFactory(int priority) {
    this.priority = priority;
  }

  @Override
  public Thread newThread(final Runnable runnable) {
    Runnable wrapperRunnable =
        new Runnable() {
          @Override
          public void run() {
            try {
              // This runs inside the new thread, because Process.setThreadPriority changes only
              // the calling thread's priority.
              Process.setThreadPriority(priority);
            } catch (Throwable ignored) {
            }
            runnable.run();
          }
        };
    return new Thread(wrapperRunnable);
  }
}
