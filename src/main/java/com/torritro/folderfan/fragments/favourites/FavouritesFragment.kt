/*
 * Shows favourite shops and their brochures in one RecyclerView whose layout follows the
 * presenter's content type: a horizontal, snapping carousel with a circle indicator for brochures,
 * and a vertical grid for shops. onViewCreated binds every presenter stream into the base
 * fragment's disposables. List data goes to the adapter, loading flags go to the progress bar and
 * refresh layout, and selection and empty state go to the save menu item. Scroll listeners feed
 * paging and unread-count events back to the presenter, and the menu opens settings or saves the
 * selection.
 */
package com.torritro.folderfan.fragments.favourites

import android.content.Context
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.torritro.folderfan.activities.MainHostActivity
import com.torritro.folderfan.api.models.BrochureOpenSource
import com.torritro.folderfan.common.LayoutAdapterDelegate
import com.torritro.folderfan.common.analytics2.Screen
import com.torritro.folderfan.common.base.BaseListFragment
import com.torritro.folderfan.common.extensions.addItemDecorationSafely
import com.torritro.folderfan.common.extensions.removeItemDecorationSafely
import com.torritro.folderfan.common.extensions.updateListKeepingPosition
import com.torritro.folderfan.common.list.EmptyItemManager
import com.torritro.folderfan.common.list.EndlessScrollListener
import com.torritro.folderfan.common.logging.Dialogs
import com.torritro.folderfan.common.tracking.DateFormatter
import com.torritro.folderfan.common.tracking.RecyclerSnapHelper
import com.torritro.folderfan.common.widget.OrientationSwipeRefreshLayout
import com.torritro.folderfan.favourites.FavouriteShopsPresenter
import com.torritro.folderfan.favourites.ShopAdapterDelegate
import com.torritro.folderfan.favourites.TitleAdapterItem
import com.torritro.folderfan.favourites.TitleViewHolder
import com.torritro.folderfan.common.widget.CircleIndicatorDecoration
import com.torritro.folderfan.preferences.PreferencesStore
import com.torritro.folderfan.presenter.brochure.BrochureViewActivity
import com.torritro.folderfan.presenter.settings.favourites.FavoritesSettingsActivity
import com.torritro.folderfan.adapters.AdDelegate
import com.torritro.folderfan.adapters.BrochureDelegate
import com.torritro.folderfan.adapters.SpacerDelegate
import com.torritro.promopromo.R
import io.reactivex.functions.Consumer
import javax.inject.Inject
import com.torritro.folderfan.ViewIds

/**
 * Inherited members used here are dataAdapter, disposables, analytics, createAdView,
 * createSizedWidget and getCachedView, which the view properties at the end of the file use.
 */
class FavouritesFragment : BaseListFragment() {
    /**
     * Named Factory, so callers can write either FavouritesFragment.create() or
     * FavouritesFragment.Factory.create(); it takes no arguments because the fragment gets
     * everything else through injection.
     */
    companion object Factory {
        fun create() = FavouritesFragment()
    }

    /**
     * Read from onViewCreated, onStart and the menu callbacks; lateinit throws if any of these
     * runs before injection.
     */
    @Inject
    lateinit var presenter: FavouriteShopsPresenter
    @Inject
    lateinit var dateFormatter: DateFormatter
    @Inject
    lateinit var appPreferences: PreferencesStore
    @Inject
    lateinit var brochureViewHolderManager: BrochureDelegate
    @Inject
    lateinit var columnWidthPlaceholderViewHolderManager: SpacerDelegate

    /**
     * Replaced on every content-type emission and uninitialised until the first one, so nothing
     * may read it before then.
     */
    private lateinit var gridLayoutManager: GridLayoutManager
    /**
     * Built once per view and reused across content-type switches, so adding and removing always
     * refer to the same object.
     */
    private lateinit var circleIndicatorDecoration: CircleIndicatorDecoration
    /**
     * Survives view recreation, since it is created in onAttach and not with the view.
     */
    private lateinit var snapToBlock: RecyclerSnapHelper
    // Created lazily, on the first progress emission that needs it.
    private val adView by lazy { createAdView(R.string.ad_mob_advertise_id_favourites) }

    /**
     * saveEnabled follows the selection and saveVisible follows the brochures empty state;
     * onPrepareOptionsMenu reads both, and only saveVisible is kept across recreation.
     */
    private var saveEnabled = false
    private var saveVisible = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Created on attach so it exists before any content type emission tries to attach it.
        snapToBlock = RecyclerSnapHelper()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this the fragment's menu callbacks are never invoked.
        setHasOptionsMenu(true)
    }

    /**
     * Adds the settings and save items; their state is set afterwards in onPrepareOptionsMenu.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.favorites_menu, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_settings -> {
                // Started for a result with request code 122, and the item is reported as handled.
                startActivityForResult(FavoritesSettingsActivity.createIntent(context!!), 122)
                true
            }
            R.id.action_save -> {
                // The presenter performs the save; no menu state changes here, which is left to
                // the selection and empty-state streams.
                presenter.saveFavourites()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    // The save item's state comes only from the two flags; callers change them and then invalidate
    // the menu.
    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        menu.findItem(R.id.action_save)?.apply {
            isEnabled = saveEnabled
            isVisible = saveVisible
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Same key is read back in onViewStateRestored, so save button visibility survives
        // recreation.
        outState.putBoolean("key-save-state", saveVisible)
    }

    override fun onStart() {
        super.onStart()
        // Tracked on every start, including returns from the brochure and settings activities.
        analytics.trackScreenView(Screen.FAVOURITES)
        // Pagination restarts on every start, so returning to this screen loads from the first
        // page again.
        presenter.resetPagination()
    }

    /**
     * Every subscription goes into the base class's disposables, and each view creation adds a
     * fresh set along with fresh scroll listeners.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Re-runs onPrepareOptionsMenu so the save item reflects the flags as they stand when the
        // view is recreated.
        activity?.invalidateOptionsMenu()
        (context as MainHostActivity).setToolbarTitle(R.string.menu_favorites_title, getLocationTitle())

        refresh_layout.apply {
            // Pull-to-refresh requests the next load rather than clearing the list.
            setOnRefreshListener { presenter.requestLoadMore() }
        }

        // Needs a non-null context, which holds between onAttach and onDetach; the decoration is
        // then reused by every content-type switch.
        circleIndicatorDecoration = createSizedWidget(context!!)

        // Endless scrolling asks for more shops when the end is within six items.
        recycler_view.let { recyclerView ->
            recyclerView.addOnScrollListener(EndlessScrollListener(
                refresh_layout, { presenter.loadMoreShops() },
                threshold = 6
            ))
            // Receives the recycler view itself so it can read the current layout manager, which
            // the content-type subscription replaces.
            recyclerView.addOnScrollListener(ScrollListener(recycler_view, this))
        }

        // The entries are subscribed in the order the argument list is evaluated, top to bottom,
        // and addAll keeps every Disposable so that all of them end together.
        disposables.addAll(
            presenter.bind(),

            presenter
                    .getDistinctBrochures()
                    .subscribe { result ->
                        updateListKeepingPosition(dataAdapter, result, recycler_view)
                    },

            presenter
                    .getErrors()
                    .subscribe(ErrorLogger),

            presenter.getLoadingState()
                    .subscribe(com.jakewharton.rxbinding2.view.RxView.visibility(progress_bar)),


            presenter.getLoadMoreState()
                    .subscribe { loadMoreState ->
                        refresh_layout?.isRefreshing = loadMoreState
                    },

            presenter.getContentType()
                    .subscribe { contentType ->
                        timber.log.Timber.d("List mode $contentType")
                        // A new grid manager is built on each content type emission. The span
                        // lookup reads the gridLayoutManager property, so it always refers to the
                        // newest manager.
                        gridLayoutManager = GridLayoutManager(
                            context, resources.getInteger(R.integer.grid_rows)
                        ).apply {
                            // Installed before the manager is set on the recycler view, so the
                            // first layout pass already uses it.
                            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                                // view types 2, 3 and 4 take the whole row
                                override fun getSpanSize(position: Int): Int {
                                    // getItemViewType is asked per position at layout time, so
                                    // changes to the adapter's content take effect on the next
                                    // layout.
                                    return when (dataAdapter.getItemViewType(position)) {
                                        // Reads spanCount at lookup time, so full-width rows
                                        // follow the span changes made below for each content
                                        // type.
                                        2, 3, 4 -> gridLayoutManager.spanCount
                                        else -> 1
                                    }
                                }
                            }
                        }
                        recycler_view.apply {
                            // Setting a new manager detaches the old one and triggers a new layout
                            // with this one.
                            layoutManager = gridLayoutManager
                        }
                        when (contentType) {
                            FavouriteShopsPresenter.ContentType.BROCHURES -> {
                                gridLayoutManager.apply {
                                    spanCount = resources.getInteger(R.integer.grid_rows)
                                    // With horizontal orientation each span is a row, so the
                                    // brochures scroll sideways in grid_rows rows.
                                    orientation = LinearLayoutManager.HORIZONTAL
                                }

                                // Snapping and the circle indicator apply only to the horizontal
                                // brochure carousel.
                                snapToBlock.attachToRecyclerView(recycler_view)

                                recycler_view.addItemDecorationSafely(circleIndicatorDecoration)
                                orientation_refresh_layout.orientation = 1
                            }
                            FavouriteShopsPresenter.ContentType.SHOPS -> {
                                gridLayoutManager.apply {
                                    // Shops use the grid_shops_columns count, laid out as vertical
                                    // columns.
                                    spanCount = resources.getInteger(R.integer.grid_shops_columns)
                                    orientation = LinearLayoutManager.VERTICAL
                                }
                                // Passing null detaches the snap helper so the vertical shop grid
                                // scrolls freely.
                                snapToBlock.attachToRecyclerView(null)

                                recycler_view.removeItemDecorationSafely(circleIndicatorDecoration)
                                orientation_refresh_layout.orientation = 0
                            }
                            else -> {
                                // Other content types change only the column count and keep the
                                // current orientation and snap helper.
                                gridLayoutManager.apply { spanCount = resources.getInteger(R.integer.grid_shops_columns) }
                                // Removing the indicator here as in the SHOPS branch means only
                                // BROCHURES ever shows it.
                                recycler_view.removeItemDecorationSafely(circleIndicatorDecoration)
                            }
                        }
                    },

            presenter.getSaveEvents().subscribe {
                // Each save event records notifications as enabled, whatever the saved selection
                // holds.
                analytics.trackNotificationsEnabled(true)
            },

            presenter
                    .getOpenBrochureClicks()
                    .flatMapMaybe {
                        // The warning must be confirmed; loading is shown only on OK, and cancel
                        // does nothing here.
                        Dialogs.instance.confirm(
                            AlertDialog.Builder(activity!!),
                            R.string.regional_brochure_warning,
                            android.R.string.ok,
                            android.R.string.cancel
                        )
                    }
                    .subscribe { confirmed ->
                        if (confirmed) (context as MainHostActivity).showLoading()
                    },

            presenter
                    .getOpenBrochures()
                    .subscribe { brochure ->
                        analytics.trackFavouritesOpen(brochure.shop.name)
                        // Opens the brochure at its cover, tagged as opened from favourites.
                        startActivity(
                            BrochureViewActivity.createIntent(
                                activity!!,
                                brochure.id,
                                brochure.cover.id,
                                BrochureOpenSource.FAVOURITES
                            )
                        )
                    },

            presenter.getBrochuresEmptyState()
                    .subscribe {
                        // An empty brochure state shows the save action and turns off the host's
                        // refreshing flag.
                        saveVisible = it
                        (context as MainHostActivity).setRefreshing(!it)
                        // Invalidating after both the flag and the host state are updated makes
                        // the menu read the new saveVisible.
                        activity?.invalidateOptionsMenu()
                    },
            presenter.getHasSelection().subscribe {
                // Enables save only while something is selected; invalidating the menu reruns
                // onPrepareOptionsMenu.
                saveEnabled = it
                activity?.invalidateOptionsMenu()
            },
            presenter.shopsPublisher.connect(),
            presenter.shopsPublisher
                    .subscribe { loader ->
                        if (loader.isCanLoadMoreData) {
                            // The page advances only while the loader reports more data; a final
                            // page leaves it unchanged.
                            presenter.setPage(loader.offset)
                        }
                    },

            presenter
                    .getProgressFlow()
                    .subscribe(com.jakewharton.rxbinding2.view.RxView.visibility(adView))
        )
    }

    /**
     * Restores saveVisible and the host's refreshing flag from the key that onSaveInstanceState
     * wrote; on first creation there is no saved state, so nothing changes.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        savedInstanceState?.let {
            // A missing key reads as false, which hides the save item.
            saveVisible = it.getBoolean("key-save-state")
            (context as MainHostActivity).setRefreshing(!it.getBoolean("key-save-state"))
            activity?.invalidateOptionsMenu()
        }
    }

    // Falls back to placeholder text when the stored address has an empty name.
    private fun getLocationTitle(): String {
        // Reads the stored address each time the view is created, so the title shows the address
        // as it was at that moment.
        val str = appPreferences.getAddress()
        return if (str.name.isNotEmpty()) {
            str.name
        } else {
            getString(R.string.location_empty_toolbar_text)
        }
    }

    /**
     * Builds new ShopAdapterDelegate, AdDelegate and EmptyItemManager instances on each call,
     * while the brochure and spacer delegates are the injected ones.
     */
    override fun createItems() =
        listOf(
            brochureViewHolderManager,
            ShopAdapterDelegate(),
            LayoutAdapterDelegate(R.layout.item_title, ::TitleViewHolder, TitleAdapterItem::class.java),
            AdDelegate(),
            EmptyItemManager(),
            columnWidthPlaceholderViewHolderManager
        )

    // No manager is supplied up front; the grid is installed when the first content type arrives.
    override fun createLayoutManager() = null

    /**
     * Holds the recycler view and the fragment strongly, and is added once per view creation in
     * onViewCreated.
     */
    private class ScrollListener(
        private val recyclerView: RecyclerView,
        private val fragment: FavouritesFragment
    ) : RecyclerView.OnScrollListener() {

        /**
         * dx is zero for vertical scrolling, so in the shop grid the presenter receives zeros; dy
         * is ignored.
         */
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // Forwards the horizontal scroll distance on every scroll step.
            fragment.presenter.getUnreadUpdateEvents().onNext(dx)
        }

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            // Computed on every scroll state change but only published once scrolling settles to
            // idle. The cast holds because GridLayoutManager extends LinearLayoutManager.
            val offset = (this.recyclerView.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // Page index of the first fully visible item, six items per page: position 13
                // gives page 2. A position of -1 (no item fully visible) also gives page 0.
                fragment.presenter.getUnreadCountState().onNext(offset / 6)
            }
        }
    }

    // Fetch errors are only logged; the stream keeps no further handling here.
    private object ErrorLogger : Consumer<Throwable> {
        /**
         * Errors arrive as ordinary items on the presenter's stream, so logging one does not end
         * the subscription.
         */
        override fun accept(error: Throwable) {
            timber.log.Timber.e(error, "Error fetching favorites")
        }
    }
}

// The views of fragment_list that kotlinx.android.synthetic gave this fragment, looked up in its view.
private val FavouritesFragment.recycler_view: RecyclerView get() = getCachedView(ViewIds.recycler_view) as RecyclerView
/**
 * The casts fix each id's view class; if the view under that id has another class, the first
 * access throws a ClassCastException.
 */
private val FavouritesFragment.refresh_layout: SwipeRefreshLayout get() = getCachedView(ViewIds.refresh_layout) as SwipeRefreshLayout
/**
 * Kept as a plain View because it is only handed to RxView.visibility.
 */
private val FavouritesFragment.progress_bar: View get() = getCachedView(ViewIds.progress_bar)
private val FavouritesFragment.orientation_refresh_layout: OrientationSwipeRefreshLayout
    get() = getCachedView(ViewIds.orientation_refresh_layout) as OrientationSwipeRefreshLayout
