/*
 * When called, pushes the current wall-clock time in milliseconds into the subject and returns
 * Unit.
 */
package com.torritro.folderfan.presenter.brochure

import io.reactivex.subjects.Subject
import java.util.concurrent.Callable

class TimestampCallable(private val timeSubject: Subject<Long>) : Callable<Unit> {
    override fun call() = timeSubject.onNext(System.currentTimeMillis())
}
