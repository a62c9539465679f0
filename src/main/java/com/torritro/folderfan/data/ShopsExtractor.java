/*
 * Rx mapping function that reduces a ShopResponse to its list of shops. Callers share the single
 * INSTANCE, and the untyped apply casts its argument and delegates to the typed one.
 */
package com.torritro.folderfan.data;

import com.torritro.folderfan.api.models.Shop;
import com.torritro.folderfan.api.models.ShopResponse;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.functions.Function;

import java.util.List;

final class ShopsExtractor<T, R> implements Function {
    public static final ShopsExtractor INSTANCE = new ShopsExtractor<>();

    public final List<Shop> apply(ShopResponse response) {
        Intrinsics.checkParameterIsNotNull(response, "response");

        return response.getShops();
    }

    @Override
    public Object apply(Object response) {
        // An argument that is not a ShopResponse throws ClassCastException here.
        return apply((ShopResponse) response);
    }

}
