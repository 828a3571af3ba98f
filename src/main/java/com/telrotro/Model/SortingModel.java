/*
 * Pairs a word with an int position; the constructor sets both public fields.
 */
package com.telrotro.Model;

import androidx.annotation.Keep;

@Keep
public class SortingModel {
    public String word;
    public int position;

    public SortingModel(String word, int position) {
        this.word = word;
        this.position = position;
    }
}
