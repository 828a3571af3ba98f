/*
 * Declares an empty abstract class with no fields or methods.
 */
package com.telrotro.config;

public abstract class ConfigBase {
}
