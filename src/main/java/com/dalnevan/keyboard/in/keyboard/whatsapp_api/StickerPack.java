/*
 * Holds the data for one pack, both as the provider lists it and as Gson writes it into
 * contents.json. Gson uses the field names as JSON keys, so renaming a field changes the stored
 * format, and older files lose that value.
 */
package com.dalnevan.keyboard.in.keyboard.whatsapp_api;

import java.util.ArrayList;
import java.util.List;

/**
 * A WhatsApp sticker pack. Its files lie in WAConstants.STICKERS_DIRECTORY_PATH + identifier;
 * trayImageFile and the stickers' file names are names inside that folder.
 */
public class StickerPack {
    /**
     * The identifier is also the pack's folder name and the key that the provider, the container
     * and insert use to look packs up.
     */
    public String identifier;
    public String name;
    public String publisher;
    public String trayImageFile;
    public String publisherEmail;
    public String publisherWebsite;
    public String privacyPolicyWebsite;
    public String licenseAgreementWebsite;
    /**
     * Starts empty, and the constructor leaves it so; setStickers swaps in the list it is given
     * without copying it.
     */
    public List<Sticker> stickers = new ArrayList<>();

    public StickerPack(String identifier, String name, String publisher, String trayImageFile, String publisherEmail,
                       String publisherWebsite, String privacyPolicyWebsite, String licenseAgreementWebsite) {
        this.identifier = identifier;
        this.name = name;
        this.publisher = publisher;
        this.trayImageFile = trayImageFile;
        this.publisherEmail = publisherEmail;
        this.publisherWebsite = publisherWebsite;
        this.privacyPolicyWebsite = privacyPolicyWebsite;
        this.licenseAgreementWebsite = licenseAgreementWebsite;
    }

    public void setStickers(List<Sticker> stickers) {
        this.stickers = stickers;
    }
}
