/*
 * Subscribes to an upstream completable source on the calling thread and delivers its completion
 * or error to the downstream observer on a scheduler. On a terminal signal the wrapper observer
 * saves any error in a field and schedules itself; its run then reads that field to choose onError
 * or onComplete. The reference the wrapper extends first holds the upstream disposable and then
 * the scheduled delivery task, so dispose() cancels whichever one is current.
 */
package com.telrotro.completable;

import com.telrotro.disposable.Disposable;
import com.telrotro.disposal.DisposableHelper;
import com.telrotro.reactive.Completable;
import com.telrotro.reactive.CompletableObserver;
import com.telrotro.reactive.CompletableSource;
import com.telrotro.reactive.Scheduler;

import java.util.concurrent.atomic.AtomicReference;

public final class CompletableSubscribeOnObserve extends Completable {
    final CompletableSource source;

    final Scheduler scheduler;

    public CompletableSubscribeOnObserve(CompletableSource source, Scheduler scheduler) {
        this.source = source;
        this.scheduler = scheduler;
    }

    @Override
    protected void subscribeActual(CompletableObserver s) {
        // Subscription happens at once on this thread; only the delivery of the result goes
        // through the scheduler.
        source.subscribe(new ObserveOnObserver(s, scheduler));
    }

    static final class ObserveOnObserver
            extends AtomicReference
            implements CompletableObserver, Disposable, Runnable {

        private static final long serialVersionUID = 8571289934935992137L;

        final CompletableObserver downstream;

        final Scheduler scheduler;

        /**
         * Written in onError before scheduling and read in run; null there means the source
         * completed.
         */
        Throwable error;

        ObserveOnObserver(CompletableObserver downstream, Scheduler scheduler) {
            this.downstream = downstream;
            this.scheduler = scheduler;
        }

        @Override
        public void dispose() {
            DisposableHelper.dispose(this);
        }


        @Override
        public void onComplete() {
            // Swaps the upstream disposable for the scheduled delivery task, so dispose() now
            // cancels the pending delivery.
            DisposableHelper.replace(this, scheduler.scheduleDirect(this));
        }

        @Override
        public void onError(Throwable e) {
            // Saved before scheduling so that run finds it.
            error = e;
            DisposableHelper.replace(this, scheduler.scheduleDirect(this));
        }

        @Override
        public void onSubscribe(Disposable d) {
            // The downstream gets onSubscribe only when setOnce accepts this disposable.
            if (DisposableHelper.setOnce(this, d)) {
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void run() {
            // A non-null error is cleared and sent to onError; a null one leads to onComplete. For
            // example, after onError(e), run calls downstream.onError(e); after onComplete, it
            // calls downstream.onComplete().
            Throwable ex = error;
            if (ex != null) {
                error = null;
                downstream.onError(ex);
            } else {
                downstream.onComplete();
            }
        }
    }
}
