/*
 * Declares the component's one injection target and a chained Builder. context and networkModule
 * each return the Builder so calls can link, and build() yields the component whose inject fills
 * an InjectableApplication.
 */
package com.torritro.folderfan;

import android.content.Context;

import com.torritro.folderfan.app.InjectableApplication;
import com.torritro.folderfan.common.network.NetworkModule;

/**
 * The application's object graph (AppComponent): built once by the Application, which it injects.
 */
public interface ApplicationComponent {

    void inject(InjectableApplication application);

    interface Builder {
        Builder context(Context context);

        Builder networkModule(NetworkModule networkModule);

        ApplicationComponent build();
    }
}
