/*
 * Inflates the advertise layout in onCreateView. In onViewCreated it stops the host's refresh
 * indicator, sets the toolbar title and fills the text from string resources. Every call to the
 * host goes through the MainView captured in onAttach, which the fragment lifecycle runs before
 * onViewCreated.
 */
package com.torritro.folderfan.presenter.settings.advertise;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torritro.folderfan.activities.MainView;
import com.torritro.folderfan.common.analytics2.Screen;
import com.torritro.folderfan.common.base.BaseFragment;
import com.torritro.folderfan.common.base.ToolbarTitleHost;
import com.torritro.promopromo.R;

/**
 * "Advertise here" screen of the drawer: a static text whose e-mail address opens a mail app.
 */
public final class AdvertiseFragment extends BaseFragment {

    public static final Companion Companion = new Companion();

    private MainView callbackActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement MainView. Otherwise this cast throws a
        // ClassCastException while the fragment attaches.
        callbackActivity = (MainView) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_advertise, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs each time the screen returns to the foreground, so the screen view is
        // tracked on every return, not once.
        getAnalytics().trackScreen(Screen.ADVERTISE);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        callbackActivity.setRefreshing(false);
        ToolbarTitleHost.DefaultImpls.setToolbarTitle$default(callbackActivity, R.string.settings_advertise, null, 2, null);
        TextView textView = view.findViewById(R.id.advertise_text);
        // advertise_content is a format string, and the contact e-mail string fills its
        // placeholder.
        textView.setText(getString(R.string.advertise_content, getString(R.string.contact_email)));
    }

    @Override
    public void releaseViews() {
    }

    public static final class Companion {
        private Companion() {}

        public final AdvertiseFragment newInstance() {
            return new AdvertiseFragment();
        }
    }
}
