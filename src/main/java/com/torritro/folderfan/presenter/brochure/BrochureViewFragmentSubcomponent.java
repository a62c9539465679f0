/*
 * Dagger Android injector for BrochureViewFragment: the builder it extends creates the injector,
 * whose inject call fills the fragment's fields.
 */
package com.torritro.folderfan.presenter.brochure;

import dagger.android.AndroidInjector;

public interface BrochureViewFragmentSubcomponent extends AndroidInjector<BrochureViewFragment> {

    /**
     * Declares no members. Dagger supplies the subcomponent builder behind it.
     */
    public abstract static class Builder extends AndroidInjector.Builder<BrochureViewFragment> {

    }
}
