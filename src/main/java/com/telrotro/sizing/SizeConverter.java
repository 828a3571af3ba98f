/*
 * Rounds half up to an int: 2.5 gives 3, -2.5 gives -2.
 */
package com.telrotro.sizing;

/**
 * Turns a computed size into whole pixels.
 */
public class SizeConverter {

    public static int round(double size) {
        return (int) Math.round(size);
    }
}
