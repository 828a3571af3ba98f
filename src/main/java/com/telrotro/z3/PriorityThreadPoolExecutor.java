package com.telrotro.z3;

import java.util.concurrent.Future;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import com.telrotro.d4.PriorityRunnable;

public class PriorityThreadPoolExecutor extends ThreadPoolExecutor {

  /**
   * Custom thread pool executor supplier that can also take priorities into account when executing
   * tasks
   *
   * @param maxPoolSize maximum number of threads
   */
  PriorityThreadPoolExecutor(int maxPoolSize, ThreadFactory threadFactory) {
    // Core and max size are equal, so the pool never grows past maxPoolSize. Extra tasks wait in
    // the unbounded priority queue.
    super(
        maxPoolSize,
        maxPoolSize,
        0L,
        TimeUnit.MILLISECONDS,
        new PriorityBlockingQueue<Runnable>(),
        threadFactory);
  }

  /**
   * Submit priority runnables to be ordered by priority if there is a queue, and ordered by
   * sequence number within the same priority
   */
  @Override
  public Future<?> submit(Runnable r) {
    // The cast requires every submitted runnable to be a PriorityRunnable; any other type throws
    // ClassCastException. Ordering only matters once all threads are busy and tasks start to
    // queue.
    PriorityFutureTask priorityFutureTask = new PriorityFutureTask((PriorityRunnable) r);
    execute(priorityFutureTask);
    return priorityFutureTask;
  }
}
