package com.telrotro.ranges;

import kotlin.jvm.internal.Intrinsics;

/**
 * A range of comparable values that includes the left and the right endpoints.
 */

public interface ClosedRange {
    /**
     * The minimum value in the range.
     */
	Comparable getStart();

    /**
     * The maximum value in the range (inclusive).
     */
	Comparable getEndInclusive();

    abstract class ClosedRangeUtils {

        public static boolean contains(ClosedRange clsRange, Comparable item) {
            Intrinsics.checkNotNullParameter(item, "value");
            // Both endpoints are inclusive, so a value equal to the start or to the end counts as
            // inside.
            return item.compareTo(clsRange.getStart()) >= 0 &&
                    item.compareTo(clsRange.getEndInclusive()) <= 0;
        }


        public static boolean isEmpty(ClosedRange clsRange) {
            // A range whose start equals its end is not empty, because it holds exactly that one
            // value.
            return clsRange.getStart().compareTo(clsRange.getEndInclusive()) > 0;
        }

    }
}
