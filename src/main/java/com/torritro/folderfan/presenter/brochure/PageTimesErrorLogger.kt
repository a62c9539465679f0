/*
 * Logs a failed page-times submission at debug level and also records the exception with the crash
 * reporter.
 */
package com.torritro.folderfan.presenter.brochure

import com.torritro.folderfan.common.tracking.CrashReporter
import timber.log.Timber

object PageTimesErrorLogger : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        Timber.d(it, "Failed to send brochure page times")
        CrashReporter.INSTANCE.recordException(it)
    }
}
