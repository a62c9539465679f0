/*
 * Lets the universal adapter draw section header rows. It claims only
 * ShoppingListOptionSectionItem items, inflates the header layout and sets the header text from
 * the item's section on each bind.
 */
package com.torritro.folderfan.presenter.shoppinglist.options;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torritro.folderfan.ViewIds;
import com.torritro.promopromo.R;

/**
 * Draws the section headers (actions, sorting) above the option rows.
 */
public final class ShoppingListSortOptionDelegate implements com.jacekmarchwicki.universaladapter.ViewHolderManager {
    @Override
    public boolean matches(com.jacekmarchwicki.universaladapter.BaseAdapterItem item) {
        // Only section items match; all other option rows need another manager.
        return item instanceof ShoppingListOptionSectionItem;
    }

    @Override
    public com.jacekmarchwicki.universaladapter.ViewHolderManager.BaseViewHolder<?> createViewHolder(ViewGroup parent, LayoutInflater inflater) {
        // attachToRoot is false, so the inflated view is returned without being added to parent.
        View itemView = inflater.inflate(R.layout.item_shopping_list_option_section, parent, false);
        return new SectionViewHolder(itemView);
    }

    static final class SectionViewHolder extends com.torritro.folderfan.common.BaseViewHolder<ShoppingListOptionSectionItem> {

        SectionViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(ShoppingListOptionSectionItem item) {
            super.bind(item);
            // The TextView is looked up on every bind. Any section other than SORTING shows the
            // actions caption.
            TextView sectionView = itemView.findViewById(ViewIds.shopping_list_option_section);
            sectionView.setText(item.getSection() == ShoppingListOptionSection.SORTING
                    ? R.string.shopping_list_options_section_sorting : R.string.shopping_list_options_section_actions);
        }
    }
}
