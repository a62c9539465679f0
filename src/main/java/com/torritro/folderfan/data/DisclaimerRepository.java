package com.torritro.folderfan.data;

import com.torritro.folderfan.api.RootApi;
import com.torritro.folderfan.api.models.DisclaimerResponse;
import com.torritro.folderfan.common.EitherRxKt;
import i.w.d.j_2;
import l.b.a.a;

import io.reactivex.Flowable;

/**
 * Loads the disclaimer through RootApi and hands it back wrapped as an Either-typed Flowable.
 */
public final class DisclaimerRepository {
    private final RootApi rootApi;

    public DisclaimerRepository(RootApi rootApi) {
        j_2.e(rootApi, "rootApi");

        this.rootApi = rootApi;
    }

    public final Flowable<a<Throwable, DisclaimerResponse>> loadDisclaimer() {
        // The Single is turned into a Flowable before wrapping, so it emits at most one response.
        Flowable<DisclaimerResponse> disclaimerResponseFlowable = rootApi.disclaimer().toFlowable();
        j_2.d(disclaimerResponseFlowable, "rootApi.disclaimer()\n            .toFlowable()");
        return EitherRxKt.mapToEitherWithErrorFlowable(disclaimerResponseFlowable);
    }

}
