/*
 * Folds a stream of paged responses into a running item list with RxJava's scan. Page requests
 * equal to 0 become restart markers, which are merged with the wrapped responses. The fold state
 * Loaded carries the items so far, the value to emit and whether the next success must start over.
 * The seed and the restart markers carry no result, so the final filter drops them.
 */
package com.torritro.folderfan.common.paging

import io.reactivex.Flowable
import io.reactivex.FlowableTransformer
import org.funktionale.either.Either

object Paginator {

    /**
     * Turns the responses of a paged request into the items loaded so far: the items mapper takes
     * out of each response are appended to those of the responses before it. A request for the
     * first page (0) on pageRequests starts the list again with the next response. A failed
     * response is passed on and keeps the items loaded so far.
     */
    fun <R, T> pagingTransformer(pageRequests: Flowable<Int>, mapper: (R) -> PagedResult<T>): FlowableTransformer<Either<Throwable, R>, Either<Throwable, PagedResult<T>>> =
        FlowableTransformer { responses ->
            val restarts = pageRequests.filter { it == 0 }.map { Step<R>(null) }
            Flowable.merge(restarts, responses.map { Step(it) })
                .scan(Loaded<T>(emptyList(), null, false)) { loaded, step ->
                    val response = step.response
                    when {
                        response == null -> Loaded(loaded.items, null, true)
                        // A failure leaves restart as it was, so a restart requested before an
                        // error still clears the list on the next success.
                        response.isLeft() -> Loaded(loaded.items, Either.left(response.left().get()), loaded.restart)
                        else -> {
                            // Example: with items [a, b] and a success mapping to [c], the list
                            // becomes [a, b, c]; if a page-0 request came first, restart is true
                            // and the list becomes [c].
                            val items = (if (loaded.restart) emptyList() else loaded.items) + mapper(response.right().get()).items
                            Loaded(items, Either.right(PagedResult(items)), false)
                        }
                    }
                }
                .filter { it.result != null }
                .map { it.result!! }
        }

    private class Step<R>(val response: Either<Throwable, R>?)

    private class Loaded<T>(val items: List<T>, val result: Either<Throwable, PagedResult<T>>?, val restart: Boolean)
}
