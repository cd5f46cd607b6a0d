package com.app.goldensticker.WhatsappSticker;

import java.util.ArrayList;
import java.util.List;

/**
 * The sticker packs the app has made while it runs, looked up by identifier.
 */
public class StickerBook {
    /**
     * Shown access to the list goes only through the two synchronized methods.
     */
    static final List<StickerPack> packs = new ArrayList<>();

    public static synchronized void addStickerPackExisting(StickerPack stickerPack) {
        packs.add(stickerPack);
    }

    /**
     * The first match wins, so a second pack added with the same identifier is never returned
     * here. Returns null when no pack matches.
     */
    public static synchronized StickerPack getStickerPackById(String identifier) {
        for (StickerPack pack : packs) {
            if (pack.identifier.equals(identifier)) return pack;
        }
        return null;
    }
}
