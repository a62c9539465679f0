/*
 * Forwards a click to the item's click event stream, emitting that item's brochure so subscribers
 * learn which brochure was tapped.
 */
package com.torritro.folderfan.adapters;

import android.view.View;

final class BrochureClickListener implements View.OnClickListener {
    final BrochureAdapterItem item;

    @Override
    public final void onClick(View v) {
        this.item.getClickEvent().onNext(this.item.getBrochure());
    }

    BrochureClickListener(BrochureAdapterItem brochureAdapterItem) {
        this.item = brochureAdapterItem;
    }
}
