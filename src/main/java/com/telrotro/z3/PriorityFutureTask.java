package com.telrotro.z3;

import com.telrotro.d4.PriorityRunnable;
import com.telrotro.download.Priority;

import java.util.concurrent.FutureTask;

public class PriorityFutureTask extends FutureTask implements Comparable {
  private final PriorityRunnable task;

  /**
   * A priority task is a runnable that takes in priority for sorting purposes. In execution, it is
   * no different from normal runnable
   *
   * @param priorityRunnable Priority task that wraps a priority runnable object
   */
  PriorityFutureTask(PriorityRunnable priorityRunnable) {
    // No result value is given, so get() returns null once the task completes.
    super(priorityRunnable, null);
    this.task = priorityRunnable;
  }

  public int compareByPriority(PriorityFutureTask another) {
    Priority p1 = task.priority;
    Priority p2 = another.task.priority;
    // A higher ordinal sorts first: with ordinals 2 and 0 the result is 0 - 2 = -2. When
    // priorities are equal, the lower sequence number runs first.
    return (p1 == p2) ? (task.sequence - another.task.sequence) : p2.ordinal() - p1.ordinal();
  }

  @Override
  public int compareTo(Object another) {
    return compareByPriority((PriorityFutureTask) another);
  }
}
