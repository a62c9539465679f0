/*
 * Converts a brochures response into a DataLoader. A null count or limit becomes 0, while
 * brochures, offset and loadMore pass through unchanged.
 */
package com.torritro.folderfan.presenter.brochure

import com.torritro.folderfan.api.models.Brochure
import com.torritro.folderfan.api.models.BrochuresResponse
import com.torritro.folderfan.common.logging.DataLoader

object BrochuresResponseToLoader: (BrochuresResponse) -> DataLoader<Brochure> {
    override fun invoke(response: BrochuresResponse): DataLoader<Brochure> =
        DataLoader(response.brochures, response.count ?: 0, response.offset, response.limit ?: 0, response.loadMore)
}
