/*
 * Turns save requests into subscription updates and splits the outcome into streams for the
 * screen. saveEmail pushes an (email, add) pair into a publish processor. SaveMapper handles each
 * pair, and the last result is replayed. Successes feed addedToNewsletter, failures feed errors,
 * and progress is driven by all three. The combined streams emit on the UI scheduler.
 */
package com.torritro.folderfan.presenter.settings.newsletter;

import com.torritro.folderfan.common.EitherRxKt;
import com.torritro.folderfan.common.SchedulerProvider;
import com.torritro.folderfan.preferences.PreferencesStore;

import kotlin.Pair;

import io.reactivex.Flowable;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;

import org.funktionale.either.Either;

/** Saves the newsletter subscription and exposes the state of the newsletter screen. */
public final class NewsletterPresenter {

  private final FlowableProcessor<Pair<String, Boolean>> saveClicked;
  private final Flowable<Either<Throwable, Boolean>> saveResult;
  private final Flowable<Throwable> errors;
  private final Flowable<String> savedEmail;
  private final Flowable<Boolean> addedToNewsletter;
  private final Flowable<Boolean> progress;

  public NewsletterPresenter(
      NewsletterDao newsletterDao,
      SchedulerProvider schedulerProvider,
      PreferencesStore appPreferences
  ) {

    PublishProcessor<Pair<String, Boolean>> create = PublishProcessor.create();

    this.saveClicked = create;

    // switchMap drops the pending request when a newer save arrives. If save is tapped twice
    // quickly, only the second result reaches the screen.
    Flowable<Either<Throwable, Boolean>> saveResult = saveClicked.switchMap(
            new SaveMapper(newsletterDao, appPreferences)
        )
        .observeOn(schedulerProvider.uiScheduler());

    this.saveResult = EitherRxKt.replayLatestFlowable(saveResult);
    this.addedToNewsletter = EitherRxKt.onlyRightFlowable(this.saveResult);
    this.errors = EitherRxKt.onlyLeftFlowable(this.saveResult);
    // Each save click emits true, and each success or error emits false. For example, one
    // successful save gives true and then false.
    this.progress = Flowable.merge(
        saveClicked
            .map(mapAdded -> true),
        this.errors
            .map(mapError -> false),
        this.addedToNewsletter
            .map(mapRemoved -> false)
    )
        .observeOn(schedulerProvider.uiScheduler());
    // Follows the stored email, which SaveMapper rewrites after a successful update.
    this.savedEmail = appPreferences.observeNewsletterEmail()
        .observeOn(schedulerProvider.uiScheduler());
  }

  public Flowable<Throwable> errors() {
    return errors;
  }

  public Flowable<String> savedEmail() {
    return savedEmail;
  }

  public Flowable<Boolean> addedToNewsletter() {
    return addedToNewsletter;
  }

  public Flowable<Boolean> progress() {
    return progress;
  }

  public void saveEmail(String email, boolean shouldAdd) {
    saveClicked.onNext(new Pair<>(email, shouldAdd));
  }
}
