/*
 * A plain holder for one sticker. The content provider lists imageFileName with the emojis joined
 * by commas, and serves only the files named here.
 */
package com.dalnevan.keyboard.in.keyboard.whatsapp_api;

import java.util.ArrayList;
import java.util.List;

/** One sticker of a pack: its file name inside the pack folder and the emojis it stands for. */
public class Sticker {
    public String imageFileName;
    public List<String> emojis = new ArrayList<>();

    public Sticker(String imageFileName, List<String> emojis) {
        this.imageFileName = imageFileName;
        this.emojis = emojis;
    }
}
