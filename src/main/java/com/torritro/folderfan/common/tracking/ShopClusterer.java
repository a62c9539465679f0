/*
 * clusterShops groups shops whose latitude and longitude are equal. It then computes a shifted
 * position for every shop after the first in each group. The result maps shop id to new position
 * and leaves out the shops that stay where they are. addShopMarker places a single marker. The
 * object holds no state, so its single instance can serve any caller.
 */
package com.torritro.folderfan.common.tracking;

import android.graphics.Bitmap;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.torritro.folderfan.api.models.Shop;
import com.torritro.folderfan.api.models.ShopLocation;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Adds shop markers to a map and spreads out shops that share a location.
 */
public final class ShopClusterer {

    public static final ShopClusterer INSTANCE = new ShopClusterer();

    private ShopClusterer() {
    }

    /**
     * Bit 4 of mask replaces the icon with null, and bit 8 does the same for the title. The map
     * and the position are always passed through.
     */
    public static Marker addShopMarker$default(
            ShopClusterer clusterer,
            GoogleMap map,
            LatLng latLng,
            Bitmap iconBitmap,
            String clusterText,
            int mask,
            Object marker
    ) {
        return clusterer.addShopMarker(
                map,
                latLng,
                (mask & 4) != 0 ? null : iconBitmap,
                (mask & 8) != 0 ? null : clusterText
        );
    }

    /**
     * Without a bitmap, the map's default marker icon is used; the title may be null.
     */
    public Marker addShopMarker(
            GoogleMap map,
            LatLng latLng,
            Bitmap iconBitmap,
            String clusterText
    ) {
        Intrinsics.checkNotNullParameter(map, "map");
        Intrinsics.checkNotNullParameter(latLng, "latLng");
        final MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.visible(true);
        markerOptions.draggable(false);
        markerOptions.position(latLng);
        markerOptions.title(clusterText);
        if (iconBitmap != null) {
            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(iconBitmap));
        }
        final Marker marker = map.addMarker(
                markerOptions
        );
        Intrinsics.checkNotNullExpressionValue(marker, "map.addMarker(MarkerOpti\u2026     }\n                })");
        return marker;
    }

    private Map<String, LatLng> buildClusterPositions(
            List<? extends List<Shop>> clusterShops
    ) {
        final Map<String, LatLng> idToNewPositions = new LinkedHashMap<>();
        final List<List<Shop>> duplicateShopGroups = new ArrayList<>();
        for (final List<Shop> shopGroup : clusterShops) {
            // Groups with a single shop need no shift and are skipped.
            if (shopGroup.size() > 1) {
                duplicateShopGroups.add(shopGroup);
            }
        }

        // every shop after the first in a group gets a slightly shifted position,
        // stored by shop id
        for (final List<Shop> clusterItem : duplicateShopGroups) {
            int positionAdjustmentMultiplier = 0;
            for (final Shop shop : clusterItem) {
                if (positionAdjustmentMultiplier > 0) {
                    // The shop at index i of a group, counting from 0, moves by i times 0.00005
                    // degrees in both latitude and longitude. Three shops at 52.0, 4.0 give no
                    // entry for the first, 52.00005, 4.00005 for the second and 52.0001, 4.0001
                    // for the third.
                    final double positionAdjustment =
                            ((double) positionAdjustmentMultiplier) * 0.00005D;
                    // A missing location, latitude or longitude counts as 0.0, so such a shop is
                    // placed relative to 0.
                    double shopLat = 0.0;
                    final ShopLocation shopLocation = shop.getLocation();
                    if (shopLocation != null) {
                        final Double lat = shopLocation.getLat();
                        if (lat != null) {
                            shopLat = lat.doubleValue();
                        }
                    }
                    double shopLng = 0.0;
                    final ShopLocation shopLocation2 = shop.getLocation();
                    if (shopLocation2 != null) {
                        final Double lng = shopLocation2.getLng();
                        if (lng != null) {
                            shopLng = lng.doubleValue();
                        }
                    }

                    final LatLng generatedPosition = new LatLng(
                            shopLat + positionAdjustment, shopLng + positionAdjustment
                    );
                    // A repeated shop id overwrites the earlier entry.
                    idToNewPositions.put(shop.getId(), generatedPosition);
                }
                positionAdjustmentMultiplier++;
            }
        }
        return idToNewPositions;
    }
    
    /**
     * Each shop joins the group whose first shop has an equal location, or else starts a new
     * group. The first shops of different groups never share a location, and equality is
     * transitive. A shop therefore joins at most one group, even though the loop does not stop at
     * a match. Groups keep the input order.
     */
    private List<List<Shop>> groupNearbyShops(List<Shop> shops) {
        final List<List<Shop>> result = new ArrayList<>();
        for (final Shop itemShop : shops) {
            boolean isRelated = false;
            for (final List<Shop> sharedGroup : result) {
                final ShopLocation existingShopLocation = sharedGroup.get(0).getLocation();
                final ShopLocation itemLocation = itemShop.getLocation();
                if (isNearby(existingShopLocation, itemLocation)) {
                    sharedGroup.add(itemShop);
                    isRelated = true;
                }
            }
            if (!isRelated) {
                final List<Shop> newGroup = CollectionsKt.mutableListOf(itemShop);
                result.add(newGroup);
            }
        }
        return result;
    }
    
    private boolean isNearby(
            ShopLocation shopLocation1,
            ShopLocation shopLocation2
    ) {
        // Compares the boxed latitude and longitude with equals, so only exactly equal coordinates
        // count as nearby. A null location yields null values, so shops with no location fall into
        // one group with shops whose two coordinates are both null.
        return Intrinsics.areEqual(
                shopLocation1 != null ? shopLocation1.getLat() : null,
                shopLocation2 != null ? shopLocation2.getLat() : null
        ) && Intrinsics.areEqual(
                shopLocation1 != null ? shopLocation1.getLng() : null,
                shopLocation2 != null ? shopLocation2.getLng() : null
        );
    }

    public Map<String, LatLng> clusterShops(List<Shop> shops) {
        Intrinsics.checkNotNullParameter(shops, "shops");
        // An empty list gives an empty map.
        final List<List<Shop>> clusterShops = groupNearbyShops(shops);
        return buildClusterPositions(clusterShops);
    }
}
