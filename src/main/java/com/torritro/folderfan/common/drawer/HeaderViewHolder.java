/*
 * View holder that only keeps the inflated header view in the adapter, so the header layout is
 * shown unchanged.
 */
package com.torritro.folderfan.common.drawer;

import android.view.View;

final class HeaderViewHolder extends com.jacekmarchwicki.universaladapter.ViewHolderManager.BaseViewHolder<HeaderDrawerItem> {
    @Override
    public void bind(HeaderDrawerItem item) {
        // The header has nothing to bind
    }

    public HeaderViewHolder(View itemView) {
        super(itemView);
    }
}
