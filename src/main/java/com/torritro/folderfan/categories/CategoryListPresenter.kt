/*
 * Builds the reactive state for a category grid screen by combining categories with favourite shop
 * ids into adapter items. The items are a new-offers tile, a favourites tile and the categories
 * ordered by visit count, laid out by the grid arranger. Derived streams expose loading, errors,
 * page-indicator visibility and scroll positions, each observed on the UI scheduler. The view
 * pushes page numbers and page events into the two exposed processors and receives clicks through
 * openCategory and openScene. Tile images are set by mutating static items in the latest list, and
 * the item's index is then emitted so the view can redraw it.
 */
package com.torritro.folderfan.categories

import android.content.res.Resources
import com.torritro.folderfan.api.models.Brochure
import com.torritro.folderfan.api.models.Category
import com.torritro.folderfan.common.OfferCategory
import com.torritro.folderfan.common.SchedulerProvider
import com.torritro.folderfan.common.extensions.divideRoundUp
import com.torritro.folderfan.common.extensions.plusIf
import com.torritro.folderfan.common.list.EmptyItem
import com.torritro.folderfan.common.mapToRightOr
import com.torritro.folderfan.common.onlyLeftFlowable
import com.torritro.folderfan.common.onlyRightFlowable
import com.torritro.folderfan.common.replayLatestFlowable
import com.torritro.folderfan.common.tracking.GridArranger
import com.torritro.folderfan.data.BrochureRepository
import com.torritro.folderfan.data.CategoryRepository
import com.torritro.folderfan.data.FavouritesRepository
import com.torritro.folderfan.db.CategoryVisitDao
import com.torritro.folderfan.db.CategoryVisitEntity
import com.torritro.folderfan.category.adapter.CategoryItem
import com.torritro.folderfan.category.adapter.StaticCategoryItem as StaticCategoryAdapterItem
import com.torritro.promopromo.R
import io.reactivex.Flowable
import io.reactivex.processors.BehaviorProcessor
import io.reactivex.processors.PublishProcessor
import io.reactivex.rxkotlin.Flowables
import java.util.concurrent.TimeUnit
import com.jacekmarchwicki.universaladapter.BaseAdapterItem as ListItem
import org.funktionale.either.Either as Either

class CategoryListPresenter(
  categoryDao: CategoryRepository,
  brochureDao: BrochureRepository,
  favoritesDao: FavouritesRepository,
  schedulerProvider: SchedulerProvider,
  private val resources: Resources,
  categoryVisitsDao: CategoryVisitDao,
  gridRecyclerPageHelper: GridArranger
) {

  /**
   * Handed to every CategoryItem; whatever they emit is forwarded through openCategory.
   */
  private val openCategoryProcessor = PublishProcessor.create<Category>()
  private val openSceneProcessor = PublishProcessor.create<OfferCategory>()
  /**
   * Defaults to 0, so the last-page check runs at once each time pageVisibilityFlowable switches
   * to a new category list.
   */
  private val currentPageProcessor = BehaviorProcessor.createDefault(0)
  private val pageProcessor = PublishProcessor.create<Int>()

  /**
   * combineLatest waits until both sources have emitted once, then emits on every change of
   * either; the replay lets several streams share the latest pair.
   */
  private val categoriesFlowable = Flowables.combineLatest(
    categoryDao.categories.mapToRightOr(emptyList()),
    favoritesDao.favouriteShopIds
  )
    .replayLatestFlowable()

  private val adapterItemsFlowable = categoriesFlowable
    .map { (categoryRequestState, shopIdsRequestState) ->
      if (categoryRequestState.isNotEmpty()) {
        // The favourites tile sits near the top only when the user has favourite shop ids.
        val favoritesVisible = shopIdsRequestState.isNotEmpty()
        // One instance serves both possible positions, so exactly one favourites tile ends up in
        // the list; favoritesPositionFlowable later finds it by sceneType and mutates it.
        val favoritesStaticCategory = StaticCategoryAdapterItem(
          OfferCategory.FAVORITES, null, null,
          openSceneProcessor
        )

        // favorites go right after new offers when there are any, otherwise to the end
        val favoritesAndRecentListItems = (emptyList<ListItem>() +
          StaticCategoryAdapterItem(
            OfferCategory.NEW_OFFERS, null, null,
            openSceneProcessor
          ))
          .plusIf(favoritesStaticCategory) { favoritesVisible }

        // Visit counts are read again on every emission of categories or favourites.
        val categoryItems = sortByVisits(categoryRequestState, categoryVisitsDao.all)
          .map { category ->
            CategoryItem(category, openCategoryProcessor)
          }

        // With favourite ids the order is NEW_OFFERS, FAVORITES, categories; without them it is
        // NEW_OFFERS, categories, FAVORITES.
        gridRecyclerPageHelper.arrangeForGrid(
          (favoritesAndRecentListItems + categoryItems)
            .plusIf(favoritesStaticCategory) { !favoritesVisible }
        )
      } else {
        // An empty category list yields a single empty-state item instead of the grid.
        listOf(
          EmptyItem(
            resources.getString(R.string.no_categories),
            R.style.TextAppearance_Empty, 0f, 0f, 0f, 0
          )
        )
      }
    }
    .observeOn(schedulerProvider.uiScheduler())
    .replayLatestFlowable()

  private val categoriesErrorFlowable = categoryDao.categories
    .onlyLeftFlowable()
    .observeOn(schedulerProvider.uiScheduler())

  /**
   * Emits true before the first list arrives, then false for each list.
   */
  private val loadingFlowable = adapterItemsFlowable
    .map { false }
    .startWith(true)
    .observeOn(schedulerProvider.uiScheduler())

  /**
   * Emits false for every category state, whatever its content.
   */
  private val emptyCategoriesFlowable = categoryDao.categories
    .map {
      false
    }
    .observeOn(schedulerProvider.uiScheduler())

  private val openCategoryFlowable = openCategoryProcessor
    .observeOn(schedulerProvider.uiScheduler())

  private val openSceneFlowable = openSceneProcessor
    .observeOn(schedulerProvider.uiScheduler())

  /**
   * Asks the category repository to reload by pushing Unit into its refresh publisher.
   */
  private val refreshAction = { categoryDao.refreshPublisher.onNext(Unit) }

  private val pageVisibilityFlowable = categoriesFlowable
    .switchMap { (categoryRequestState) ->
      val blockAmount = categoryRequestState.size + 2
      val totalPages = (blockAmount).divideRoundUp(6)
      // With 8 categories blockAmount is 10 and rem is 4, so the indicator shows on the last page;
      // with 9 it is 11 and rem is 5, so it does not.
      val lastPageItems = blockAmount.rem(6)

      // disappear 800 millis after scroll
      val invisiblePageFlowable = pageProcessor
        .skip(1)
        .debounce(800, TimeUnit.MILLISECONDS)
        .map { false }

      // show when the current page is the last page and count of lastPageItems is between 1 and 4
      val visiblePageFlowable = currentPageProcessor
        .map { currentPage ->
          currentPage == (totalPages - 1) && (lastPageItems in 1..4)
        }

      // Hide events and last-page checks are merged; distinctUntilChanged then drops repeated
      // values.
      Flowable.merge(invisiblePageFlowable, visiblePageFlowable)
    }
    .distinctUntilChanged()
    .observeOn(schedulerProvider.uiScheduler())

  /**
   * Only the first successful state is used, and it is dropped if it has no brochures; cache
   * replays the URL to every resubscription made by recentPositionFlowable.
   */
  private val recentImageUrlFlowable = brochureDao.recentBrochures
    .onlyRightFlowable()
    .take(1)
    .filter {
      it.brochures.isNotEmpty()
    }
    .map {
      it.brochures[0].cover.imageUrl
    }
    .cache()

  /**
   * With no favourite shops the brochure request is skipped and an empty list is emitted.
   */
  private val favouriteBrochuresFlowable = favoritesDao.favouriteShopIds
    .switchMap { favouriteIds ->
      if (favouriteIds.isEmpty()) {
        Flowable.just(
          Either.right(emptyList<Brochure>())
        )
      } else {
        favoritesDao.shopBrochuresState
      }
    }
    .mapToRightOr(listOf<Brochure>())
    .replayLatestFlowable()

  /**
   * On each new list the switchMap resubscribes, and the replayed favourites apply to it
   * immediately.
   */
  private val favoritesPositionFlowable = adapterItemsFlowable.switchMap { adapterItems ->
    favouriteBrochuresFlowable.map { favorites ->

      val favoritesIndex = adapterItems.firstOrNull { item ->
        item is StaticCategoryAdapterItem && item.sceneType == OfferCategory.FAVORITES
      } as? StaticCategoryAdapterItem
      // Shows the placeholder layout when there are no favourite brochures, otherwise the cover of
      // the first one.
      if (favoritesIndex != null) {
        with(favoritesIndex) {
          if (favorites.isEmpty()) {
            placeholderResId = R.layout.item_category_favorites_placeholder
            imageUrl = null
          } else {
            placeholderResId = null
            imageUrl = favorites[0].cover.imageUrl
          }
        }
        // Emits the tile's index so the view can refresh that position, or -1 when the list has no
        // favourites tile.
        adapterItems.indexOf(favoritesIndex)
      } else {
        -1
      }
    }
  }

  private val recentPositionFlowable = adapterItemsFlowable.switchMap { adapterItems ->
    recentImageUrlFlowable.map { imageUrl ->
      val recentIndex = adapterItems.firstOrNull { item ->
        item is StaticCategoryAdapterItem && item.sceneType == OfferCategory.NEW_OFFERS
      } as? StaticCategoryAdapterItem
      // Same lookup as for favourites, but it sets the first recent brochure cover on the
      // new-offers tile.
      if (recentIndex != null) {
        recentIndex.imageUrl = imageUrl
        adapterItems.indexOf(recentIndex)
      } else {
        -1
      }
    }
  }

  /**
   * Positions of -1, from lists without the tile, are dropped.
   */
  private val scrollPositionFlowable = Flowable.merge(favoritesPositionFlowable, recentPositionFlowable)
    .filter { index ->
      index >= 0
    }
    .observeOn(schedulerProvider.uiScheduler())

  /**
   * The raw processors are exposed so the view can push the current page and page events.
   */
  val currentPageProcessorView = currentPageProcessor
  val pageProcessorView = pageProcessor

  val scrollPositions: Flowable<Int> get() = scrollPositionFlowable

  val adapterItems: Flowable<List<ListItem>> get() = adapterItemsFlowable
  val pageVisible: Flowable<Boolean> get() = pageVisibilityFlowable
  val categoriesError: Flowable<Throwable> get() = categoriesErrorFlowable
  val openCategory: Flowable<Category> get() = openCategoryFlowable
  val openScene: Flowable<OfferCategory> get() = openSceneFlowable
  val loading: Flowable<Boolean> get() = loadingFlowable
  val refresh: () -> Unit get() = refreshAction
  val emptyCategories: Flowable<Boolean> get() = emptyCategoriesFlowable

  /**
   * Visited categories come first, in descending visitCount order, followed by unvisited ones in
   * their original order. For categories [A, B, C] with visits C=5, A=2 and X=9, the result is [C,
   * A, B]; X matches no category and is ignored.
   */
  private fun sortByVisits(
    categories: List<Category>,
    visitEntities: List<CategoryVisitEntity>
  ): List<Category> {
    val categoriesToSort = categories.toMutableList()
    val sortedCategories = mutableListOf<Category>()

    visitEntities.sortedByDescending { it.visitCount }
      .forEach { visitEntity ->
        val category = categoriesToSort.firstOrNull { it.id == visitEntity.categoryId }
        if (category != null) {
          sortedCategories.add(category)
          // Removing the match means a second visit entity with the same id finds nothing, so no
          // category is added twice.
          categoriesToSort.remove(category)
        }
      }
    sortedCategories.addAll(categoriesToSort)

    return sortedCategories
  }
}
