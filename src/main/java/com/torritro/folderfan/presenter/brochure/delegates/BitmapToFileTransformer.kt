/*
 * Maps a Single bitmap to a new temp file in folder, named with prefix and holding the bitmap as
 * JPEG. An IOException from creating the file reaches subscribers as an error.
 */
package com.torritro.folderfan.presenter.brochure.delegates

import android.graphics.Bitmap
import com.torritro.folderfan.common.BitmapFileWriter
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.SingleTransformer
import java.io.File

class BitmapToFileTransformer(
    private val prefix: String,
    val folder: File) : SingleTransformer<Bitmap, File> {

  override fun apply(upstream: Single<Bitmap>): SingleSource<File> {
    return upstream
        .map { File.createTempFile(prefix,"", folder).apply { BitmapFileWriter.INSTANCE.saveAsJpeg(it, this) } }
  }

}
