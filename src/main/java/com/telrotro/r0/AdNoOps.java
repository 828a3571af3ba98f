/*
 * Holds a single static method whose body does nothing.
 */
package com.telrotro.r0;

public abstract class AdNoOps {

    public static void noOp() {
    }
}
