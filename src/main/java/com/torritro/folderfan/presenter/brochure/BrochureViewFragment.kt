/*
 * Shows one brochure as a horizontal, page-snapping list of pages, with a two-column thumbnail
 * grid in an end-side drawer and an info box, page counter and favourite menu item on top.
 * onViewCreated binds every view to a BrochureDetailPresenter stream: the presenter's item streams
 * feed the two ItemsConsumer adapters, and its event streams drive scrolling, the drawer, dialogs,
 * ads and outgoing intents. User actions go back the other way as onNext calls on the presenter's
 * subjects, from buttons, the menu, the scroll listener and lifecycle callbacks. A few fields
 * (brochure, favourite, counterVisible, dialogShown) carry state from those subscriptions into
 * later menu preparation and info-box logic.
 */
package com.torritro.folderfan.presenter.brochure

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.torritro.folderfan.ViewIds
import com.torritro.folderfan.api.models.Brochure
import com.torritro.folderfan.common.CustomTabsLauncher
import com.torritro.folderfan.common.ThumborUrlBuilder
import com.torritro.folderfan.common.base.BaseFragment
import com.torritro.folderfan.common.extensions.dpToPx
import com.torritro.folderfan.common.extensions.ensureHttpProtocol
import com.torritro.folderfan.common.extensions.showFragmentSnackBar
import com.torritro.folderfan.common.extensions.showFragmentSnackBarRes
import com.torritro.folderfan.common.list.GridSpacingItemDecoration
import com.torritro.folderfan.common.list.ItemsConsumer
import com.torritro.folderfan.common.tracking.CrashReporter
import com.torritro.folderfan.common.tracking.IntentFactory
import com.torritro.folderfan.preferences.PreferencesStore
import com.torritro.folderfan.preferences.SeenBrochureStore
import com.torritro.folderfan.presenter.brochure.delegates.AfterPageHolderFactory
import com.torritro.folderfan.presenter.brochure.delegates.ListSectionDelegate
import com.torritro.folderfan.presenter.brochure.delegates.SingleBrochureHolderFactory
import com.torritro.folderfan.presenter.brochure.delegates.DoubleBrochureHolderFactory
import com.torritro.promopromo.R
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.view.visibility
import io.reactivex.Observable
import timber.log.Timber
import java.util.Calendar
import java.util.Date

/**
 * Must be created through newInstance so that onAttach finds the brochure id in the arguments.
 */
class BrochureViewFragment : BaseFragment() {
    /**
     * The lateinit collaborators below must all be assigned before onViewCreated runs, because
     * reading an unassigned lateinit property throws.
     */
    lateinit var presenter: BrochureDetailPresenter
    lateinit var thumbor: ThumborUrlBuilder
    lateinit var appPreferences: PreferencesStore
    lateinit var singleBrochureHolderManager: SingleBrochureHolderFactory
    lateinit var doubleBrochureHolderManager: DoubleBrochureHolderFactory
    lateinit var similarBrochuresHolderManager: ListSectionDelegate
    lateinit var mapPageHolderManager: AfterPageHolderFactory
    lateinit var brochurePreferences: SeenBrochureStore

    /**
     * Read from the arguments in onAttach, so it is set before onViewCreated reports it to the
     * crash reporter and the seen-brochure store. It falls back to an empty string when the
     * argument is absent.
     */
    private lateinit var brochureId: String
    /**
     * Created on first use, so the activity must already be attached; requireActivity throws
     * otherwise.
     */
    private val interstitialAd by lazy {
        InterstitialAd(requireActivity()).apply {
            adUnitId = getString(R.string.ad_mob_advertise_id)
        }
    }

    /**
     * Kept so onDestroy can dismiss a dialog that is still showing.
     */
    private var feedbackDialog: AlertDialog? = null
    /**
     * Reports drawer state to the host activity: setError(true) when the drawer opens and
     * setError(false) when it closes.
     */
    private val drawerListener = object : DrawerLayout.SimpleDrawerListener() {
        override fun onDrawerClosed(drawerView: View) {
            (activity as? BrochureHostActivity)?.setError(false)
        }

        override fun onDrawerOpened(drawerView: View) {
            (activity as? BrochureHostActivity)?.setError(true)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        brochureId = arguments?.getString(ARG_BROCHURE_ID) ?: ""
    }

    /**
     * Read by onPrepareOptionsMenu to pick the filled or outline heart icon.
     */
    private var favourite: Boolean = false
    /**
     * Read by onPrepareOptionsMenu: the favourite item is only visible while the page counter is.
     */
    private var counterVisible = false
    /**
     * Set while the feedback dialog is up and cleared by each of its three buttons. If it is still
     * true when the view is recreated on the same instance, the dialog is built again.
     */
    private var dialogShown = false
    /**
     * Latest brochure from the presenter. updateValidityInfoBox reads it, and it stays null until
     * the first emission.
     */
    private var brochure: Brochure? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setHasOptionsMenu(true)

        CrashReporter.INSTANCE.setBrochureId(brochureId)
        brochurePreferences.markBrochureSeen(brochureId)
        Timber.tag(LOG_TAG_ON_CREATE).d("State ${savedInstanceState?.describe()}")

        val thumbsList = listOf(ThumbnailAdapterDelegate(thumbor))
        val thumbsAdapter = ItemsConsumer(thumbsList)
        view.findViewById<RecyclerView>(ViewIds.thumbs_recycler_view).apply {
            val spacePx = resources.dpToPx(8f).toInt()
            addItemDecoration(GridSpacingItemDecoration(spacePx))

            // The first thumbnail takes both columns. When the count is even, the last one does
            // too. With 5 items the rows are [0], [1,2], [3,4]. With 6 they are [0], [1,2], [3,4],
            // [5], so no row has a gap.
            val spanCount = 2
            layoutManager = GridLayoutManager(activity, spanCount).apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    init {
                        isSpanIndexCacheEnabled = true
                    }

                    override fun getSpanSize(position: Int): Int = when {
                        isFirst(position) -> 2
                        isLastOfEvenCount(position) -> 2
                        else -> 1
                    }

                    private fun isFirst(position: Int) = position == 0
                    private fun isLastOfEvenCount(position: Int) =
                        thumbsAdapter.itemCount % 2 == 0 && position == thumbsAdapter.itemCount - 1
                }
            }

            adapter = thumbsAdapter
        }

        val delegates = listOf(
            singleBrochureHolderManager,
            doubleBrochureHolderManager,
            similarBrochuresHolderManager,
            mapPageHolderManager
        )

        val brochureAdapter = ItemsConsumer(delegates)
        view.findViewById<RecyclerView>(ViewIds.brochure_recycler_view).apply {
            val thisRecyclerView = this

            layoutManager = object : LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) {
                // with more than two pages, lay out half a screen width beyond the visible area
                override fun getExtraLayoutSpace(state: RecyclerView.State): Int {
                    return if (thisRecyclerView.adapter != null && thisRecyclerView.adapter?.itemCount ?: 0 > 2) {
                        val displayWidth = DisplayMetrics().let { metrics ->
                            activity?.windowManager?.defaultDisplay?.getMetrics(metrics)
                            metrics.widthPixels
                        }

                        // With a display 1080 px wide, this lays out an extra 540 px.
                        displayWidth / 2
                    } else 0
                }
            }

            // Reports the settled page index to the presenter each time scrolling stops.
            addOnScrollListener(FirstVisibleScrollListener(thisRecyclerView, this@BrochureViewFragment, brochureAdapter))

            // Snaps to one page per fling, so an idle list normally has one page fully visible for
            // the scroll listener to report.
            PagerSnapHelper().attachToRecyclerView(this)

            adapter = brochureAdapter
        }

        view.findViewById<DrawerLayout>(ViewIds.drawer).apply {
            addDrawerListener(drawerListener)
            // Locking it closed blocks swipe gestures. toggleDrawer and closeDrawer still open and
            // close it in code.
            setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        }

        // Each subscription is added to the base class's disposables. Note that next_page clicks
        // push swipeEvents, prev_page clicks push fullscreenEvents, and the two visibility streams
        // are wired to the buttons as shown.
        disposables.addAll(
            presenter.disposableFactory(),
            presenter.brochureItems.subscribe(brochureAdapter),
            presenter.thumbnailItems.subscribe(thumbsAdapter),
            view.findViewById<ImageButton>(ViewIds.next_page).clicks().subscribe { presenter.swipeEvents.onNext(Unit) },
            view.findViewById<ImageButton>(ViewIds.prev_page).clicks().subscribe { presenter.fullscreenEvents.onNext(Unit) },
            presenter.getAdditionalPageFlags().subscribe(view.findViewById<ImageButton>(ViewIds.prev_page).visibility()),
            presenter.getCurrentPageAdFlags().subscribe(view.findViewById<ImageButton>(ViewIds.next_page).visibility()),
            presenter.infoBoxHideEvents.subscribe { view.findViewById<LinearLayout>(ViewIds.brochure_info_box).visibility = View.GONE },
            presenter.brochure.subscribe {
                // Stored for updateValidityInfoBox. An interstitial is requested only for
                // brochures whose showAds is true.
                brochure = it

                if (it.showAds) {
                    interstitialAd.loadAd(AdRequest.Builder()
                        .build())
                }
            },
            presenter.currentPageTitle.subscribe { titles ->
                (activity as? BrochureHostActivity)?.setTitles(titles.first, titles.second)
                // Forces onPrepareOptionsMenu to run again for the new page.
                requireActivity().invalidateOptionsMenu()
            },
            presenter.brochureFavourite.subscribe {
                favourite = it
                activity?.invalidateOptionsMenu()
            },
            presenter.brochureWithSimilar.subscribe {
                Timber.d("Update adapter changed")

                // Shown only on a fresh start, so restoring saved state does not pop the info box
                // up again.
                if (savedInstanceState == null) {
                    updateValidityInfoBox()
                }
            },
            presenter.brochures.subscribe { brochure ->
                activity?.supportFragmentManager?.beginTransaction()
                    ?.replace(R.id.content, newInstance(brochure.id,
                            brochure.cover.id))
                    ?.commit()
            },
            presenter.hotspots.subscribe { hotspot ->
                presenter.hotspotClicked.onNext(brochureId to hotspot.id)
                // The URL gets an http scheme if it lacks one. Because it opens with a request
                // code, onActivityResult can tell when the user returns.
                Timber.i("Opening hotspot uri ${hotspot.url}")
                CustomTabsLauncher.INSTANCE.openUrl(this, Uri.parse(hotspot.url.ensureHttpProtocol()), OPEN_URL_REQUEST_CODE)
            },
            presenter.locations.subscribe { location ->
                val navigationIntent = IntentFactory.INSTANCE.createNavigationIntent(location)
                // resolveActivity returns null when no installed app handles the navigation
                // intent. In that case a snackbar is shown instead of starting an activity that
                // would fail.
                if (activity?.packageManager?.let { navigationIntent.resolveActivity(it) } != null) {
                    startActivity(navigationIntent)
                } else {
                    showFragmentSnackBarRes(view, R.string.error_missing_navigation_app)
                }
            },
            presenter.currentPageIndexFlowable.subscribe {
                view.findViewById<RecyclerView>(ViewIds.brochure_recycler_view).run {
                    // The pair is (index, animate): true scrolls smoothly, false jumps. The drawer
                    // is closed afterwards so a thumbnail pick reveals the page.
                    if (it.second) {
                        smoothScrollToPosition(it.first)
                    } else {
                        scrollToPosition(it.first)
                    }
                }
                closeDrawer()
            },
            presenter.showAdFlowable.subscribe { loadInterstitialAd() },
            presenter.currentPageIndexPair.subscribe { view.findViewById<TextView>(ViewIds.page_counter).text = "${it.first}/${it.second}" },
            presenter.normalPageFlags.subscribe {
                // counterVisible also gates the favourite menu item, so the menu is invalidated
                // right after it changes.
                view.findViewById<FrameLayout>(ViewIds.counter_layout).visibility = if (it) View.VISIBLE else View.GONE
                counterVisible = it
                activity?.invalidateOptionsMenu()
                (activity as BrochureHostActivity).setEmpty(it)
            },
            presenter.brochureErrors.subscribe {
                Timber.e(it, "Error loading brochure details")
                showFragmentSnackBar(view, "Error loading brochure details")
            },
            presenter.errors.subscribe {
                showFragmentSnackBar(view, getString(R.string.brochure_cut_failed) + " empty uri")
            },
            presenter.fullscreenFlowable.subscribe { setFullscreenMode(it) },
            presenter.shopLinkUrls.subscribe {
                startActivity(IntentFactory.INSTANCE.createViewIntent(it.ensureHttpProtocol()))
            },
            presenter.shopErrors.subscribe { Timber.e(it, "Error loading brochure shop") },
            presenter.hotspotTaps.subscribe(),
            Observable.just(dialogShown).filter { it }.mergeWith(presenter.ratingPromptEvents).subscribe {
                // Reached when a rating prompt event arrives, or at once when dialogShown was
                // already true as the view was created.
                feedbackDialog = buildFeedbackDialog()
                feedbackDialog?.show()
                dialogShown = true
            },
            presenter.feedbackSentEvents.subscribe {
                IntentFactory.INSTANCE.sendEmail(activity as Activity, arrayOf(getString(R.string.contact_email)), getString(R.string.feedback_email_subject))
            },
            presenter.favouriteFlags.subscribe { this.showFavoriteInfoBox(it) }
        )
        // "Rate" on the rating prompt opens the app's page in the store.
        disposables.add(presenter.rateAppObservable.subscribe {
            startActivity(IntentFactory.INSTANCE.createViewIntent("market://details?id=" + requireContext().packageName))
        })
    }

    /**
     * Passes the flag straight to the host activity's setLoading; nothing else in the fragment
     * changes.
     */
    private fun setFullscreenMode(visible: Boolean) {
        Timber.d("Display mode visibility for fullscreen requested $visible")
        (activity as? BrochureHostActivity)?.setLoading(visible)
    }

    /**
     * Shows the info box with the added or removed text and the heart icon. It is hidden again by
     * the infoBoxHideEvents subscription, which sets the box to GONE.
     */
    private fun showFavoriteInfoBox(favorite: Boolean) {
        requireView().findViewById<TextView>(ViewIds.brochure_info_box_title).text = getString(if (favorite) R.string.brochure_added_to_favorites else R.string.brochure_removed_from_favorites)
        requireView().findViewById<ImageView>(ViewIds.brochure_info_box_icon).visibility = View.VISIBLE
        requireView().findViewById<ImageView>(ViewIds.brochure_info_box_icon).setImageResource(R.drawable.ic_heart_white)
        requireView().findViewById<LinearLayout>(ViewIds.brochure_info_box).visibility = View.VISIBLE
        presenter.triggerHideBox()
    }

    /**
     * Only runs while the first page is showing: a first visible position of 0, or -1 when nothing
     * is laid out. A brochure that starts in the future gets a validity message with no icon.
     * Otherwise an interactive one gets the interactive message with its icon.
     */
    private fun updateValidityInfoBox() {
        val currentDate = Calendar.getInstance().time
        // activeFrom is in seconds and is turned into milliseconds, so 100 becomes 100000.
        val activeFrom = (brochure?.activeFrom ?: 0L).times(1000)
        Timber.i("Brochure $activeFrom")
        // When activeFrom is missing or 0, the date equals currentDate, so before() is false and
        // the validity branch is skipped.
        val validityDate = Date(if (activeFrom == 0L) currentDate.time else activeFrom)

        val recyclerView = requireView().findViewById<RecyclerView>(ViewIds.brochure_recycler_view)
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        if (layoutManager.findFirstVisibleItemPosition() <= 0) {
            if (currentDate.before(validityDate)) {
                requireView().findViewById<TextView>(ViewIds.brochure_info_box_title).text = getString(R.string.brochure_info_validity)
                requireView().findViewById<ImageView>(ViewIds.brochure_info_box_icon).visibility = View.GONE
                requireView().findViewById<LinearLayout>(ViewIds.brochure_info_box).visibility = View.VISIBLE
                presenter.triggerHideBox()
            } else if (brochure?.isInteractive == true) {
                requireView().findViewById<TextView>(ViewIds.brochure_info_box_title).text = getString(R.string.brochure_info_interactive)
                requireView().findViewById<ImageView>(ViewIds.brochure_info_box_icon).visibility = View.VISIBLE
                requireView().findViewById<ImageView>(ViewIds.brochure_info_box_icon).setImageResource(R.drawable.ic_interactive)
                requireView().findViewById<LinearLayout>(ViewIds.brochure_info_box).visibility = View.VISIBLE
                presenter.triggerHideBox()

            }
        }
    }

    private fun loadInterstitialAd() {
        // Reads the lazy property once into a local.
        val interstitialAd = interstitialAd
        // A loaded ad is shown at once. Otherwise a load starts, and InterstitialAdListener shows
        // the ad as soon as loading finishes.
        if (interstitialAd.isLoaded) {
            interstitialAd.show()
        } else {
            interstitialAd.loadAd(AdRequest.Builder().build())
            interstitialAd.adListener = InterstitialAdListener(interstitialAd)
        }
    }

    /**
     * The dialog is not cancelable, so it closes only through one of its three buttons, and each
     * of them clears dialogShown. activity!! throws if the fragment is detached.
     */
    private fun buildFeedbackDialog() = AlertDialog.Builder(activity!!)
        .setCancelable(false)
        .setMessage(R.string.feedback_title)
        .setPositiveButton(R.string.feedback_positive_button) { _, _ ->
            presenter.sendFeedbackSubject.onNext(Any())
            dialogShown = false
        }
        .setNegativeButton(R.string.feedback_negative_button) { _, _ ->
            presenter.feedbackSubject.onNext(Any())
            dialogShown = false
        }
        .setNeutralButton(R.string.feedback_neutral_button) { _, _ ->
            dialogShown = false
        }
        .create()

    /**
     * Formats three saved-state entries for the log. Missing keys read as 0 or false, so they show
     * as "0", "landscape" and "non-fullscreen".
     */
    private fun Bundle.describe(): String = "Bundle [" +
        " " + getInt("key/current-viewpager-page") +
        " " + (if (getBoolean("key/current-orientation")) "portrait" else "landscape") +
        " " + (if (getBoolean("meta/xtra-brochure-index")) "fullscreen" else "non-fullscreen") +
        "]"

    /**
     * Closes every open drawer in this layout. It needs the view, so it throws if called after
     * onDestroyView.
     */
    fun closeDrawer() {
        requireView().findViewById<DrawerLayout>(ViewIds.drawer).closeDrawers()
    }

    /**
     * Toggles the end-side drawer, the only way to open it since swiping is locked.
     */
    fun toggleDrawer() {
        val drawer = requireView().findViewById<DrawerLayout>(ViewIds.drawer)
        if (drawer.isDrawerVisible(Gravity.END)) {
            drawer.closeDrawers()
        } else {
            drawer.openDrawer(Gravity.END)
        }
    }

    override fun onDestroyView() {
        Timber.tag(LOG_TAG).d("onDestroyView")
        super.onDestroyView()
    }

    // The views are looked up where they are used, so none are held.
    override fun releaseViews() {
    }

    override fun onPause() {
        // Pushed before super.onPause, each time the fragment pauses.
        presenter.brochureOpenEvents.onNext(Unit)
        super.onPause()
        Timber.tag(LOG_TAG).d("onPause")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only the custom-tab request code is handled here. Returning from a hotspot page pushes
        // clearStateEvents, and every other code goes to the base class.
        when (requestCode) {
            OPEN_URL_REQUEST_CODE -> presenter.clearStateEvents.onNext(Unit)
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only while the fragment is added does saving state push cutEvents and log what was
        // saved.
        if (this@BrochureViewFragment.isAdded) {
            presenter.cutEvents.onNext(Unit)
            Timber.tag(LOG_TAG).d("State " + outState.describe())
        }
    }

    override fun onDestroy() {
        // Dismisses the feedback dialog only if it is still showing, so it does not outlive the
        // fragment.
        feedbackDialog?.takeIf(AlertDialog::isShowing)?.dismiss()
        Timber.tag(LOG_TAG).d("onDestroy")
        super.onDestroy()
    }

    override fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater)
        // Visibility and icon are set later in onPrepareOptionsMenu from counterVisible and
        // favourite.
        menuInflater.inflate(R.menu.favorite, menu)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_brochure_view, container, false)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        menu.findItem(R.id.action_favorite)?.apply {
            setVisible(counterVisible)
            setIcon(if (favourite) R.drawable.ic_heart_white_filled else R.drawable.ic_heart_white)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the favourite item is handled, but the base result is returned either way.
        if (item.itemId == R.id.action_favorite)
            presenter.favouriteEvents.onNext(Unit)
        return super.onOptionsItemSelected(item)
    }

    /**
     * Shows the ad as soon as it finishes loading; loadInterstitialAd attaches it after starting a
     * load.
     */
    class InterstitialAdListener(private val interstitialAd: InterstitialAd) : AdListener() {
        override fun onAdLoaded() {
            interstitialAd.show()
        }
    }

    /**
     * Reads the layout manager from the stored recyclerView rather than the callback's argument;
     * both are the same brochure list.
     */
    class FirstVisibleScrollListener(
        val recyclerView: RecyclerView,
        val fragment: BrochureViewFragment,
        val brochureAdapter: ItemsConsumer
    ) : RecyclerView.OnScrollListener() {

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            val layoutManager = this.recyclerView.layoutManager as LinearLayoutManager
            // Returns NO_POSITION when no page is fully on screen, for example midway between two
            // pages.
            val firstItemIndexVisible = layoutManager.findFirstCompletelyVisibleItemPosition()

            // scrollingToStart is true whenever the list has just become idle, which is when the
            // snap helper has settled on a page.
            val scrollingToStart = newState == RecyclerView.SCROLL_STATE_IDLE
            if (scrollingToStart && firstItemIndexVisible != RecyclerView.NO_POSITION) {
                fragment.presenter.pageIndexEvents.onNext(firstItemIndexVisible)
            }
        }
    }

    companion object {
        private const val LOG_TAG = "FragmentLifecycle"
        private const val LOG_TAG_ON_CREATE = "onCreateView"

        /**
         * ARG_BROCHURE_ID is the key onAttach reads.
         */
        private const val ARG_BROCHURE_ID = "meta/xtra-brochure-imageUrl"
        private const val ARG_BROCHURE_PAGE_ID = "meta/xtra-brochure-page-id"

        /**
         * Must match the code checked in onActivityResult.
         */
        private const val OPEN_URL_REQUEST_CODE = 1349

        /**
         * Builds a fragment whose arguments hold the brochure id and a page id. It is also used to
         * replace this fragment in R.id.content when the presenter emits another brochure.
         */
        fun newInstance(brochureId: String, brochurePageId: String): BrochureViewFragment {
            val fragment = BrochureViewFragment()
            val bundle = Bundle()
            bundle.putString(ARG_BROCHURE_ID, brochureId)
            bundle.putString(ARG_BROCHURE_PAGE_ID, brochurePageId)
            fragment.arguments = bundle
            return fragment
        }
    }
}
