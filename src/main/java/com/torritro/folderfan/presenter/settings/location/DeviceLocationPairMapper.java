/*
 * A Kotlin one-argument function that pairs a fixed device location with a list of postal code
 * results. It produces the Pair<LocationAddress, List> shape that SelectedAddressMapper reads.
 */
package com.torritro.folderfan.presenter.settings.location;

import com.torritro.folderfan.api.models.PostalCodeDetails;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import java.util.List;

final class DeviceLocationPairMapper extends Lambda<Pair<? extends LocationAddress, ? extends List<? extends PostalCodeDetails>>> implements Function1<List<? extends PostalCodeDetails>, Pair<? extends LocationAddress, ? extends List<? extends PostalCodeDetails>>> {
    final LocationAddress deviceLocation;

    @Override
    public final Pair<LocationAddress, List<? extends PostalCodeDetails>> invoke(List<? extends PostalCodeDetails> result) {
        return TuplesKt.to(deviceLocation, result);
    }

    DeviceLocationPairMapper(LocationAddress deviceLocation) {
        // Arity 1 tells the Kotlin Lambda base that invoke takes one parameter.
        super(1);
        this.deviceLocation = deviceLocation;
    }
}
