/*
 * Holds the priority and sequence that the pool compares; subclasses supply run. Both fields are
 * final, so a task's order never changes after it is created.
 */
package com.telrotro.d4;

import com.telrotro.download.Priority;

/**
 * A task for the priority pool (z3.PriorityThreadPoolExecutor): higher priority runs first, then
 * the lower sequence number.
 */
public abstract class PriorityRunnable implements Runnable {
  public final Priority priority;
  public final int sequence;

  protected PriorityRunnable(Priority priority, int sequence) {
    this.priority = priority;
    this.sequence = sequence;
  }
}
