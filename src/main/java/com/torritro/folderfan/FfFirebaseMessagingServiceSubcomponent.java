/*
 * Injector for the messaging service, which lives in this interface's package. The empty Builder
 * only fixes the service type.
 */
package com.torritro.folderfan;

import dagger.android.AndroidInjector;

/**
 * Dagger Android injector for FfFirebaseMessagingService. AppComponent builds the concrete Builder.
 */
public interface FfFirebaseMessagingServiceSubcomponent extends AndroidInjector<FfFirebaseMessagingService> {

    abstract class Builder extends AndroidInjector.Builder<FfFirebaseMessagingService> {
    }
}
