/*
 * Moves the subscription to an upstream completable source onto a scheduler. subscribeActual gives
 * the downstream observer a wrapper first, then schedules the wrapper's run, which subscribes to
 * the source from the scheduler's thread. Completion and error signals from the source go straight
 * on to the downstream observer, with no further thread switch. Disposing the wrapper disposes
 * both the upstream disposable it holds and the scheduled subscription task.
 */
package com.telrotro.completable;

import com.telrotro.disposable.Disposable;
import com.telrotro.disposal.DisposableHelper;
import com.telrotro.disposal.SequentialDisposable;
import com.telrotro.reactive.Completable;
import com.telrotro.reactive.CompletableObserver;
import com.telrotro.reactive.CompletableSource;
import com.telrotro.reactive.Scheduler;

import java.util.concurrent.atomic.AtomicReference;

public final class CompletableSubscribeOn extends Completable {
    final CompletableSource source;
    final Scheduler scheduler;

    public CompletableSubscribeOn(CompletableSource source, Scheduler scheduler) {
        this.source = source;
        this.scheduler = scheduler;
    }

    @Override
    protected void subscribeActual(final CompletableObserver observer) {
        final SubscribeOnObserver parent = new SubscribeOnObserver(observer, source);
        // onSubscribe is called before scheduling, so the downstream can dispose even before the
        // source is subscribed.
        observer.onSubscribe(parent);
        Disposable f = scheduler.scheduleDirect(parent);
        // Stores the scheduled task's disposable so that dispose() can reach it through task.
        parent.task.replace(f);
    }

    /**
     * The AtomicReference itself holds the upstream disposable set in onSubscribe, while task
     * holds the scheduled run.
     */
    static final class SubscribeOnObserver extends AtomicReference
            implements CompletableObserver, Disposable, Runnable {

        private static final long serialVersionUID = 7000911171163930287L;

        final CompletableObserver downstream;
        final CompletableSource source;
        final SequentialDisposable task;

        SubscribeOnObserver(CompletableObserver downstream, CompletableSource source) {
            this.downstream = downstream;
            this.source = source;
            this.task = new SequentialDisposable();
        }

        @Override
        public void dispose() {
            // Disposes the upstream connection held in this reference, then the scheduled
            // subscription task.
            DisposableHelper.dispose(this);
            task.dispose();
        }

        @Override
        public void onComplete() {
            downstream.onComplete();
        }

        @Override
        public void onError(Throwable e) {
            downstream.onError(e);
        }

        @Override
        public void onSubscribe(Disposable d) {
            // setOnce stores the disposable the source hands over once run has subscribed this
            // observer.
            DisposableHelper.setOnce(this, d);
        }

        @Override
        public void run() {
            // Runs on the scheduler's thread and passes this wrapper as the observer, so the
            // source's signals reach the downstream observer.
            source.subscribe(this);
        }
    }
}
