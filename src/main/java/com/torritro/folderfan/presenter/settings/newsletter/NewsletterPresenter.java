package com.torritro.folderfan.presenter.settings.newsletter;

import com.torritro.folderfan.common.EitherRxKt;
import com.torritro.folderfan.common.SchedulerProvider;
import com.torritro.folderfan.preferences.PreferencesStore;

import i.Pair;

import io.reactivex.Flowable;
import io.reactivex.j0.FlowableProcessor;
import io.reactivex.j0.PublishProcessor;

import l.b.a.Either;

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

    // A PublishProcessor drops values emitted while nothing is subscribed, so a save clicked
    // before subscription is lost.
    PublishProcessor<Pair<String, Boolean>> create = PublishProcessor.create();

    this.saveClicked = create;

    Flowable<Either<Throwable, Boolean>> saveResult = saveClicked.L0(
            new SaveMapper(newsletterDao, appPreferences)
        )
        .k0(schedulerProvider.uiScheduler());

    // errors and addedToNewsletter are both taken from this one result stream, by Left and by
    // Right.
    this.saveResult = EitherRxKt.replayLatestFlowable(saveResult);
    this.addedToNewsletter = EitherRxKt.onlyRightFlowable(this.saveResult);
    this.errors = EitherRxKt.onlyLeftFlowable(this.saveResult);
    // True on each save click, false once that save ends in either a result or an error.
    this.progress = Flowable.g0(
        saveClicked
            .d0(mapAdded -> true),
        this.errors
            .d0(mapError -> false),
        this.addedToNewsletter
            .d0(mapRemoved -> false)
    )
        .k0(schedulerProvider.uiScheduler());
    // Follows the stored preference, so the email written by SaveMapper after a successful save
    // shows up here.
    this.savedEmail = appPreferences.observeNewsletterEmail()
        .k0(schedulerProvider.uiScheduler());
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
    // Email and switch state travel as one pair, read at the same click.
    saveClicked.onNext(new Pair<>(email, shouldAdd));
  }
}
