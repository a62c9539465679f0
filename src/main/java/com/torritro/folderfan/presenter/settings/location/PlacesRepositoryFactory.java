/*
 * Supplies PlacesRepository instances for Dagger: create wraps a PlacesApi Provider, and each get
 * call asks that provider for a PlacesApi and builds a fresh repository, so this factory caches
 * nothing.
 */
package com.torritro.folderfan.presenter.settings.location;

import com.torritro.folderfan.api.PlacesApi;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class PlacesRepositoryFactory implements Factory<PlacesRepository> {
   
    private final Provider<PlacesApi> placesApiProvider;

    public PlacesRepositoryFactory(Provider<PlacesApi> placesApiProvider) {
        this.placesApiProvider = placesApiProvider;
    }

    public static PlacesRepositoryFactory create(Provider<PlacesApi> placesApiProvider) {
        return new PlacesRepositoryFactory(placesApiProvider);
    }
    
    @Override 
    public PlacesRepository get() {
        return new PlacesRepository(this.placesApiProvider.get());
    }
}
