/*
 * Retrofit calls that manage a device's shop notification subscriptions: subscribe to or
 * unsubscribe from one shop by id, clear the notification badge, replace subscriptions in bulk,
 * and read the current ones for a device id. Write calls return Kotlin Unit, so only success or
 * failure reaches the caller.
 */
package com.torritro.folderfan.api;

import com.torritro.folderfan.api.models.ShopSubscriptionRequest;
import com.torritro.folderfan.api.models.ShopSubscriptions;
import com.torritro.folderfan.api.models.StrictShopSubscriptionsRequest;
import com.torritro.folderfan.api.models.UpdateShopSubscriptionsRequest;

import io.reactivex.Single;

import kotlin.Unit;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ShopSubscriptionApi {

    @POST("v3/notifications/subscribe/{shop_id}")
    Single<Unit> subscribeForShopNotifications(@Path("shop_id") String shopId, @Body ShopSubscriptionRequest body);

    @PATCH("v3/notifications/clear_badge")
    Single<Unit> clearNotificationBadge(@Body ShopSubscriptionRequest body);

    @POST("v3/notifications/unsubscribe/{shop_id}")
    Single<Unit> unsubscribeFromShopNotifications(@Path("shop_id") String shopId, @Body ShopSubscriptionRequest body);

    @PATCH("v3/notifications/update_subscriptions")
    Single<Unit> updateShopsSubscriptions(@Body UpdateShopSubscriptionsRequest body);

    /**
     * Shares its PATCH path with updateShopsSubscriptions; only the request body type differs
     * between the two.
     */
    @PATCH("v3/notifications/update_subscriptions")
    Single<Unit> setStrictShopsSubscription(@Body StrictShopSubscriptionsRequest body);

    @GET("v3/notifications/subscriptions")
    Single<ShopSubscriptions> getActualSubscriptions(@Query("device_id") String deviceId);
}
