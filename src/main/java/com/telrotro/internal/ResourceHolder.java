/*
 * Declares an empty abstract class with no fields or methods.
 */
package com.telrotro.internal;

public abstract class ResourceHolder {
}
