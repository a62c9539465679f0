/*
 * Adds an HTTP Basic Authorization header to every request that passes through this OkHttp
 * interceptor, built from two string resources.
 */
package com.torritro.folderfan.common.network

import android.content.Context
import android.util.Base64
import com.torritro.promopromo.R
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

class BasicAuthInterceptor(context: Context) : Interceptor {

    /**
     * Encoded once at construction as "username:key". NO_WRAP keeps the Base64 text on a single
     * line, which a header value requires.
     */
    private val authHeader: String = Base64.encodeToString(
        "${context.resources.getString(R.string.postcode_api_username)}:${context.resources.getString(R.string.postcode_api_key)}".toByteArray(),
        Base64.NO_WRAP
    )

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        // addHeader appends, so any Authorization header already on the request is kept alongside
        // this one.
        val requestBuilder = chain.request().newBuilder()
            .addHeader("Authorization", "Basic $authHeader")

        return chain.proceed(requestBuilder.build())
    }
}
