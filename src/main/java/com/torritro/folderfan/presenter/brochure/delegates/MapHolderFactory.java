/*
 * Shows a MapViewAdapterItem as a MapView plus an optional website link, and keeps the map in step
 * with the item. The GoogleMap arrives asynchronously, so the holder stores both the map and an
 * onMapReady callback. Whichever of the two is set last triggers the callback, so bind can install
 * a MapConfigurer and onViewRecycled can install MapResetter regardless of timing. A second
 * subscription moves the camera to any location the item reports for a selected other shop.
 */
package com.torritro.folderfan.presenter.brochure.delegates;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.torritro.folderfan.ViewIds;
import com.torritro.folderfan.api.models.Shop;
import com.torritro.folderfan.common.extensions.ViewExtensionsKt;
import com.torritro.folderfan.presenter.brochure.ShopWithImage;
import com.torritro.folderfan.presenter.brochure.adapter.MapViewAdapterItem;
import com.torritro.promopromo.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class MapHolderFactory implements com.jacekmarchwicki.universaladapter.ViewHolderManager {
    @Override
    public boolean matches(com.jacekmarchwicki.universaladapter.BaseAdapterItem item) {
        return item instanceof MapViewAdapterItem;
    }

    @Override
    public com.jacekmarchwicki.universaladapter.ViewHolderManager.BaseViewHolder<?> createViewHolder(ViewGroup parent, LayoutInflater inflater) {
        return new MapViewHolder(inflater.inflate(R.layout.item_brochure_map, parent, false));
    }

    public final class MapViewHolder extends com.jacekmarchwicki.universaladapter.ViewHolderManager.BaseViewHolder<MapViewAdapterItem> {
        private final io.reactivex.disposables.SerialDisposable disposables = new io.reactivex.disposables.SerialDisposable();
        /**
         * Null until getMapAsync delivers, and kept across rebinds, so later callbacks run at
         * once.
         */
        private com.google.android.gms.maps.GoogleMap googleMap;
        /**
         * Placeholder until a bind or onViewRecycled() installs a real callback.
         */
        private Function1<? super com.google.android.gms.maps.GoogleMap, Unit> onMapReady = NoOpMapCallback.INSTANCE;

        /**
         * Stores the callback for a future map delivery and, if a map is already held, runs it
         * immediately, so a callback may run now, on the next delivery, or both.
         */
        private final void setOnMapReady(Function1<? super com.google.android.gms.maps.GoogleMap, Unit> callback) {
            onMapReady = callback;
            com.google.android.gms.maps.GoogleMap existingMap = googleMap;
            if (existingMap != null) {
                callback.invoke(existingMap);
            }
        }

        public MapViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void onViewRecycled() {
            setOnMapReady(MapResetter.INSTANCE);
            disposables.set(io.reactivex.disposables.Disposables.empty());
            super.onViewRecycled();
        }

        @Override
        public void bind(MapViewAdapterItem item) {
            View itemView = this.itemView;
            // onCreate is called with no saved state on every bind, before getMapAsync. onResume
            // follows only after the map is stored and the current callback has run.
            itemView.<MapView>findViewById(ViewIds.shop_map_view).onCreate(null);
            itemView.<MapView>findViewById(ViewIds.shop_map_view).getMapAsync(map -> {
                MapViewHolder.this.googleMap = map;
                MapViewHolder.this.onMapReady.invoke(map);
                itemView.<MapView>findViewById(ViewIds.shop_map_view).onResume();
            });

            // Every shop with a non-null website fills the same TextView, so when several shops
            // have one, the last shop's link is what shows.
            for (ShopWithImage shopWithImage : item.getShopsWithImages()) {
                Shop shop = shopWithImage.getShop();

                String websiteUrl = shop.getWebsiteUrl();

                if (websiteUrl !=null) {
                    TextView websiteView = itemView.findViewById(ViewIds.shop_website);
                    websiteView.setVisibility(View.VISIBLE);
                    websiteView.setText(websiteView.getContext().getString(R.string.map_shop_url_template, shop.getWebsiteUrl()));
                    ViewExtensionsKt.makeLinkInText(websiteView, websiteUrl, new WebsiteClickAction(websiteUrl, shop, itemView, this, item));
                }
            }

            // If a map from an earlier bind is still held, configuration runs right away;
            // otherwise it runs when the map is delivered.
            setOnMapReady(new MapConfigurer(itemView, this, item));

            disposables.set(new io.reactivex.disposables.CompositeDisposable(item.getOtherShopSelectedObservable()
                    .subscribe(location -> {
                        // Locations emitted before the map is ready are dropped, not queued. Later
                        // ones move the camera to zoom 19, closer than the initial 17.25.
                        if (googleMap != null) {
                            com.google.android.gms.maps.GoogleMap map = googleMap;
                            double latitude = location.getLatitude();
                            double longitude = location.getLongitude();
                            map.animateCamera(com.google.android.gms.maps.CameraUpdateFactory.newCameraPosition(CameraPosition.fromLatLngZoom(new LatLng(latitude, longitude), 19f)));
                        }
                    })));
        }
    }
}
