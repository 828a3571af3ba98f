/*
 * Static entry point whose every method passes its arguments unchanged to the same-named static
 * method of RangesBase and returns that result, so all behaviour, including what happens with
 * out-of-order bounds, is defined there.
 */
package com.telrotro.ranges;

public abstract class RangesKt extends RangesBase {

    public static float maxFloat(float a, float b) {
        return RangesBase.maxFloat(a, b);
    }
    public static int maxInt(int a, int b) {
        return RangesBase.maxInt(a, b);
    }
    public static long maxLong(long a, long b) {
        return RangesBase.maxLong(a, b);
    }
    public static float minFloat(float a, float b) {
        return RangesBase.minFloat(a, b);
    }
    public static int minInt(int a, int b) {
        return RangesBase.minInt(a, b);
    }
    public static long minLong(long a, long b) {
        return RangesBase.minLong(a, b);
    }
    public static int coerceInInt(int value, int minimumValue, int maximumValue) {
        return RangesBase.coerceInInt(value, minimumValue, maximumValue);
    }
    public static long coerceInLong(long value, long minimumValue, long maximumValue) {
        return RangesBase.coerceInLong(value, minimumValue, maximumValue);
    }
    /**
     * Declared result types differ: rangeToInt and stepOf give an IntProgression, while downToInt
     * gives an IntRange.
     */
    public static IntProgression rangeToInt(int start, int endInclusive) {
        return RangesBase.rangeToInt(start, endInclusive);
    }
    /**
     * stepOf derives a new progression from an existing one plus a step, instead of from two
     * bounds.
     */
    public static IntProgression stepOf(IntProgression iniRange, int step) {
        return RangesBase.stepOf(iniRange, step);
    }
    public static IntRange downToInt(int starts, int endInclusive) {
        return RangesBase.downToInt(starts, endInclusive);
    }

}
