/*
 * Wraps a LocationErrorMapper as a Kotlin function reference that turns a Throwable into a
 * LocationError. The FunctionReference constructor stores the mapper as the bound receiver, and
 * invoke casts it back before calling map.
 */
package com.torritro.folderfan.presenter.settings.location;

import com.torritro.folderfan.common.LocationError;
import com.torritro.folderfan.common.LocationErrorMapper;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

final class LocationErrorAdapter extends FunctionReference implements Function1 {
    public final LocationError invoke(Throwable p1) {
        return ((LocationErrorMapper) receiver).map(p1);
    }

    @Override
    public Object invoke(Object p1) {
        return invoke((Throwable) p1);
    }

    LocationErrorAdapter(LocationErrorMapper mapper) {
        super(1, mapper);
    }

    /**
     * getName, getOwner and getSignature describe the referenced map method to Kotlin reflection
     * and reference equality. The signature string must match map's real JVM signature.
     */
    @Override
    public final String getName() {
        return "map";
    }

    @Override
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(LocationErrorMapper.class);
    }

    @Override
    public final String getSignature() {
        return "map(Ljava/lang/Throwable;)Lcom/torritro/folderfan/common/LocationError;";
    }
}
