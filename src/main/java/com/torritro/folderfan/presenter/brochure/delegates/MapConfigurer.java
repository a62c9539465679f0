/*
 * Callback run with a ready GoogleMap for one map item. It limits zoom to the 16–20 range, turns
 * off buildings and the my-location button, animates the camera to the first shop, and adds a
 * marker for each shop whose image has loaded. MapHolderFactory installs it through setOnMapReady,
 * and invoke forwards to configureMap.
 */
package com.torritro.folderfan.presenter.brochure.delegates;

import android.graphics.Bitmap;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.torritro.folderfan.api.models.ModelsKt;
import com.torritro.folderfan.common.extensions.ViewExtensionsKt;
import com.torritro.folderfan.common.folderdrawable.FolderDrawable;
import com.torritro.folderfan.common.tracking.ShopClusterer;
import com.torritro.folderfan.presenter.brochure.ShopWithImage;
import com.torritro.folderfan.presenter.brochure.adapter.MapViewAdapterItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import java.lang.ref.WeakReference;
import java.util.Iterator;

final class MapConfigurer extends Lambda<Unit> implements Function1<com.google.android.gms.maps.GoogleMap, Unit> {
    final View itemView;
    final MapViewAdapterItem item;

    /**
     * Configures the map and adds a marker for each shop that has an image.
     * @param mapGoogle GoogleMap object
     */
    public final void configureMap(com.google.android.gms.maps.GoogleMap mapGoogle) {
        mapGoogle.setMaxZoomPreference(20f);
        mapGoogle.setMinZoomPreference(16f);
        mapGoogle.setMapType(1);
        mapGoogle.setBuildingsEnabled(false);
        com.google.android.gms.maps.UiSettings uiSettings = mapGoogle.getUiSettings();
        uiSettings.setMyLocationButtonEnabled(false);

        // Centres at zoom 17.25 on the first shop, so getShopsWithImages() must hold at least one
        // entry.
        mapGoogle.animateCamera(com.google.android.gms.maps.CameraUpdateFactory.newCameraPosition(CameraPosition.fromLatLngZoom(ModelsKt.locationLngLat(((ShopWithImage) this.item.getShopsWithImages().get(0)).getShop().getLocation()), 17.25f)));
        Iterator iterator = this.item.getShopsWithImages().iterator();

        while (iterator.hasNext()) {
            ShopWithImage shopWithImage = (ShopWithImage) iterator.next();
            Bitmap shopBitmap = shopWithImage.getBitmap();
            // Shops whose bitmap is still null get no marker. For the others, the bitmap is
            // wrapped in a FolderDrawable and turned back into a bitmap for the marker icon, and
            // the address is passed along when the shop has a location.
            if (shopBitmap != null) {
                ShopClusterer.INSTANCE.addShopMarker(mapGoogle, ModelsKt.locationLngLat(shopWithImage.getShop().getLocation()), ViewExtensionsKt.drawableToBitmap(new FolderDrawable(this.itemView.getResources(), new WeakReference(shopBitmap))), shopWithImage.getShop().getLocation() != null ? shopWithImage.getShop().getLocation().getAddress() : null);
            }
        }

    }

    @Override
    public Unit invoke(com.google.android.gms.maps.GoogleMap map) {
        this.configureMap((com.google.android.gms.maps.GoogleMap) map);
        return Unit.INSTANCE;
    }

    /**
     * Only itemView and item are kept; itemView supplies the Resources for FolderDrawable.
     */
    MapConfigurer(View itemView, MapHolderFactory.MapViewHolder holder, MapViewAdapterItem item) {
        super(1);
        this.itemView = itemView;
        this.item = item;
    }
}
