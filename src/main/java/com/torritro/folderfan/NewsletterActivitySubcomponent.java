/*
 * Gives NewsletterActivity its own injector. The Builder only names the activity type that
 * create() is seeded with.
 */
package com.torritro.folderfan;

import com.torritro.folderfan.presenter.settings.newsletter.NewsletterActivity;

import dagger.android.AndroidInjector;

/**
 * Dagger Android injector for NewsletterActivity. AppComponent builds the concrete Builder.
 */
public interface NewsletterActivitySubcomponent extends AndroidInjector<NewsletterActivity> {

    abstract class Builder extends AndroidInjector.Builder<NewsletterActivity> {
    }
}
