/*
 * Claims OtherShopAdapterItem and binds each to a row holder that fills the header, name, address
 * and distance views and forwards taps to the item.
 */
package com.torritro.folderfan.presenter.brochure.delegates;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torritro.folderfan.ViewIds;
import com.torritro.folderfan.presenter.brochure.adapter.MapItemHeader;
import com.torritro.folderfan.presenter.brochure.adapter.OtherShopAdapterItem;
import com.torritro.promopromo.R;

import java.util.Locale;

/**
 * One shop under the map: name, address and distance; a tap centres the map on it and starts
 * navigation to it.
 */
public final class NearbyShopDelegate implements com.jacekmarchwicki.universaladapter.ViewHolderManager {

    @Override
    public boolean matches(com.jacekmarchwicki.universaladapter.BaseAdapterItem item) {
        return item instanceof OtherShopAdapterItem;
    }

    @Override
    public com.jacekmarchwicki.universaladapter.ViewHolderManager.BaseViewHolder<?> createViewHolder(ViewGroup parent, LayoutInflater inflater) {
        return new NearbyShopViewHolder(inflater.inflate(R.layout.item_brochure_nearby_shop, parent, false));
    }

    public static final class NearbyShopViewHolder extends com.jacekmarchwicki.universaladapter.ViewHolderManager.BaseViewHolder<OtherShopAdapterItem> {

        public NearbyShopViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(final OtherShopAdapterItem item) {
            TextView header = itemView.findViewById(ViewIds.nearby_shop_header);
            // NONE hides the header and any other value shows it. SELECTED gets its own text, and
            // every other value gets the closest-shop text.
            header.setVisibility(item.getMapItemHeader() == MapItemHeader.NONE ? View.GONE : View.VISIBLE);
            header.setText(item.getMapItemHeader() == MapItemHeader.SELECTED ? R.string.nearby_shop_selected : R.string.nearby_shop_closest);
            itemView.<TextView>findViewById(ViewIds.nearby_shop_name).setText(item.getName());
            // The address and the second address line are shown on two lines, joined by a newline.
            itemView.<TextView>findViewById(ViewIds.nearby_shop_address).setText(item.getAddress() + "\n" + item.getAddressLine2());
            // One decimal in the default locale: 3.14 becomes 3.1 km, or 3,1 km where the comma is
            // the decimal mark.
            itemView.<TextView>findViewById(ViewIds.nearby_shop_distance).setText(String.format(Locale.getDefault(), "%.1f km", item.getRoute()));
            // Each tap starts a new subscription to onItemClick() and keeps no disposable.
            itemView.setOnClickListener(view -> item.onItemClick().subscribe());
        }
    }
}
