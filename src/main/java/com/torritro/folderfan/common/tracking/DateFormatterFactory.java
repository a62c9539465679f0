/*
 * Dagger factory that builds a new DateFormatter on each get call, taking the Context from the
 * provider at that moment.
 */
package com.torritro.folderfan.common.tracking;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class DateFormatterFactory implements Factory<DateFormatter> {
  private final Provider<Context> contextProvider;

  public DateFormatterFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static DateFormatterFactory create(Provider<Context> contextProvider) {
    return new DateFormatterFactory(contextProvider);
  }

  @Override
  public DateFormatter get() {
    return new DateFormatter(contextProvider.get());
  }
}
