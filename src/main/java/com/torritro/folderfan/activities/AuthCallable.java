/*
 * Wraps the login check in a Callable so that SplashRegistrar can read it through
 * Flowable.fromCallable on the io scheduler. call returns whatever AuthRepository.isLoggedIn
 * reports at that moment.
 */
package com.torritro.folderfan.activities;

import com.torritro.folderfan.data.AuthRepository;

import java.util.concurrent.Callable;

final class AuthCallable implements Callable<Boolean> {

    final AuthRepository authRepository;

    public final boolean isAuthenticated() {
        return authRepository.isLoggedIn();
    }

    @Override
    public Boolean call() {
        return isAuthenticated();
    }

    AuthCallable(AuthRepository authRepository) {
        this.authRepository = authRepository;
    }

}
