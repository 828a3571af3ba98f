package com.telrotro.z3;

import java.util.concurrent.Executor;

/**
 * Simple interface for providing three types of executors: a main thread executor, a background
 * executor and a priority executor
 */
public interface ExecutorSupplier {
  /** Returns an executor that runs on the main UI thread */
  Executor getMainThreadExecutor();

  /** Returns an executor for background work */
  Executor getBackgroundExecutor();

  /** Supplies a priority thread pool executor */
  PriorityThreadPoolExecutor getPriorityExecutor();
}
