/*
 * Empty abstract base class with no fields or methods.
 */
package com.telrotro.base;

public abstract class AbstractBaseTwo {
}
