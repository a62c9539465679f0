/*
 * Holds first and last names plus an access token as one immutable value.
 */
package com.torritro.folderfan.api.models

data class AuthResponse(
    val firstName: String,
    val lastName: String,
    val accessToken: String
)
