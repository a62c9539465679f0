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

public final class MapHolderFactory implements e.e.b.c_2 {
    @Override
    public boolean a(e.e.b.a item) {
        return item instanceof MapViewAdapterItem;
    }

    @Override
    public e.e.b.c_2.a<?> b(ViewGroup parent, LayoutInflater inflater) {
        return new MapViewHolder(inflater.inflate(R.layout.item_brochure_map, parent, false));
    }

    /**
     * Holder for the shop map. The map arrives asynchronously, so pending setup is held in
     * onMapReady and runs when the map arrives, or at once if a map is already held.
     */
    public final class MapViewHolder extends e.e.b.c_2.a<MapViewAdapterItem> {
        private final io.reactivex.b0.g_2 disposables = new io.reactivex.b0.g_2();
        private com.google.android.gms.maps.c_2 googleMap;
        /**
         * Placeholder until a bind or e() installs a real callback.
         */
        private Function1<? super com.google.android.gms.maps.c_2, Unit> onMapReady = NoOpMapCallback.INSTANCE;

        /**
         * Runs the callback immediately when a map is already held, so setup is not lost whichever
         * comes first.
         */
        private final void setOnMapReady(Function1<? super com.google.android.gms.maps.c_2, Unit> callback) {
            onMapReady = callback;
            com.google.android.gms.maps.c_2 existingMap = googleMap;
            if (existingMap != null) {
                callback.invoke(existingMap);
            }
        }

        public MapViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void e() {
            // Before reuse the reset callback is installed. If a map is already held, it runs now.
            setOnMapReady(MapResetter.INSTANCE);
            disposables.a(io.reactivex.b0.d_2.b());
            super.e();
        }

        @Override
        public void a(MapViewAdapterItem item) {
            View itemView = this.itemView;
            itemView.<MapView>findViewById(ViewIds.shop_map_view).b(null);
            // The arriving map is handed to whichever callback is current at that moment, not
            // necessarily the one set during this bind.
            itemView.<MapView>findViewById(ViewIds.shop_map_view).a(map -> {
                MapViewHolder.this.googleMap = map;
                MapViewHolder.this.onMapReady.invoke(map);
                itemView.<MapView>findViewById(ViewIds.shop_map_view).c();
            });

            // All shops with a URL write to the same view, so the last one's text and link remain.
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

            // Set after the map request, so a map that is already held is configured right away.
            setOnMapReady(new MapConfigurer(itemView, this, item));

            // Locations selected before the map arrives are dropped, not queued.
            disposables.a(new io.reactivex.b0.b_2(item.getOtherShopSelectedObservable()
                    .subscribe(location -> {
                        if (googleMap != null) {
                            com.google.android.gms.maps.c_2 map = googleMap;
                            double latitude = location.getLatitude();
                            double longitude = location.getLongitude();
                            // Zoom 19 is closer than the initial 17.25.
                            map.b(com.google.android.gms.maps.b_2.a(CameraPosition.l(new LatLng(latitude, longitude), 19f)));
                        }
                    })));
        }
    }
}
