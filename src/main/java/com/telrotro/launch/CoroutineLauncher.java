/*
 * Starts coroutines by resuming an intercepted continuation with the unit result through Dispatch.
 * startCoroutine resumes a continuation that already exists. startCoroutineCancellable first
 * creates one from a block, a receiver and a completion, then resumes it with an optional
 * cancellation handler. If starting throws, resumeWithException hands the failure to the given
 * callback and then rethrows the same throwable unchecked.
 */
package com.telrotro.launch;

import com.telrotro.continuation.LoadCallback;
import com.telrotro.coroutines.Dispatch;
import com.telrotro.functions.AdCallback;
import com.telrotro.functions.UnaryCallback;
import com.telrotro.intrinsics.CoroutineIntrinsics;
import com.telrotro.result.Failures;
import com.telrotro.result.Outcome;
import com.telrotro.result.VoidResult;

public abstract class CoroutineLauncher {
    private static final void resumeWithException(LoadCallback loadCallback, Throwable error) {
        Outcome.Companion companion = Outcome.Companion;
        loadCallback.resumeWith(Outcome.create(Failures.createFailure(error)));
        // The caller sees the error as well. sneakyThrow never returns, and the throw keyword only
        // satisfies the compiler.
        throw sneakyThrow(error);
    }

    public static final void startCoroutine(LoadCallback callback, LoadCallback failureCallback) {
        try {
            LoadCallback intercepted = CoroutineIntrinsics.intercepted(callback);
            Outcome.Companion companion = Outcome.Companion;
            Dispatch.resumeCancellableWith$default(intercepted, Outcome.create(VoidResult.INSTANCE), null, 2, null);
        } catch (Throwable error) {
            // The failure goes to failureCallback, not to the continuation that was being started.
            resumeWithException(failureCallback, error);
        }
    }

    public static final void startCoroutineCancellable(AdCallback block, Object receiver, LoadCallback completion, UnaryCallback onCancellation) {
        try {
            LoadCallback intercepted = CoroutineIntrinsics.intercepted(CoroutineIntrinsics.createCoroutineUnintercepted(block, receiver, completion));
            Outcome.Companion companion = Outcome.Companion;
            Dispatch.resumeCancellableWith(intercepted, Outcome.create(VoidResult.INSTANCE), onCancellation);
        } catch (Throwable error) {
            resumeWithException(completion, error);
        }
    }

    public static void startCoroutineCancellable$default(AdCallback block, Object receiver, LoadCallback completion, UnaryCallback onCancellation, int mask, Object unused) {
        // Bit 4 of mask marks the cancellation handler as left out. For example, mask 4 gives a
        // null handler, and mask 0 keeps the argument that was passed.
        if ((mask & 4) != 0) {
            onCancellation = null;
        }
        startCoroutineCancellable(block, receiver, completion, onCancellation);
    }

    // Rethrows any throwable, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to a type variable is unchecked and erased, so the original throwable, even a
        // checked one, is thrown as is.
        throw (T) thrown;
    }
}
