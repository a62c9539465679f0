/*
 * Holds type tags plus optional long and short name strings.
 */
package com.torritro.folderfan.api.models

data class Component(
        val types: List<String>,
        val longName: String?,
        val shortName: String?
)
