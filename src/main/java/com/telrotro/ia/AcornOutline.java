/*
 * Declares an empty abstract class with no members; it cannot be instantiated directly.
 */
package com.telrotro.ia;

public abstract class AcornOutline{}
