/*
 * Declares an empty abstract class with no fields or methods.
 */
package com.telrotro.r3;

public abstract class ModelBaseA {
}
