/*
 * Sets the languageHelper and presenter fields of SplashActivity directly, so those fields must
 * stay reachable from this package. Each call overwrites the previous value.
 */
package com.torritro.folderfan.activities;

import com.torritro.folderfan.common.tracking.LanguageManager;

public final class SplashActivityInjector {

    public static void injectLanguageHelper(SplashActivity instance, LanguageManager languageManager) {
        instance.languageHelper = languageManager;
    }

    public static void injectPresenter(SplashActivity instance, SplashRegistrar splashRegistrar) {
        instance.presenter = splashRegistrar;
    }
}
