/*
 * Rewrites each outgoing request URL by appending a language query parameter and a components
 * country filter chosen by build flavor. It then passes the rebuilt request down the OkHttp chain.
 */
package com.torritro.folderfan.common.network

import com.torritro.folderfan.common.tracking.BuildFlavor
import com.torritro.folderfan.common.tracking.LanguageManager
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException
import java.util.Locale

class LanguageQueryInterceptor(private val languageHelper: LanguageManager) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {

        // Non-promo flavors filter to country BE, and the promo flavor filters to NL.
        val controller = if (BuildFlavor.INSTANCE.isNotPromoFlavor()) "country:BE" else "country:NL"

        val originalUrl = chain.request().url()
        // addQueryParameter appends, so parameters already in the URL are not replaced. The
        // language code is upper-cased using the device default locale.
        val url = originalUrl.newBuilder()
            .addQueryParameter("language", languageHelper.getLanguage().uppercase(Locale.getDefault()))
            .addQueryParameter("components", controller)
            .build()

        val requestBuilder = chain.request().newBuilder().url(url)

        return chain.proceed(requestBuilder.build())
    }
}
