/*
 * Reduces a stream of transforms over an (index, flag) pair by applying each incoming function to
 * the pair accumulated so far.
 */
package com.torritro.folderfan.presenter.brochure

import io.reactivex.functions.BiFunction

object ApplyFunctionAccumulator
    : BiFunction<Pair<Int, Boolean>, (Pair<Int, Boolean>) -> Pair<Int, Boolean>, Pair<Int, Boolean>> {
    override fun apply(current: Pair<Int, Boolean>, func: (Pair<Int, Boolean>) -> Pair<Int, Boolean>): Pair<Int, Boolean> {
        return func(current)
    }
}
