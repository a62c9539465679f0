/*
 * Discards a successful response; it serves as the success branch of a fold, so nothing happens on
 * success.
 */
package com.torritro.folderfan.presenter.brochure

import retrofit2.Response

object IgnoreResponseFunction : (Response<Void>) -> Unit {
    override fun invoke(it: Response<Void>) {
    }
}
