/*
 * Runs a suspendable block at once on the calling thread instead of dispatching it.
 * startCoroutineUndispatched installs the completion's thread context around the call. It then
 * resumes the completion with either the immediate result or the thrown error, and does nothing if
 * the block suspended. startUndispatchedResult runs the block with a scope coroutine as its
 * continuation and tries once to complete that coroutine with the outcome. It returns the
 * suspension marker when the block suspended or the coroutine is already completing, throws the
 * cause of an exceptional final state, and otherwise returns the unboxed value.
 */
package com.telrotro.launch;

import com.telrotro.continuation.CoroutineContext;
import com.telrotro.continuation.LoadCallback;
import com.telrotro.coroutines.ScopeCoroutine;
import com.telrotro.coroutines.ThreadContext;
import com.telrotro.functions.AdCallback;
import com.telrotro.intrinsics.CoroutineIntrinsics;
import com.telrotro.job.CompletedExceptionally;
import com.telrotro.job.JobStates;
import com.telrotro.result.Failures;
import com.telrotro.result.Outcome;
import com.telrotro.support.BaseContinuation;
import com.telrotro.support.Probes;
import kotlin.jvm.internal.TypeIntrinsics;

public abstract class UndispatchedRunner {
    public static final void startCoroutineUndispatched(AdCallback block, Object receiver, LoadCallback completion) {
        // All resumes below go to probed, the continuation returned by Probes, not to completion
        // directly.
        LoadCallback probed = Probes.probeCoroutineCreated(completion);
        Object result;
        try {
            CoroutineContext context = completion.getContext();
            // The old state is kept so that the finally block can restore the thread context even
            // when the block throws.
            Object oldState = ThreadContext.updateThreadContext(context, null);
            try {
                // Blocks that are not a BaseContinuation start through the intrinsics; a
                // BaseContinuation is invoked directly as a two-argument function.
                if (!(block instanceof BaseContinuation)) {
                    result = CoroutineIntrinsics.startCoroutineUninterceptedOrReturn(block, receiver, probed);
                } else {
                    result = ((AdCallback) TypeIntrinsics.castToFunctionOfArity(block, 2)).invoke(receiver, probed);
                }
            } finally {
                ThreadContext.restoreThreadContext(context, oldState);
            }
        } catch (Throwable error) {
            Outcome.Companion companion = Outcome.Companion;
            probed.resumeWith(Outcome.create(Failures.createFailure(error)));
            return;
        }
        // A suspended block resumes its continuation later by itself; any other value, null
        // included, is delivered now.
        if (result != CoroutineIntrinsics.getCoroutineSuspended()) {
            probed.resumeWith(Outcome.create(result));
        }
    }

    public static final Object startUndispatchedResult(ScopeCoroutine coroutine, Object receiver, AdCallback block) {
        Object result;
        Object state;
        try {
            if (!(block instanceof BaseContinuation)) {
                result = CoroutineIntrinsics.startCoroutineUninterceptedOrReturn(block, receiver, coroutine);
            } else {
                result = ((AdCallback) TypeIntrinsics.castToFunctionOfArity(block, 2)).invoke(receiver, coroutine);
            }
        } catch (Throwable error) {
            // A thrown error becomes a CompletedExceptionally, so it passes through
            // makeCompletingOnce like any other result.
            result = new CompletedExceptionally(error, false, 2, null);
        }
        Object coroutineSuspended = CoroutineIntrinsics.getCoroutineSuspended();
        // makeCompletingOnce runs only when the block did not suspend. COMPLETING_ALREADY means
        // the coroutine is already finishing, so the caller is told to suspend.
        if (result == coroutineSuspended || (state = coroutine.makeCompletingOnce(result)) == JobStates.COMPLETING_ALREADY) {
            return CoroutineIntrinsics.getCoroutineSuspended();
        }
        if (state instanceof CompletedExceptionally) {
            // Throws the stored cause, which can be the error caught above.
            throw sneakyThrow(((CompletedExceptionally) state).cause);
        }
        return JobStates.unboxState(state);
    }

    // Rethrows any throwable, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
