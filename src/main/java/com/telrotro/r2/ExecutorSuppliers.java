/*
 * Creates and holds three executors: a CPU pool sized from the core count, a two-thread IO pool
 * and a main-thread executor. Both pools share one thread factory that runs their threads at
 * background priority.
 */
package com.telrotro.r2;

import android.os.Process;

import java.util.concurrent.Executor;

public class ExecutorSuppliers implements ExecutorProvider {
    /**
     * On a device with 4 cores this gives 4 * 2 + 1 = 9 threads.
     */
    public static final int POOL_SIZE = (Runtime.getRuntime().availableProcessors() * 2) + 1;
    private final PriorityExecutor cpuPool;
    private final PriorityExecutor ioPool;
    private final Executor mainExecutor;

    public ExecutorSuppliers() {
        PriorityThreadFactory poolFactory = new PriorityThreadFactory(Process.THREAD_PRIORITY_BACKGROUND);
        cpuPool = new PriorityExecutor(POOL_SIZE, poolFactory);
        ioPool = new PriorityExecutor(2, poolFactory);
        mainExecutor = new MainThreadExecutor();
    }

    @Override
    public Executor getMainExecutor() {
        return mainExecutor;
    }

    @Override
    public PriorityExecutor getIoExecutor() {
        return ioPool;
    }

    @Override
    public PriorityExecutor getCpuExecutor() {
        return cpuPool;
    }
}
