/*
 * Looks up postal codes near a device location and pairs each result with that location. The
 * repository is injected through the constructor. The returned Flowable comes from
 * searchByCoordinates, with results passed through DeviceLocationPairMapper.
 */
package com.torritro.folderfan.presenter.settings.location;

import com.torritro.folderfan.api.models.PostalCodeDetails;
import com.torritro.folderfan.common.EitherRxKt;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import kotlin.Pair;

import java.util.List;

final class DeviceLocationLookup<T, R> implements Function {
    final PostalCodeRepository postalCodeRepository;

    public final Flowable apply(LocationAddress deviceLocation) {
        PostalCodeRepository repository = postalCodeRepository;
        Double lat = deviceLocation.getLat();
        // Both coordinates must be present; a missing one throws before any search starts.
        if (lat == null) {
            throw new NullPointerException();
        }

        double latValue = lat;
        Double lng = deviceLocation.getLng();
        if (lng == null) {
            throw new NullPointerException();
        }

        // The pair keeps the original address, so SelectedAddressMapper can later take its
        // coordinates.
        return EitherRxKt.mapRightFlowable(repository.searchByCoordinates(latValue, lng),
                new DeviceLocationPairMapper(deviceLocation));
    }

    @Override
    public Object apply(Object o) {
        return apply((LocationAddress) o);
    }

    DeviceLocationLookup(PostalCodeRepository postalCodeRepository) {
        this.postalCodeRepository = postalCodeRepository;
    }
}
