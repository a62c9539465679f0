/*
 * Bundles a Provider value with lang and uid strings into one immutable value.
 */
package com.torritro.folderfan.api.models

data class AuthInfo(
    val provider: Provider,
    val lang: String,
    val uid: String
)
