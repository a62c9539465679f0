/*
 * Builds the navigation drawer's data and event streams as RxJava pipelines, with the view reading
 * them through the getters and feeding clicks into the exposed subjects. Categories from the
 * repository are sorted by visit counts and inserted into the fixed menu right after the
 * categories entry, giving the list shown in the drawer. Scene requests and drawer item clicks are
 * merged into one click stream, while other subjects drive rating and alternative-app alert flags
 * stored in preferences. All fields are built in the constructor, but the preference writes, the
 * suggestion-to-scene forwarding and the subscription-status call only run once
 * createSubscriptions is subscribed.
 */
package com.torritro.folderfan.drawer

import com.torritro.folderfan.api.models.Category
import com.torritro.folderfan.common.OfferCategory
import com.torritro.folderfan.common.RefreshOnSignal
import com.torritro.folderfan.common.SchedulerProvider
import com.torritro.folderfan.common.drawer.CategoryDrawerItem
import com.torritro.folderfan.common.drawer.DrawerItem as DrawerAdapterItem
import com.torritro.folderfan.common.drawer.DrawerItemFactory
import com.torritro.folderfan.common.mapToEitherWithErrorSingle
import com.torritro.folderfan.common.onlyLeftFlowable
import com.torritro.folderfan.common.onlyRightFlowable
import com.torritro.folderfan.common.onlyRightSingle
import com.torritro.folderfan.data.CategoryRepository
import com.torritro.folderfan.data.ShopSubscriptionRepository
import com.torritro.folderfan.db.CategoryVisitDao
import com.torritro.folderfan.db.CategoryVisitEntity
import com.torritro.folderfan.preferences.PreferencesStore
import com.torritro.folderfan.presenter.settings.startscreen.SelectedScreen
import com.torritro.promopromo.R
import com.jacekmarchwicki.universaladapter.BaseAdapterItem
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import io.reactivex.processors.FlowableProcessor
import io.reactivex.processors.PublishProcessor
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import io.reactivex.rxkotlin.Flowables
import io.reactivex.rxkotlin.combineLatest
import java.net.UnknownHostException
import javax.net.ssl.SSLHandshakeException
import retrofit2.HttpException

class DrawerPresenter(
    categoryDao: CategoryRepository,
    schedulerProvider: SchedulerProvider,
    categoryVisitsDao: CategoryVisitDao,
    shopSubscriptionDao: ShopSubscriptionRepository,
    appPreferences: PreferencesStore
) {
    /**
     * Property initializers and the init block run in declaration order, so this field and the
     * default items below must stay above init, which reads both.
     */
    private val preferences = appPreferences
    // Click subjects
    private val settingsSubject: Subject<Any> = PublishSubject.create<Any>()
    private val suggestionsSubject: Subject<Any> = PublishSubject.create<Any>()
    private val rateAppSubject: Subject<Any> = PublishSubject.create<Any>()
    private val openSubject: Subject<Any> = PublishSubject.create<Any>()
    private val categoriesSubject: Subject<Any> = PublishSubject.create<Any>()
    private val countryCodeSubject: Subject<Any> = PublishSubject.create<Any>()
    private val favoritesSubject: Subject<Any> = PublishSubject.create<Any>()
    private val offersSubject: Subject<Any> = PublishSubject.create<Any>()

    // Drawer item clicks
    private val drawerItemClickProcessor: FlowableProcessor<DrawerAdapterItem> = PublishProcessor.create<DrawerAdapterItem>()

    // Default drawer items observable
    private val defaultDrawerItemsObservable: Flowable<List<BaseAdapterItem>> =
        Flowable.just(DrawerItemFactory.INSTANCE.createMenuItems(drawerItemClickProcessor))

    /**
     * Assigned once in the init block; the getters at the end of the class return these same
     * instances, so every subscriber shares one pipeline definition.
     */
    private val navigationItems: Flowable<DrawerAdapterItem>
    private val categoriesDrawerObservable: Flowable<List<BaseAdapterItem>>
    private val drawerItemsObservable: Flowable<List<BaseAdapterItem>>
    private val categoryLoadErrors: Flowable<Throwable>
    private val openSceneSubject: FlowableProcessor<OfferCategory> = PublishProcessor.create<OfferCategory>()
    private val clickedItems: Flowable<DrawerAdapterItem>
    private val ratingAlertEvents: Observable<*>
    private val navigationEvents: Observable<Any>
    private val ratingEvents: Observable<Any>
    private val countryChangeEvents: Observable<*>
    /**
     * Subscribed only for its side effect in createSubscriptions; the emitted Either values are
     * ignored.
     */
    private val subscriptionStatus: Flowable<org.funktionale.either.Either<Throwable, org.funktionale.either.Either<Throwable, Unit>>>

    // Drops empty category lists
    private object NonEmptyCategoriesFilter : Predicate<List<Category>> {
        override fun test(categories: List<Category>) = categories.isNotEmpty()
    }

    // Comparator to sort by visit count, most visited first
    private class PriorityComparator : Comparator<CategoryVisitEntity> {
        override fun compare(o1: CategoryVisitEntity, o2: CategoryVisitEntity) =
            compareValues(o2.visitCount, o1.visitCount)
    }

    // Method to sort categories given visit info; unvisited categories keep their order at the end
    private fun sortCategoriesByVisits(
        categories: List<Category>,
        visits: List<CategoryVisitEntity>
    ): List<Category> {
        // Working copy: each matched category is removed, so what remains are categories with no
        // visit record, kept in their incoming order. Example: categories A, B, C with visits B=5,
        // C=2 and an unknown id X=9 give B, C, A; X matches nothing and is skipped, and a second
        // visit row for B also finds nothing because B was already removed.
        val result = categories.toMutableList()
        val newCategories = mutableListOf<Category>()
        visits.sortedWith(PriorityComparator()).forEach {
            val found = result.firstOrNull { c -> c.id == it.categoryId }
            if (found != null) {
                newCategories.add(found)
                result.remove(found)
            }
        }
        newCategories.addAll(result)
        return newCategories
    }

    // Class to add categories in the list of default items, right after the categories entry
    private object CategoriesInserter:
        Function<Pair<List<BaseAdapterItem>, List<BaseAdapterItem>>, List<BaseAdapterItem>> {
        override fun apply(pair: Pair<List<BaseAdapterItem>, List<BaseAdapterItem>>): List<BaseAdapterItem> {
            // Destructuring order follows combineLatest: category items come first and the default
            // menu items second.
            val (categories, items) = pair
            // If no categories entry exists, indexOf(null) is -1, so the +1 yields index 0 and
            // categories are inserted at the top.
            val index = items.indexOf(
                items.firstOrNull { it is DrawerAdapterItem && it.getItemId() == R.id.action_categories }
            ) + 1
            val newItems = items.toMutableList()
            newItems.addAll(index, categories)
            return newItems
        }
    }

    /**
     * Receives an action id from SceneToActionMapper and the latest drawer list, returning the
     * drawer item with that id.
     */
    private class DrawerItemFinder : BiFunction<Int, List<BaseAdapterItem>, DrawerAdapterItem> {
        override fun apply(t: Int, u: List<BaseAdapterItem>) =
            u.firstOrNull { (it as? DrawerAdapterItem)?.getItemId() == t } as DrawerAdapterItem
    }

    private object SceneToActionMapper : Function<OfferCategory, Int> {
        /**
         * A when used as an expression must be exhaustive, so this maps each OfferCategory
         * constant to its drawer action id.
         */
        private fun mapSceneToActionId(sceneType: OfferCategory) = when(sceneType) {
            OfferCategory.NEW_OFFERS -> R.id.action_offers
            OfferCategory.FAVORITES -> R.id.action_favorites
            OfferCategory.SUGGESTIONS -> R.id.action_suggestions
        }

        override fun apply(t: OfferCategory) = mapSceneToActionId(t)
    }

    /**
     * Same lookup as DrawerItemFinder, but takes a Pair so it can be used in a plain map step
     * after pairing the start-screen id with the item list.
     */
    private object DrawerItemSelector : Function<Pair<Int, List<BaseAdapterItem>>, DrawerAdapterItem> {
        override fun apply(pair: Pair<Int, List<BaseAdapterItem>>): DrawerAdapterItem {
            val (int, drawerItems) = pair
            return drawerItems.firstOrNull { it is DrawerAdapterItem && it.getItemId() == int } as DrawerAdapterItem
        }
    }

    private object NetworkErrorFilter : Predicate<Throwable> {
        /**
         * && binds tighter than ||, so only a 502 HTTP error passes among HTTP errors, while any
         * SSL handshake or unknown-host failure passes regardless; a 404 HttpException is dropped.
         */
        override fun test(it: Throwable) =
            it is HttpException && it.code() == 502 || it is SSLHandshakeException ||
                    it is UnknownHostException
    }

    private object NotShownFilter : Predicate<Boolean> {
        override fun test(wasAlertShown: Boolean) = !wasAlertShown
    }

    /**
     * Disposing the returned CompositeDisposable cancels all five subscriptions together;
     * suggestion clicks reach openSceneSubject, and therefore the click stream, only while this is
     * subscribed.
     */
    fun createSubscriptions(): Disposable = CompositeDisposable(
        ratingEvents.subscribe { preferences.isRatingAlertShown = true },
        suggestionsSubject.subscribe { openSceneSubject.onNext(OfferCategory.SUGGESTIONS) },
        navigationEvents.subscribe { preferences.isAlternativeAppAlertShown = true },
        subscriptionStatus.subscribe(),
        Single.fromCallable {
            // Clears the first-run flag on the first launch; later launches find it false and
            // write nothing.
            if (preferences.isFirstRun) {
                preferences.isFirstRun = false
            }
        }.subscribe()
    )

    fun getSettingsClicks(): Subject<Any> = settingsSubject

    fun getSuggestionsSubject(): Subject<Any> = suggestionsSubject

    fun getOpenClicks(): Subject<Any> = openSubject

    fun getCategoriesSubject(): Subject<Any> = categoriesSubject

    fun getCountryCodeSubject(): Subject<Any> = countryCodeSubject

    init {
        // Categories are loaded on the IO scheduler, reloaded when the content language changes,
        // reduced to successful non-empty results, then combined with visit records so any new
        // visit count re-sorts the list.
        categoriesDrawerObservable = Flowables
            .combineLatest(
                categoryDao
                    .categories
                    .subscribeOn(schedulerProvider.ioScheduler())
                    .compose(RefreshOnSignal.INSTANCE.refreshOn(preferences.observeContentLanguage()))
                    .onlyRightFlowable()
                    .filter(NonEmptyCategoriesFilter),
                categoryVisitsDao.observeAll()
            )
            .map { (categories, visits) ->
                sortCategoriesByVisits(categories, visits).map { CategoryDrawerItem(it.name, it.id, drawerItemClickProcessor) as BaseAdapterItem }
            }
            .combineLatest(defaultDrawerItemsObservable)
            .observeOn(schedulerProvider.uiScheduler())
            .map(CategoriesInserter)

        // The default list emits first, so the drawer shows the fixed menu before categories
        // arrive; each later emission already contains the categories.
        drawerItemsObservable = Flowable.merge(defaultDrawerItemsObservable, categoriesDrawerObservable)

        // Takes only the first default item list and picks the item matching the start screen
        // saved in settings, for example CATEGORIES selects the action_categories entry.
        navigationItems = defaultDrawerItemsObservable
            .firstOrError()
            .mapToEitherWithErrorSingle()
            .onlyRightSingle()
            .subscribeOn(schedulerProvider.mainThreadScheduler())
            .map {
                // The when covers each SelectedScreen value shown and turns it into the drawer
                // action id paired with the list.
                val id = when (preferences.getSelectedScreen()) {
                    SelectedScreen.NEW_BROCHURES -> R.id.action_offers
                    SelectedScreen.CATEGORIES -> R.id.action_categories
                    SelectedScreen.FAVORITES -> R.id.action_favorites
                }
                id to it
            }
            .map(DrawerItemSelector)
            .observeOn(schedulerProvider.uiScheduler())


        // Network errors while loading categories
        categoryLoadErrors = categoryDao
            .categories
            .onlyLeftFlowable()
            .filter(NetworkErrorFilter)
            .observeOn(schedulerProvider.uiScheduler())

        // All possible item clicks
        clickedItems = Flowable.merge(
            drawerItemClickProcessor,
            openSceneSubject
                .map(SceneToActionMapper)
                .withLatestFrom(drawerItemsObservable, DrawerItemFinder())
        )

        // Rating logic
        ratingAlertEvents = Observable
            .fromCallable { preferences.isRatingAlertShown }
            .subscribeOn(schedulerProvider.mainThreadScheduler())
            .filter { !it && preferences.getSessionCount() >= 10 }
            .observeOn(schedulerProvider.uiScheduler())

        // Each country-code click reads the alert flag at that moment; it passes only while the
        // flag is false, and navigationEvents set it to true once subscribed in
        // createSubscriptions.
        countryChangeEvents = countryCodeSubject
            .map { preferences.isAlternativeAppAlertShown }
            .filter(NotShownFilter)
            .observeOn(schedulerProvider.uiScheduler())

        // share() lets createSubscriptions and the view subscribe to one merged upstream instead
        // of subscribing to the four subjects separately.
        ratingEvents = Observable.merge(rateAppSubject, suggestionsSubject, categoriesSubject,
                openSubject).share()

        // Any offers or favorites click marks the alternative-app alert as shown, via
        // createSubscriptions.
        navigationEvents = Observable.merge(offersSubject, favoritesSubject).share()

        // Subscription status
        subscriptionStatus = shopSubscriptionDao.clearNotificationBadge()
    }

    /**
     * Emits on rate, suggestions, categories and open clicks; createSubscriptions marks the rating
     * alert as shown on each emission.
     */
    fun getRatingEvents() = ratingEvents

    fun getNavigationEvents() = navigationEvents

    /**
     * Reads the flag once per subscription and emits only when the alert was never shown and the
     * session count is at least 10; at 9 sessions nothing is emitted.
     */
    fun getRatingAlertEvents() = ratingAlertEvents

    fun getOffersSubject() = offersSubject

    fun getFavoritesSubject() = favoritesSubject

    fun getFavoritesClicks() = favoritesSubject

    /**
     * Subscribes to the repository's categories separately from the drawer list and passes only
     * network-type failures from NetworkErrorFilter.
     */
    fun getCategoryLoadErrors() = categoryLoadErrors

    fun getCountryChangeEvents() = countryChangeEvents

    /**
     * Pushing a scene here makes clickedItems emit the matching drawer item, but only once
     * drawerItemsObservable has produced a list, because withLatestFrom drops earlier values.
     */
    fun getOpenSceneSubject() = openSceneSubject

    fun getDrawerItems() = drawerItemsObservable

    /**
     * Merges direct drawer item clicks with items resolved from scene requests, so the view
     * handles both the same way.
     */
    fun getDrawerItemClicks() = clickedItems

    fun getOpenSubject() = openSubject

    fun getRateAppSubject() = rateAppSubject

    fun getSettingsSubject() = settingsSubject

    fun getNavigationItems() = navigationItems


}
