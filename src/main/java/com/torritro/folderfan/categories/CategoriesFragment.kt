/*
 * Shows the categories as a horizontally scrolling grid whose row count comes from
 * gridSizeProvider, and connects it to CategoryListPresenter. Once the view exists, scroll offsets
 * and the page the grid settles on are pushed into the presenter's processors. The presenter's
 * streams drive the adapter items, the refresh spinner, the progress bar, the ad's visibility and
 * navigation to a single category. The host activity, cast to MainView in onAttach, supplies the
 * toolbar title, the initial refreshing state and error display, so onAttach must run before
 * onViewCreated, which the fragment lifecycle ensures.
 */
package com.torritro.folderfan.categories

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdView
import com.torritro.folderfan.ViewIds
import com.torritro.folderfan.activities.MainView
import com.torritro.folderfan.category.adapter.CategoryDelegate
import com.torritro.folderfan.category.adapter.StaticCategoryDelegate
import com.torritro.folderfan.adapters.SpacerDelegate
import com.torritro.folderfan.common.analytics2.Screen
import com.torritro.folderfan.common.base.BaseListFragment
import com.torritro.folderfan.common.list.EmptyItemManager
import com.torritro.folderfan.common.tracking.RecyclerSnapHelper
import com.torritro.folderfan.common.widget.InternalRotatableSwipeRefreshLayout
import com.torritro.promopromo.R
import com.jacekmarchwicki.universaladapter.ViewHolderManager
import io.reactivex.functions.Consumer
import javax.inject.Inject

class CategoriesFragment : BaseListFragment() {

    /**
     * Set only in onAttach; read in onViewCreated and by the openScene subscription.
     */
    private lateinit var callbackActivity: MainView

    @Inject
    lateinit var presenter: CategoryListPresenter

    @Inject
    lateinit var categoryViewHolderManager: CategoryDelegate

    @Inject
    lateinit var staticCategoryViewHolderManager: StaticCategoryDelegate

    @Inject
    lateinit var columnWidthPlaceholderViewHolderManager: SpacerDelegate

    /**
     * Created once per fragment and reused when the view is recreated.
     */
    private val adView: AdView by lazy { createAdView(R.string.ad_mob_advertise_id_main_categories) }

    override fun createLayoutManager(): RecyclerView.LayoutManager {

        // The row count comes from the injected GridConfig; the span size lookup below reads
        // spanCount back from this same manager.
        val layoutManager = GridLayoutManager(context, gridSizeProvider.rows)
        // Horizontal, so the span count is the number of rows in each column.
        layoutManager.orientation = GridLayoutManager.HORIZONTAL
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {

            override fun getSpanSize(position: Int): Int {
                // Items with view type 1 fill every span, so on this horizontal grid they take a
                // whole column; all other items take a single cell.
                return if (dataAdapter.getItemViewType(position) == 1) layoutManager.spanCount else 1
            }
        }

        return layoutManager
    }

    override fun createItems(): List<ViewHolderManager> = listOf(
            categoryViewHolderManager,
            EmptyItemManager(),
            staticCategoryViewHolderManager,
            columnWidthPlaceholderViewHolderManager
    )

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host does not implement MainView.
        callbackActivity = context as MainView
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so coming back to this screen from the back stack or from the
        // background logs another screen view.
        analytics.trackScreenView(Screen.CATEGORY)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        callbackActivity.setToolbarTitle(R.string.menu_categories_title)
        // The spinner is turned on before any data arrives; emptyCategories later sets it to the
        // value it emits.
        callbackActivity.setRefreshing(true)

        // setHasFixedSize tells RecyclerView that adapter changes don't alter its own size, so it
        // can skip a full layout on item updates.
        val recyclerView = requireView().findViewById<RecyclerView>(ViewIds.recycler_view)
        recyclerView.setHasFixedSize(true)

        val context = recyclerView.context
        recyclerView.addItemDecoration(createSizedWidget(context))
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Only the horizontal offset is passed on, since the grid scrolls sideways; dy is
                // ignored.
                presenter.pageProcessorView.onNext(dx)
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {

                // GridLayoutManager extends LinearLayoutManager, so this cast holds for the
                // manager built above.
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager

                // Returns RecyclerView.NO_POSITION (-1) when no item is fully visible; integer
                // division then gives page 0, the same as positions 0 to 5. Position 13 gives page
                // 2.
                val visibleItemIndex = layoutManager.findFirstCompletelyVisibleItemPosition()

                // The page is published only once scrolling stops, not on every frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Items are paged in groups of six
                    presenter.currentPageProcessorView.onNext(visibleItemIndex / 6)
                }
            }
        })

        val recyclerSnapHelper = RecyclerSnapHelper();
        // Looks the recycler view up again; it is the same view as recyclerView above.
        recyclerSnapHelper.attachToRecyclerView(requireView().findViewById(ViewIds.recycler_view));

        requireView().findViewById<InternalRotatableSwipeRefreshLayout>(ViewIds.refresh_layout)
                .setOnRefreshListener { presenter.refresh.invoke() }

        // Each subscription goes into the base class's disposables. RxView.visibility maps true to
        // VISIBLE and false to GONE for both the progress bar and the ad, and reading adView here
        // for the first time is what creates it through the lazy delegate. scrollPositions rebinds
        // one item for each index it emits.
        disposables.addAll(
                presenter.adapterItems.subscribe(dataAdapter),

                presenter.emptyCategories.subscribe {
                    timber.log.Timber.d("Refresh singal received $it")
                    val viewById = getView()?.findViewById<InternalRotatableSwipeRefreshLayout>(ViewIds.refresh_layout)
                    // Posted so the change runs after the current layout pass. The view is looked
                    // up again because it may be gone by then.
                    viewById?.post {
                        val swipeRefresh = getView()?.findViewById<InternalRotatableSwipeRefreshLayout>(ViewIds.refresh_layout)
                        // it still refers to the value emitted by emptyCategories, because the
                        // posted Runnable lambda has no parameter of its own.
                        swipeRefresh?.isRefreshing = it
                    }
                },
                presenter.categoriesError.subscribe(ErrorLogger),
                presenter.loading.subscribe(com.jakewharton.rxbinding2.view.RxView.visibility(requireView().findViewById<ProgressBar>(ViewIds.progress_bar))),

                presenter.openCategory.subscribe {
                    // The open is logged before navigating; when the fragment is detached,
                    // fragmentManager is null and the safe calls skip the transaction.
                    analytics.trackCategoryOpen(it.name)
                    // Allows committing after state is saved instead of throwing, at the cost of
                    // the transaction possibly being lost. Back returns to this list.
                    fragmentManager
                            ?.beginTransaction()
                            ?.addToBackStack(null)
                            ?.replace(R.id.content, CategoryFragment.newInstance(it.id, it.name))
                            ?.commitAllowingStateLoss()
                },

                presenter.openScene.subscribe { callbackActivity.showError(it) },
                presenter.scrollPositions.subscribe { dataAdapter.notifyItemChanged(it) },

                presenter.pageVisible.subscribe(com.jakewharton.rxbinding2.view.RxView.visibility(adView))
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        /**
         * DrawerNavigationAdapter builds the categories section through this.
         */
        fun createFragment(): CategoriesFragment = CategoriesFragment()
    }

    /**
     * A stateless singleton Consumer used for categoriesError, so this handler captures no
     * reference to the fragment.
     */
    private object ErrorLogger : Consumer<Throwable> {

        /**
         * Errors are only logged; the list is left as it is.
         */
        override fun accept(error: Throwable) = timber.log.Timber.e(error, "Error loading categories")
    }
}
