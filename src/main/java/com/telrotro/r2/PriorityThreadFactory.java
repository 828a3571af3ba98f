/*
 * Makes plain threads that first set their own Android thread priority to the configured value and
 * then run the given task.
 */
package com.telrotro.r2;

import android.os.Process;

import java.util.concurrent.ThreadFactory;

public class PriorityThreadFactory implements ThreadFactory {
    private final int priority;

    public PriorityThreadFactory(int priority) {
        this.priority = priority;
    }

    @Override
    public Thread newThread(Runnable r) {
        Runnable wrapped = new Runnable() {
            @Override
            public void run() {
                // Any failure to set the priority is swallowed so that the task still runs.
                try {
                    Process.setThreadPriority(priority);
                } catch (Throwable e) {
                }
                r.run();
            }
        };
        return new Thread(wrapped);
    }
}
