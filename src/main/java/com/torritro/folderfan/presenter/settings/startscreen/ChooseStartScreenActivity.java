/*
 * Binds a radio group both ways to StartScreenPresenter. The presenter's flowable checks the
 * matching button, and user checks are mapped back to a SelectedScreen and passed to selectScreen.
 * Both subscriptions live in the base activity's disposables.
 */
package com.torritro.folderfan.presenter.settings.startscreen;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.torritro.folderfan.common.base.BaseActivity;
import com.torritro.promopromo.R;

import com.jakewharton.rxbinding2.widget.RxRadioGroup;

/**
 * Start-screen picker of the drawer: all three sections are offered, and each pick is kept at once.
 * Up or back closes it.
 */
public final class ChooseStartScreenActivity extends BaseActivity {

    /**
     * Public so the members injector can assign it; it is null until that happens, and onCreate
     * dereferences it.
     */
    public StartScreenPresenter presenter;

    public static Intent createIntent(Context context) {
        return new Intent(context, ChooseStartScreenActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_start_screen);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.settings_choose_start_screen);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        RadioGroup radioGroup = findViewById(R.id.radio_group_select_screen);
        // The presenter subscription comes first, so the saved screen checks its button before the
        // group is observed. skipInitialValue then keeps that already-checked id from being fed
        // back as a new pick.
        getDisposables().addAll(
                presenter.getScreenFlowable().subscribe(screen -> radioGroup.check(radioButtonId(screen))),
                // The group reports -1 while nothing is checked; that is no choice.
                RxRadioGroup.checkedChanges(radioGroup)
                        .skipInitialValue()
                        .filter(id -> id != -1)
                        .map(ChooseStartScreenActivity::selectedScreen)
                        .subscribe(screen -> presenter.selectScreen(screen))
        );
    }

    private static int radioButtonId(SelectedScreen screen) {
        // Any value other than NEW_BROCHURES or FAVORITES falls through to the categories button,
        // so an added enum constant would show as categories.
        switch (screen) {
            case NEW_BROCHURES:
                return R.id.radio_new_brochures;
            case FAVORITES:
                return R.id.radio_favorites;
            default:
                return R.id.radio_categories;
        }
    }

    /**
     * Inverse of radioButtonId; any id matching neither of the first two buttons maps to
     * CATEGORIES.
     */
    private static SelectedScreen selectedScreen(int radioButtonId) {
        if (radioButtonId == R.id.radio_new_brochures) {
            return SelectedScreen.NEW_BROCHURES;
        } else if (radioButtonId == R.id.radio_favorites) {
            return SelectedScreen.FAVORITES;
        }
        return SelectedScreen.CATEGORIES;
    }
}
