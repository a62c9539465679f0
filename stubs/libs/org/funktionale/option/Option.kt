// Stand-in for funktionale's Option (org.funktionale:funktionale-option, not served): Some holds a
// value, None holds nothing; with the toOption, firstOption and getOrElse helpers the app uses
// (Java reaches the helpers through OptionKt).
package org.funktionale.option

/**
 * Has no map, flatMap, filter or orNull, which funktionale's Option offers.
 */
sealed class Option<out T> {
    abstract fun isEmpty(): Boolean

    fun isDefined(): Boolean = !isEmpty()

    /** The value of a Some; fails on None. */
    abstract fun get(): T

    data class Some<out T>(val t: T) : Option<T>() {
        override fun isEmpty(): Boolean = false

        override fun get(): T = t
    }

    object None : Option<Nothing>() {
        override fun isEmpty(): Boolean = true

        override fun get(): Nothing = throw NoSuchElementException("Option.None.get()")

        override fun toString(): String = "None"
    }
}

/** Some of this value, or None when it is null. */
fun <T> T?.toOption(): Option<T> = if (this != null) Option.Some(this) else Option.None

/** The value of a Some, or [default]'s result for None. */
fun <T> Option<T>.getOrElse(default: () -> T): T = if (isEmpty()) default() else get()

/** Some of the first element, or None when there is none. */
fun <T> Iterable<T>.firstOption(): Option<T> {
    val iterator = iterator()
    return if (iterator.hasNext()) Option.Some(iterator.next()) else Option.None
}
