/*
 * Login state is derived from the access token in SharedPreferences. isLoggedIn checks the token
 * on every call, and the BehaviorProcessor is seeded from it once at construction. Within this
 * class only logout pushes a value, and it is always false.
 */
package com.torritro.folderfan.data

import android.content.SharedPreferences
import com.torritro.folderfan.api.AuthApi
import com.torritro.folderfan.common.SchedulerProvider
import com.torritro.folderfan.common.tracking.LanguageManager
import io.reactivex.Flowable
import io.reactivex.processors.BehaviorProcessor

/**
 * The user's login, kept as the access token of the last AuthResponse in the preferences; no
 * token means logged out.
 */
class AuthRepository(
    private val authApi: AuthApi,
    private val preferences: SharedPreferences,
    private val languageHelper: LanguageManager,
    private val schedulerProvider: SchedulerProvider) {

    private val authenticatedProcessor = BehaviorProcessor.createDefault(isLoggedIn())

    fun isLoggedIn(): Boolean = !preferences.getString(KEY_ACCESS_TOKEN, null).isNullOrEmpty()

    /**
     * The login state now and after each change; it never completes.
     */
    fun isAuthenticatedFlowable(): Flowable<Boolean> = authenticatedProcessor

    fun logout() {
        preferences.edit().remove(KEY_ACCESS_TOKEN).apply()
        // apply() updates the in-memory preferences before returning, so a subscriber woken by
        // this false already gets false from isLoggedIn.
        authenticatedProcessor.onNext(false)
    }

    private companion object {
        const val KEY_ACCESS_TOKEN = "auth_access_token"
    }
}
