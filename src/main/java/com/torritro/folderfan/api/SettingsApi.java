/*
 * Retrofit calls that read the favourite shops' notification settings and update one favourite by
 * id, both returning the NotificationsFavorites model.
 */
package com.torritro.folderfan.api;

import com.torritro.folderfan.api.models.NotificationRequest;
import com.torritro.folderfan.api.models.NotificationsFavorites;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface SettingsApi {

    @GET("v3/settings/favourites")
    Single<NotificationsFavorites> favoriteShops();

    @PUT("v3/favourites/{id}")
    Single<NotificationsFavorites> setNotify(@Path("id") String id, @Body NotificationRequest body);
}
