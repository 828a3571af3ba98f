package com.telrotro.observable;

import io.reactivex.Observable;
import io.reactivex.Observer;

/**
 * On subscription, runs prepare for the observer and then emits the single value
 * returned by produceValue.
 */
public abstract class PrimedObservable extends Observable {

    /**
     * Final, so subclasses cannot change the order: prepare always runs before the value is
     * emitted.
     */
    @Override
    protected final void subscribeActual(Observer observer) {
        prepare(observer);
        // Exactly one onNext is sent and no completion signal follows it.
        observer.onNext(produceValue());
    }

    protected abstract void prepare(Observer observer);

    protected abstract Object produceValue();
}
