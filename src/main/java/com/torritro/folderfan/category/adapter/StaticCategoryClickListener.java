/*
 * Routes a click on a fixed category row to its StaticCategoryItem, which emits the item's
 * OfferCategory to its selection subscriber.
 */
package com.torritro.folderfan.category.adapter;

import android.view.View;

final class StaticCategoryClickListener implements View.OnClickListener {

    private final StaticCategoryItem item;

    StaticCategoryClickListener(StaticCategoryItem item) {
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        item.selectScene();
    }
}
