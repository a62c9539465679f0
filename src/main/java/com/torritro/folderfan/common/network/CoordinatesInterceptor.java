/*
 * The address is read from PreferencesStore on every request, not held, so a changed location
 * applies to the next call. A request is rebuilt only when the address passes hasCoordinates and
 * its URL lacks lat; otherwise it goes down the chain untouched.
 */
package com.torritro.folderfan.common.network;

import com.torritro.folderfan.preferences.PreferencesStore;
import com.torritro.folderfan.presenter.settings.location.LocationAddress;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import kotlin.jvm.internal.Intrinsics;

/**
 * Adds the stored location as lat, lng and postcode query parameters unless the request already has a lat parameter.
 */
public final class CoordinatesInterceptor implements Interceptor {
    private final PreferencesStore appPreferences;

    public CoordinatesInterceptor(PreferencesStore appPreferences) {
        Intrinsics.checkParameterIsNotNull(appPreferences, "appPreferences");
        this.appPreferences = appPreferences;
    }

    /**
     * Treats an address as located unless both latitude and longitude equal 0.0: (0.0, 0.0) counts
     * as no location, while (0.0, 12.5) counts as one.
     */
    private final boolean hasCoordinates(LocationAddress receiver) {
        return !Intrinsics.areEqual(receiver.getLatitude(), 0.0D) || !Intrinsics.areEqual(receiver.getLongitude(), 0.0D);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Intrinsics.checkParameterIsNotNull(chain, "chain");
        Request request = chain.request();
        LocationAddress address = appPreferences.getAddress();
        // Only the lat name is checked, so a URL that already has lat gets neither lng nor
        // postcode added, even if those are absent.
        if (this.hasCoordinates(address) && !request.url().queryParameterNames().contains("lat")) {
            HttpUrl.Builder urlBuilder = request.url().newBuilder();
            // Values are written with String.valueOf, so latitude 51.5 becomes lat=51.5, appended
            // after any existing query.
            urlBuilder.addQueryParameter("lat", String.valueOf(address.getLatitude()));
            urlBuilder.addQueryParameter("lng", String.valueOf(address.getLongitude()));
            String copy = address.getPostalCode();
            // A null postal code is skipped, leaving just lat and lng.
            if (copy != null) {
                urlBuilder.addQueryParameter("postcode", copy);
            }

            HttpUrl url = urlBuilder.build();
            Request.Builder requestBuilder = request.newBuilder();
            requestBuilder.url(url);
            request = requestBuilder.build();
        }
        Response response = chain.proceed(request);
        Intrinsics.checkExpressionValueIsNotNull(response, "chain.proceed(request)");
        return response;
    }
}
