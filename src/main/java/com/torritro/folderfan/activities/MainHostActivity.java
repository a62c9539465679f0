package com.torritro.folderfan.activities;

/**
 * The activity that hosts the main sections, as the section fragments see it: the main screen's
 * contract (MainView).
 */
public interface MainHostActivity extends MainView {
}
