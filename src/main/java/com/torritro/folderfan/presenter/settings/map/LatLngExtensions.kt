package com.torritro.folderfan.presenter.settings.map

import com.google.android.gms.maps.model.LatLng
import com.torritro.folderfan.presenter.settings.location.LocationAddress

// The extension form in which Kotlin callers use LocationMapperKt (a Java class).

fun LatLng.toLocation(): LocationAddress = LocationMapperKt.toLocation(this)
