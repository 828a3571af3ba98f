/*
 * Iterates ints from start to finalElement by step, stopping only when nextValue equals
 * finalElement, so finalElement must be reachable exactly from start: 1 to 7 by 3 yields 1, 4, 7.
 * An empty progression stores finalElement as nextValue, so nextInt throws NoSuchElementException.
 */
package com.telrotro.ranges;

import kotlin.collections.IntIterator;

import java.util.NoSuchElementException;

public final class IntProgressionIterator extends IntIterator {
    private final int finalElement;
    private final int step;
    private boolean hasNextElement;

    private int nextValue;

    public IntProgressionIterator(int start, int finalElement, int step) {
        this.step = step;
        this.finalElement = finalElement;
        this.hasNextElement = this.step > 0 ? start <= finalElement : start >= finalElement;
        this.nextValue = this.hasNextElement ? start : finalElement;
    }

    public boolean hasNext() {
        return hasNextElement;
    }

    public int nextInt() {
        int value = nextValue;
        if (value == finalElement) {
            if (!hasNextElement) throw new NoSuchElementException();
            hasNextElement = false;
        } else {
            nextValue += step;
        }
        return value;
    }
}
