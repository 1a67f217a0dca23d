package com.talrovex.tv.Utils;

import com.talrovex.tv.model.Thumbnails;

/**
 * Picks the image URL for a layout from an item's thumbnails: the ratio comes from the layout key
 * (t_16_9_…, t_2_3_…, t_1_1_…; 16:9 otherwise) and big/banner layouts take the large image.
 * Returns null when the item has no image of that kind.
 */
public class ThumnailFetcher {

    public static String fetchAppropriateThumbnail(Thumbnails thumbnails, String layoutKey) {
        String key = layoutKey == null ? "" : layoutKey;
        return fetch(thumbnails, key, key.contains("big") || key.contains("banner"));
    }

    /** Carousel banners always take the large image. */
    public static String fetchAppropriateThumbnailForCurosal(Thumbnails thumbnails, String layoutType) {
        return fetch(thumbnails, layoutType == null ? "" : layoutType, true);
    }

    public static String fetchGamesItemThumbnail(Thumbnails thumbnails, String layoutKey) {
        return fetchAppropriateThumbnail(thumbnails, layoutKey);
    }

    private static String fetch(Thumbnails t, String key, boolean large) {
        if (t == null) return null;
        Thumbnails.Image image;
        if (key.contains("2_3")) image = large ? t.getLarge23() : t.getSmall23();
        else if (key.contains("1_1")) image = t.getSmall11();
        else image = large ? t.getLarge169() : t.getSmall169();
        return image == null ? null : image.getUrl();
    }
}
