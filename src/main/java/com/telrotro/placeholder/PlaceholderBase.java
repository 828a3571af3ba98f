/*
 * Abstract class with no members, so subclasses inherit nothing from it.
 */
package com.telrotro.placeholder;

public abstract class PlaceholderBase {
}
