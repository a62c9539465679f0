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

    l.d.b_2<String> getSearchProcessor();
    l.d.b_2<String> getQueryProcessor();

    Disposable getSaveDisposable();
    l.d.b_2<LocationAddress> getSelectedAddressProcessor();

    Flowable<?> getLocationChanges();
    Flowable<LocationAddress> getSearchAddresses();
    Flowable<String> getSearchQueries();
    Flowable<LocationAdapterData> getLocationList();
}
