/*
 * Merges two Options by keeping the second unless it is empty or equal to the first, in which case
 * the first is kept. For example, (Some(1), None) gives Some(1) and (Some(1), Some(2)) gives
 * Some(2).
 */
package com.torritro.folderfan.presenter.brochure

import io.reactivex.functions.BiFunction

class PreferNewerCombiner<T>: BiFunction<org.funktionale.option.Option<T>, org.funktionale.option.Option<T>, org.funktionale.option.Option<T>> {
    override fun apply(t1: org.funktionale.option.Option<T>, t2: org.funktionale.option.Option<T>): org.funktionale.option.Option<T> = when {
        t1 == t2 -> t1
        t2.isEmpty() -> t1
        t2 == t1 -> org.funktionale.option.Option.None
        else -> t2
    }
}
