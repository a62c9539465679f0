/*
 * Runs a search screen that connects the presenter's reactive streams to the views: result items
 * go to a sideways-scrolling grid adapter, result text to the title, progress to a visibility
 * binding, errors to a snackbar, and suggestion lists to a cursor adapter used by the toolbar
 * SearchView. A query arrives as the SearchManager.QUERY extra, either in the launching intent or
 * in a later ACTION_SEARCH intent, and both paths go through performSearch. Typed text is
 * forwarded to the presenter, and a tapped suggestion is resubmitted through the SearchView. The
 * lateinit presenter, grid config and delegates are read in onCreate, so they must be set before
 * it runs.
 */
package com.torritro.folderfan.presenter.search

import android.app.SearchManager
import android.content.Context
import android.content.Intent
import android.database.MatrixCursor
import android.os.Bundle
import android.view.Menu
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.cursoradapter.widget.CursorAdapter
import androidx.cursoradapter.widget.SimpleCursorAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torritro.folderfan.ViewIds
import com.torritro.folderfan.adapters.AdDelegate
import com.torritro.folderfan.adapters.SpacerDelegate
import com.torritro.folderfan.api.models.BrochureOpenSource
import com.torritro.folderfan.common.GridConfig
import com.torritro.folderfan.common.analytics2.Screen
import com.torritro.folderfan.common.base.BaseActivity
import com.torritro.folderfan.common.extensions.showSnackBarRes
import com.torritro.folderfan.common.list.ItemsConsumer
import com.torritro.folderfan.common.logging.Dialogs
import com.torritro.folderfan.common.tracking.RecyclerSnapHelper
import com.torritro.folderfan.common.widget.CircleIndicatorDecoration
import com.torritro.folderfan.presenter.brochure.BrochureViewActivity
import com.torritro.folderfan.presenter.settings.location.LocationActivity
import com.torritro.promopromo.R

class SearchActivity : BaseActivity() {

  lateinit var presenter: SearchPresenter

  lateinit var gridSizeProvider: GridConfig

  lateinit var brochureViewHolderManager: BrochureResultDelegate

  lateinit var columnWidthPlaceholderViewHolderManager: SpacerDelegate

  lateinit var searchResultShopViewHolderManager: ShopResultDelegate

  private lateinit var suggestionsAdapter: CursorAdapter

  private var query : String? = null

  private var searchView : SearchView? = null

  companion object IntentFactory {
    /**
     * Builds an intent without a query extra, so performSearch skips the search in onCreate until
     * a search intent arrives.
     */
    fun createIntent(context: Context): Intent {
      return Intent(context, SearchActivity::class.java)
    }
  }

  /**
   * The span count is the number of rows and the orientation is horizontal, so the grid scrolls
   * sideways. With getRows() of 2, items 0 and 1 fill the first column.
   */
  private fun createLayoutManager(): RecyclerView.LayoutManager {
    val lm = GridLayoutManager(this, gridSizeProvider.getRows())
    lm.orientation = LinearLayoutManager.HORIZONTAL
    return lm
  }

  private fun createViewHolderManagers(): List<com.jacekmarchwicki.universaladapter.ViewHolderManager> {
    return listOf<com.jacekmarchwicki.universaladapter.ViewHolderManager>(
        brochureViewHolderManager,
        AdDelegate(),
        columnWidthPlaceholderViewHolderManager,
        searchResultShopViewHolderManager
    )
  }

  /**
   * A null query, as when the extra is absent, skips both the search and the tracking. The text is
   * trimmed for both calls, so " shoes " is sent as "shoes".
   */
  private fun performSearch(query: String?) {
    if (query != null) {
      presenter.search(query.trim())
      analytics.trackSearchOpen(query.trim())
    }
  }

  open override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_search)

    val toolbar = findViewById<Toolbar>(ViewIds.toolbar)
    setSupportActionBar(toolbar)
    supportActionBar?.setDisplayHomeAsUpEnabled(true)
    supportActionBar?.setDisplayShowTitleEnabled(false)

    val viewHolderManagers = createViewHolderManagers()
    val adapter = ItemsConsumer(viewHolderManagers)
    val recyclerView = findViewById<RecyclerView>(ViewIds.recycler_view)
    recyclerView.setHasFixedSize(true)
    recyclerView.layoutManager = createLayoutManager()
    recyclerView.adapter = adapter
    val indicatorDecoration = CircleIndicatorDecoration(recyclerView.context)
    // Columns are passed here while the layout manager used rows, so the decoration gets the other
    // grid dimension.
    indicatorDecoration.setSpanMultiplier(gridSizeProvider.columns)
    indicatorDecoration.setActiveScale(0.65f)
    recyclerView.addItemDecoration(indicatorDecoration)
    RecyclerSnapHelper().attachToRecyclerView(findViewById<RecyclerView>(ViewIds.recycler_view))


    // This column name must match the one the MatrixCursor builds below. The adapter starts with a
    // null cursor until the first suggestions arrive.
    val from = arrayOf("suggestion_text")
    val to = intArrayOf(R.id.search_suggestion_text)
    suggestionsAdapter = SimpleCursorAdapter(this, R.layout.item_dropdown_search_suggestion, null, from, to, CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER)

    // Every subscription goes into disposables, starting with the presenter's own subscribe.
    disposables.addAll(
        presenter.subscribe(),

        presenter.getSearchAdapterItemsFlowable().subscribe(adapter),

        presenter.getSearchResultsTextFlowable().subscribe(
            com.jakewharton.rxbinding2.widget.RxTextView.text(findViewById<TextView>(R.id.title))),

        presenter.getSearchResultsFlowable().subscribe {
          // Each new result set jumps back to the first item, so the grid doesn't keep the scroll
          // offset from the previous query.
          findViewById<RecyclerView>(ViewIds.recycler_view).scrollToPosition(0)
        },

        presenter.getSearchErrorFlowable().subscribe {
          timber.log.Timber.e(it, "Error loading search page")
          showSnackBarRes(findViewById(R.id.content), R.string.search_error)
        },

        presenter.getBrochureFlowable()
            .flatMapMaybe {
              // flatMapMaybe means a Maybe that completes empty emits nothing, so the subscriber
              // only sees actual dialog answers. Location settings open only when the answer is
              // true.
              Dialogs.instance.confirm(AlertDialog.Builder(this), R.string.regional_brochure_warning,
                  android.R.string.ok, android.R.string.cancel)
            }
            .subscribe{
              if (it) {
                startActivity(LocationActivity.createIntent(this))
              }
            },

        presenter.getBrochureOpenFlowable().subscribe {brochure ->
          startActivity(BrochureViewActivity.createIntent(this, brochure.id, brochure.cover.id, BrochureOpenSource.SEARCH))
        },

        presenter.getProgressFlowable().subscribe(com.jakewharton.rxbinding2.view.RxView.visibility(findViewById<FrameLayout>(ViewIds.progress))),

        presenter.suggestionsFlowable.subscribe { suggestions ->
          val cursor = MatrixCursor(arrayOf("_id", "suggestion_text"))

          // CursorAdapter requires an "_id" column, and the list index serves as that id. For
          // ["a","b"] the rows are (0,"a") and (1,"b").
          suggestions.forEachIndexed { index, s ->
            cursor.addRow(arrayOf<Any>(index, s))
          }

          // changeCursor swaps in the new cursor and closes the old one.
          suggestionsAdapter.changeCursor(cursor)
        }
    )

    // This is null when the activity was started through createIntent.
    query = intent.getStringExtra(SearchManager.QUERY)
    timber.log.Timber.i("Search handled from onCreate [$query] $savedInstanceState")

    performSearch(query)
  }

  override fun onCreateOptionsMenu(menu: Menu?): Boolean {
    menuInflater.inflate(R.menu.search_action, menu)

    val searchManager = getSystemService(Context.SEARCH_SERVICE) as SearchManager
    val searchView = menu?.findItem(R.id.search_action)?.actionView as SearchView
    searchView.setSearchableInfo(searchManager.getSearchableInfo(componentName))
    // Lifts the default width cap so the field can span the toolbar.
    searchView.maxWidth = Integer.MAX_VALUE

    // Reuses the adapter created in onCreate, which has already run by the time the menu is built.
    searchView.suggestionsAdapter = suggestionsAdapter

    searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
      override fun onQueryTextSubmit(query: String?): Boolean {
        // Returning false lets SearchView carry out its default submit using the searchable info
        // set above.
        return false
      }

      override fun onQueryTextChange(newText: String): Boolean {
        // Every change in the text, including clearing it, is pushed to the presenter so it can
        // emit new suggestions.
        presenter.getQueryChangedProcessor().onNext(newText)
        return true
      }

    })

    searchView.setOnSuggestionListener(object : SearchView.OnSuggestionListener {
      override fun onSuggestionSelect(position: Int): Boolean {
        return false
      }

      override fun onSuggestionClick(position: Int): Boolean {
        val cursor = suggestionsAdapter.getCursor()
        // Column 1 is "suggestion_text". Calling setQuery with submit true sends the suggestion as
        // if it had been typed and submitted.
        if (cursor.moveToPosition(position)) {
          this@SearchActivity.searchView?.setQuery(cursor.getString(1), true)
          return true
        }
        return false
      }

    })

    // Stored so the suggestion click listener can reach the view later.
    this.searchView = searchView
    return true
  }

  override fun onNewIntent(intent: Intent) {
    super.onNewIntent(intent)
    // Replaces the stored intent so later getIntent calls return this one. Only ACTION_SEARCH
    // intents trigger a search.
    setIntent(intent)
    if (Intent.ACTION_SEARCH == intent.action) {
      query = intent.getStringExtra(SearchManager.QUERY)
      timber.log.Timber.i("Search handled from onNewIntent [$query]")
      performSearch(query)
    }
  }

  override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
    val searchView = menu?.findItem(R.id.search_action)?.actionView as SearchView

    // Focus is requested again each time the menu is prepared.
    searchView.requestFocus()

    return super.onPrepareOptionsMenu(menu)
  }

  override fun onStart() {
    super.onStart()
    // Tracked in onStart, so the screen view is recorded each time the activity becomes visible,
    // not only on creation.
    analytics.trackScreenView(Screen.SEARCH)
  }
}
