/*
 * Declares accessors for one main-thread executor and two priority-ordered pools.
 */
package com.telrotro.r2;

import java.util.concurrent.Executor;

public interface ExecutorProvider {
    Executor getMainExecutor();
    PriorityExecutor getIoExecutor();
    PriorityExecutor getCpuExecutor();
}
