/*
 * Extracts a DataLoader's data list and drops its paging values, such as the count and offset it
 * was built with.
 */
package com.torritro.folderfan.presenter.brochure

import com.torritro.folderfan.api.models.Brochure
import com.torritro.folderfan.common.logging.DataLoader

object LoaderToBrochures: (DataLoader<Brochure>) -> List<Brochure> {
    override fun invoke(loader: DataLoader<Brochure>): List<Brochure> = loader.data
}
