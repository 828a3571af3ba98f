/*
 * Declares an empty abstract class with no fields or methods.
 */
package com.telrotro.base2;

public abstract class BaseRegistry {
}
