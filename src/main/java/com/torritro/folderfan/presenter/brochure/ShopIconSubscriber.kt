/*
 * Bridges an image-pipeline bitmap request for one shop into an RxJava Single. A decoded bitmap is
 * copied and emitted paired with its shop. Failures are only logged with the shop's id and icon
 * URL.
 */
package com.torritro.folderfan.presenter.brochure

import android.graphics.Bitmap
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.DataSource
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber
import com.facebook.imagepipeline.image.CloseableImage
import com.torritro.folderfan.api.models.Shop

class ShopIconSubscriber(
  private val shop: Shop,
  private val emitter: io.reactivex.SingleEmitter<ShopWithImage>
) : BaseBitmapDataSubscriber() {

  override fun onFailureImpl(dataSource: DataSource<CloseableReference<CloseableImage>>) {
    timber.log.Timber.e(dataSource.failureCause, "${shop.id} ${shop.iconUrl}")
  }

  override fun onNewResultImpl(it: Bitmap?) {
    if (it != null) {
      // The pipeline releases its bitmap once this callback returns, so a copy is what is emitted.
      val copy = Bitmap.createBitmap(it)
      emitter.onSuccess(ShopWithImage(shop, copy))
    }
  }

}
