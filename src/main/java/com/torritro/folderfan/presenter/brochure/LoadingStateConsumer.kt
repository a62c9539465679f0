/*
 * Hides the presenter's ad for every submission result it receives, whether that result holds an
 * error or a response.
 */
package com.torritro.folderfan.presenter.brochure

import retrofit2.Response

class LoadingStateConsumer(private val presenter: BrochureDetailPresenter) : (org.funktionale.either.Either<Throwable, Response<Void>>) -> Unit {
    override fun invoke(result: org.funktionale.either.Either<Throwable, Response<Void>>) = presenter.setAdVisible(false)

}
