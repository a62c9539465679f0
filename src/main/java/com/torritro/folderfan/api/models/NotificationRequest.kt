/*
 * Sets the notify flag for the single item that id names.
 */
package com.torritro.folderfan.api.models

data class NotificationRequest(
        val id: String,
        val notify: Boolean
)
