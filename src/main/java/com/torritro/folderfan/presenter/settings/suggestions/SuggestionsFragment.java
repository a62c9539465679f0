/*
 * Suggestions screen that shows a text with every email address in it made tappable. Tapping an
 * address opens an email chooser addressed to it, with a fixed subject and a device-information
 * body. The host activity is cast to MainView on attach. When the view is created, its refresh
 * indicator is stopped and its toolbar gets a title. Views are found through an id-keyed cache
 * that is cleared when the view is destroyed or released.
 */
package com.torritro.folderfan.presenter.settings.suggestions;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.os.ConfigurationCompat;

import com.torritro.folderfan.ViewIds;
import com.torritro.folderfan.activities.MainView;
import com.torritro.folderfan.common.analytics2.Screen;
import com.torritro.folderfan.common.base.BaseFragment;
import com.torritro.folderfan.common.base.ToolbarTitleHost;
import com.torritro.folderfan.common.tracking.IntentFactory;
import com.torritro.folderfan.common.tracking.LanguageManager;
import com.torritro.promopromo.R;

import java.util.HashMap;
import java.util.Locale;
import java.util.regex.Matcher;

public final class SuggestionsFragment extends BaseFragment {

    public static final Companion Companion = new Companion();

    /**
     * Not assigned in this class; buildDeviceInfo reads it when an address is tapped, so it must
     * be set before then.
     */
    public LanguageManager languageHelper;

    private MainView callbackActivity;

    private HashMap<Integer, View> _$_findViewCache;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement MainView; any other host throws ClassCastException here.
        callbackActivity = (MainView) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_suggestions, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        getAnalytics().trackScreen(Screen.SUGGESTIES);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Nothing on this screen loads data, so the host's refreshing state is switched off.
        callbackActivity.setRefreshing(false);
        // Calls the default-argument form of setToolbarTitle. Mask 2 sets bit 1, which tells it to
        // use the default for the second argument, passed here as null, so only the title resource
        // is supplied.
        ToolbarTitleHost.DefaultImpls.setToolbarTitle$default(callbackActivity, R.string.suggestion_title, null, 2, null);

        TextView baseTextView = (TextView) _$_findCachedViewById(ViewIds.base_text_tv);
        // ClickableSpan receives taps only when LinkMovementMethod is set, so both calls are
        // needed for the links to work.
        baseTextView.setText(linkifyEmails(getSuggestionsContent()));
        baseTextView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    //region linkify emails
    private SpannableString linkifyEmails(CharSequence content) {
        // Copies the content into a SpannableString so spans can be attached without altering the
        // source text.
        SpannableString mutableCharSequence = new SpannableString(content);
        Matcher matcher = Patterns.EMAIL_ADDRESS.matcher(mutableCharSequence);
        // Every match gets its own span. The address is captured in a final local so each span's
        // click sends to the address it covers.
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            final String email = matcher.group(0);

            mutableCharSequence.setSpan(
                    new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            sendSuggestion(email);
                        }
                    },
                    start,
                    end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );
        }
        return mutableCharSequence;
    }

    /**
     * Wraps the email intent in a chooser titled send_suggestion, so the user picks the mail app.
     */
    private void sendSuggestion(String recipientEmail) {
        String subject = getString(R.string.suggestion_subject);

        startActivity(
                Intent.createChooser(
                        IntentFactory.INSTANCE.createEmailIntent(
                                recipientEmail, buildDeviceInfo(), subject
                        ),
                        getString(R.string.send_suggestion)
                )
        );
    }

    /**
     * Produces lines such as Device: followed by manufacturer and model, and Language: en(xx). The
     * first code is the system locale's and the one in parentheses comes from languageHelper. Two
     * trailing blank lines leave room for the user's message.
     */
    private String buildDeviceInfo() {
        StringBuilder builder = new StringBuilder();
        builder.append("App: ").append(getResources().getString(R.string.app_name)).append('\n');
        builder.append("App version: 2.0.8(1646)\n");
        builder.append("Device: ").append(Build.MANUFACTURER).append(' ').append(Build.MODEL).append('\n');
        Resources resources = getResources();
        // Index 0 is the first locale in the configuration's list, the user's top preference.
        Locale locale = ConfigurationCompat.getLocales(resources.getConfiguration()).get(0);
        builder.append("Language: ").append(locale.getLanguage())
                .append('(').append(languageHelper.getLanguage()).append(")\n");
        builder.append("System: Android SDK ").append(Build.VERSION.SDK_INT).append('\n').append("\n\n");
        return builder.toString();
    }

    public final CharSequence getSuggestionsContent() {
        // Inserts the contact_email string into the content template. An address placed there
        // becomes tappable only if it matches Patterns.EMAIL_ADDRESS in linkifyEmails.
        return getString(R.string.suggestions_content, getString(R.string.contact_email));
    }
    //endregion

    @Override
    public void releaseViews() {
        // BaseFragment's release hook shares the cache clearing with onDestroyView.
        _$_clearFindViewByIdCache();
    }

    public void _$_clearFindViewByIdCache() {
        if (_$_findViewCache != null) {
            _$_findViewCache.clear();
        }
    }

    /**
     * Returns null without caching when getView() is null, before the view exists or after it is
     * destroyed.
     */
    public View _$_findCachedViewById(int id) {
        if (_$_findViewCache == null) {
            _$_findViewCache = new HashMap<>();
        }
        View view = _$_findViewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            _$_findViewCache.put(id, view);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the cache so a recreated view never receives views from the destroyed hierarchy.
        _$_clearFindViewByIdCache();
    }

    public static final class Companion {
        private Companion() {}

        public final SuggestionsFragment newInstance() {
            return new SuggestionsFragment();
        }
    }

}
