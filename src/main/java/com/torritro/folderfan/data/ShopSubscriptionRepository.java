package com.torritro.folderfan.data;

import com.torritro.folderfan.api.ShopSubscriptionApi;
import com.torritro.folderfan.api.models.ShopSubscriptionRequest;
import com.torritro.folderfan.common.EitherRxKt;
import com.torritro.folderfan.common.SchedulerProvider;
import i.q;
import i.w.d.j_2;
import l.b.a.a;

import io.reactivex.Flowable;

public final class ShopSubscriptionRepository {
    private final ShopSubscriptionApi shopSubscriptionApi;
    private final DeviceRegistrationRepository deviceDao;
    private final SchedulerProvider scheduler;

    public ShopSubscriptionRepository(ShopSubscriptionApi shopSubscriptionApi, DeviceRegistrationRepository deviceDao, SchedulerProvider scheduler) {
        j_2.e(shopSubscriptionApi, "shopSubscriptionApi");
        j_2.e(deviceDao, "deviceDao");
        j_2.e(scheduler, "scheduler");

        this.shopSubscriptionApi = shopSubscriptionApi;
        this.deviceDao = deviceDao;
        this.scheduler = scheduler;
    }

    /**
     * The outer Either comes from switchMapRightFlowable over the cached registration id. The
     * inner one is the result of ClearBadgeFunction's own wrapped request.
     */
    public final Flowable<a<Throwable, a<Throwable, q>>> clearNotificationBadge() {
        // Clears the badge on the backend for the cached device id
        final class ClearBadgeFunction extends i.w.d.k_2
                implements i.w.c.l_2<String, Flowable<a<Throwable, q>>> {
            @Override
            public final Flowable<a<Throwable, q>> invoke(String deviceId) {
                j_2.e(deviceId, "deviceId");
                Flowable<q> flowable = ShopSubscriptionRepository.getShopSubscriptionApi(ShopSubscriptionRepository.this)
                        .clearNotificationBadge(new ShopSubscriptionRequest(deviceId)).toFlowable()
                        .I0(ShopSubscriptionRepository.getScheduler(ShopSubscriptionRepository.this).ioScheduler());
                j_2.d(flowable, "shopSubscriptionApi.clea\u2026(scheduler.ioScheduler())");
                return EitherRxKt.mapToEitherWithErrorFlowable(flowable);
            }

            ClearBadgeFunction() {
                // Passes 1 to the k_2 base constructor; the function takes exactly one argument,
                // the device id.
                super(1);
            }
        }
        return EitherRxKt.switchMapRightFlowable(deviceDao.getCachedRegistrationId(), new ClearBadgeFunction());
    }

    /**
     * Static accessors that let ClearBadgeFunction reach the private fields.
     */
    public static final SchedulerProvider getScheduler(ShopSubscriptionRepository repository) {
        return repository.scheduler;
    }

    public static final ShopSubscriptionApi getShopSubscriptionApi(ShopSubscriptionRepository repository) {
        return repository.shopSubscriptionApi;
    }
}
