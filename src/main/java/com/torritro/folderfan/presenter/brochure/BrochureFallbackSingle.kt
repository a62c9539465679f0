/*
 * Maps any brochure to the fallback Single, always passing false and never reading the brochure
 * itself.
 */
package com.torritro.folderfan.presenter.brochure

import com.torritro.folderfan.api.models.Brochure
import io.reactivex.Single

class BrochureFallbackSingle(private val fallback: (Boolean) -> Single<Unit>) : (Brochure) -> Single<Unit> {
    override fun invoke(it: Brochure) = fallback(false)
}
