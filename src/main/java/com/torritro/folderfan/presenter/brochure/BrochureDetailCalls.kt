package com.torritro.folderfan.presenter.brochure

import com.torritro.folderfan.api.models.Brochure
import com.torritro.folderfan.common.analytics.AnalyticsTracker
import com.torritro.folderfan.presenter.settings.location.DeviceLocationSource
import com.torritro.folderfan.presenter.settings.location.LocationAddress
import com.torritro.folderfan.presenter.settings.location.LocationAddressKt
import io.reactivex.Completable
import io.reactivex.Flowable
import org.funktionale.either.Either
import org.funktionale.option.Option

// The calls BrochureDetailPresenter makes on its collaborators, in terms of their members.

/** The page to open on is taken only while this holds no brochure id. */
internal fun StringHolder.observe(): Flowable<Option<String>> = values

/** Nothing saved: the empty address PreferencesStore gives back. */
internal fun LocationAddress.isUnknown() = LocationAddressKt.isEmpty(this)

/**
 * Asks for one device fix and gives the places it resolves to; fixes that fail are left out, so
 * the saved address stays in force.
 */
internal fun DeviceLocationSource.fetchDeviceLocation(): Flowable<Either<Throwable, LocationAddress>> =
    locationWithAddress.filter { it.isRight() }
        .mergeWith(Completable.fromAction { fetchLocation() })

/** The tracking SDK's "brochure read" interaction. */
internal fun AnalyticsTracker.brochureRead(brochure: Brochure) = BrochureOpenTracker(this)(brochure)
