/*
 * Startup screen that updates the app language, starts the presenter's work and then routes on to
 * the next screen. languageHelper and presenter must be set before onCreate; each is checked and
 * throws UninitializedPropertyAccessException if null. Each item from the registration stream
 * starts either the start-screen chooser, on a first run, or MainActivity.
 */
package com.torritro.folderfan.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.torritro.folderfan.common.base.BaseActivity;
import com.torritro.folderfan.common.tracking.LanguageManager;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.Flowable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public final class SplashActivity extends BaseActivity {
    public LanguageManager languageHelper;
    public SplashRegistrar presenter;

    // Back navigation is disabled on this screen.
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LanguageManager languageManager = this.languageHelper;
        if (languageManager == null) {

            Intrinsics.throwUninitializedPropertyAccessException("languageHelper");
            throw null;
        }

        languageManager.updateLanguageIfEnglish();
        CompositeDisposable disposables = this.getDisposables();
        Disposable[] subscriptions = new Disposable[2];
        SplashRegistrar splashPresenter = this.presenter;
        if (splashPresenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
            throw null;
        }

        // subscribeAll returns a Disposable that is kept next to the registration subscription so
        // both are added together.
        subscriptions[0] = splashPresenter.subscribeAll();
        // The field is read and null-checked again before its second use.
        splashPresenter = this.presenter;
        if (splashPresenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
            throw null;
        }

        Flowable registrationStream = splashPresenter.getRegistrationStream();
        Consumer<Object> openMain = new Consumer<Object>() {
            @Override
            public final void accept(Object it) {
                Activity activity = SplashActivity.this;
                // The first start goes through the start-screen choice, which then opens MainActivity.
                Intent intent = presenter.isFirstRun() ? ChooseStartScreenOnStartupActivity.createIntent(activity) : MainActivity.Companion.createIntent(activity);
                // Runs for every item the stream emits, so several items start the next screen
                // several times; the splash activity itself is not finished here.
                activity.startActivity(intent);
            }
        };
        subscriptions[1] = registrationStream.subscribe(openMain);
        disposables.addAll(subscriptions);
    }
}
