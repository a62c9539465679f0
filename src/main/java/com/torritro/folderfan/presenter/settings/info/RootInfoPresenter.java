/*
 * Wraps the repository's disclaimer load in a replayed Either stream and splits it into two
 * streams. Right values become maps from language code to description, and Left values become
 * errors.
 */
package com.torritro.folderfan.presenter.settings.info;

import com.torritro.folderfan.api.models.DisclaimerResponse;
import com.torritro.folderfan.common.EitherRxKt;
import com.torritro.folderfan.common.SchedulerProvider;
import com.torritro.folderfan.data.DisclaimerRepository;

import io.reactivex.Flowable;

import java.util.Map;

import org.funktionale.either.Either;

/**
 * The disclaimer screen's content: the app's descriptions per language code (GET v3/app), loaded
 * once and shared by both streams.
 */
public final class RootInfoPresenter {
    private final Flowable<Either<Throwable, DisclaimerResponse>> disclaimer;

    public RootInfoPresenter(DisclaimerRepository rootRepository, SchedulerProvider schedulerProvider) {
        // observeOn sits inside the replay wrapper, so both derived streams deliver on the UI
        // scheduler. The repository load is subscribed through this one shared source rather than
        // once per getter call.
        this.disclaimer = EitherRxKt.replayLatestFlowable(rootRepository.loadDisclaimer()
                .observeOn(schedulerProvider.uiScheduler()));
    }

    public final Flowable<Map<String, String>> getDescriptions() {
        // Each call builds a new mapping chain over the same shared disclaimer source. A failed
        // load emits nothing here.
        return EitherRxKt.onlyRightFlowable(this.disclaimer).map(DisclaimerResponse::getDescriptions);
    }

    public final Flowable<Throwable> getErrors() {
        return EitherRxKt.onlyLeftFlowable(this.disclaimer);
    }
}
