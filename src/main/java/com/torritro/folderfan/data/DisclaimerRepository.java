/*
 * Fetches the disclaimer from RootApi and returns it as a Flowable whose items are Either values,
 * holding either a Throwable or a DisclaimerResponse, as built by
 * EitherRxKt.mapToEitherWithErrorFlowable.
 */
package com.torritro.folderfan.data;

import com.torritro.folderfan.api.RootApi;
import com.torritro.folderfan.api.models.DisclaimerResponse;
import com.torritro.folderfan.common.EitherRxKt;
import kotlin.jvm.internal.Intrinsics;
import org.funktionale.either.Either;

import io.reactivex.Flowable;

public final class DisclaimerRepository {
    private final RootApi rootApi;

    public DisclaimerRepository(RootApi rootApi) {
        Intrinsics.checkParameterIsNotNull(rootApi, "rootApi");

        this.rootApi = rootApi;
    }

    public final Flowable<Either<Throwable, DisclaimerResponse>> loadDisclaimer() {
        // Unlike the search calls, no subscribeOn is applied here, so the thread the request
        // starts on is left to the RootApi call or the caller.
        Flowable<DisclaimerResponse> disclaimerResponseFlowable = rootApi.disclaimer().toFlowable();
        Intrinsics.checkExpressionValueIsNotNull(disclaimerResponseFlowable, "rootApi.disclaimer()\n            .toFlowable()");
        return EitherRxKt.mapToEitherWithErrorFlowable(disclaimerResponseFlowable);
    }

}
