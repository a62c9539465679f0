/*
 * A reusable RxJava error consumer that logs each throwable through Timber.
 */
package com.torritro.folderfan.presenter.brochure.delegates

import io.reactivex.functions.Consumer

object ErrorLogger : Consumer<Throwable> {

  override fun accept(t: Throwable?) {
    timber.log.Timber.e(t)
  }

}
