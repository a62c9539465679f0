/*
 * Pairs a device uid with a map from string keys to float time values.
 */
package com.torritro.folderfan.api.models

data class BrochurePageTimes(
    val deviceUid: String,
    val times: Map<String, Float>
)
