/*
 * Holds disclaimer descriptions as a map from string keys to texts.
 */
package com.torritro.folderfan.api.models

data class DisclaimerResponse(val descriptions: Map<String, String>)
