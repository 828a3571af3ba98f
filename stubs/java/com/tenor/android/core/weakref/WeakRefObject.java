/* Stands in for the Tenor SDK (not served here): what the app calls of its weak references. */
package com.tenor.android.core.weakref;

import java.lang.ref.WeakReference;

/** Holds an object weakly, so a listener does not keep its view alive. */
public class WeakRefObject<T> {
    private final WeakReference<T> ref;

    public WeakRefObject(T object) {
        ref = new WeakReference<>(object);
    }

    public WeakReference<T> getWeakRef() {
        return ref;
    }

    public boolean hasRef() {
        return ref.get() != null;
    }
}
