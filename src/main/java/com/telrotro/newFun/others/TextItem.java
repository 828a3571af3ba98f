/*
 * Holds one text string offered by the examples picker.
 */
package com.telrotro.newFun.others;

/**
 * One text that the examples picker offers.
 */
public class TextItem {
    public String text;
}
