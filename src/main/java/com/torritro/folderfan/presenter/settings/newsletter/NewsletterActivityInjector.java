/*
 * Assigns the presenter to the activity's public field. This must run before onCreate, which reads
 * the field without a null check.
 */
package com.torritro.folderfan.presenter.settings.newsletter;

/** Injects dependencies into {@link NewsletterActivity}. */
public final class NewsletterActivityInjector {

  public static void injectPresenter(NewsletterActivity target, NewsletterPresenter presenter) {
    target.presenter = presenter;
  }
}
