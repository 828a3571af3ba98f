/*
 * Runs download tasks on a fixed-size thread pool whose queue orders waiting work by download
 * priority, then by each task's sequence number. submit wraps each runnable in a comparable future
 * so the priority queue can sort it against the others.
 */
package com.telrotro.r2;

import com.telrotro.q2.DownloadPriority;
import com.telrotro.imageloader.DownloadTask;

import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The DownloadPriority Executor pool.
 */
public class PriorityExecutor extends ThreadPoolExecutor {

    PriorityExecutor(int maxPoolSize, ThreadFactory threadFactory) {
        // Core and maximum sizes are equal, so the pool stays fixed; because the priority queue is
        // unbounded, extra tasks wait in order rather than start new threads.
        super(maxPoolSize, maxPoolSize, 0L, TimeUnit.MILLISECONDS, new PriorityBlockingQueue<Runnable>(), threadFactory);
    }

    @Override
    public Future<?> submit(Runnable task) {
        // The cast requires every Runnable passed to submit to be a DownloadTask; any other type
        // throws ClassCastException here.
        PriorityTask priorityTask = new PriorityTask((DownloadTask) task);
        execute(priorityTask);
        return priorityTask;
    }

    private static final class PriorityTask extends FutureTask implements Comparable<PriorityTask> {
        private final DownloadTask task;

        public PriorityTask(DownloadTask task) {
            super(task, null);
            this.task = task;
        }

        // Higher priority first; equal priorities keep their sequence order
        public int comparePriority(PriorityTask o) {
            DownloadPriority p1 = this.task.getPriority();
            DownloadPriority p2 = o.task.getPriority();
            // The result is negative when this task should run first. For example, with priority
            // ordinals 2 for this task and 0 for the other, 0 - 2 = -2. With equal priorities,
            // sequence numbers 5 and 8 give -3, so the earlier task runs first.
            return p1 == p2 ? this.task.sequenceNumber - o.task.sequenceNumber : p2.ordinal() - p1.ordinal();
        }

        @Override
        public int compareTo(PriorityTask another) {
            return comparePriority(another);
        }
    }
}
