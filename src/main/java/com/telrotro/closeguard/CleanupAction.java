/*
 * Declares an empty abstract class with no fields or methods.
 */
package com.telrotro.closeguard;

public abstract class CleanupAction {
}
