/*
 * Orders shops by the distance stored in their location, nearest first. A shop without a location
 * gives a null distance, which compareValues puts before any number.
 */
package com.torritro.folderfan.presenter.settings.map;

import com.torritro.folderfan.api.models.Shop;
import com.torritro.folderfan.api.models.ShopLocation;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class DistanceComparator<T> implements Comparator<T> {

    @Override
    public final int compare(T p1, T p2) {
        // Both arguments are cast to Shop, so the comparator only works on shop lists.
        ShopLocation location = ((Shop) p1).getLocation();
        Double distance = location != null ? Double.valueOf(location.getDistance()) : null;
        ShopLocation otherLocation = ((Shop) p2).getLocation();
        // Distances 2.5 and 1.0 give a positive result, so the 1.0 shop sorts first.
        return ComparisonsKt.compareValues(distance, otherLocation != null ? Double.valueOf(otherLocation.getDistance()) : null);
    }
}
