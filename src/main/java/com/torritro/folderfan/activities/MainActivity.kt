/*
 * Runs the app's main screen: a navigation drawer whose list and content are driven by an injected
 * DrawerPresenter, plus the toolbar, the search action and the rating and alternative-app dialogs.
 * onCreate connects views and presenter streams and adds every subscription to disposables. View
 * clicks are pushed into presenter subjects, and presenter events come back as dialogs, screen
 * launches or dismissals. The activity keeps only a little state of its own: the search flag, the
 * last back-press time and the two dialog references. The search flag and the adapter state are
 * saved across recreation, and location changes go to LocationActivity and return through
 * onActivityResult with request code 1024.
 */
package com.torritro.folderfan.activities

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AlertDialog
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.torritro.folderfan.api.models.BrochureOpenSource
import com.torritro.folderfan.common.DialogHelper2.INSTANCE as DialogHelper2
import com.torritro.folderfan.common.IconSpannableString
import com.torritro.folderfan.common.IconTinter.INSTANCE as IconTinter
import com.torritro.folderfan.common.OfferCategory
import com.torritro.folderfan.common.analytics.AnalyticsTracker
import com.torritro.folderfan.common.base.BaseActivity
import com.torritro.folderfan.common.drawer.DrawerNavigationAdapter
import com.torritro.folderfan.common.drawer.HeaderDelegate
import com.torritro.folderfan.common.drawer.ItemDelegate
import com.torritro.folderfan.common.extensions.setGone
import com.torritro.folderfan.common.extensions.showSnackBarRes
import com.torritro.folderfan.common.list.ItemsConsumer
import com.torritro.folderfan.common.tracking.CrashReporter.INSTANCE as CrashReporter
import com.torritro.folderfan.common.tracking.IntentFactory.INSTANCE as IntentFactory
import com.torritro.folderfan.preferences.PreferencesStore
import com.torritro.folderfan.drawer.DrawerPresenter
import com.torritro.folderfan.presenter.brochure.BrochureViewActivity
import com.torritro.folderfan.presenter.search.SearchActivity
import com.torritro.folderfan.presenter.settings.MyMaterialActivityChooserActivity
import com.torritro.folderfan.presenter.settings.location.LocationActivity
import com.torritro.folderfan.presenter.settings.location.SettingsLocationResult
import com.torritro.folderfan.presenter.settings.map.MapActivity
import com.torritro.folderfan.presenter.settings.newsletter.NewsletterActivity
import com.torritro.folderfan.presenter.settings.startscreen.ChooseStartScreenActivity
import com.torritro.promopromo.R
import io.reactivex.Observable
import javax.inject.Inject

@Suppress("TooMuchLogic", "TooManyFunctions", "MagicNumber")
class MainActivity : BaseActivity(), MainHostActivity {

    /**
     * Supplies the drawer items and clicks and every dialog event subscribed in onCreate; the
     * dialogs' buttons push into its subjects.
     */
    @Inject
    lateinit var presenter: DrawerPresenter

    /**
     * Initialized and asked for consent in onCreate, and also given every permission result before
     * super handles it.
     */
    @Inject
    lateinit var cyrifenWrapper: AnalyticsTracker

    /**
     * Read for the stored address name shown in the subtitle; written when the welcome overlay's
     * continue button is pressed.
     */
    @Inject
    lateinit var appPreferences: PreferencesStore

    /**
     * Built in onCreate from the saved bundle, with its state written back in onSaveInstanceState,
     * so it is set before either of those can use it.
     */
    private lateinit var mainNavigationAdapter: DrawerNavigationAdapter
    private lateinit var drawerToggle: ActionBarDrawerToggle
    /**
     * Decides the search item's visibility in onPrepareOptionsMenu and survives recreation under
     * SEARCH_VISIBILITY_KEY.
     */
    private var searchVisible = false
    /**
     * Starts at 0, so with an empty back stack the first back press always shows the toast,
     * because the current time is far more than 2000 ms past it.
     */
    private var lastBackPressTime: Long = 0
    /**
     * Kept so later presenter events can reconfigure or dismiss the dialog they opened; null until
     * the first rating alert.
     */
    private var ratingDialog: AlertDialog? = null
    private var alternativeDialog: AlertDialog? = null

    /**
     * Emits on countryCodeSubject only when the configured alternative country code equals the
     * device locale's country exactly, case included.
     */
    private fun checkAlternativeAppCountry() {
        val countryCode = resources.getString(R.string.alternative_application_country_code)
        val config:String
        // API 24 and up expose a locale list, so its first entry is used; older releases only have
        // the single deprecated locale.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            config = resources.configuration.locales.get(0).country
        } else {
            config = resources.configuration.locale.country
        }

        if (countryCode == config) {
            presenter.countryCodeSubject.onNext(Any())
        }
    }

    /**
     * Saves the adapter state and the search flag so onCreate can restore both from
     * savedInstanceState.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mainNavigationAdapter.saveState(outState)

        outState.putBoolean(SEARCH_VISIBILITY_KEY, searchVisible)
    }

    /**
     * Any Throwable from the call is printed and recorded as non-fatal, so it never leaves
     * onResume.
     */
    private fun showRatingPrompt() {
        try {
            e.b.a.a.b_2(this).d()
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
            CrashReporter.recordNonFatalInDebug(throwable)
        }
    }

    private fun refreshOnResume() {
        clearNotifications()
        showRatingPrompt()
    }

    /**
     * Cancels the notification with id R.id.notification_id on each resume; failures are recorded
     * as non-fatal and ignored.
     */
    private fun clearNotifications() {
        try {
            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE)
                    as NotificationManager
            notificationManager.cancel(R.id.notification_id)
        } catch (throwable: Throwable) {
            CrashReporter.recordNonFatalInDebug(throwable)
        }
    }

    /**
     * Builds the alternative-app dialog from a freshly inflated layout; positive goes to
     * favoritesClicks, negative to offersSubject.
     */
    private fun createAlternativeDialog(): AlertDialog {
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_alternative_app, null, false)

        view.alternative_app_positive_text.setOnClickListener {
            presenter.favoritesClicks.onNext(Any())
        }

        view.alternative_app_negative_text.setOnClickListener {
            presenter.offersSubject.onNext(Any())
        }

        // Not cancelable, so it closes only through dismissDialog, which navigationEvents and
        // onDestroy trigger.
        return AlertDialog.Builder(this)
                .setCancelable(false)
                .setView(view)
                .create()
    }

    /**
     * Builds the rating dialog with three buttons feeding settingsClicks, suggestionsSubject and
     * rateAppSubject; configureRatingDialog may later rewire the first two.
     */
    private fun createRatingDialog(): AlertDialog {
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_rating, null, false)

        view.rate_positive_text.setOnClickListener {
            presenter.settingsClicks.onNext(Any())
        }

        view.rate_negative_text.setOnClickListener {
            presenter.suggestionsSubject.onNext(Any())
        }

        view.rate_abort_text.setOnClickListener {
            presenter.rateAppSubject.onNext(Any())
        }

        // The app name fills the format argument of the rating title.
        view.rate_dialog_text.text = view.resources.getString(R.string.rating_alert_title
        , view.resources.getString(R.string.app_name))

        return AlertDialog
                .Builder(this)
                .setCancelable(false)
                .setView(view)
                .create()
    }

    /**
     * Maps drawer action ids to screens; an id not listed is ignored.
     */
    private fun handleMenuAction(actionId: Int) {
        when (actionId) {
            R.id.action_newsletter -> startActivity(NewsletterActivity.createIntent(this))
            R.id.action_start_screen -> startActivity(ChooseStartScreenActivity.createIntent(this))
            R.id.action_location -> openLocationScreen()
            R.id.action_map -> startActivity(MapActivity.createIntent(this))
            R.id.action_share_app -> showShareChooser()
        }
    }

    private fun dismissAlternativeDialog() {
        dismissDialog(alternativeDialog)
    }

    /**
     * No-op for a null dialog or one already hidden, so it can be called more than once.
     */
    private fun dismissDialog(alertDialog: AlertDialog?) {
        alertDialog?.run {
            if (isShowing) {
                dismiss()
            }
        }
    }

    private fun dismissRatingDialog() {
       dismissDialog(ratingDialog)
    }

    /**
     * Opens the market page for the given package, pinned to the Play Store activity when one of
     * the matching activities belongs to it.
     */
    private fun openMarketListing(packageName: String) {
        val goToMarket = Intent(Intent.ACTION_VIEW).apply {
            data = Uri.parse("market://details?id=$packageName")
        }

        // Flag 0 means no extra filtering of the resolved activities.
        val infos = packageManager.queryIntentActivities(goToMarket, 0)

        // Prefer the Play Store app when it can handle the market link
        val info = infos.firstOrNull {
            it.activityInfo.applicationInfo.packageName.equals("com.android.vending", true)
        }

        // Setting the class name turns the implicit intent into an explicit one, so no chooser
        // appears; without a match the intent stays implicit.
        info?.run {
            val activity = this.activityInfo
            goToMarket.setClassName(activity.applicationInfo.packageName, activity.name)
        }

        startActivity(goToMarket)
    }

    private fun currentPackageName() = packageName

    /**
     * Order matters: the layout and toolbar come first, then the drawer adapter and list, the
     * drawer toggle and analytics, and only then the subscriptions that use them.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        setSupportActionBar(toolbar)

        // R.id.content is the container the adapter fills, and R.id.action_offers is passed along
        // with the saved bundle.
        mainNavigationAdapter = DrawerNavigationAdapter(providedFragmentManager, R.id.content,
               R.id.action_offers, savedInstanceState)

        val consumer = ItemsConsumer(
            listOf(ItemDelegate(), HeaderDelegate())
        )
        // The list renders through the item and header delegates; presenter.drawerItems feeds this
        // consumer further down.
        drawer_items.adapter = consumer
        drawer_items.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)



        // drawerToggle is lateinit and setOfflineMode reads it, so setupDrawer has to run before
        // that method can be called.
        setupDrawer()
        initAccurateWrapper()

        // Restores the search flag and rebuilds the menu so the search item matches it.
        savedInstanceState?.let {
            searchVisible = it.getBoolean(SEARCH_VISIBILITY_KEY)
            invalidateOptionsMenu()
        }

        disposables.addAll(
                mainNavigationAdapter.actionClicks.subscribe {
                    handleMenuAction(it)

                    // Every drawer action, handled or not, closes the drawer.
                    drawer_layout.closeDrawers()
                },
                Observable.just(appPreferences.isWelcomeInNewAppShown)
                        .map { false }
                        .subscribe(com.jakewharton.rxbinding2.view.RxView.visibility(welcome_in_new_app_overlay)),
                com.jakewharton.rxbinding2.view.RxView.clicks(button_continue).doOnNext {
                    // Continue stores the shown flag before hiding the overlay; the stream above
                    // maps the stored flag to false, so RxView.visibility hides the overlay at
                    // subscribe time whatever the flag holds.
                    appPreferences.markWelcomeShown()
                }.subscribe {
                    welcome_in_new_app_overlay.setGone()
                },
                presenter.createSubscriptions(),
                presenter.drawerItems.subscribe(consumer),
                presenter.drawerItemClicks.subscribe(mainNavigationAdapter),
                com.jakewharton.rxbinding2.view.RxView.clicks(center_toolbar_subtitle).subscribe {
                    openLocationScreen()
                },
                presenter.ratingAlertEvents.subscribe {
                    // A new dialog is created and shown for each alert event, and the field keeps
                    // it for later events.
                    ratingDialog = createRatingDialog()
                    ratingDialog?.run {
                        show()
                    }
                },
                presenter.ratingEvents.subscribe {
                    // Dismisses the rating dialog held in the field.
                    dismissRatingDialog()
                },
                presenter.settingsSubject.subscribe {
                    // Rewires the dialog that is already showing rather than creating a new one.
                    configureRatingDialog()
                },
                presenter.openSubject.subscribe {
                    // Opens this app's own market page without pinning it to the Play Store,
                    // unlike openMarketListing.
                    startActivity(Intent(Intent.ACTION_VIEW, Uri
                            .parse("market://details?id=" + currentPackageName())))
                },
                presenter.countryChangeEvents.subscribe {
                    // Same pattern as the rating alert: a new alternative dialog each event, kept
                    // in the field for dismissal.
                    alternativeDialog = createAlternativeDialog()
                    alternativeDialog?.run {
                        show()
                    }
                },
                presenter.navigationEvents.subscribe {
                    dismissAlternativeDialog()
                },
                presenter.favoritesSubject.subscribe {
                    // Opens the market page of the package named in the
                    // alternative_application_package_name resource.
                    openMarketListing(resources.getString(R.string.alternative_application_package_name))
                }
        )

        // Only on first creation; after recreation the adapter already received the saved bundle,
        // so the navigation items are not subscribed again.
        if (savedInstanceState == null) {
            disposables.addAll(
                    presenter.navigationItems.subscribe(mainNavigationAdapter),
                    presenter.categoryLoadErrors.subscribe {
                        // Shows a confirmation whose callback does nothing.
                        DialogHelper2.showConfirmDialog(
                                this,
                                getString(R.string.service_error_dialog_description)
                        ) {}
                    }
            )
        }

        // Runs last, after every subscription above is registered.
        checkAlternativeAppCountry()
    }

    /**
     * Shows a material chooser for the share intent, using MyMaterialActivityChooserActivity as
     * its screen.
     */
    private fun showShareChooser(){
        val chooserBuilder =
                com.github.fenlefen.activitychooser.MaterialActivityChooserBuilder(this)
        chooserBuilder.apply {
            withIntent(IntentFactory.createShareIntent(
                    getString(R.string.share_text)))
            withActivity(MyMaterialActivityChooserActivity::class.java)

        }.show()
    }

    /**
     * Request code 1024 is what onActivityResult checks to refresh the subtitle afterward.
     */
    private fun openLocationScreen() {
        val intent = LocationActivity.createIntent(this)
        startActivityForResult(intent, 1024)
    }

    /**
     * Returns at once when the subtitle is null or empty, so a screen without a location subtitle
     * keeps it that way; otherwise it shows the stored address name, or the empty-location text
     * when that name is empty.
     */
    private fun updateLocationSubtitle() {
        supportActionBar?.subtitle?.run {
            if (this.isEmpty()) {
                return
            }

            val text = appPreferences.address.name

            // Keeps the current title, or an empty one if none is set, because setTitles replaces
            // both.
            val title = supportActionBar?.title ?: ""

            setTitles(title,
                    if (text.isEmpty()) {
                        getString(R.string.location_empty_toolbar_text)
                    } else {
                        text
                    })
        }
    }

    /**
     * Initialization comes before the consent request.
     */
    private fun initAccurateWrapper() {
        cyrifenWrapper.initialize(this)
        cyrifenWrapper.requestConsent(this)
    }

    /**
     * Links the drawer to the toolbar's navigation button and syncs the indicator with the
     * drawer's current state.
     */
    private fun setupDrawer() {
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        drawerToggle = object : ActionBarDrawerToggle(
                this, drawer_layout, toolbar, R.string.menu_more, R.string.menu_more
        ) {
            // For example, a 600 px wide drawer at offset 0.5 shifts the content 300 px; closed
            // (0) leaves it in place, open (1) shifts it by the full width.
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
                super.onDrawerSlide(drawerView, slideOffset)
                // Move the content along with the drawer instead of dimming it
                drawer_content.translationX = slideOffset * drawerView.width
                // Raises the drawer above the shifted content in child order, then requests a
                // layout so the new order takes effect.
                drawer_layout.bringChildToFront(drawerView)
                drawer_layout.requestLayout()
                // Fully transparent scrim, so nothing is dimmed while the content moves.
                drawer_layout.setScrimColor(0x00000000)
            }
        }
        drawer_layout.addDrawerListener(drawerToggle)
        drawerToggle.isDrawerIndicatorEnabled = true

        // When the indicator is disabled, the toolbar's navigation button acts as back.
        drawerToggle.setToolbarNavigationClickListener { onBackPressed() }
        drawerToggle.syncState()
    }

    /**
     * Only the search item is handled here; anything else goes to super.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.search) {
            startActivity(SearchActivity.createIntent(this))
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.search, menu)
        IconTinter.tintMenuIcons(toolbar.context, menu!!)
        return true
    }

    /**
     * Runs again on each invalidateOptionsMenu, which setRefreshing and onCreate call after
     * changing searchVisible.
     */
    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        menu?.findItem(R.id.search)?.isVisible = searchVisible
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        cyrifenWrapper.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onResume() {
        super.onResume()
        refreshOnResume()
    }

    /**
     * Changes the rating dialog in place: new title, positive goes to openClicks, negative to
     * categoriesSubject, abort hidden; nothing happens if no dialog was ever created.
     */
    private fun configureRatingDialog() {
        ratingDialog?.run {

            rate_dialog_text.setText(R.string.rating_alert_play_store_title)

            rate_positive_text.setOnClickListener {
                presenter.openClicks.onNext(Any())
            }

            rate_negative_text?.setOnClickListener {
                presenter.categoriesSubject.onNext(Any())
            }

            rate_abort_text?.visibility = View.GONE
        }
    }

    companion object {
        /**
         * NEW_TASK with CLEAR_TASK clears the existing task, so this activity becomes the root of
         * a fresh one.
         */
        fun createIntent(context: Context): Intent {
            val intent = Intent(context, MainActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                        Intent.FLAG_ACTIVITY_CLEAR_TASK
            }
            return intent
        }

        private const val SEARCH_VISIBILITY_KEY = "key-search-visiblity"
    }

    /**
     * Opens the location screen, as openLocationScreen does.
     */
    override fun showLoading() {
        openLocationScreen()
    }

    override fun showBrochureOpened(brochureId: String, brochurePageId: String, brochureOpenSource: BrochureOpenSource) {
        startActivity(BrochureViewActivity.createIntent(this, brochureId,
                brochurePageId, brochureOpenSource))
    }

    /**
     * True unlocks the drawer and shows the indicator; false locks it closed and hides the
     * indicator, so the navigation button then acts as back.
     */
    override fun setOfflineMode(offlineMode: Boolean) {
        drawer_layout.setDrawerLockMode(if(offlineMode) {
            DrawerLayout.LOCK_MODE_UNLOCKED
        } else {
            DrawerLayout.LOCK_MODE_LOCKED_CLOSED
        })

        drawerToggle.isDrawerIndicatorEnabled = offlineMode
    }

    /**
     * A non-empty subtitle is wrapped with the place icon; an empty one is set as is, without an
     * icon.
     */
    override fun setTitles(titleText: CharSequence, subTitleText: CharSequence) {
        supportActionBar?.run {
            title = titleText

            var applicableSubTitle = subTitleText
            if (subTitleText.isNotEmpty()) {
                applicableSubTitle = IconSpannableString(toolbar.context,
                        subTitleText,
                        R.drawable.ic_place)
            }

            subtitle = applicableSubTitle
        }
    }

    /**
     * The received flag becomes searchVisible, and invalidating the menu reapplies it to the
     * search item.
     */
    override fun setRefreshing(refreshing: Boolean) {
        timber.log.Timber.i("Search visibility $refreshing")
        searchVisible = refreshing
        invalidateOptionsMenu()
    }

    override fun setToolbarTitle(@StringRes titleRes: Int, subTitleText: CharSequence) {
        setTitles(getString(titleRes), subTitleText)
    }

    /**
     * Forwards the category to openSceneSubject and does nothing else here.
     */
    override fun showError(sceneType: OfferCategory) {
        presenter.openSceneSubject.onNext(sceneType)
    }

    /**
     * Only results from the location screen are handled: the subtitle is refreshed, then a
     * snackbar is shown for the empty or selected result codes, and other codes show none.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1024) {
            updateLocationSubtitle()
            if (resultCode == SettingsLocationResult.LOCATION_EMPTY.code) {
                showSnackBarRes(content, R.string.location_empty_info)
            }  else if (resultCode == SettingsLocationResult.LOCATION_SELECTED.code) {
                showSnackBarRes(content, R.string.location_selected_info)
            }
        }
    }


    /**
     * Example: with an empty back stack, a press at 10000 ms after a press at 0 shows the toast
     * and records 10000; a press at 11500 is within 2000 ms and goes to super. A non-empty back
     * stack always goes to super.
     */
    override fun onBackPressed() {
        // Require a second back press within two seconds to leave the app
        if (System.currentTimeMillis() - lastBackPressTime >= 2000 && supportFragmentManager.backStackEntryCount == 0) {
            Toast.makeText(this, R.string.close_app, Toast.LENGTH_SHORT).show()
            lastBackPressTime = System.currentTimeMillis()
            return
        }
        super.onBackPressed()
    }

    /**
     * Dismissing showing dialogs before super avoids leaking their windows when the activity is
     * destroyed.
     */
    override fun onDestroy() {
        dismissRatingDialog()
        dismissAlternativeDialog()
        super.onDestroy()
    }
}

// The views of activity_main, dialog_alternative_app and dialog_rating that kotlinx.android.synthetic
// gave this file, looked up by id.
private val MainActivity.toolbar: androidx.appcompat.widget.Toolbar get() = findViewById(R.id.toolbar)
private val MainActivity.drawer_layout: DrawerLayout get() = findViewById(R.id.drawer_layout)
private val MainActivity.drawer_items: androidx.recyclerview.widget.RecyclerView get() = findViewById(R.id.drawer_items)
private val MainActivity.drawer_content: View get() = findViewById(R.id.drawer_content)
private val MainActivity.content: View get() = findViewById(R.id.content)
private val MainActivity.welcome_in_new_app_overlay: View get() = findViewById(R.id.welcome_in_new_app_overlay)
private val MainActivity.button_continue: View get() = findViewById(R.id.button_continue)
private val MainActivity.center_toolbar_subtitle: View get() = findViewById(R.id.center_toolbar_subtitle)
/**
 * View receivers search an inflated dialog layout before its dialog is built; each access calls
 * findViewById again.
 */
private val View.alternative_app_positive_text: View get() = findViewById(R.id.alternative_app_positive_text)
private val View.alternative_app_negative_text: View get() = findViewById(R.id.alternative_app_negative_text)
private val View.rate_dialog_text: android.widget.TextView get() = findViewById(R.id.rate_dialog_text)
private val View.rate_positive_text: View get() = findViewById(R.id.rate_positive_text)
private val View.rate_negative_text: View get() = findViewById(R.id.rate_negative_text)
private val View.rate_abort_text: View get() = findViewById(R.id.rate_abort_text)
/**
 * AlertDialog receivers search the built dialog's window; these two assert non-null, while the
 * next two may return null and are called with ?.
 */
private val AlertDialog.rate_dialog_text: android.widget.TextView get() = findViewById(R.id.rate_dialog_text)!!
private val AlertDialog.rate_positive_text: View get() = findViewById(R.id.rate_positive_text)!!
private val AlertDialog.rate_negative_text: View? get() = findViewById(R.id.rate_negative_text)
private val AlertDialog.rate_abort_text: View? get() = findViewById(R.id.rate_abort_text)

// DrawerPresenter's streams under the property names this file reads them by (its getters).
private val DrawerPresenter.countryCodeSubject get() = getCountryCodeSubject()
/**
 * Each access calls the presenter getter again; onCreate subscribes once to most of these and
 * pushes values into the rest.
 */
private val DrawerPresenter.favoritesClicks get() = getFavoritesClicks()
private val DrawerPresenter.offersSubject get() = getOffersSubject()
private val DrawerPresenter.settingsClicks get() = getSettingsClicks()
private val DrawerPresenter.suggestionsSubject get() = getSuggestionsSubject()
private val DrawerPresenter.rateAppSubject get() = getRateAppSubject()
private val DrawerPresenter.drawerItems get() = getDrawerItems()
private val DrawerPresenter.drawerItemClicks get() = getDrawerItemClicks()
private val DrawerPresenter.ratingAlertEvents get() = getRatingAlertEvents()
private val DrawerPresenter.ratingEvents get() = getRatingEvents()
private val DrawerPresenter.settingsSubject get() = getSettingsSubject()
private val DrawerPresenter.openSubject get() = getOpenSubject()
private val DrawerPresenter.countryChangeEvents get() = getCountryChangeEvents()
private val DrawerPresenter.navigationEvents get() = getNavigationEvents()
private val DrawerPresenter.favoritesSubject get() = getFavoritesSubject()
private val DrawerPresenter.openClicks get() = getOpenClicks()
private val DrawerPresenter.categoriesSubject get() = getCategoriesSubject()
private val DrawerPresenter.navigationItems get() = getNavigationItems()
private val DrawerPresenter.categoryLoadErrors get() = getCategoryLoadErrors()
private val DrawerPresenter.openSceneSubject get() = getOpenSceneSubject()
