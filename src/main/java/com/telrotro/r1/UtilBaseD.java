/*
 * Declares an empty abstract class with no fields or methods.
 */
package com.telrotro.r1;

public abstract class UtilBaseD {

}
