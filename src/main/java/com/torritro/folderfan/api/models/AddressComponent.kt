/*
 * Holds one address part with its long and short names and a private list of type tags.
 */
package com.torritro.folderfan.api.models

data class AddressComponent(
    val longName: String,
    val shortName: String,
    private val types: List<String>
) {

    /**
     * Each check is an exact, case-sensitive membership test against the types list.
     */
    fun hasLocality() = PLACE_LOCALITY in types

    fun hasCountryCode() = PLACE_COUNTRY_CODE in types

    fun hasPostalCode() = PLACE_POSTAL_CODE in types

    companion object {
        private const val PLACE_LOCALITY = "locality"
        private const val PLACE_COUNTRY_CODE = "country"
        private const val PLACE_POSTAL_CODE = "postal_code"
    }

}
