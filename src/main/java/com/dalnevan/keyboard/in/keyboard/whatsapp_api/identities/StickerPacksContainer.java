/*
 * The root object of contents.json, holding the store links plus the pack list, which
 * addStickerPack edits in place. The list given to the constructor is kept rather than copied, so
 * callers share it.
 */
package com.dalnevan.keyboard.in.keyboard.whatsapp_api.identities;

import com.dalnevan.keyboard.in.keyboard.whatsapp_api.StickerPack;

import java.util.ArrayList;
import java.util.List;

/** The app's sticker packs and its store links, as written to contents.json. */
public class StickerPacksContainer {
    public String androidPlayStoreLink;
    public String iosAppStoreLink;
    public List<StickerPack> stickerPacks;

    public StickerPacksContainer(String androidPlayStoreLink, String iosAppStoreLink, List<StickerPack> stickerPacks) {
        this.androidPlayStoreLink = androidPlayStoreLink;
        this.iosAppStoreLink = iosAppStoreLink;
        this.stickerPacks = stickerPacks == null ? new ArrayList<>() : stickerPacks;
    }

    /** Adds the pack, in place of a stored one with the same identifier. */
    public void addStickerPack(StickerPack stickerPack) {
        // Replacing a pack moves it to the end: packs a, b, c plus a new b become a, c, b.
        stickerPacks.removeIf(pack -> pack.identifier.equals(stickerPack.identifier));
        stickerPacks.add(stickerPack);
    }
}
