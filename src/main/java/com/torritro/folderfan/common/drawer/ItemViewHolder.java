/*
 * Binds one drawer entry to its row: category entries show their own title indented by a tab on
 * the category background, and other entries show their string resource on the plain background. A
 * tap on the row calls select() on the bound item.
 */
package com.torritro.folderfan.common.drawer;

import android.view.View;
import android.widget.TextView;

import com.torritro.folderfan.ViewIds;
import com.torritro.promopromo.R;

final class ItemViewHolder extends com.jacekmarchwicki.universaladapter.ViewHolderManager.BaseViewHolder<DrawerItem> {
    @Override
    public void bind(DrawerItem item) {
        if(item instanceof CategoryDrawerItem) {
            View itemView = this.itemView;
            TextView textView = itemView.findViewById(ViewIds.drawer_item_title);
            textView.setText("\t" + ((CategoryDrawerItem) item).getTitle());
            View itemView2 = this.itemView;
            TextView textView2 = itemView2.findViewById(ViewIds.drawer_item_title);
            textView2.setBackgroundResource(R.drawable.drawer_category_item_background);
        } else {
            View itemView = this.itemView;
            TextView textView = itemView.findViewById(ViewIds.drawer_item_title);
            // Category entries carry a zero resource id, which is why they take the branch above
            // instead.
            textView.setText(item.getTitleResId());
            View itemView2 = this.itemView;
            TextView textView2 = itemView2.findViewById(ViewIds.drawer_item_title);
            textView2.setBackgroundResource(R.drawable.drawer_item_background);
        }
        // Set on each bind because the holder may be reused for another item; the listener keeps a
        // reference to this one.
        this.itemView.setOnClickListener((new ItemClickListener(item)));
    }

    public ItemViewHolder(View itemView) {
        super(itemView);
    }

    final class ItemClickListener implements View.OnClickListener {
        final DrawerItem item;

        @Override
        public void onClick(View view) {
            item.select();
        }

        ItemClickListener(DrawerItem item) {
            super();
            this.item = item;
        }
    }
}
