/*
 * Shows the new-offers brochure list. On view creation it sets up the recycler and attaches scroll
 * listeners that drive the presenter's paging and unread streams. It then subscribes the
 * presenter's streams to the adapter, refresh spinner, progress bar, ad view, dialogs and brochure
 * launches. The presenter, preferences and both view holder managers are lateinit and must be
 * assigned before the view is created, since createItems and onViewCreated read them. All
 * subscriptions are gathered in disposables.
 */
package com.torritro.folderfan.adapters

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.torritro.folderfan.activities.MainHostActivity
import com.torritro.folderfan.api.models.BrochureOpenSource
import com.torritro.folderfan.common.analytics2.Screen
import com.torritro.folderfan.common.base.BaseListFragment
import com.torritro.folderfan.common.list.EmptyItemManager
import com.torritro.folderfan.common.list.EndlessScrollListener
import com.torritro.folderfan.common.logging.Dialogs
import com.torritro.folderfan.common.tracking.RecyclerSnapHelper
import com.torritro.folderfan.common.widget.CircleIndicatorDecoration
import com.torritro.folderfan.common.widget.ScrollActionListener
import com.torritro.folderfan.preferences.PreferencesStore
import com.torritro.folderfan.presenter.brochure.BrochureViewActivity
import com.torritro.promopromo.R
import com.torritro.folderfan.ViewIds

class OffersFragment : BaseListFragment() {

    companion object {
        /**
         * Passed to EndlessScrollListener together with the next-page callback; as a companion var
         * it is shared by all instances.
         */
        private var preloadDistance = 20

        fun create() = OffersFragment()
    }

    lateinit var presenter: BrochuresPresenter

    lateinit var appPreferences: PreferencesStore

    lateinit var brochureViewHolderManager: BrochureDelegate

    lateinit var columnWidthPlaceholderViewHolderManager: SpacerDelegate

    private lateinit var indicatorDecoration: CircleIndicatorDecoration
    /**
     * Built on first access, which happens when the loadMoreVisible subscription binds its
     * visibility.
     */
    private val adView by lazy { createAdView(R.string.ad_mob_advertise_id_new_brochures) }

    override fun createItems(): List<com.jacekmarchwicki.universaladapter.ViewHolderManager> = listOf(
        brochureViewHolderManager,
        AdDelegate(),
        EmptyItemManager(),
        columnWidthPlaceholderViewHolderManager
    )

    override fun onStart() {
        super.onStart()
        analytics.trackScreen(Screen.NEW_OFFERS)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val mainActivity = context as MainHostActivity
        mainActivity.setRefreshing(true)
        mainActivity.setToolbarTitle(R.string.menu_new_title, getToolbarTitle())
        // Needs the fragment attached; a null context throws here.
        indicatorDecoration = createSizedWidget(context!!)

        val offersList = recycler_view
        // With state saving off, the recycler keeps no scroll position across recreation, and the
        // next line puts it at the top.
        offersList.isSaveEnabled = false
        offersList.scrollToPosition(0)
        offersList.setHasFixedSize(true)

        offersList.addOnScrollListener(EndlessScrollListener(
            refresh_layout,
            { presenter.loadNextPage() },
            preloadDistance
        ))
        offersList.addOnScrollListener(ScrollActionListener { presenter.onOptionChanged() })
        offersList.addOnScrollListener(object: RecyclerView.OnScrollListener()
        {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int)
            {
                val layoutManager = offersList.layoutManager as LinearLayoutManager
                val firstVisiblePosition = layoutManager.findFirstCompletelyVisibleItemPosition()

                // State 0 is SCROLL_STATE_IDLE, so only a finished scroll reports. For example,
                // first fully visible position 13 gives 13 / 6 = 2, and -1 when no item is fully
                // visible gives 0.
                if(newState == 0) {
                    presenter.unreadCountState.onNext(firstVisiblePosition / 6)
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int)
            {
                // Sends the horizontal delta on every scroll callback, zero for purely vertical
                // moves.
                presenter.unreadUpdateEvents.onNext(dx)
            }

        })


        indicatorDecoration.let {
            offersList.addItemDecoration(it)
            RecyclerSnapHelper().attachToRecyclerView(recycler_view)
        }

        refresh_layout.setOnRefreshListener {
            presenter.refresh()
        }

        // Called before any of the subscriptions below is made.
        presenter.resetPageCounter()

        disposables.addAll(
            presenter.trackDisplayedBrochures(),
            presenter.brochuresList
                .subscribe(dataAdapter),
            presenter.loadingState.subscribe {
                refresh_layout?.isRefreshing = it
            },
            presenter.errors.subscribe {
                timber.log.Timber.e(it, "Error loading offers")
            },
            presenter.loaded.subscribe(com.jakewharton.rxbinding2.view.RxView.visibility(progress_bar)),
            presenter.brochureSelections
                .flatMapMaybe {
                    val builder = AlertDialog.Builder(activity!!)
                    return@flatMapMaybe Dialogs.instance.confirm(builder,
                        R.string.regional_brochure_warning,
                        android.R.string.ok,
                        android.R.string.cancel)
                }
                .subscribe {
                    // Only a true answer shows loading; false does nothing.
                    if(it) {
                        (context as MainHostActivity).showLoading()
                    }
                },
            presenter.openBrochures
                .subscribe {
                    // Opens the viewer for the brochure's id and cover id, tagged with the NEW
                    // source; activity must be non-null.
                    startActivity(BrochureViewActivity.launcher.createIntent(activity!!,
                        it.id,
                        it.cover.id,
                        BrochureOpenSource.NEW))
                },
            presenter.moreBrochureConnectable.connect(),
            presenter.moreBrochureConnectable.subscribe {
                // connect() above starts the shared stream, and its Disposable is kept with the
                // rest; this subscriber only forwards offsets of pages that can load more.
                if(it.isCanLoadMoreData)
                    presenter.emitVisitedPage(it.offset)
            },
            presenter.brochuresCount
                .subscribe {
                    // Each count update sets the indicator's minimum item count.
                    indicatorDecoration.setMinimumItemCount(it)
                },
            presenter.loadMoreVisible.subscribe(com.jakewharton.rxbinding2.view.RxView.visibility(adView))
        )
    }

    /**
     * Uses the saved address name, falling back to the empty-location text when the name is empty.
     */
    private fun getToolbarTitle(): String {
        val address = appPreferences.address
        val title =
            if (address.name.isNotEmpty()) {
                address.name
            } else {
                getString(R.string.location_empty_toolbar_text)
            }
        return title
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}

// The views of fragment_list that kotlinx.android.synthetic gave this fragment, looked up in its view.
private val OffersFragment.recycler_view: RecyclerView get() = getCachedView(ViewIds.recycler_view) as RecyclerView
/**
 * Each access looks the view up again and casts it; a view of another type throws
 * ClassCastException.
 */
private val OffersFragment.refresh_layout: SwipeRefreshLayout get() = getCachedView(ViewIds.refresh_layout) as SwipeRefreshLayout
private val OffersFragment.progress_bar: View get() = getCachedView(ViewIds.progress_bar)
