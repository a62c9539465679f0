/*
 * Pairs an optional id with a flag marking it enabled.
 */
package com.torritro.folderfan.api.models

data class DeviceIdentifier(
    val id: String?,
    val enabled: Boolean
)
