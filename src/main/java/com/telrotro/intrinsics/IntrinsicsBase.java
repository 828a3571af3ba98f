/*
 * Supplies the suspension marker as the single COROUTINE_SUSPENDED enum constant.
 */
package com.telrotro.intrinsics;

abstract class IntrinsicsBase extends IntrinsicsJvm {
    public static Object getCoroutineSuspended() {
        return CoroutineSingletons.COROUTINE_SUSPENDED;
    }
}
