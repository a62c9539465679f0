/*
 * Serves the category list and the brochures of each category from CategoriesApi on the I/O
 * scheduler. Triggers from the refresh processor, the content-language stream and address changes
 * are merged, and each one starts a fresh request. Failures become left values, so the shared
 * stream keeps running after an error.
 */
package com.torritro.folderfan.data

import com.torritro.folderfan.api.CategoriesApi
import com.torritro.folderfan.api.models.BrochuresResponse
import com.torritro.folderfan.api.models.Category
import com.torritro.folderfan.common.SchedulerProvider
import com.torritro.folderfan.common.mapToEitherWithErrorSingle
import com.torritro.folderfan.common.replayLatestFlowable
import com.torritro.folderfan.preferences.PreferencesStore
import io.reactivex.Flowable
import io.reactivex.processors.FlowableProcessor
import io.reactivex.processors.PublishProcessor
import org.funktionale.either.Either

class CategoryRepository(
    private val categoriesApi: CategoriesApi,
    private val appPreferences: PreferencesStore,
    private val schedulerProvider: SchedulerProvider) {

    /**
     * Each Unit pushed here loads the categories again.
     */
    val refreshPublisher: FlowableProcessor<Unit> = PublishProcessor.create<Unit>()

    /**
     * Loaded when first subscribed and again on each refresh, address or content-language change;
     * every subscriber shares the request and gets the latest result. A failed load is a left value.
     */
    val categories: Flowable<Either<Throwable, List<Category>>> =
        Flowable.merge(refreshPublisher, appPreferences.observeContentLanguage(), appPreferences.observeAddress().skip(1))
            .startWith(Unit)
            .switchMap {
                // switchMap drops a request still in flight when a new trigger arrives, so only
                // the newest load's result is emitted.
                categoriesApi.categories()
                    .subscribeOn(schedulerProvider.ioScheduler())
                    .map { it.categories }
                    .mapToEitherWithErrorSingle()
                    .toFlowable()
            }
            .replayLatestFlowable()

    /**
     * A function value rather than a method; each call builds a new CategoryBrochures, so two
     * callers asking for the same id share nothing.
     */
    val brochuresForCategory: (String) -> CategoryBrochures = { CategoryBrochures(it) }

    /**
     * One category's brochures. Not cached: each subscription, so each refresh, asks again.
     */
    inner class CategoryBrochures(categoryId: String) {
        val brochures: Flowable<Either<Throwable, BrochuresResponse>> =
            categoriesApi.brochures(categoryId)
                .subscribeOn(schedulerProvider.ioScheduler())
                .mapToEitherWithErrorSingle()
                .toFlowable()
    }
}
