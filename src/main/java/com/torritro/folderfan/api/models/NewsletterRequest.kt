/*
 * Wraps the one email address used in a newsletter request.
 */
package com.torritro.folderfan.api.models

data class NewsletterRequest(
        val email: String
)
