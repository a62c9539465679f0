package com.torritro.folderfan.common.list;

/**
 * Simple item that should be used whenever the content is loading
 */
public final class ProgressItem extends BaseItem<Long> {
    /**
     * Single shared instance. ProgressItemManager matches it by identity.
     */
    public static final ProgressItem INSTANCE = new ProgressItem();

    private ProgressItem() {
        // The id -1L has hash 0, so adapterId() returns 0.
        super(-1L);
    }
}
