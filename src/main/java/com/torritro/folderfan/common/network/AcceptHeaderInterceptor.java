/*
 * Rewrites each outgoing request so its Accept header carries one fixed vendor JSON media type,
 * then passes it down the chain and returns the response unchanged. One shared instance serves
 * every client because the interceptor holds no state.
 */
package com.torritro.folderfan.common.network;

import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * An Interceptor to change the request accept type
 */
public final class AcceptHeaderInterceptor implements Interceptor {
    public static final AcceptHeaderInterceptor instance = new AcceptHeaderInterceptor();

    private AcceptHeaderInterceptor() { }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Intrinsics.checkParameterIsNotNull(chain, "chain");
        Request.Builder requestBuilder = chain.request().newBuilder();
        // header() replaces any Accept value set earlier, so the request leaves with exactly this
        // one.
        requestBuilder.header("Accept", "application/vnd.example-v2+json");
        Response response = chain.proceed(requestBuilder.build());
        Intrinsics.checkExpressionValueIsNotNull(response, "chain.proceed(request)");
        return response;
    }
}
