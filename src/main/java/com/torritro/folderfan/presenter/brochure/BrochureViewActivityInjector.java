/*
 * Writes a presenter and a scheduler provider straight into a BrochureViewActivity's fields; both
 * calls must run before the activity reads either field.
 */
package com.torritro.folderfan.presenter.brochure;

import com.torritro.folderfan.common.SchedulerProvider;

public final class BrochureViewActivityInjector {
  public static void injectPresenter(BrochureViewActivity instance, BrochurePresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectSchedulerProvider(BrochureViewActivity instance, SchedulerProvider schedulerProvider) {
    instance.schedulerProvider = schedulerProvider;
  }
}
