/*
 * Value object for one page: its id, position index, image URL with ratio and pixel size, hotspot
 * list and a maximum image size. Every field is final and set once by a constructor, and only
 * getters read it.
 */
package com.torritro.folderfan.api.models;

import java.util.Collections;
import java.util.List;

public class Page {
    private final String id;
    private final int index;
    private final String imageUrl;
    private final float imageRatio;
    private final int imageWidth;
    private final int imageHeight;
    private final List<Hotspot> hotspots;
    private final int maxImageSize;

    public Page(String id, int index, String imageUrl, float imageRatio, int imageWidth, int imageHeight,
            List<Hotspot> hotspots, int maxImageSize) {
        this.id = id;
        this.index = index;
        this.imageUrl = imageUrl;
        this.imageRatio = imageRatio;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        // The list reference is kept as passed, so later changes to the caller's list show through
        // getHotspots.
        this.hotspots = hotspots;
        this.maxImageSize = maxImageSize;
    }

    public Page() {
        // Defaults are empty strings, zeros and an immutable empty hotspot list, so no getter
        // returns null.
        this("", 0, "", 0.0F, 0, 0, Collections.<Hotspot>emptyList(), 0);
    }

    public final String getId() {
        return id;
    }

    public final int getIndex() {
        return index;
    }

    public final String getImageUrl() {
        return imageUrl;
    }

    public final float getImageRatio() {
        return imageRatio;
    }

    public final int getImageWidth() {
        return imageWidth;
    }

    public final int getImageHeight() {
        return imageHeight;
    }

    public final List<Hotspot> getHotspots() {
        return hotspots;
    }

    public final int getMaxImageSize() {
        return maxImageSize;
    }
}
