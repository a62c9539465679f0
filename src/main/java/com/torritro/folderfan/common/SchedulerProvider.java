package com.torritro.folderfan.common;

import io.reactivex.Scheduler;

/**
 * Supplies the RxJava schedulers; ImageRepository subscribes on ioScheduler().
 */
public interface SchedulerProvider {

    Scheduler ioScheduler();

    Scheduler computationScheduler();

    Scheduler mainThreadScheduler();

    Scheduler uiScheduler();
}
