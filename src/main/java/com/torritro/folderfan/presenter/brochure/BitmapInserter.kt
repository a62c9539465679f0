/*
 * Saves a bitmap to the device's shared image store under the title "brochure" and returns the new
 * item's URI string, or null on failure.
 */
package com.torritro.folderfan.presenter.brochure

import android.graphics.Bitmap
import android.provider.MediaStore
import androidx.appcompat.app.AppCompatActivity

class BitmapInserter(private val activity: AppCompatActivity) : Function1<Bitmap, String?> {

  override fun invoke(bitmap: Bitmap): String? {
    return MediaStore.Images.Media.insertImage(activity.contentResolver, bitmap, "brochure", null)
  }

}
