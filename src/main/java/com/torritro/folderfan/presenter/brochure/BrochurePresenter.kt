package com.torritro.folderfan.presenter.brochure

import android.graphics.Bitmap
import android.net.Uri
import com.torritro.folderfan.api.models.Brochure
import com.torritro.folderfan.common.ImageRepository
import com.torritro.folderfan.common.SchedulerProvider
import com.torritro.folderfan.common.copyFile
import com.torritro.folderfan.common.mapToEitherWithErrorObservable
import com.torritro.folderfan.common.onlyLeftFlowable
import com.torritro.folderfan.common.onlyLeftObservable
import com.torritro.folderfan.common.onlyRightFlowable
import com.torritro.folderfan.common.onlyRightObservable
import com.torritro.folderfan.common.replayLatestObservable
import com.torritro.folderfan.common.switchMapRightSingle
import com.torritro.folderfan.common.switchMapRightWithEitherObservable
import com.torritro.folderfan.data.BrochureRepository
import com.torritro.folderfan.db.ClipboardElementDao
import com.torritro.folderfan.db.ClipboardElementEntity
import com.torritro.folderfan.db.createFromBrochureAndFile
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.j0.c_2
import l.d.b_2
import java.io.File
import java.io.FileNotFoundException

class BrochurePresenter(clipboardDao: ClipboardElementDao,
                        brochureDao: BrochureRepository,
                        rxImageCacheLoader: ImageRepository,
                        createMediaFile: (Bitmap) -> String?,
                        private val shareSubscriber: b_2<Unit>,
                        private val cutSubscriber: b_2<Unit>,
                        private val cutUriObservable: Observable<Uri>,
                        private val shareDetailsObservable: Observable<SharePageDetails>,
                        val clearStateSubscriber: b_2<Unit>,
                        scheduler: SchedulerProvider) {

    private data class CroppedImageFileDesc(val srcFile: File, val dstDirectory: File, val brochureId: String)

    private val cropRequestProcessor = c_2.f1<CroppedImageFileDesc>()

    private val clipboardSaveProcessor = cropRequestProcessor
        .L0 { fileDesc: CroppedImageFileDesc ->
            fileDesc.dstDirectory.mkdirs()
            // File names combine brochure id and current millis, e.g. id "42" at 1234 ms gives
            // "42_1234.png".
            val dstFile = File(fileDesc.dstDirectory, "${fileDesc.brochureId}_${System.currentTimeMillis()}.png")

            // A failed copy throws here, before the clipboard insert, so no clipboard row is
            // stored for a file that was never written.
            copyFile(fileDesc.srcFile, dstFile) || error("Failure while copying file")

            brochureDao.brochureLookup(fileDesc.brochureId).brochure.switchMapRightSingle { brochure: Brochure ->
                Single.j<Unit> { clipboardDao.insert(ClipboardElementEntity.createFromBrochureAndFile(brochure, dstFile)) }
            }
        }
        .s0()

    /**
     * switchMap drops an unfinished fetch when a newer cut URI arrives, so only the latest request
     * yields a result.
     */
    private val cutImageResults = cutUriObservable.switchMap {
        rxImageCacheLoader.fetchImageFile(it)
    }.replayLatestObservable()

    private val shareImageResults = shareDetailsObservable
        .filter { it.imageUri != null }
        .switchMap { details: SharePageDetails ->
            rxImageCacheLoader.fetchImage(details.imageUri!!)
                .switchMapRightWithEitherObservable { imageRef: com.facebook.common.m.a<com.facebook.n0.k.b_2> ->
                    Observable.fromCallable {
                        val clonedRef = imageRef.e()
                        val bitmap = (clonedRef?.m() as com.facebook.n0.k.a).h()
                        // If no media file can be created, this throws instead of emitting a share
                        // result with an empty path, so the failure reaches the error side rather
                        // than shareImages.
                        val imagePath = createMediaFile(bitmap) ?: throw FileNotFoundException("MediaStore.Images.Media.insertImage returned null! brochureUrl: ${details.shareUrl} page: ${details.pageIndex}")
                        // The cloned reference is released only after the bitmap has been written
                        // out, because the bitmap is read through it.
                        com.facebook.common.m.a.h(clonedRef)
                        ShareDetailsWithImage(details, imagePath)
                    }.subscribeOn(scheduler.ioScheduler()).mapToEitherWithErrorObservable()
                }
        }.replayLatestObservable()

    val cutImageFiles = cutImageResults.onlyRightObservable().observeOn(scheduler.uiScheduler())
    val cutErrors = cutImageResults.onlyLeftObservable().observeOn(scheduler.uiScheduler())

    val shareImages = shareImageResults.onlyRightObservable().observeOn(scheduler.uiScheduler())
    val shareErrors = shareImageResults.onlyLeftObservable().observeOn(scheduler.uiScheduler())

    /**
     * A request sets loading to true and any result, success or error, sets it back to false; it
     * starts as false.
     */
    val loadingState = Observable.merge(
        cutUriObservable.map { true },
        cutImageResults.map { false },
        shareDetailsObservable.map { true },
        shareImageResults.map { false }
    ).startWith(false).observeOn(scheduler.uiScheduler())

    val shareLoadingState = Observable.merge(
        shareDetailsObservable.map { true },
        shareImageResults.map { false }
    ).startWith(false).observeOn(scheduler.uiScheduler())

    val clipboardResults = clipboardSaveProcessor.onlyRightFlowable().k0(scheduler.uiScheduler())
    val clipboardErrors = clipboardSaveProcessor.onlyLeftFlowable().k0(scheduler.uiScheduler())

    val disposablesProvider: () -> io.reactivex.b0.c_2 = { io.reactivex.b0.b_2(clipboardSaveProcessor.d1()) }

    fun requestCut() {
        cutSubscriber.onNext(Unit)
    }

    fun requestShare() {
        shareSubscriber.onNext(Unit)
    }

    fun cropImage(srcFile: File, dstDirectory: File, brochureId: String) = cropRequestProcessor.onNext(CroppedImageFileDesc(srcFile, dstDirectory, brochureId))
}
