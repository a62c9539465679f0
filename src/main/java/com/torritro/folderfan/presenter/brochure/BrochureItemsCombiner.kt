/*
 * Turns the presenter's page data into the adapter items for the brochure detail screen. With
 * showAll set, each pair from the second input becomes one item. Otherwise each page from the
 * first input becomes one item. Whichever input the mode does not use is ignored. Every item is
 * wired to subjects, processors and timers read from the presenter, so the presenter must have
 * created them before apply runs.
 */
package com.torritro.folderfan.presenter.brochure

import com.torritro.folderfan.api.models.Page
import com.torritro.folderfan.common.list.BaseItem
import com.torritro.folderfan.presenter.brochure.adapter.DoubleBrochureAdapterItem
import com.torritro.folderfan.presenter.brochure.adapter.MapPageAdapterItem
import com.torritro.folderfan.presenter.brochure.adapter.SimilarBrochuresAdapterItem
import com.torritro.folderfan.presenter.brochure.adapter.SingleBrochureAdapterItem
import io.reactivex.functions.Function3

class BrochureItemsCombiner(
    private val presenter: BrochureDetailPresenter,
    private val showAll: Boolean,
    private val brochureId: String,
    private val imageRequestFunction: ((String) -> com.facebook.imagepipeline.request.ImageRequest)
) : Function3<List<Page>, List<Pair<Page?, Page?>>, List<String>, List<BaseItem<*>>> {
    override fun apply(t1: List<Page>, t2: List<Pair<Page?, Page?>>, t3: List<String>): List<BaseItem<*>> {
        val (pages, otherBrochures, inFavoriteShops) = Triple(t1, t2, t3)
        return arrayListOf<BaseItem<*>>().apply {
            // This branch reads only the paired pages; the flat pages list in t1 is used only in
            // the else branch.
            if (showAll) {
                otherBrochures.forEach {
                    // Either side of a pair may be null. toList keeps the nulls and
                    // filterIsInstance drops them, so a MapPage on either side is found.
                    val mapPage = it.toList().filterIsInstance<MapPage>().firstOrNull()
                    val similarBrochuresPage = it.toList().filterIsInstance<SimilarBrochuresPage>().firstOrNull()
                    // Map pages win over similar-brochure pages, so a pair of (MapPage,
                    // SimilarBrochuresPage) yields one MapPageAdapterItem. Plain pairs get a
                    // double item whose animate stream passes only ids that match one of the
                    // pair's pages.
                    add(when {
                        mapPage != null -> MapPageAdapterItem(mapPage.mapTag, mapPage.shops, presenter.shopLinkSubject, presenter.locationSubject,
                            presenter.adDelayTimer)
                        similarBrochuresPage != null -> SimilarBrochuresAdapterItem(similarBrochuresPage.similarBrochures, presenter.brochureProcessor)
                        else -> DoubleBrochureAdapterItem(it, brochureId, inFavoriteShops, presenter.hotspotProcessor,
                            presenter.fullscreenToggleProcessor, presenter.fullscreenFlowable.toObservable(),
                            presenter.animateBrochureProcessor.filter { animateId ->
                                it.toList().any { page -> page?.id == animateId }
                            })
                    })
                }
            } else {
                // Items follow the page order. Map and similar-brochure pages are matched by type
                // before the ordinary-page fallback.
                pages.forEach {
                    when (it) {
                        is MapPage -> add(MapPageAdapterItem(it.mapTag, it.shops, presenter.shopLinkSubject, presenter.locationSubject,
                            presenter.adDelayTimer))
                        is SimilarBrochuresPage -> add(SimilarBrochuresAdapterItem(it.similarBrochures, presenter.brochureProcessor))
                        else -> {
                            // An image request is built once for each ordinary page. That page's
                            // animate stream passes only its own id.
                            val imageRequest = imageRequestFunction(it.imageUrl)
                            add(SingleBrochureAdapterItem(it, imageRequest, inFavoriteShops,
                                presenter.hotspotProcessor, presenter.fullscreenToggleProcessor, presenter.fullscreenFlowable.toObservable(),
                                presenter.animateBrochureProcessor.filter { animateId ->
                                    it.id == animateId
                                }))
                        }
                    }
                }
            }
        }
    }
}
