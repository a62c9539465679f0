// Stand-in for Google Maps' BitmapDescriptorFactory (play-services-maps; the map needs Play
// services on a device): makes a marker icon from a bitmap.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromBitmap(Bitmap image) {
        if (image == null) {
            throw new NullPointerException("image must not be null");
        }
        // This works before any map is set up, while the real factory fails until the maps library
        // is initialized.
        return new BitmapDescriptor(image);
    }
}
