/*
 * Wraps PlacesApi calls for place suggestions and place details. Each call becomes a Flowable that
 * passes through EitherRxKt.mapToEitherWithErrorFlowable, so callers receive Either values with
 * Throwable on the left. Place details are checked by PlaceDetailsValidator before that
 * conversion, so an unsuccessful response arrives as a stream error carrying a PlacesApiException.
 */
package com.torritro.folderfan.presenter.settings.location;

import com.torritro.folderfan.api.PlacesApi;
import com.torritro.folderfan.api.models.PlaceDetailsResponse;
import com.torritro.folderfan.api.models.Places;
import com.torritro.folderfan.common.EitherRxKt;

import kotlin.jvm.internal.Intrinsics;
import io.reactivex.Flowable;

public final class PlacesRepository {
    private final PlacesApi placesApi;

    public PlacesRepository(PlacesApi placesApi) {
        Intrinsics.checkParameterIsNotNull(placesApi, "placesApi");
        this.placesApi = placesApi;
    }

    /**
     * Unlike fetchGeolocation, no response-status check is applied here; whatever the suggestions
     * call emits goes straight to the Either conversion.
     */
    public final Flowable<org.funktionale.either.Either<Throwable, Places>> fetchSuggestions(String query, String sessionToken) {
        Intrinsics.checkParameterIsNotNull(query, "query");
        Intrinsics.checkParameterIsNotNull(sessionToken, "sessionToken");
        
        Flowable<Places> _totalPlaces = 
            this.placesApi.getPlacesSuggestions(query, sessionToken).toFlowable();
        Intrinsics.checkExpressionValueIsNotNull(_totalPlaces, 
            "placesApi.getPlacesSugge\u2026            .toFlowable()");

        return com.torritro.folderfan.common.EitherRxKt.mapToEitherWithErrorFlowable(_totalPlaces);
    }

    public final Flowable<org.funktionale.either.Either<Throwable, PlaceDetailsResponse>> fetchGeolocation(String placeId, String sessionToken) {
        Intrinsics.checkParameterIsNotNull(placeId, "placeId");
        Intrinsics.checkParameterIsNotNull(sessionToken, "sessionToken");

        Flowable<PlaceDetailsResponse> _singleGeolocations = this.placesApi.getPlaceGeolocation(placeId, sessionToken)
                .toFlowable()
                .map(PlaceDetailsValidator.INSTANCE);
        Intrinsics.checkExpressionValueIsNotNull(_singleGeolocations, "placesApi.getPlaceGeoloc\u2026nse\n                    }");
                
        return EitherRxKt.mapToEitherWithErrorFlowable(_singleGeolocations);
    }
    
    /**
     * Checked exception built from a failed PlaceDetailsResponse; its message embeds getStatus and
     * getErrorMessage, so both can be read from the exception message.
     */
    public static final class PlacesApiException extends Exception {
        public PlacesApiException(PlaceDetailsResponse placeDetailsResponse) {
            super("Google Places Api Error! status: " 
                + placeDetailsResponse.getStatus() + "; error_message: " 
                + placeDetailsResponse.getErrorMessage());
        }
    }
}
