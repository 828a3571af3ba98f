package com.telrotro.z3;

import android.os.Process;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class DefaultExecutorSupplier implements ExecutorSupplier {

  /** Twice the number of cores plus one */
  private static final int MAX_POOL_SIZE = Runtime.getRuntime().availableProcessors() * 2 + 1;

  /** Executor that runs tasks on the main UI thread */
  private final Executor mainThreadExecutor;

  /** Single-thread executor for background tasks */
  private final Executor backgroundExecutor;

  /** Thread pool executor that orders tasks by priority */
  private final PriorityThreadPoolExecutor priorityExecutor;

  /** All three executors are created here once. */
  public DefaultExecutorSupplier() {
    // Every thread in the priority pool runs at background priority.
    PriorityThreadFactory priorityThreadFactory =
        new PriorityThreadFactory(Process.THREAD_PRIORITY_BACKGROUND);
    priorityExecutor = new PriorityThreadPoolExecutor(MAX_POOL_SIZE, priorityThreadFactory);

    // Runs background tasks one at a time, in the order they were submitted.
    backgroundExecutor = Executors.newSingleThreadExecutor();
    mainThreadExecutor = new MainThreadExecutor();
  }

  @Override
  public Executor getMainThreadExecutor() {
    return mainThreadExecutor;
  }

  @Override
  public Executor getBackgroundExecutor() {
    return backgroundExecutor;
  }

  @Override
  public PriorityThreadPoolExecutor getPriorityExecutor() {
    return priorityExecutor;
  }
}
