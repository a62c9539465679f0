/*
 * Adapter delegate for drawer actions: it inflates drawer_item into an ItemViewHolder.
 */
package com.torritro.folderfan.common.drawer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torritro.promopromo.R;

public final class ItemDelegate implements com.jacekmarchwicki.universaladapter.ViewHolderManager {
    @Override
    public boolean matches(com.jacekmarchwicki.universaladapter.BaseAdapterItem baseAdapterItem) {
        // CategoryDrawerItem subclasses DrawerItem, so it matches here too and shares this layout;
        // HeaderDrawerItem does not, and goes to HeaderDelegate.
        return (baseAdapterItem instanceof DrawerItem);
    }

    @Override
    public com.jacekmarchwicki.universaladapter.ViewHolderManager.BaseViewHolder<?> createViewHolder(ViewGroup parent, LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.drawer_item, parent, false);
        return (new ItemViewHolder(view));
    }
}
