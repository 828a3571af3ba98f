/*
 * Static entry points for coroutine primitives: creating an unintercepted coroutine, wrapping a
 * continuation through its interceptor, starting a block directly, and getting the suspension
 * marker. The first three delegate to IntrinsicsJvm, and getCoroutineSuspended goes through
 * IntrinsicsBase.
 */
package com.telrotro.intrinsics;

import com.telrotro.continuation.LoadCallback;
import com.telrotro.functions.AdCallback;

public abstract class CoroutineIntrinsics extends IntrinsicsBase {

    public static LoadCallback createCoroutineUnintercepted(AdCallback block, Object receiver, LoadCallback completion) {
        return IntrinsicsJvm.createCoroutineUnintercepted(block, receiver, completion);
    }

    public static LoadCallback intercepted(LoadCallback completion) {
        return IntrinsicsJvm.intercepted(completion);
    }

    public static Object startCoroutineUninterceptedOrReturn(AdCallback block, Object receiver, LoadCallback completion) {
        return IntrinsicsJvm.startCoroutineUninterceptedOrReturn(block, receiver, completion);
    }

    /**
     * Callers compare results with this marker by identity to tell whether a block suspended.
     */
    public static Object getCoroutineSuspended() {
        return IntrinsicsBase.getCoroutineSuspended();
    }
}
