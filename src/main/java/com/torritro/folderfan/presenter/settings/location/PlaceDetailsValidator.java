/*
 * Acts as an RxJava map function that passes a PlaceDetailsResponse through unchanged when it
 * reports success. Otherwise it reports a PlacesApiException and throws it, and the throw from
 * inside map becomes an error signal on the stream.
 */
package com.torritro.folderfan.presenter.settings.location;

import com.torritro.folderfan.api.models.PlaceDetailsResponse;
import com.torritro.folderfan.common.tracking.CrashReporter;

import kotlin.jvm.internal.Intrinsics;
import io.reactivex.functions.Function;

final class PlaceDetailsValidator<T, R> implements Function<T, R> {
   
    public static final PlaceDetailsValidator INSTANCE = new PlaceDetailsValidator<>();
    
    public final PlaceDetailsResponse validate(PlaceDetailsResponse response) {
        Intrinsics.checkParameterIsNotNull(response, "response");
       
        // On failure the exception goes to CrashReporter first and is then thrown through rethrow,
        // since PlacesApiException is checked and validate declares no throws clause.
        if (!response.isSuccessful()) {
            PlacesRepository.PlacesApiException _exception = new PlacesRepository.PlacesApiException(response);
            CrashReporter.INSTANCE.recordNonFatalInDebug(_exception);
            throw rethrow(_exception);
        } else {
            return response;
        }
    }

    @Override
    public Object apply(Object value) {
        PlaceDetailsResponse response = (PlaceDetailsResponse) value;
        validate(response);
        return response;
    }

    // Throws the checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException rethrow(Throwable thrown) throws E {
        throw (E) thrown;
    }
    
}
