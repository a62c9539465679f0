/*
 * Handles one save request. An email the validator rejects becomes an immediate EmailEmptyError on
 * the left, with no network call. A valid email goes to NewsletterDao. On a successful response,
 * the stored newsletter email is set to the address when adding, or to null when removing. The
 * right value is the add flag.
 */
package com.torritro.folderfan.presenter.settings.newsletter;

import com.torritro.folderfan.common.EitherRxKt;
import com.torritro.folderfan.common.EmailValidator;
import com.torritro.folderfan.preferences.PreferencesStore;

import kotlin.Pair;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import org.funktionale.either.Either;

final class SaveMapper<T, R> implements Function<Pair<String, Boolean>, Flowable<? extends Either<Throwable, Boolean>>> {

  final NewsletterDao newsletterDao;
  final PreferencesStore appPreferences;

  SaveMapper(NewsletterDao newsletterDao, PreferencesStore appPreferences) {
    this.newsletterDao = newsletterDao;
    this.appPreferences = appPreferences;
  }

  public Flowable<Either<Throwable, Boolean>> apply(Pair<String, Boolean> it) {

    String email = (String) it.getFirst();

    boolean shouldAdd = (boolean) it.getSecond();
    return (EmailValidator.Companion.isValid(email))
        ? EitherRxKt.mapRightFlowable(
            newsletterDao.updateSubscription(email, shouldAdd),

            (responseBody) -> {
              // Preferences are written only inside the success mapping, so a failed request
              // leaves the stored email unchanged. Removing stores null rather than the address.
              String savedEmail = shouldAdd ? email : null;
              appPreferences.setNewsletterEmail(savedEmail);
              return shouldAdd;
            })
        : Flowable.just(Either.Companion.left(new EmailEmptyError()));
  }
}
