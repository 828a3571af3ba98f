/*
 * Holds one emoticon's text, set at construction, for a mood tab list.
 */
package com.telrotro.newFun.fragment;

/**
 * One emoticon of a mood tab.
 */
public class EmoticonItem {
    public String text;

    public EmoticonItem(String text) {
        this.text = text;
    }
}
