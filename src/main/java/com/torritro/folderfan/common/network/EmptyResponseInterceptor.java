/*
 * OkHttp interceptor that passes each request on and rewrites one kind of empty reply; every other
 * response is returned untouched.
 */
package com.torritro.folderfan.common.network;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.IOException;

import org.json.JSONObject;

public final class EmptyResponseInterceptor implements Interceptor {
   // Replaces an empty 204 response with a 200 response carrying an empty JSON object.
   @Override
   public Response intercept(Interceptor.Chain chain) throws IOException {
      Intrinsics.checkNotNullParameter(chain, "chain");
      Response originalResponse = chain.proceed(chain.request());
      Response response;
      // Both conditions must hold: code 204, and no header named by the value that
      // ContentTypes.getJsonMediaType() returns.
      if (originalResponse.code() == 204 && originalResponse.header(ContentTypes.instance.getJsonMediaType()) == null) {
         // The new response keeps only the request and protocol, and the headers of the original
         // are not copied. OkHttp's builder needs a request, protocol, code and message, so each
         // of these is set.
         Response.Builder builder = new Response.Builder();
         builder.request(originalResponse.request());
         builder.protocol(originalResponse.protocol());
         builder.code(200);
         builder.message("");
         // An empty JSONObject serializes to {}.
         builder.body(ResponseBody.create(MediaType.parse(ContentTypes.instance.getJsonMediaType()), (new JSONObject()).toString()));
         response = builder.build();
         Intrinsics.checkNotNullExpressionValue(response, "Response.Builder()\n     \u2026                 .build()");
      } else {
         Intrinsics.checkNotNullExpressionValue(originalResponse, "originalResponse");
         response = originalResponse;
      }

      return response;
   }
}
