/*
 * Routes a click on a category row to its CategoryItem, which emits its category to the item's
 * selection subscriber.
 */
package com.torritro.folderfan.category.adapter;

import android.view.View;

final class CategoryClickListener implements View.OnClickListener {

    private final CategoryItem item;

    CategoryClickListener(CategoryItem item) {
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        item.selectCategory();
    }
}
