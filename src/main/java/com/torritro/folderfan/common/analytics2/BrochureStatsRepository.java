/*
 * Sends brochure statistics to the backend: page view times, hotspot statistics, hotspot reply
 * times and brochure visits. Three of the four requests embed the device registration token from
 * DeviceRegistrationStore, while sendHotspotStatistics sends the given HotspotStat as it is. Every
 * request is subscribed on the IO scheduler from SchedulerProvider. EitherRxKt then turns it into
 * a stream of Either of Throwable and Response, which the caller gets as a Single or a Flowable
 * depending on the method. The token is read on the calling thread when a method is called, not
 * when the returned stream is subscribed.
 */
package com.torritro.folderfan.common.analytics2;

import com.torritro.folderfan.api.BrochuresApi;
import com.torritro.folderfan.api.models.BrochureOpenSource;
import com.torritro.folderfan.api.models.BrochurePageTimes;
import com.torritro.folderfan.api.models.BrochureVisited;
import com.torritro.folderfan.api.models.HotspotStat;
import com.torritro.folderfan.api.models.HotspotTimeRequest;
import com.torritro.folderfan.common.EitherRxKt;
import com.torritro.folderfan.common.SchedulerProvider;
import com.torritro.folderfan.preferences.DeviceRegistrationStore;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.Map;

import retrofit2.Response;

public final class BrochureStatsRepository {
    /**
     * Source of the registration token; the constructor receives it under the name gcmPreferences.
     */
    private final DeviceRegistrationStore preferences;
    private final SchedulerProvider schedulerProvider;
    private final BrochuresApi api;

    public BrochureStatsRepository(
            DeviceRegistrationStore gcmPreferences,
            SchedulerProvider schedulerProvider,
            BrochuresApi api) {
        Intrinsics.checkParameterIsNotNull(gcmPreferences, "gcmPreferences");
        Intrinsics.checkParameterIsNotNull(schedulerProvider, "schedulerProvider");
        Intrinsics.checkParameterIsNotNull(api, "api");
        this.preferences = gcmPreferences;
        this.schedulerProvider = schedulerProvider;
        this.api = api;
    }

    public final Single<org.funktionale.either.Either<Throwable, Response<Void>>> sendBrochurePageTimes(String brochureId,
                                                                                  Map<String, Float> trackedPageTimes) {
        Intrinsics.checkParameterIsNotNull(brochureId, "brochureId");
        Intrinsics.checkParameterIsNotNull(trackedPageTimes, "trackedPageTimes");
        // getRegistration() runs here while the request is being built, before subscribeOn can
        // apply, so this read happens on the caller's thread.
        Single<Response<Void>> v = api.sendBrochurePageTimes(brochureId, new BrochurePageTimes(preferences.getRegistration().getToken(),
                trackedPageTimes))
                .subscribeOn(schedulerProvider.ioScheduler());
        Intrinsics.checkExpressionValueIsNotNull(v, "api.sendBrochurePageTime…erProvider.ioScheduler())");
        return EitherRxKt.mapToEitherWithErrorSingle(v);
    }

    public final Flowable<Response<Void>> sendHotspotStatistics(String brochureId, HotspotStat hotspotStat) {
        Intrinsics.checkParameterIsNotNull(brochureId, "brochureId");
        Intrinsics.checkParameterIsNotNull(hotspotStat, "hotspotStat");
        Single<Response<Void>> v = api.sendHotspotStatistics(brochureId, hotspotStat)
                .subscribeOn(schedulerProvider.ioScheduler());
        Intrinsics.checkExpressionValueIsNotNull(v, "api.sendHotspotStatistic…erProvider.ioScheduler())");
        // onlyRightSingle narrows the Either stream to a Flowable of Response, so, unlike the
        // other three methods, this method's return type has no Throwable branch.
        return EitherRxKt.onlyRightSingle(EitherRxKt.mapToEitherWithErrorSingle(v));
    }

    public final Single<org.funktionale.either.Either<Throwable, Response<Void>>> sendHotspotTime(String hotspotId,
                                                                            float replyTime) {
        Intrinsics.checkParameterIsNotNull(hotspotId, "hotspotId");
        // replyTime goes into the request exactly as passed; no unit conversion happens here.
        Single<Response<Void>> v = api.sendHotspotTime(new HotspotTimeRequest(preferences.getRegistration().getToken(), hotspotId,
                replyTime))
                .subscribeOn(schedulerProvider.ioScheduler());
        Intrinsics.checkExpressionValueIsNotNull(v, "api.sendHotspotTime(Hots…erProvider.ioScheduler())");
        return EitherRxKt.mapToEitherWithErrorSingle(v);
    }

    public final Flowable<org.funktionale.either.Either<Throwable, Response<Void>>> sendBrochureVisited(
            String brochureId, BrochureOpenSource source) {
        Intrinsics.checkParameterIsNotNull(brochureId, "brochureId");
        Intrinsics.checkParameterIsNotNull(source, "source");
        Single<Response<Void>> v = api.brochureVisited(brochureId, new BrochureVisited(preferences.getRegistration().getToken(), source))
                .subscribeOn(schedulerProvider.ioScheduler());
        Intrinsics.checkExpressionValueIsNotNull(v, "api.brochureVisited(broc…erProvider.ioScheduler())");
        // The Flowable comes from a Single, so it carries at most one Either item.
        Flowable<org.funktionale.either.Either<Throwable, Response<Void>>> u = EitherRxKt.mapToEitherWithErrorSingle(v).toFlowable();
        Intrinsics.checkExpressionValueIsNotNull(u, "api.brochureVisited(broc…            .toFlowable()");
        return u;
    }
}
