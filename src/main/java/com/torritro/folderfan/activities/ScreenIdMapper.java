/*
 * Turns the id of the checked radio button into a SelectedScreen for the start-screen choice, used
 * through the shared INSTANCE as an RxJava map function.
 */
package com.torritro.folderfan.activities;

import com.torritro.folderfan.presenter.settings.startscreen.SelectedScreen;

import kotlin.jvm.internal.Intrinsics;

// Maps the checked radio button id to the selected start screen.
final class ScreenIdMapper<T, R> implements io.reactivex.functions.Function {

    public static final ScreenIdMapper INSTANCE = new ScreenIdMapper();

    ScreenIdMapper() {
    }

    public final SelectedScreen apply(Integer it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        SelectedScreen screen;

        // Only the new-brochures and categories ids map to a screen; the favorites id or any other
        // value reaches the throw, which as an Rx error ends the stream.
        if (it == com.torritro.promopromo.R.id.radio_new_brochures) {
            screen = SelectedScreen.NEW_BROCHURES;
        } else if (it == com.torritro.promopromo.R.id.radio_categories) {
            screen = SelectedScreen.CATEGORIES;
        } else {
            throw new RuntimeException("Unknown select screen for id: " + it);
        }

        return screen;
    }

    @Override
    public Object apply(Object o) {
        // Untyped bridge called by Rx; an item that is not an Integer throws ClassCastException.
        return apply((Integer) o);
    }
}
