package com.torritro.folderfan.common

/**
 * The current page is missing or is not a brochure page (the shops map or the similar brochures
 * after the last page).
 */
object NoPageException : Throwable()
