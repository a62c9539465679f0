/*
 * Bundles one Shop with a list of further Brochure objects.
 */
package com.torritro.folderfan.api.models

data class ShopWithBrochures(val shop: Shop, val moreBrochures: List<Brochure>)
