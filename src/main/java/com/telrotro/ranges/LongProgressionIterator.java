/*
 * Walks longs from start toward finalElement by step and ends only when nextValue equals
 * finalElement, so that bound must be the exact last element; 10 down to 0 by -5 yields 10, 5, 0.
 * When start already lies past finalElement, hasNext is false from the outset and nextLong throws
 * NoSuchElementException.
 */
package com.telrotro.ranges;

import kotlin.collections.LongIterator;

import java.util.NoSuchElementException;

public final class LongProgressionIterator extends LongIterator {
    private final long finalElement;
    private boolean hasNextElement;
    private final long step;

    private long nextValue;

    public LongProgressionIterator(long start, long finalElement, long step) {
        this.step = step;
        this.finalElement = finalElement;
        this.hasNextElement = this.step > 0 ? start <= finalElement : start >= finalElement;
        this.nextValue = this.hasNextElement ? start : this.finalElement;
    }

    public boolean hasNext() {
        return hasNextElement;
    }

    public long nextLong() {
        long value = nextValue;
        if (value == finalElement) {
            if (!hasNextElement) throw new NoSuchElementException();
            hasNextElement = false;
        } else {
            nextValue += step;
        }
        return value;
    }
}
