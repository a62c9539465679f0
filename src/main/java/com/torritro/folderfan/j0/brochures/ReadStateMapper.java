package com.torritro.folderfan.j0.brochures;

import com.torritro.folderfan.db.VisitedBrochure;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.functions.Function;

/**
 * Maps a visit record to {@code false}: a visited brochure shows no unread mark.
 */
final class ReadStateMapper<T, R> implements Function<T, R> {

    public static final ReadStateMapper INSTANCE = new ReadStateMapper();

    /**
     * Generic entry point used by the stream; casts to VisitedBrochure, so any other element type
     * throws ClassCastException.
     */
    @Override
    public Object apply(Object value) {
        apply((VisitedBrochure) value);
        return Boolean.FALSE;
    }

    public final boolean apply(VisitedBrochure it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        return false;
    }
}
