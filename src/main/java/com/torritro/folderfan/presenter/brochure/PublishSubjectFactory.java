/*
 * Supplies BrochureModule's BehaviorProcessor of Unit to injection. create always hands back one
 * shared factory, and each get calls the module again.
 */
package com.torritro.folderfan.presenter.brochure;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlin.Unit;

public final class PublishSubjectFactory implements Factory<io.reactivex.processors.BehaviorProcessor<Unit>> {
    /**
     * The factory holds no state, so one static instance serves every create call.
     */
    private static final PublishSubjectFactory instance = new PublishSubjectFactory();

    public static PublishSubjectFactory create() {
        return instance;
    }

    public static io.reactivex.processors.BehaviorProcessor<Unit> provideSubject() {
        io.reactivex.processors.BehaviorProcessor<Unit> subject = BrochureModule.provideSubject();
        // A null from the module fails here with a NullPointerException instead of reaching the
        // consumer.
        Preconditions.checkNotNull(subject, "Cannot return null from a non-@Nullable @Provides method");
        return subject;
    }

    @Override
    public io.reactivex.processors.BehaviorProcessor<Unit> get() {
        return provideSubject();
    }
}
