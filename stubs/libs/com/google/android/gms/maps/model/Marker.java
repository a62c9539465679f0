// Stand-in for Google Maps' Marker (play-services-maps; the map needs Play services on a device): a
// marker on a GoogleMap that remembers the options it was added with and a tag, and takes itself
// off its map's markers when removed.
package com.google.android.gms.maps.model;

import java.util.Collection;

public final class Marker {
    private final MarkerOptions options;
    private final Collection<Marker> mapMarkers;
    private Object tag;

    /** Made by GoogleMap.addMarker; mapMarkers is the map's own collection of markers. */
    public Marker(MarkerOptions options, Collection<Marker> mapMarkers) {
        this.options = options;
        this.mapMarkers = mapMarkers;
    }

    public void remove() {
        mapMarkers.remove(this);
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    @Override
    public String toString() {
        return "Marker{position=" + options.position + ", title=" + options.title + "}";
    }
}
