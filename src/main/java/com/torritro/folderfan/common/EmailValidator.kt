/*
 * Accepts an address only if Patterns.EMAIL_ADDRESS matches the whole string, since matches()
 * rejects partial matches.
 */
package com.torritro.folderfan.common

import android.util.Patterns

/**
 * Checks an e-mail address before it goes to the server.
 */
class EmailValidator {
    companion object {
        /** An empty address, or one that does not have the form of an address, is not valid. */
        fun isValid(email: String): Boolean = Patterns.EMAIL_ADDRESS.matcher(email).matches()
    }
}
