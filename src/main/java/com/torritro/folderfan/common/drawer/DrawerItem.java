/*
 * Drawer entry made of an action id, a title string resource and the subscriber it reports to;
 * select() hands the item itself to that subscriber's onNext, so one subscriber given to many
 * items learns which one was picked.
 */
package com.torritro.folderfan.common.drawer;

import com.torritro.folderfan.common.list.BaseItem;

public class DrawerItem extends BaseItem<Integer> {
    private final int itemId;
    private final int titleResId;
    private final io.reactivex.FlowableSubscriber<DrawerItem> selectListener;

    public DrawerItem(int itemId, int titleResId, io.reactivex.FlowableSubscriber<DrawerItem> onSelectDrawerItem) {
        super(itemId);
        this.itemId = itemId;
        this.titleResId = titleResId;
        this.selectListener = onSelectDrawerItem;
    }

    public final void select() {
        selectListener.onNext(this);
    }

    public final int getItemId() { return itemId; }

    public final int getTitleResId() { return titleResId; }
}
