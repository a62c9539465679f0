/*
 * Named place with coordinates whose display name prefers a locality component's short name.
 */
package com.torritro.folderfan.api.models

data class GeoResult(
        private val name: String,
        val location: GeoLocation,
        private val components: List<Component>?
) {
    // get the displayName of the result, usually a locality
    val displayName: String
        get() {
            return if (components != null) {
                // The last locality component wins, so route then locality Gent gives Gent; with
                // none, name is used.
                components.fold("") { s: String?, component ->
                    if (TYPE_LOCALITY in component.types) component.shortName else s
                }.takeIf { !it.isNullOrEmpty() } ?: name
            } else {
                name
            }
        }

    companion object {
        const val TYPE_LOCALITY = "locality"
    }
}
