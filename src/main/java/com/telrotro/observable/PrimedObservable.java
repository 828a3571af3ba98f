package com.telrotro.observable;

import com.telrotro.el.l;
import com.telrotro.el.s;

/**
 * On subscription, runs prepare for the observer and then emits the single value
 * returned by produceValue.
 */
public abstract class PrimedObservable extends l {

    /**
     * Final, so subclasses cannot change the order: prepare always runs before the value is
     * emitted.
     */
    @Override
    protected final void subscribeActual(s observer) {
        prepare(observer);
        // Exactly one onNext is sent and no completion signal follows it.
        observer.onNext(produceValue());
    }

    protected abstract void prepare(s observer);

    protected abstract Object produceValue();
}
