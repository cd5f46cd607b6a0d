package com.app.goldensticker.WhatsappSticker;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * A sticker pack made in the app: its metadata as WhatsApp reads it, the tray image and the
 * stickers added to it.
 */
public class StickerPack {
    String identifier, name, publisher, publisherEmail, publisherWebsite, privacyPolicyWebsite, licenseAgreementWebsite;
    Uri trayImageUri;
    final List<Sticker> stickers = new ArrayList<>();

    /**
     * context is not kept.
     */
    public StickerPack(String identifier, String name, String publisher, Uri trayImageUri, String publisherEmail,
                       String publisherWebsite, String privacyPolicyWebsite, String licenseAgreementWebsite, Context context) {
        this.identifier = identifier;
        this.name = name;
        this.publisher = publisher;
        this.trayImageUri = trayImageUri;
        this.publisherEmail = publisherEmail;
        this.publisherWebsite = publisherWebsite;
        this.privacyPolicyWebsite = privacyPolicyWebsite;
        this.licenseAgreementWebsite = licenseAgreementWebsite;
    }

    /**
     * Adds the sticker file at uri under its file name, with no emojis.
     */
    public void addSticker(Uri uri, Context context) {
        // The URI's last segment becomes the name the provider serves the file under.
        Sticker sticker = new Sticker(uri.getLastPathSegment(), uri, new ArrayList<String>());
        // The size comes from the local file at the URI's path. File.length gives 0 when that file
        // is missing.
        sticker.setSize(new File(uri.getPath()).length());
        stickers.add(sticker);
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getName() {
        return name;
    }
}
