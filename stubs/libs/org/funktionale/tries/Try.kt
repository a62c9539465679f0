// Stand-in for funktionale's Try (org.funktionale:funktionale-try, not served): runs a block and keeps
// either its result (Success) or what it threw (Failure). Java reaches the builder as TryKt.Try.
package org.funktionale.tries

import org.funktionale.either.Either

/**
 * Has no get, map or isSuccess, which funktionale's Try offers.
 */
sealed class Try<out T> {
    /** Applies [success] to a Success's value or [failure] to a Failure's throwable. */
    fun <X> fold(success: (T) -> X, failure: (Throwable) -> X): X = when (this) {
        is Success -> success(value)
        is Failure -> failure(throwable)
    }

    /** Right of the value, or Left of the throwable. */
    fun toEither(): Either<Throwable, T> = fold({ Either.right(it) }, { Either.left(it) })

    class Success<out T>(val value: T) : Try<T>()

    class Failure<out T>(val throwable: Throwable) : Try<T>()
}

/** Runs [body] now: Success of its result, or Failure of whatever it throws. */
fun <T> Try(body: () -> T): Try<T> = try {
    Try.Success(body())
} catch (throwable: Throwable) {
    Try.Failure(throwable)
}
