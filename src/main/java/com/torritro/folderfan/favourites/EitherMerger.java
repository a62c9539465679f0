package com.torritro.folderfan.favourites;

import io.reactivex.functions.BiFunction;

public final class EitherMerger<T1, T2, R>
implements BiFunction<T1, T2, R> {
    // The first error wins; two successes become a single success.
    @Override
    public final R apply(T1 t1, T2 t2) {
        // Either input that is not an org.funktionale.either.Either value fails here with ClassCastException.
        org.funktionale.either.EitherLike second = (org.funktionale.either.Either) t2;
        org.funktionale.either.EitherLike first = (org.funktionale.either.Either) t1;
        if (first.isLeft() || second.isLeft()) {
            if (first.isLeft()) return (R) first;
            return (R) second;
        }
        // The success value is a fresh placeholder object; only the fact that both calls succeeded
        // matters.
        org.funktionale.either.EitherLike merged = org.funktionale.either.Either.Companion.right(new Object());
        return (R) merged;
    }
}
