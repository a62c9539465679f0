package com.torritro.folderfan.presenter.brochure;

/**
 * The activity that hosts BrochureViewFragment, as the fragment sees it: the viewer's contract
 * (BrochureView).
 */
public interface BrochureHostActivity extends BrochureView {
}
