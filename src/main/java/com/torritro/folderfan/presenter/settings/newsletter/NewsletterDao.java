/*
 * Sends a newsletter add or remove request for one email through RootApi. The response is returned
 * as a Flowable of Either, with a Throwable on the left and the response body on the right. The
 * scheduler provider passed to the constructor is not stored.
 */
package com.torritro.folderfan.presenter.settings.newsletter;

import com.torritro.folderfan.api.RootApi;
import com.torritro.folderfan.api.models.NewsletterRequest;
import com.torritro.folderfan.common.EitherRxKt;
import com.torritro.folderfan.common.SchedulerProvider;

import io.reactivex.Flowable;

import okhttp3.ResponseBody;

import org.funktionale.either.Either;

public final class NewsletterDao {

  private final RootApi api;

  public NewsletterDao(
      RootApi rootApi,
      SchedulerProvider schedulerProvider
  ) {

    this.api = rootApi;
  }

  public Flowable<Either<Throwable, ResponseBody>> updateSubscription(
      String email,
      boolean add
  ) {

    NewsletterRequest email1 = new NewsletterRequest(email);
    // The add flag chooses the endpoint. Both calls get the same request object that wraps the
    // email.
    Flowable<ResponseBody> flowable = (add
        ? api.addToNewsletterUrl(email1)
        : api.removeFromNewsletter(email1)).toFlowable();

    // The shared helper wraps the response in Either, which the presenter later splits into errors
    // and successes.
    return EitherRxKt.mapToEitherWithErrorFlowable(flowable);
  }
}
