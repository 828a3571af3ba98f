/*
 * Pairs a label with an image resource identifier for one list row.
 */
package com.telrotro.newFun.fragment;

/**
 * One TextIconAdapter row: a label and an image resource.
 */
public class IconTextItem {
    public String text;
    public int icon;
}
