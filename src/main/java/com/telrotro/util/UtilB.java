/*
 * Declares no fields or methods, and being abstract, cannot be instantiated directly.
 */
package com.telrotro.util;

public abstract class UtilB {
}
