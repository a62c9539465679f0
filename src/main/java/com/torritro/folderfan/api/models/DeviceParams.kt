/*
 * Holds a device's uid, token, type and language as strings.
 */
package com.torritro.folderfan.api.models

data class DeviceParams(
        val uid: String,
        val token: String,
        val type: String,
        val lang: String
)
