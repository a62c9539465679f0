/*
 * Turns typed text into place suggestions and a chosen suggestion into a located address, all as
 * reactive streams. Text pushed into queryProcessor is debounced, filtered and sent to
 * fetchSuggestions with the current session id. Addresses tapped in the adapter are resolved
 * through fetchGeolocation and merged with device locations into searchAddresses. Session ids are
 * UUIDs that saveDisposable renews after each lookup, and chosenName is shared between
 * searchQueries and the query filter.
 */
package com.torritro.folderfan.presenter.settings.location

import org.funktionale.either.Either
import com.torritro.folderfan.api.models.PlacePrediction
import com.torritro.folderfan.api.models.Places
import com.torritro.folderfan.common.LocationError
import com.torritro.folderfan.common.LocationErrorMapper
import com.torritro.folderfan.common.SchedulerProvider
import com.torritro.folderfan.common.mapRight
import com.torritro.folderfan.common.mapRightToLeft
import com.torritro.folderfan.common.onlyLeft
import com.torritro.folderfan.common.onlyRight
import com.torritro.folderfan.common.replayLatest
import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.processors.FlowableProcessor
import io.reactivex.processors.PublishProcessor
import io.reactivex.rxkotlin.withLatestFrom
import org.reactivestreams.Subscriber
import java.util.UUID
import java.util.concurrent.TimeUnit

class LocationSearchPresenter(
    googlePlacesDao: PlacesRepository,
    schedulerProvider: SchedulerProvider
) : SearchLocationDao {
    /**
     * Picks the first comma-separated component containing any digit, or null if none does.
     */
    private fun findPostalCode(addressComps: List<String>): String? =
        addressComps.find { it.any { it.isDigit() } }

    // postal code predictions are named after the part of the description that follows the code
    private fun getAddressName(prediction: PlacePrediction): String {
        if (!prediction.types.contains("postal_code")) {
            return prediction.structuredFormatting.mainText
        }
        val addressComps = prediction.description.split(',')
        // Worked example: "1234 Town, Region" splits into ["1234 Town", " Region"], the first
        // component holds digits, and trimming gives "1234 Town", which becomes "Town" below.
        // Without a digit, the untrimmed first component is used.
        var name = findPostalCode(addressComps)?.trim() ?: addressComps[0]
        // Names of four or fewer characters are kept whole, so substring(4) stays in range.
        if (name.length > 4) {
            name = name.substring(4).trim()
        }
        return name
    }

    /**
     * Only name and placeId are set; coordinates are filled in once a selection is resolved by
     * fetchGeolocation.
     */
    private fun mapPlacesToAddresses(places: Places): List<LocationAddress> =
        places.predictions.map { prediction ->
            LocationAddress(null, null, getAddressName(prediction), prediction.placeId, null, null)
        }

    override val isLocationEnabled = true
    private val suggestionInput = PublishProcessor.create<String>()
    private val searchQueryInput = PublishProcessor.create<String>()

    private val selectedLocationInput = PublishProcessor.create<LocationAddress>()
    private val gpsLocationInput = PublishProcessor.create<LocationAddress>() // device location
    private val resetSearchSessionInput = PublishProcessor.create<Any>()
    /**
     * Each reset maps to a fresh UUID, and startWith supplies the first one before any reset, so
     * the withLatestFrom calls below have an id for the first query or selection. It must be
     * declared before the streams that read it, since initializers run in order.
     */
    private val searchSession = resetSearchSessionInput
        .startWith(Any())
        .map { UUID.randomUUID().toString() }
        .replayLatest()

    // The name of the place last chosen, which the screen writes into the search field
    @Volatile private var chosenName: String? = null

    // wait until the user stops typing
    private val filteredSearchQueries = searchQueryInput.debounce(1, TimeUnit.SECONDS, schedulerProvider.computationScheduler())
        .filter { it.length >= minQueryLength } // dont search if characters < minQueryLength
        .filter { it != chosenName } // the chosen place's name in the field is no new search

    // retrieve addresses from google places api
    private val addresses = filteredSearchQueries
        .withLatestFrom(searchSession)
        .switchMap { (query, placesSessionId) -> googlePlacesDao.fetchSuggestions(query, placesSessionId) }
        .mapRight(::mapPlacesToAddresses)
        .mapRightToLeft(LocationError.LOCATION_NOT_FOUND.toThrowable(null)) { it.isNotEmpty() }
        .subscribeOn(schedulerProvider.ioScheduler())
        .replayLatest()

    // retrieve location errors from google places
    private val googleLocationErrors = addresses.onlyLeft()
        .map(LocationErrorMapper.INSTANCE::toLocationError)

    // retrieve specific location by sending ids to google places api
    private val specificLocationResults: Flowable<Either<Throwable, LocationAddress>> = selectedLocationInput
        .withLatestFrom(searchSession)
        .concatMap { (address, placesSessionId) ->
            googlePlacesDao.fetchGeolocation(address.placeId!!, placesSessionId).mapRight { newLocation ->
                LocationAddress(newLocation.geoLocation.lat, newLocation.geoLocation.lng, address.name, address.placeId, null, null)
            }
        }
        .replayLatest()

    /**
     * True once a debounced query passes the filters, and false on any suggestion result, whether
     * list or error.
     */
    override val isLoading: Flowable<Boolean> = Flowable.merge(filteredSearchQueries.map { true }, addresses.map { false })
    /**
     * The adapter data carries selectedLocationInput, so a tapped row starts the geolocation
     * lookup.
     */
    override val locationList: Flowable<LocationAdapterData> =
        addresses.onlyRight()
            .map { LocationAdapterData(it, selectedLocationInput) }
            .observeOn(schedulerProvider.uiScheduler())
    /**
     * Failed lookups become CANNOT_GET_LOCATION for PlacesApiException and API_ERROR for anything
     * else.
     */
    override val locationErrors: Flowable<LocationError> = Flowable.merge(
        googleLocationErrors,
        specificLocationResults.onlyLeft()
            .map { error ->
                if (error is PlacesRepository.PlacesApiException) LocationError.CANNOT_GET_LOCATION
                else LocationError.API_ERROR
            }
    )
    override val searchAddresses: Flowable<LocationAddress> = Flowable.merge(specificLocationResults.onlyRight(), gpsLocationInput) // resolved selection + device location
    /**
     * Device locations pushed here reach searchAddresses directly, skipping any lookup.
     */
    override val selectedAddressProcessor: FlowableProcessor<LocationAddress> = gpsLocationInput
    /**
     * Storing the name lets the query filter ignore the name echoed into the field. doOnNext runs
     * once for each subscriber.
     */
    override val searchQueries: Flowable<String> = searchAddresses.map { it.name }
        .doOnNext { chosenName = it }
    override val locationChanges: Flowable<Any> = Flowable.merge(addresses.onlyRight(), specificLocationResults.onlyRight())
    override val queryProcessor: Subscriber<String> = searchQueryInput
    override val searchProcessor: Subscriber<String> = suggestionInput
    override val saveDisposable: Disposable
        get() = CompositeDisposable(specificLocationResults.subscribe { resetSearchSessionInput.onNext(Any()) })
    override val minQueryLength = 2
}
