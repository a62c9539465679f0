/*
 * Ties BrochureViewActivity to an injector of its own. The empty Builder only fixes the type, and
 * create(activity) seeds the instance before building.
 */
package com.torritro.folderfan;

import com.torritro.folderfan.presenter.brochure.BrochureViewActivity;

import dagger.android.AndroidInjector;

/**
 * Dagger Android injector for BrochureViewActivity. AppComponent builds the concrete Builder.
 */
public interface BrochureViewActivitySubcomponent extends AndroidInjector<BrochureViewActivity> {

    abstract class Builder extends AndroidInjector.Builder<BrochureViewActivity> {
    }
}
