/*
 * Clears the notification badge for this device on the backend. clearNotificationBadge takes the
 * cached registration id from DeviceRegistrationRepository and passes it, through
 * EitherRxKt.switchMapRightFlowable, to ClearBadgeFunction. ClearBadgeFunction sends a
 * ShopSubscriptionRequest through ShopSubscriptionApi on the I/O scheduler and wraps the outcome
 * as an Either. The result is a nested Either: the outer one comes from switchMapRightFlowable and
 * the inner one from the API call. The static accessors at the end hand the api and scheduler to
 * the local function class.
 */
package com.torritro.folderfan.data;

import com.torritro.folderfan.api.ShopSubscriptionApi;
import com.torritro.folderfan.api.models.ShopSubscriptionRequest;
import com.torritro.folderfan.common.EitherRxKt;
import com.torritro.folderfan.common.SchedulerProvider;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import org.funktionale.either.Either;

import io.reactivex.Flowable;

public final class ShopSubscriptionRepository {
    private final ShopSubscriptionApi shopSubscriptionApi;
    private final DeviceRegistrationRepository deviceDao;
    private final SchedulerProvider scheduler;

    public ShopSubscriptionRepository(ShopSubscriptionApi shopSubscriptionApi, DeviceRegistrationRepository deviceDao, SchedulerProvider scheduler) {
        Intrinsics.checkParameterIsNotNull(shopSubscriptionApi, "shopSubscriptionApi");
        Intrinsics.checkParameterIsNotNull(deviceDao, "deviceDao");
        Intrinsics.checkParameterIsNotNull(scheduler, "scheduler");

        this.shopSubscriptionApi = shopSubscriptionApi;
        this.deviceDao = deviceDao;
        this.scheduler = scheduler;
    }

    /**
     * Nothing is sent until the returned Flowable is subscribed, and each call creates a new
     * ClearBadgeFunction with no state of its own.
     */
    public final Flowable<Either<Throwable, Either<Throwable, Unit>>> clearNotificationBadge() {
        // Clears the badge on the backend for the cached device id
        final class ClearBadgeFunction extends kotlin.jvm.internal.Lambda<Flowable<Either<Throwable, Unit>>>
                implements kotlin.jvm.functions.Function1<String, Flowable<Either<Throwable, Unit>>> {
            @Override
            public final Flowable<Either<Throwable, Unit>> invoke(String deviceId) {
                // A null id throws here before any request is built.
                Intrinsics.checkParameterIsNotNull(deviceId, "deviceId");
                Flowable<Unit> flowable = ShopSubscriptionRepository.getShopSubscriptionApi(ShopSubscriptionRepository.this)
                        .clearNotificationBadge(new ShopSubscriptionRequest(deviceId)).toFlowable()
                        .subscribeOn(ShopSubscriptionRepository.getScheduler(ShopSubscriptionRepository.this).ioScheduler());
                Intrinsics.checkExpressionValueIsNotNull(flowable, "shopSubscriptionApi.clea\u2026(scheduler.ioScheduler())");
                return EitherRxKt.mapToEitherWithErrorFlowable(flowable);
            }

            ClearBadgeFunction() {
                // Passes 1 to the Lambda base constructor; the function takes exactly one argument,
                // the device id.
                super(1);
            }
        }
        // The id source is fetched from deviceDao each time this method runs; the repository keeps
        // no copy of the id.
        return EitherRxKt.switchMapRightFlowable(deviceDao.getCachedRegistrationId(), new ClearBadgeFunction());
    }

    /**
     * Public static read access to the scheduler field; in this file its caller is
     * ClearBadgeFunction.
     */
    public static final SchedulerProvider getScheduler(ShopSubscriptionRepository repository) {
        return repository.scheduler;
    }

    /**
     * Read access to the api field, used the same way by ClearBadgeFunction.
     */
    public static final ShopSubscriptionApi getShopSubscriptionApi(ShopSubscriptionRepository repository) {
        return repository.shopSubscriptionApi;
    }
}
