/*
 * Immutable x and y of one touch point, kept as doubles and only read back after construction.
 */
package com.telrotro.Model;

/** A touch point. */
public class MotionXY {

    private final double x;
    private final double y;

    public MotionXY(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }
}
