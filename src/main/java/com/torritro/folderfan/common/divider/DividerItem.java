/*
 * A single divider list item with id -1L; the private constructor keeps INSTANCE the only
 * instance, so reference matching works.
 */
package com.torritro.folderfan.common.divider;

import com.torritro.folderfan.common.list.BaseItem;

public final class DividerItem extends BaseItem<Long> {
    public static final DividerItem INSTANCE = new DividerItem();

    private DividerItem() {
        super(-1L);
    }
}
