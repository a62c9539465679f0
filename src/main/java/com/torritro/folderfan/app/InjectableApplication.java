/*
 * Sets up the process in onCreate and then serves as the source of dagger-android injectors.
 * onCreate runs three steps in order: it configures and starts Fresco, creates WorkManager, and
 * finally builds the component and passes itself to inject. Each injector getter only returns its
 * field, and getWorkManagerConfiguration answers WorkManager's on-demand setup through
 * Configuration.Provider.
 */
package com.torritro.folderfan.app;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentProvider;

import androidx.work.Configuration;
import androidx.work.WorkManager;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImageTranscoderType;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.torritro.folderfan.AppComponent;
import com.torritro.folderfan.common.network.NetworkModule;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasActivityInjector;
import dagger.android.HasBroadcastReceiverInjector;
import dagger.android.HasContentProviderInjector;
import dagger.android.HasFragmentInjector;
import dagger.android.HasServiceInjector;
import dagger.android.support.HasSupportFragmentInjector;

/**
 * The Application: builds AppComponent and holds the injectors it hands out (di.AppInjector passes
 * them to activities, fragments and the messaging service).
 */
public class InjectableApplication extends Application implements HasActivityInjector, HasBroadcastReceiverInjector,
        HasFragmentInjector, HasSupportFragmentInjector, HasServiceInjector, HasContentProviderInjector, Configuration.Provider {

    /**
     * These fields are package-visible so InjectableApplication_MembersInjector can assign them.
     * The getters below return them unchanged, so a field that was never assigned comes back null.
     */
    DispatchingAndroidInjector<Activity> activityInjector;
    DispatchingAndroidInjector<BroadcastReceiver> broadcastReceiverInjector;
    DispatchingAndroidInjector<Fragment> fragmentInjector;
    DispatchingAndroidInjector<androidx.fragment.app.Fragment> supportFragmentInjector;
    DispatchingAndroidInjector<Service> serviceInjector;
    DispatchingAndroidInjector<ContentProvider> contentProviderInjector;

    @Override
    public void onCreate() {
        super.onCreate();
        // Fresco's Java code paths (pages, covers, shop icons): its native libraries need a device.
        ImagePipelineConfig.Builder config = ImagePipelineConfig.newBuilder(this).setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER);
        // The experiment flag goes on the same builder before build(), because only what the
        // builder holds at that point reaches the config.
        config.experiment().setNativeCodeDisabled(true);
        // This runs in Application.onCreate, before any activity starts, so Fresco views on later
        // screens find the pipeline ready.
        Fresco.initialize(this, config.build());
        // The tracking SDK's workers ask WorkManager.getInstance() without a context: initialised
        // here from getWorkManagerConfiguration() unless WorkManager's initializer already was.
        WorkManager.getInstance(this);
        // The component is used only for this inject call and is not kept, so other code reaches
        // the graph only through the injectors handed out below. NetworkModule.instance is the
        // shared module object passed in.
        AppComponent.builder().context(this).networkModule(NetworkModule.instance).build().inject(this);
    }

    @Override
    public Configuration getWorkManagerConfiguration() {
        // A fresh default Configuration is built on every call, and nothing custom, such as a
        // worker factory, is set.
        return new Configuration.Builder().build();
    }

    @Override
    public AndroidInjector<Activity> activityInjector() {
        // Returns the field as inject left it. The dispatching injector then picks the
        // subcomponent Builder registered for the activity's class.
        return activityInjector;
    }

    @Override
    public AndroidInjector<BroadcastReceiver> broadcastReceiverInjector() {
        return broadcastReceiverInjector;
    }

    @Override
    public AndroidInjector<Fragment> fragmentInjector() {
        return fragmentInjector;
    }

    @Override
    public AndroidInjector<androidx.fragment.app.Fragment> supportFragmentInjector() {
        return supportFragmentInjector;
    }

    @Override
    public AndroidInjector<Service> serviceInjector() {
        return serviceInjector;
    }

    @Override
    public AndroidInjector<ContentProvider> contentProviderInjector() {
        return contentProviderInjector;
    }
}
