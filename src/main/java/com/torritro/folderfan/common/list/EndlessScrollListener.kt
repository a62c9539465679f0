/*
 * Triggers paging for a RecyclerView. On every scroll event it finds the last visible adapter
 * position, and when that position comes within threshold of the item count it calls
 * loadingFunction with the current count. The only thing that stops repeated calls is the
 * SwipeRefreshLayout's refreshing flag, so the loading code is expected to keep it set while a
 * page loads.
 */
package com.torritro.folderfan.common.list

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import java.util.Collections

class EndlessScrollListener(
    private val refreshLayout: SwipeRefreshLayout,
    private val loadingFunction: (Int) -> Unit,
    private val threshold: Int
) : RecyclerView.OnScrollListener() {

    /**
     * Chooses the lookup by layout manager type. A LinearLayoutManager or subclass reports one
     * last position, and StaggeredGridLayoutManager reports one per span, of which the largest is
     * taken. Any other manager throws. A layout manager must already be set, or the non-null
     * assertion fails.
     */
    private fun findLastVisiblePosition(recyclerView: RecyclerView): Int {
        val layoutManager = recyclerView.layoutManager!!
        val layoutManagerClass = layoutManager::class.java
        return when {
            (layoutManagerClass as Any) is LinearLayoutManager ||
                    LinearLayoutManager::class.java.isAssignableFrom(layoutManagerClass) -> {
                val lm = recyclerView.layoutManager as LinearLayoutManager
                lm.findLastVisibleItemPosition()
            }
            layoutManagerClass == StaggeredGridLayoutManager::class.java ||
                    layoutManagerClass.javaClass.isAssignableFrom(layoutManagerClass) -> {
                val lm = recyclerView.layoutManager as StaggeredGridLayoutManager
                val arr = lm.findLastVisibleItemPositions(null)
                Collections.max(arr.toList())
            }
            else -> throw RuntimeException("Unknown layout manager class: ${layoutManagerClass}")
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

        val totalItemCount = recyclerView.layoutManager?.itemCount ?: 0
        val lastVisiblePosition = findLastVisiblePosition(recyclerView)

        // Example: with threshold 5, 20 items and last visible position 16, 16 + 5 = 21 > 20, so
        // loading starts with 20. An empty list never triggers.
        if (!refreshLayout.isRefreshing && (threshold + lastVisiblePosition) > totalItemCount && totalItemCount > 0) {
            timber.log.Timber.d(
                "Invoke loading more items" +
                        " total [${totalItemCount}]" +
                        " last visible [${lastVisiblePosition}]" +
                        " update pos [${threshold}]"
            )
            loadingFunction(totalItemCount)
        }
    }
}
