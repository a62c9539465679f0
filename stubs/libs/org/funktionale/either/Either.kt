// Stand-in for funktionale's Either (org.funktionale:funktionale-either, not served): a value that is
// either a Left (by convention the error) or a Right (the result), with the companion builders, the
// left/right projections and fold that the app uses from Kotlin and Java.
package org.funktionale.either

/**
 * Has no swap, which funktionale's Either offers.
 */
sealed class Either<out L, out R> : EitherLike {

    companion object {
        /** Builds a Left holding [left]; it fits any Either<L, R> (Java sees a raw Left). */
        fun <L> left(left: L): Left<L, Nothing> = Left(left)

        /** Builds a Right holding [right]; it fits any Either<L, R> (Java sees a raw Right). */
        fun <R> right(right: R): Right<Nothing, R> = Right(right)
    }

    /** The left value, or null for a Right. */
    operator fun component1(): L? = if (this is Left) l else null

    /** The right value, or null for a Left. */
    operator fun component2(): R? = if (this is Right) r else null

    /** A view of this value as its left side. */
    fun left(): LeftProjection<L, R> = LeftProjection(this)

    /** A view of this value as its right side. */
    fun right(): RightProjection<L, R> = RightProjection(this)

    /** Applies [fl] to a Left's value or [fr] to a Right's value and returns that result. */
    fun <X> fold(fl: (L) -> X, fr: (R) -> X): X = when (this) {
        is Left -> fl(l)
        is Right -> fr(r)
    }

    class Left<out L, out R>(val l: L) : Either<L, R>() {
        override fun isLeft(): Boolean = true

        override fun isRight(): Boolean = false

        override fun equals(other: Any?): Boolean = other is Left<*, *> && other.l == l

        override fun hashCode(): Int = l.hashCode()

        override fun toString(): String = "Left($l)"
    }

    class Right<out L, out R>(val r: R) : Either<L, R>() {
        override fun isLeft(): Boolean = false

        override fun isRight(): Boolean = true

        override fun equals(other: Any?): Boolean = other is Right<*, *> && other.r == r

        override fun hashCode(): Int = r.hashCode()

        override fun toString(): String = "Right($r)"
    }
}

/** The left side of an Either; get() fails on a Right. */
class LeftProjection<out L, out R>(val e: Either<L, R>) {
    fun get(): L = when (e) {
        is Either.Left -> e.l
        is Either.Right -> throw NoSuchElementException("Either.left().get() on a Right: $e")
    }
}

/** The right side of an Either; get() fails on a Left. */
class RightProjection<out L, out R>(val e: Either<L, R>) {
    fun get(): R = when (e) {
        is Either.Right -> e.r
        is Either.Left -> throw NoSuchElementException("Either.right().get() on a Left: $e")
    }
}
