package com.torritro.folderfan.favourites;

import io.reactivex.functions.BiFunction;

public final class EitherMerger<T1, T2, R>
implements BiFunction<T1, T2, R> {
    // The first error wins; two successes become a single success.
    @Override
    public final R apply(T1 t1, T2 t2) {
        // Either input that is not an l.b.a.a value fails here with ClassCastException.
        l.b.a.b_2 second = (l.b.a.a) t2;
        l.b.a.b_2 first = (l.b.a.a) t1;
        if (first.b() || second.b()) {
            if (first.b()) return (R) first;
            return (R) second;
        }
        // The success value is a fresh placeholder object; only the fact that both calls succeeded
        // matters.
        l.b.a.b_2 merged = l.b.a.a.a_4.b(new Object());
        return (R) merged;
    }
}
