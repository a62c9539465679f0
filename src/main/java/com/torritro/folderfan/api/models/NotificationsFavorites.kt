/*
 * Wraps a list of favourites, and each favourite carries its own notify flag.
 */
package com.torritro.folderfan.api.models

data class NotificationsFavorites(
        val favourites: List<NotificationFavourite>
)
