/*
 * Shows the newsletter screen, fills the email field and switch from the saved email, and sends
 * both to the presenter when the save menu item is tapped. onCreate subscribes to the presenter's
 * streams, so the injector must have set the presenter field first, or the first call throws. A
 * save result shows a toast and closes the screen. A validation error marks the input field
 * instead. Views are looked up through a lazy per-id cache.
 */
package com.torritro.folderfan.presenter.settings.newsletter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputLayout;
import com.torritro.folderfan.ViewIds;
import com.torritro.folderfan.common.base.BaseActivity;
import com.torritro.promopromo.R;

import com.jakewharton.rxbinding2.view.RxView;

import java.util.HashMap;

/**
 * Newsletter screen where user can subscribe for newsletter.
 */
public final class NewsletterActivity extends BaseActivity {

  public static final Companion Companion = new Companion();

  public NewsletterPresenter presenter;

  private HashMap<Integer, View> viewCache;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_newsletter);
    setSupportActionBar((Toolbar) findCachedViewById(ViewIds.newsletter_toolbar));
    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setTitle(R.string.newsletter_title);
      actionBar.setDisplayHomeAsUpEnabled(true);
      actionBar.setHomeAsUpIndicator(
          AppCompatResources.getDrawable(this, R.drawable.ic_close_white));
    }

    // Each subscription goes into the base class's disposables container and is not kept here. For
    // the saved email, an empty string leaves the switch off and any other value turns it on.
    getDisposables().addAll(
        presenter.savedEmail()
            .subscribe(email -> {
              ((EditText) findCachedViewById(ViewIds.newsletter_et)).setText(email);
              ((SwitchCompat) findCachedViewById(ViewIds.newsletter_switch))
                  .setChecked(!email.isEmpty());
            }),
        presenter.addedToNewsletter()
            .subscribe(added -> {
              // true means the save added the address and false means it removed it. In both cases
              // the screen closes after the toast.
              int messageRes = added
                  ? R.string.successfully_signed_to_newsletter
                  : R.string.successfully_removed_from_newsletter;
              Toast.makeText(this, messageRes, Toast.LENGTH_LONG).show();
              finish();
            }),
        presenter.errors()
            .subscribe(error -> {
              // A validation error keeps the screen open and only marks the field. Any other error
              // shows a toast and clears a field error left by an earlier attempt.
              if (error instanceof EmailEmptyError) {
                ((TextInputLayout) findCachedViewById(ViewIds.newsletter_input))
                    .setError(getString(R.string.newsletter_wrong_email));
              } else {
                Toast.makeText(this, R.string.failed_to_signup_to_newsletter, Toast.LENGTH_LONG)
                    .show();
                ((TextInputLayout) findCachedViewById(ViewIds.newsletter_input)).setError(null);
              }
            }),
        presenter.progress()
            .subscribe(RxView.visibility((FrameLayout) findCachedViewById(ViewIds.newsletter_progress)))
    );
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.newsletter, menu);
    // The menu is inflated first, and the superclass then decides the return value.
    return super.onCreateOptionsMenu(menu);
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        finish();
        return true;
      case R.id.newsletter_save:
        // The switch state is tracked on every tap, before the presenter validates the email.
        // Invalid or failed saves are counted too.
        getAnalytics().trackNewsletterState(
            ((SwitchCompat) findCachedViewById(ViewIds.newsletter_switch)).isChecked());
        // The switch decides the operation: checked adds the typed address and unchecked removes
        // it.
        presenter.saveEmail(
            ((EditText) findCachedViewById(ViewIds.newsletter_et)).getText().toString(),
            ((SwitchCompat) findCachedViewById(ViewIds.newsletter_switch)).isChecked()
        );
        return true;
    }
    // Items other than home and save are not handled here.
    return false;
  }

  /** Looks a view up once and caches it by id. */
  public View findCachedViewById(int id) {
    // The map is created on the first lookup, not at construction.
    if (viewCache == null) {
      viewCache = new HashMap<>();
    }
    View view = viewCache.get(id);
    // A missing view is stored as null, which fails this check again, so the view is looked up
    // afresh on later calls.
    if (view == null) {
      view = findViewById(id);
      viewCache.put(id, view);
    }
    return view;
  }

  /** The companion's newIntent, as MainActivity (Kotlin) calls it. */
  public static Intent createIntent(Context context) {
    // Gives Java callers a static entry point that forwards to the companion instance.
    return Companion.newIntent(context);
  }

  public static final class Companion {

    private Companion() { }

    public final Intent newIntent(Context context) {
      return new Intent(context, NewsletterActivity.class);
    }
  }
}
