package com.torritro.folderfan.common.paging

/**
 * The items of every page loaded so far, in page order.
 */
data class PagedResult<T>(val items: List<T>)
