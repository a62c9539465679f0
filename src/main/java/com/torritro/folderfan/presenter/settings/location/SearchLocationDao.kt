/*
 * Declares, without logic, the reactive members that a location-search implementation must expose.
 * Flowable members carry state outward, and Subscriber members take input in. How searches, saves
 * and errors are produced is left to whichever implementation
 * LocationActivity.RepositoryFactory.select returns.
 */
package com.torritro.folderfan.presenter.settings.location

import com.torritro.folderfan.common.LocationError

import io.reactivex.Flowable
import io.reactivex.disposables.Disposable

/**
 * Search state source for the presenter. The presenter pushes queries, postal codes and selected
 * addresses into its processors.
 */
interface SearchLocationDao {
    val isLoading: Flowable<Boolean>

    val locationErrors: Flowable<LocationError>

    /**
     * A non-empty query shorter than this keeps search disabled.
     */
    val minQueryLength: Int

    val isLocationEnabled: Boolean

    val searchProcessor: org.reactivestreams.Subscriber<String>
    val queryProcessor: org.reactivestreams.Subscriber<String>

    val saveDisposable: Disposable
    val selectedAddressProcessor: org.reactivestreams.Subscriber<LocationAddress>

    val locationChanges: Flowable<*>
    val searchAddresses: Flowable<LocationAddress>
    val searchQueries: Flowable<String>
    val locationList: Flowable<LocationAdapterData>
}
