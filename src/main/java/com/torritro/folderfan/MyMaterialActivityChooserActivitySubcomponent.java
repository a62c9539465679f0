/*
 * Injector for MyMaterialActivityChooserActivity in the settings package. The empty Builder
 * subclass does nothing beyond binding AndroidInjector.Builder to that activity type.
 */
package com.torritro.folderfan;

import com.torritro.folderfan.presenter.settings.MyMaterialActivityChooserActivity;

import dagger.android.AndroidInjector;

/**
 * Dagger Android injector for MyMaterialActivityChooserActivity. AppComponent builds the concrete Builder.
 */
public interface MyMaterialActivityChooserActivitySubcomponent extends AndroidInjector<MyMaterialActivityChooserActivity> {

    abstract class Builder extends AndroidInjector.Builder<MyMaterialActivityChooserActivity> {
    }
}
