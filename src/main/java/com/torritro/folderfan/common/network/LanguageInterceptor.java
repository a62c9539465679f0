/*
 * Appends the app's current language as a lang query parameter to every outgoing request, asking
 * LanguageManager for the value each time so a language change takes effect on the next request.
 */
package com.torritro.folderfan.common.network;

import com.torritro.folderfan.common.tracking.LanguageManager;

import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * An interceptor to add the language query parameter
 */
public final class LanguageInterceptor implements Interceptor {
    private final LanguageManager languageHelper;

    public LanguageInterceptor(LanguageManager languageHelper) {
        Intrinsics.checkParameterIsNotNull(languageHelper, "languageHelper");
        this.languageHelper = languageHelper;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Intrinsics.checkParameterIsNotNull(chain, "chain");
        // addQueryParameter appends rather than replaces: /items?page=2 becomes
        // /items?page=2&lang=xx when the manager returns xx, and a URL that already has lang gets
        // a second one.
        HttpUrl url = chain.request().url().newBuilder()
                .addQueryParameter("lang", this.languageHelper.getLanguage())
                .build();
        Intrinsics.checkExpressionValueIsNotNull(url, "chain.request().url().ne…\n                .build()");
        // Only the URL changes; method, headers and body are carried over from the original
        // request by newBuilder.
        Request.Builder requestBuilder = chain.request().newBuilder();
        requestBuilder.url(url);
        Response response = chain.proceed(requestBuilder.build());
        Intrinsics.checkExpressionValueIsNotNull(response, "chain.proceed(chain.requ…ilder().url(url).build())");
        return response;
    }
}
