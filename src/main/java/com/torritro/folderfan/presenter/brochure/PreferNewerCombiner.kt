package com.torritro.folderfan.presenter.brochure

import io.reactivex.functions.BiFunction

class PreferNewerCombiner<T>: BiFunction<l.b.b.a<T>, l.b.b.a<T>, l.b.b.a<T>> {
    override fun apply(t1: l.b.b.a<T>, t2: l.b.b.a<T>): l.b.b.a<T> = when {
        // Equal inputs return t1, so the existing instance is kept.
        t1 == t2 -> t1
        t2.c() -> t1
        t2 == t1 -> l.b.b.a.a_2
        else -> t2
    }
}
