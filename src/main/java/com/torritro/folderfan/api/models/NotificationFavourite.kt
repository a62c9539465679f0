/*
 * Pairs a favourite's id and name with its notify on/off flag.
 */
package com.torritro.folderfan.api.models

data class NotificationFavourite(
        val notify: Boolean,
        val name: String,
        val id: String
)
