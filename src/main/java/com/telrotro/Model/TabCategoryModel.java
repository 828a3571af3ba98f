/*
 * An immutable holder of one category name, set once by the constructor and read through getName.
 */
package com.telrotro.Model;

/**
 * A GIF category shown as a tab of the keyboard's GIF panel; its name is also the term searched.
 */
public class TabCategoryModel {
    private final String name;

    public TabCategoryModel(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
