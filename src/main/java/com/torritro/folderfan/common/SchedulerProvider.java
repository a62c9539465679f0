/*
 * Supplies RxJava schedulers by role; the two default methods are aliases that forward to
 * computationScheduler and ioScheduler.
 */
package com.torritro.folderfan.common;

import io.reactivex.Scheduler;

public interface SchedulerProvider {

    Scheduler ioScheduler();

    Scheduler computationScheduler();

    Scheduler mainThreadScheduler();

    Scheduler uiScheduler();

    // The names the location and map presenters call.
    default Scheduler computation() {
        return computationScheduler();
    }

    /**
     * Unless overridden, this returns whatever ioScheduler returns.
     */
    default Scheduler backgroundScheduler() {
        return ioScheduler();
    }
}
