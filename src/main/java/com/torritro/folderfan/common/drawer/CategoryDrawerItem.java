/*
 * Drawer entry for one category: every instance shares the action_specific_category id and a zero
 * title resource, so its title text and category id are carried in its own fields instead.
 */
package com.torritro.folderfan.common.drawer;

import com.torritro.promopromo.R;

public final class CategoryDrawerItem extends DrawerItem {
    private final String title;
    private final String categoryId;

    public CategoryDrawerItem(String title, String categoryId, io.reactivex.FlowableSubscriber<DrawerItem> onSelectDrawerItem) {
        super(R.id.action_specific_category, 0, onSelectDrawerItem);
        this.title = title;
        this.categoryId = categoryId;
    }

    public final String getCategoryId() { return categoryId; }

    public final String getTitle() { return title; }
}
