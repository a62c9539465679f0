package com.torritro.folderfan.common.drawer;

import android.view.View;

/**
 * Holds the static header layout. Binding changes nothing.
 */
final class HeaderViewHolder extends e.e.b.c_2.a<HeaderDrawerItem> {
    @Override
    public void a(HeaderDrawerItem item) {
        // The header has nothing to bind
    }

    public HeaderViewHolder(View itemView) {
        super(itemView);
    }
}
