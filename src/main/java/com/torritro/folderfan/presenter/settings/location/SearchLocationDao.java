package com.torritro.folderfan.presenter.settings.location;

import com.torritro.folderfan.common.LocationError;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;

/**
 * Search state source for the presenter. The presenter pushes queries, postal codes and selected
 * addresses into its processors.
 */
public interface SearchLocationDao {
    Flowable<Boolean> isLoading();

    Flowable<LocationError> getLocationErrors();

    /**
     * A non-empty query shorter than this keeps search disabled.
     */
    int getMinQueryLength();

    boolean isLocationEnabled();

    org.reactivestreams.Subscriber<String> getSearchProcessor();
    org.reactivestreams.Subscriber<String> getQueryProcessor();

    Disposable getSaveDisposable();
    org.reactivestreams.Subscriber<LocationAddress> getSelectedAddressProcessor();

    Flowable<?> getLocationChanges();
    Flowable<LocationAddress> getSearchAddresses();
    Flowable<String> getSearchQueries();
    Flowable<LocationAdapterData> getLocationList();
}
