/*
 * Logs every notification of the load-more state at warning level, including completion and error,
 * because doOnEach sees all of them.
 */
package com.torritro.folderfan.favourites;

import io.reactivex.Notification;
import io.reactivex.functions.Consumer;

final class ProgressLogger<T>
implements Consumer<Notification<Boolean>> {
    public static final ProgressLogger INSTANCE;

    @Override
    public final void accept(Notification<Boolean> notification) {
        timber.log.Timber.w("Refresh progress " + notification);
    }

    static {
        INSTANCE = new ProgressLogger();
    }
}
