/*
 * Wraps a single Visit in an object with one visit field.
 */
package com.torritro.folderfan.api.models

data class BrochureVisit(
    val visit: Visit
)
