package com.torritro.folderfan.presenter.brochure;

import com.torritro.folderfan.common.optional.OptionalCache;

/**
 * Gives injection a concrete, non-generic type to bind for an OptionalCache of Boolean.
 */
public final class BooleanStore extends OptionalCache<Boolean> {
    // Whether a brochure's visit has been sent in this process.
    private final java.util.Set<String> sentIds = new java.util.HashSet<>();

    public boolean isSent(String brochureId) {
        return sentIds.contains(brochureId);
    }

    public void markSent(String brochureId) {
        sentIds.add(brochureId);
    }
}
