/*
 * OkHttp interceptor that rebuilds each outgoing request with a key query parameter taken from
 * Config and passes it down the chain.
 */
package com.torritro.folderfan.common.network;

import com.torritro.folderfan.api.Config;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

public final class ApiKeyInterceptor implements Interceptor {
   // Appends the Places API key as a query parameter to every request.
   @Override
   public Response intercept(Interceptor.Chain chain) throws IOException {
      Intrinsics.checkNotNullParameter(chain, "chain");
      HttpUrl.Builder urlBuilder = chain.request().url().newBuilder();
      // addQueryParameter appends, so a URL that already has key ends up with two.
      urlBuilder.addQueryParameter("key", Config.INSTANCE.placesApiKey());
      HttpUrl url = urlBuilder.build();
      Intrinsics.checkNotNullExpressionValue(url, "chain.request().url().ne\u2026\n                .build()");
      // Built from the original request, so method, headers and body carry over and only the URL
      // changes.
      Request.Builder requestBuilder = chain.request().newBuilder();
      requestBuilder.url(url);
      Response response = chain.proceed(requestBuilder.build());
      Intrinsics.checkNotNullExpressionValue(response, "chain.proceed(chain.requ\u2026ilder().url(url).build())");
      return response;
   }
}
