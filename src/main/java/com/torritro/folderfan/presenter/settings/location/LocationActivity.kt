/*
 * Runs the location settings screen, where the user picks a location by typing a query or postal
 * code or by using the current location, and may also choose a language. onCreate wires the whole
 * flow: presenter streams drive the views, dialogs, menu state and the result, while view events
 * (typing, the editor action, switch clicks, spinner picks) go back to the presenter. Results from
 * the system settings resolution and the permission request re-enter through refresh. The save
 * item's enabled state is kept in a field and applied when the menu is prepared. A nested Dagger
 * module picks the search implementation by build flavor.
 */
package com.torritro.folderfan.presenter.settings.location

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import com.torritro.folderfan.common.LocationError
import com.torritro.folderfan.common.PermissionsHelper
import com.torritro.folderfan.common.SchedulerProvider
import com.torritro.folderfan.common.analytics2.Screen
import com.torritro.folderfan.common.base.BaseActivity
import com.torritro.folderfan.common.tracking.BuildFlavor
import com.torritro.promopromo.R
import dagger.Module
import dagger.Provides
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxAdapterView
import com.jakewharton.rxbinding2.widget.RxTextView
import javax.inject.Inject
import com.torritro.folderfan.presenter.settings.location.LanguageItem as LanguageCodeWithDisplayName

class LocationActivity : BaseActivity() {

  companion object IntentFactory {

    /**
     * Request codes let onActivityResult and onRequestPermissionsResult match results to the calls
     * that started them.
     */
    private const val REQUEST_CHECK_SETTINGS = 1023
    private const val REQUEST_LOCATION_PERMISSION = 1731

    fun createIntent(context: Context): Intent = Intent(context, LocationActivity::class.java)
  }

  @Suppress("MemberVisibilityCanBePrivate")
  @Inject
  lateinit var presenter: LocationSettingsPresenter

  /**
   * Cached from presenter.searchEnabled because the menu reads it only when onPrepareOptionsMenu
   * runs after invalidateOptionsMenu.
   */
  private var saveEnabled = false
  /**
   * Kept so onDestroy can dismiss a dialog that is still showing; each locationError emission
   * replaces it.
   */
  private var locationDialog: AlertDialog? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_location)
    setupToolbar()
    // Sends the whole input text when the keyboard action fires; returning false leaves the
    // default editor action in place.
    location_input.setOnEditorActionListener { _: TextView, _: Int, _: KeyEvent? ->
      presenter.onPostalCodeEntered(location_input.text.toString())
      false
    }
    // Every subscription goes into disposables from BaseActivity, so the streams are released
    // together with the other subscriptions collected there.
    disposables.addAll(
        presenter.bindSubscriptions(),
        presenter.queryFlowable.subscribe { query ->
          location_input.setText(query)
          // Moves the cursor to the end after the programmatic text change. That setText also
          // emits through the textChanges stream below, so the presenter receives the query again
          // through onQueryChanged.
          location_input.setSelection(location_input.text.length)
        },
        presenter.searchEnabled.subscribe { enabled ->
          saveEnabled = enabled
          // Makes the framework call onPrepareOptionsMenu, which applies the new saveEnabled
          // value.
          invalidateOptionsMenu()
        },
        presenter.saveEnabled.subscribe(RxView.visibility(location_progress)),
        presenter.locationErrors
            .map { error -> resources.getString(errorMessageRes(error)) }
            .subscribe(RxTextView.text(location_error)),
        presenter.enabled.subscribe(RxView.visibility(location_error)),
        presenter.locationError.subscribe {
          // A new dialog is built on each emission, and only the latest one is tracked for
          // dismissal.
          locationDialog = createLocationDialog()
          locationDialog?.show()
        },
        presenter.saveActions.subscribe { result -> setResult(result.code); finish() },
        presenter.supportsMultipleLanguages.subscribe(RxView.visibility(language_choose_container)),
        presenter.languageChooserItems.subscribe { languageCodes ->
          val items = languageCodes.map { languageCode ->
            LanguageCodeWithDisplayName(
                languageCode,
                resources
            )
          }
          // ArrayAdapter renders each item through its toString, so the spinner text comes from
          // LanguageItem.
          val adapter = ArrayAdapter<LanguageCodeWithDisplayName>(
              this,
              android.R.layout.simple_spinner_item,
              items
          )
          adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
          // Setting a new adapter replaces the previous list entirely; the selection arrives
          // separately through selectedIndex.
          language_choose_spinner.adapter = adapter
        },
        presenter.selectedIndex.subscribe { index -> language_choose_spinner.setSelection(index) },
        presenter.locations.subscribe { data ->
          LocationSuggestionDialog
              .createDialog(this, data)
              .show()
        },
        presenter.locationSettings.subscribe { status -> status.startResolutionForResult(this, REQUEST_CHECK_SETTINGS) },
        presenter.permissionDenied.subscribe { requestLocationPermission() },
        presenter.currentLocationEnabled.subscribe(RxView.visibility(location_powered_by_google)),
        RxTextView.textChanges(location_input)
            .skipInitialValue()
            .map { editable -> editable.toString() }
            .subscribe { query -> presenter.onQueryChanged(query) },
        RxView.clicks(location_switch)
            .subscribe { presenter.refresh() },
        RxAdapterView.itemSelections(language_choose_spinner)
            .filter { position -> position >= 0 }
            .map { position ->
              val adapter = language_choose_spinner.adapter
              (adapter.getItem(position) as LanguageCodeWithDisplayName).languageCode
            }
            .subscribe { languageCode -> presenter.selectLanguage(languageCode) }
    )
  }

  override fun onActivityResult(
    requestCode: Int,
    resultCode: Int,
    data: Intent?
  ) {
    super.onActivityResult(requestCode, resultCode, data)
    // Only the location-settings request is handled here. If the user accepts, the lookup is
    // retried; otherwise the input is cleared, which the textChanges stream reports to the
    // presenter as an empty query.
    if (requestCode == REQUEST_CHECK_SETTINGS) {
      if (resultCode == Activity.RESULT_OK) {
        presenter.refresh()
      } else {
        location_input.setText(null)
      }
    }
  }

  override fun onRequestPermissionsResult(
    requestCode: Int,
    permissions: Array<String>,
    grantResults: IntArray
  ) {
    // Refresh only when the code matches and the grants pass verifyPermissions. A denial or an
    // unrelated code falls through to the default handling.
    if (requestCode == REQUEST_LOCATION_PERMISSION && PermissionsHelper.INSTANCE.verifyPermissions(grantResults)) {
      presenter.refresh()
    } else {
      super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
  }

  override fun onCreateOptionsMenu(menu: Menu?): Boolean {
    menuInflater.inflate(R.menu.location, menu)
    return true
  }

  override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
    // Reads the cached flag, because this runs again after each invalidateOptionsMenu.
    menu?.findItem(R.id.location_save)?.isEnabled = saveEnabled
    return super.onPrepareOptionsMenu(menu)
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    return when (item.itemId) {
      android.R.id.home -> {
        onBackPressed()
        true
      }
      R.id.location_save -> {
        // Saving starts a location request. The screen finishes only when saveActions emits a
        // result.
        presenter.requestLocation()
        true
      }
      else -> super.onOptionsItemSelected(item)
    }
  }

  override fun onStart() {
    super.onStart()
    analytics.trackScreen(Screen.LOCATION)
  }

  override fun onDestroy() {
    // The mutable property is copied to a local variable so the null check smart-casts.
    val dialog = locationDialog
    if (dialog != null && dialog.isShowing) {
      dialog.dismiss()
    }
    super.onDestroy()
  }

  /**
   * Asks for fine location with a rationale string. The caller in onCreate ignores the returned
   * Boolean.
   */
  private fun requestLocationPermission(): Boolean = PermissionsHelper.INSTANCE.checkPermissions(
      this,
      REQUEST_LOCATION_PERMISSION,
      arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
      R.string.rationale_location
  )

  @StringRes
  private fun errorMessageRes(error: LocationError): Int = when (error) {
    LocationError.LOCATION_NOT_FOUND -> R.string.location_not_supported
    LocationError.CHOOSE_LOCATION_FIRST -> R.string.location_choose_first_error
    LocationError.CANNOT_GET_LOCATION -> R.string.location_cannot_get_location_error
    else -> R.string.network_error
  }

  /**
   * The dialog cannot be cancelled, so the positive button is the only way to close it.
   */
  private fun createLocationDialog(): AlertDialog {
    return AlertDialog.Builder(this)
        .setTitle(R.string.location_dialog_title)
        .setMessage(R.string.location_dialog_message)
        .setCancelable(false)
        .setPositiveButton(R.string.location_dialog_positive_button, DismissListener)
        .create()
  }

  private fun setupToolbar() {
    val toolbar = location_toolbar
    setSupportActionBar(toolbar)
    val actionBar = supportActionBar
    actionBar?.setDisplayHomeAsUpEnabled(true)
    actionBar?.setHomeAsUpIndicator(R.drawable.ic_close_white)
    actionBar?.setTitle(R.string.location_title)
  }

  // Postal-code search for the promo flavor, Google Places search otherwise.
  @Module
  @Suppress("unused")
  abstract class RepositoryFactory {
    companion object Selector {
      @JvmStatic
      @Provides
      fun select(
        googlePlacesDao: PlacesRepository,
        postalCodesDao: PostalCodeRepository,
        schedulerProvider: SchedulerProvider
      ): SearchLocationDao = if (BuildFlavor.INSTANCE.isPromoFlavor()) {
        PostalCodeSearchPresenter(postalCodesDao, schedulerProvider)
      } else {
        LocationSearchPresenter(googlePlacesDao, schedulerProvider)
      }
    }
  }

  /**
   * Stateless, so one instance can serve every dialog created by createLocationDialog.
   */
  private object DismissListener : DialogInterface.OnClickListener {
    override fun onClick(
      dialog: DialogInterface,
      which: Int
    ) {
      dialog.dismiss()
    }
  }
}

// The views of activity_location, looked up by id.
private val LocationActivity.location_toolbar: androidx.appcompat.widget.Toolbar get() = findViewById(R.id.location_toolbar)
/**
 * Each access calls findViewById again, with no caching, so these are valid only after
 * setContentView in onCreate.
 */
private val LocationActivity.location_input: android.widget.EditText get() = findViewById(R.id.location_input)
private val LocationActivity.location_progress: android.view.View get() = findViewById(R.id.location_progress)
private val LocationActivity.location_error: TextView get() = findViewById(R.id.location_error)
private val LocationActivity.location_switch: android.view.View get() = findViewById(R.id.location_switch)
private val LocationActivity.language_choose_container: android.view.View get() = findViewById(R.id.language_choose_container)
private val LocationActivity.language_choose_spinner: android.widget.Spinner get() = findViewById(R.id.language_choose_spinner)
private val LocationActivity.location_powered_by_google: android.view.View get() = findViewById(R.id.location_powered_by_google)
