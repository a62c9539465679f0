/*
 * Adapter delegate for the drawer header: it claims only HeaderDrawerItem and inflates
 * drawer_layout_header, without attaching it to the parent, into a HeaderViewHolder that leaves
 * the layout as inflated.
 */
package com.torritro.folderfan.common.drawer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torritro.promopromo.R;

public final class HeaderDelegate implements com.jacekmarchwicki.universaladapter.ViewHolderManager {
    @Override
    public boolean matches(com.jacekmarchwicki.universaladapter.BaseAdapterItem baseAdapterItem) {
        return (baseAdapterItem instanceof HeaderDrawerItem);
    }

    @Override
    public com.jacekmarchwicki.universaladapter.ViewHolderManager.BaseViewHolder<?> createViewHolder(ViewGroup parent, LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.drawer_layout_header, parent, false);
        return (new HeaderViewHolder(view));
    }
}
