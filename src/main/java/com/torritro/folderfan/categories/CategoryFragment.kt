/*
 * Displays one category's brochures in a RecyclerView whose content and state come from the
 * presenter's Rx streams. The factory stores the category id and title in the arguments.
 * onViewCreated sets up the list, titles and refresh gesture, then adds every presenter
 * subscription to `disposables`. CategoryScrollListener sends the settled page and each horizontal
 * scroll delta back to the presenter. The presenter, preferences and both delegates are lateinit,
 * so they must be assigned before createItems or onViewCreated runs.
 */
package com.torritro.folderfan.categories

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdView
import com.torritro.folderfan.ViewIds
import com.torritro.folderfan.activities.MainHostActivity
import com.torritro.folderfan.api.models.BrochureOpenSource
import com.torritro.folderfan.common.base.BaseListFragment
import com.torritro.folderfan.common.extensions.showSnackBarRes
import com.torritro.folderfan.common.list.EmptyItemManager
import com.torritro.folderfan.common.logging.Dialogs
import com.torritro.folderfan.common.tracking.RecyclerSnapHelper
import com.torritro.folderfan.common.widget.CircleIndicatorDecoration
import com.torritro.folderfan.common.widget.InternalRotatableSwipeRefreshLayout
import com.torritro.folderfan.common.widget.ScrollActionListener
import com.torritro.folderfan.preferences.PreferencesStore
import com.torritro.folderfan.adapters.AdDelegate
import com.torritro.folderfan.adapters.BrochureDelegate
import com.torritro.folderfan.adapters.SpacerDelegate
import com.torritro.promopromo.R
import com.jacekmarchwicki.universaladapter.ViewHolderManager

class CategoryFragment : BaseListFragment() {

    companion object Factory {
        /**
         * The name key must match the one onViewCreated reads, which falls back to an empty title
         * when it is missing.
         */
        fun newInstance(categoryId: String, categoryTitle: String): CategoryFragment {
            return CategoryFragment().also {
                it.arguments = Bundle().apply {
                    putString("meta/xtra-category-id", categoryId)
                    putString("meta/xtra-category-name", categoryTitle)
                }
            }
        }
    }

    /**
     * Assigned in onViewCreated before the brochuresCount subscription that uses it; any earlier
     * access throws UninitializedPropertyAccessException.
     */
    private lateinit var indicatorDecoration: CircleIndicatorDecoration
    lateinit var presenter: CategoryPresenter
    lateinit var appPreferences: PreferencesStore
    lateinit var brochureViewHolderManager: BrochureDelegate
    lateinit var columnWidthPlaceholderViewHolderManager: SpacerDelegate
    /**
     * The ad view is created on first access, which here is the shouldShowScrollHint subscription,
     * so its visibility follows that stream.
     */
    private val adView: AdView by lazy {
        createAdView(R.string.ad_mob_advertise_id_category)
    }

    /**
     * Reads the lateinit delegates, so it throws if they have not been assigned yet.
     */
    override fun createItems(): List<ViewHolderManager> {
        return listOf(brochureViewHolderManager, AdDelegate(), EmptyItemManager(), columnWidthPlaceholderViewHolderManager)
    }

    /**
     * Tells the host to enter offline mode before the base class tears the view down; the cast
     * throws if the host is not a MainHostActivity.
     */
    override fun onDestroyView() {
        (context as MainHostActivity).setOfflineMode(true)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // context!! throws if the fragment is detached at this point.
        indicatorDecoration = createSizedWidget(context!!)
        val list = requireView().findViewById<RecyclerView>(ViewIds.recycler_view)
        list.setHasFixedSize(true)
        list.addItemDecoration(indicatorDecoration)
        // Two scroll listeners are added: this one tells the presenter that a scroll has happened,
        // and CategoryScrollListener reports page position and dx.
        list.addOnScrollListener(ScrollActionListener {
            presenter.markScrolledOnce()
        })
        list.addOnScrollListener(CategoryScrollListener(list, this))
        RecyclerSnapHelper().attachToRecyclerView(list)

        (context as MainHostActivity).setTitles(
                arguments?.getString("meta/xtra-category-name", "") ?: "",
                appPreferences.address.name
        )
        // A pull to refresh only asks the presenter to reload; the spinner is then driven by the
        // isLoaded subscription below.
        requireView().findViewById<InternalRotatableSwipeRefreshLayout>(ViewIds.refresh_layout)
                .setOnRefreshListener {
                    presenter.refresh()
                }
        disposables.addAll(
                presenter.subscribe(),
                presenter.brochureItems.subscribe(dataAdapter),
                presenter.isLoaded.subscribe {
                    // The view is looked up again inside post because it may be destroyed before
                    // the runnable runs, in which case the safe calls do nothing.
                    this.view?.findViewById<InternalRotatableSwipeRefreshLayout>(ViewIds.refresh_layout)?.post {
                        this.view?.findViewById<InternalRotatableSwipeRefreshLayout>(ViewIds.refresh_layout)?.isRefreshing = it
                    }
                },
                presenter.errors.subscribe {
                    timber.log.Timber.e(it, "Error loading category page")
                    // Logs the failure and shows a snackbar anchored on the activity's content
                    // view.
                    activity?.showSnackBarRes(activity!!.findViewById(R.id.content), R.string.category_fetch_error)
                },
                presenter.isLoading.subscribe(com.jakewharton.rxbinding2.view.RxView.visibility(requireView().findViewById<ProgressBar>(ViewIds.progress_bar))),
                presenter.openedBrochures.subscribe { brochure ->
                    (context as MainHostActivity).showBrochureOpened(brochure.id, brochure.cover.id, BrochureOpenSource.CATEGORY)
                },
                presenter.brochureClicks
                        .flatMapMaybe {
                            // Each click opens a confirmation dialog; flatMapMaybe passes on only
                            // the values the Maybe emits, and true shows the host's loading state.
                            // The clicked brochure is not used past this point.
                            Dialogs.instance.confirm(
                                    AlertDialog.Builder(activity!!),
                                    R.string.regional_brochure_warning,
                                    android.R.string.ok, android.R.string.cancel
                            )
                        }
                        .subscribe {
                            if (it) {
                                (context as MainHostActivity).showLoading()
                            }
                        },
                presenter.brochuresCount.subscribe {
                    // Null counts are ignored, so the decoration keeps its last minimum item
                    // count.
                    if (it != null) {
                        indicatorDecoration.setMinimumItemCount(it)
                    }
                },
                presenter.shouldShowScrollHint.subscribe(com.jakewharton.rxbinding2.view.RxView.visibility(adView))
        )
    }

    /**
     * Holds the list and the fragment so that scroll callbacks can push values into the
     * presenter's subjects.
     */
    class CategoryScrollListener(private val listView: RecyclerView,
                                 private val fragment: CategoryFragment
    ) : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            // Six items make up one page, so position 13 gives 13 / 6 = 2. If no item is fully
            // visible, the position is -1, and -1 / 6 truncates to 0.
            val itemColumnCount = 3 * 2
            val layoutManager = listView.layoutManager as LinearLayoutManager
            val firstVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition()
            // Once scrolling stops, report the page that the first fully visible item belongs to
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                fragment.presenter.unreadCountState.onNext(firstVisibleItemPosition / itemColumnCount)
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // Forwards the horizontal delta on every scroll callback, including zero.
            fragment.presenter.unreadUpdateEvents.onNext(dx)
        }
    }

}
