package com.telrotro.preference;

/**
 * A theme that the server sends for a notification or a premium category.
 */
public class ThemeModel {
}
