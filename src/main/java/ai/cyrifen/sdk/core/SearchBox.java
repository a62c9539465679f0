/*
 * Represents a latitude/longitude rectangle as two Range bounds, which GeofenceSelector queries
 * with and repeatedly shrinks. isSmallerThan measures the sides in metres through haversine
 * distances to decide when shrinking should stop.
 */
package ai.cyrifen.sdk.core;

import android.annotation.TargetApi;
import android.util.Range;

/**
 * android.util.Range was added in API level 21.
 */
@TargetApi(21)
class SearchBox {

    private Range<Double> latitudeRange;
    private Range<Double> longitudeRange;

    /**
     * Range requires each lower bound to be no greater than its upper bound and throws
     * IllegalArgumentException otherwise.
     */
    SearchBox(Double minLatitude, Double maxLatitude, Double minLongitude, Double maxLongitude) {
        this(new Range<>(minLatitude, maxLatitude), new Range<>(minLongitude, maxLongitude));
    }

    SearchBox(Range<Double> latitudeRange, Range<Double> longitudeRange) {
        this.latitudeRange = latitudeRange;
        this.longitudeRange = longitudeRange;
    }

    public double getMaxLatitude() {
        return latitudeRange.getUpper();
    }

    public boolean isSmallerThan(double width, double height) {
        boolean isSmallerThan = false;

        // Width is measured along the southern edge and height along the western edge; either side
        // at or below its limit makes the box count as smaller.
        double currentWidth = DistanceUtils.haversineDistance(getMinLongitude(), getMinLatitude(), getMaxLongitude(), getMinLatitude());
        double currentHeight = DistanceUtils.haversineDistance(getMinLongitude(), getMinLatitude(), getMinLongitude(), getMaxLatitude());

        if (currentWidth <= width || currentHeight <= height) {
            isSmallerThan = true;
        }

        return isSmallerThan;
    }

    public double getMaxLongitude() {
        return longitudeRange.getUpper();
    }

    public double getMinLatitude() {
        return latitudeRange.getLower();
    }

    public double getMinLongitude() {
        return longitudeRange.getLower();
    }

    public void shrink() {
        // Shrink the latitude boundaries
        double latDeltaDelta = (latitudeRange.getUpper() - latitudeRange.getLower()) / 4;
        // Removing a quarter from each end halves the span and keeps the centre: longitudes 10.00
        // to 10.04 become 10.01 to 10.03.
        latitudeRange = new Range<>(latitudeRange.getLower() + latDeltaDelta, latitudeRange.getUpper() - latDeltaDelta);

        // Shrink the longitude boundaries
        double longDeltaDelta = (longitudeRange.getUpper() - longitudeRange.getLower()) / 4;
        longitudeRange = new Range<>(longitudeRange.getLower() + longDeltaDelta, longitudeRange.getUpper() - longDeltaDelta);
    }

    @Override
    public String toString() {
        return "[ " + latitudeRange.getLower() + ", " + longitudeRange.getLower() + " ] -> [ " + latitudeRange.getUpper() + ", " + longitudeRange.getUpper() + " ]";
    }
}
