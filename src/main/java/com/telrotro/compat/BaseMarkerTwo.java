/*
 * Empty abstract class: it cannot be instantiated and declares no members.
 */
package com.telrotro.compat;

public abstract class BaseMarkerTwo {
}
