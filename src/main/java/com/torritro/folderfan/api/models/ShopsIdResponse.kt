/*
 * Response carrying shop ids as plain strings rather than as Shop objects.
 */
package com.torritro.folderfan.api.models

data class ShopsIdResponse(val shops: List<String>)
