/*
 * Declares an empty abstract class with no fields or methods.
 */
package com.telrotro.r0;

public abstract class AdSelectionBaseN {
}
