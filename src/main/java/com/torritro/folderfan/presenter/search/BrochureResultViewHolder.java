/*
 * Shared brochure row that also shows the shop's name; the base class does the rest of the
 * binding.
 */
package com.torritro.folderfan.presenter.search;

import android.view.View;
import android.widget.TextView;

import com.torritro.folderfan.ViewIds;
import com.torritro.folderfan.common.ThumborUrlBuilder;
import com.torritro.folderfan.adapters.BrochureAdapterItem;
import com.torritro.folderfan.adapters.BrochureViewHolder;
import com.torritro.folderfan.preferences.PreferencesStore;

public final class BrochureResultViewHolder extends BrochureViewHolder
{

    public BrochureResultViewHolder(View itemView, ThumborUrlBuilder thumborUrl, int columnWidth, PreferencesStore appPreferences)
    {
        // Only the preferences' show-valid-dot stream is passed to the base, not the whole store.
        super(itemView, thumborUrl, columnWidth, appPreferences.observeShowValidDot());
    }

    @Override
    public void bind(BrochureAdapterItem item)
    {
        // Base binding runs first, then the shop name is looked up and set on every bind, so a
        // reused row always shows the current item's shop.
        super.bind(item);
        View itemView = this.itemView;
        TextView shopName = (TextView)itemView.findViewById(ViewIds.shop_name);
        shopName.setText(item.getBrochure().getShop().getName());
    }
}
