package com.torritro.folderfan.presenter.brochure;

import com.torritro.folderfan.common.optional.OptionalCache;

/**
 * A concrete subtype gives injection its own key for this cache.
 */
public final class BooleanHolder extends OptionalCache<Boolean> {
    // Whether the tracking SDK has been told a brochure was read in this process.
    private final java.util.Set<String> readIds = new java.util.HashSet<>();

    public boolean isRead(String brochureId) {
        return readIds.contains(brochureId);
    }

    public void markRead(String brochureId) {
        readIds.add(brochureId);
    }
}
