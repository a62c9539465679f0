/*
 * Settings screen where the user picks how favourites are sorted. The stored option arrives from
 * the preferences stream and checks the matching radio button. The radio group's listener turns
 * whichever id is checked into selectedOrder. That value is written back to preferences on a back
 * press or on the toolbar's up arrow. Views are found through an id-keyed cache that is filled on
 * first use.
 */
package com.torritro.folderfan.presenter.settings.favourites;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.torritro.folderfan.ViewIds;
import com.torritro.folderfan.common.base.BaseActivity;
import com.torritro.folderfan.preferences.PreferencesStore;
import com.torritro.promopromo.R;

import kotlin.Unit;

import java.util.HashMap;

public final class FavoritesSettingsActivity extends BaseActivity {

    /**
     * The private constructor leaves this static field as the only Companion instance.
     */
    public static final Companion Companion = new Companion();

    /** The intent that opens this screen, in the form Kotlin callers reach (Companion is a Java class). */
    public static Intent createIntent(Context context) {
        return Companion.newInstance(context);
    }

    /**
     * Not assigned in this class, yet onCreate subscribes to it and both exit paths write to it,
     * so it must be set before onCreate runs.
     */
    public PreferencesStore preferences;

    /**
     * Created on the first lookup and never cleared here, so a view found once is reused for the
     * activity's lifetime.
     */
    private HashMap<Integer, View> _$_findViewCache;

    /**
     * Value saved on exit. It stays NOT_SPECIFIC until the radio group reports a check, so leaving
     * before any emission or tap stores NOT_SPECIFIC.
     */
    private FavoriteOrderOption selectedOrder = FavoriteOrderOption.NOT_SPECIFIC;

    @Override
    public void onBackPressed() {
        // Saves before super, which finishes the activity.
        preferences.setFavoriteOrderOption(selectedOrder);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_favorites_settings);
        setupToolbar();

        ((RadioGroup) _$_findCachedViewById(ViewIds.radio_group_favorite_sort))
                .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        // Maps the checked button id to an option. For example, tapping
                        // radio_valid sets VALID, and exiting then saves the option whose query is
                        // desc:active_from.
                        switch (checkedId) {
                            case R.id.radio_newest_first:
                                selectedOrder = FavoriteOrderOption.NEWEST;
                                break;
                            case R.id.radio_valid:
                                selectedOrder = FavoriteOrderOption.VALID;
                                break;
                            case R.id.radio_alfabet:
                                selectedOrder = FavoriteOrderOption.ALFABET;
                                break;
                            case R.id.radio_per_categories:
                                selectedOrder = FavoriteOrderOption.PER_CATEGORIES;
                                break;
                            case R.id.radio_not_read:
                                selectedOrder = FavoriteOrderOption.NOT_READ;
                                break;
                            // Covers radio_not_specific and also the -1 id that RadioGroup passes
                            // when its check is cleared.
                            default:
                                selectedOrder = FavoriteOrderOption.NOT_SPECIFIC;
                                break;
                        }
                    }
                });

        // Subscribed after the listener is installed, so checking the stored option's button also
        // fires onCheckedChanged and copies that option into selectedOrder. Without that, exiting
        // would overwrite the stored choice with NOT_SPECIFIC.
        getDisposables().addAll(preferences.observeFavoriteOrderOption()
                .subscribe(new FavoriteOrderConsumer(orderOption -> {
                    checkRadioButton(orderOption);
                    return Unit.INSTANCE;
                })));
    }

    /**
     * Inverse of the listener's mapping. Each of the six constants has its own case, so every
     * stored option checks exactly one button, and a change of check feeds back through the
     * listener.
     */
    private void checkRadioButton(FavoriteOrderOption orderOption) {
        switch (orderOption) {
            case NEWEST:
                ((RadioButton) _$_findCachedViewById(ViewIds.radio_newest_first)).setChecked(true);
                break;
            case VALID:
                ((RadioButton) _$_findCachedViewById(ViewIds.radio_valid)).setChecked(true);
                break;
            case ALFABET:
                ((RadioButton) _$_findCachedViewById(ViewIds.radio_alfabet)).setChecked(true);
                break;
            case PER_CATEGORIES:
                ((RadioButton) _$_findCachedViewById(ViewIds.radio_per_categories)).setChecked(true);
                break;
            case NOT_READ:
                ((RadioButton) _$_findCachedViewById(ViewIds.radio_not_read)).setChecked(true);
                break;
            case NOT_SPECIFIC:
                ((RadioButton) _$_findCachedViewById(ViewIds.radio_not_specific)).setChecked(true);
                break;
        }
    }

    /**
     * getSupportActionBar can return null; in that case the up arrow and the title are skipped.
     */
    private void setupToolbar() {
        setSupportActionBar((Toolbar) _$_findCachedViewById(ViewIds.favorites_settings_toolbar));
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setTitle(R.string.favorites_settings_title);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home id is the up arrow enabled in setupToolbar. It saves as onBackPressed does,
        // calls finish directly and returns true to mark the item handled.
        if (item.getItemId() == android.R.id.home) {
            preferences.setFavoriteOrderOption(selectedOrder);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * A null from findViewById is cached too, but get returns null for it, so the lookup simply
     * repeats next time.
     */
    public View _$_findCachedViewById(int id) {
        if (_$_findViewCache == null) {
            _$_findViewCache = new HashMap<>();
        }
        View view = _$_findViewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            _$_findViewCache.put(id, view);
        }
        return view;
    }

    /**
     * Builds an explicit Intent naming this activity, with no extras.
     */
    public static final class Companion {
        private Companion() {}

        public final Intent newInstance(Context context) {
            return new Intent(context, FavoritesSettingsActivity.class);
        }
    }
}
