/*
 * Shows the disclaimer text once onViewCreated subscribes to RootInfoPresenter's description and
 * error streams. The presenter field must already be set through RootInfoFragment_MembersInjector
 * before the view is created, and the host must implement MainView for the onAttach cast.
 * description() decides which language's text is shown.
 */
package com.torritro.folderfan.presenter.settings.disclaimer;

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
import com.torritro.folderfan.common.tracking.LanguageManager;
import com.torritro.folderfan.presenter.settings.info.RootInfoPresenter;
import com.torritro.promopromo.R;

import java.util.Map;

/**
 * The disclaimer (app info) screen of the drawer: the app's description in the content language,
 * or in the first language the server has when it lacks that one.
 */
public final class DisclaimerFragment extends BaseFragment {

    public static final Companion Companion = new Companion();

    public RootInfoPresenter presenter;

    private MainView callbackActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        callbackActivity = (MainView) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_disclaimer, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        getAnalytics().trackScreen(Screen.DISCLAIMER);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        callbackActivity.setRefreshing(false);
        ToolbarTitleHost.DefaultImpls.setToolbarTitle$default(callbackActivity, R.string.settings_disclaimer, null, 2, null);
        TextView textView = view.findViewById(R.id.disclaimer_text);
        // The language is resolved once per view creation from the resources and the inherited
        // settings. A language change made later is not seen until the view is created again.
        String language = new LanguageManager(getResources(), settings).getLanguage();
        // Both subscriptions go into the base fragment's disposables and write to the same
        // TextView. Whichever stream emits last decides whether the text shows a description or
        // the loading error.
        getDisposables().addAll(
                presenter.getDescriptions().subscribe(descriptions -> textView.setText(description(descriptions, language))),
                presenter.getErrors().subscribe(error -> textView.setText(R.string.disclaimer_loading_error))
        );
    }

    /**
     * Falls back to the map's first value in its iteration order when the language has no entry or
     * a null one, and returns an empty string only for an empty map. For example, language "de"
     * with {"en": "Hi"} gives "Hi", and {} gives "".
     */
    private static String description(Map<String, String> descriptions, String language) {
        String description = descriptions.get(language);
        if (description == null && !descriptions.isEmpty()) {
            description = descriptions.values().iterator().next();
        }
        return description != null ? description : "";
    }

    @Override
    public void releaseViews() {
    }

    public static final class Companion {
        private Companion() {}

        public final DisclaimerFragment newInstance() {
            return new DisclaimerFragment();
        }
    }
}
