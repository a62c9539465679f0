/*
 * Runs a brochure screen's cut, share and clipboard flows as reactive streams. Inputs (cut URIs,
 * share details, crop requests) are switch-mapped into image fetches or file copies whose Either
 * results are split into right (success) and left (error) streams, each observed on the UI
 * scheduler. Loading flags merge each input stream (mapped to true) with its result stream (mapped
 * to false). The clipboard chain is a published flowable, so it does no work until
 * disposablesProvider is invoked and connects it.
 */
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
import io.reactivex.processors.PublishProcessor
import org.reactivestreams.Subscriber
import java.io.File
import java.io.FileNotFoundException
import org.funktionale.either.Either

/**
 * shareSubscriber and cutSubscriber only receive bare Unit signals; the URIs and share details
 * that drive the work arrive through cutUriObservable and shareDetailsObservable.
 */
class BrochurePresenter(clipboardDao: ClipboardElementDao,
                        brochureDao: BrochureRepository,
                        rxImageCacheLoader: ImageRepository,
                        createMediaFile: (Bitmap) -> String?,
                        private val shareSubscriber: Subscriber<Unit>,
                        private val cutSubscriber: Subscriber<Unit>,
                        private val cutUriObservable: Observable<Uri>,
                        private val shareDetailsObservable: Observable<SharePageDetails>,
                        val clearStateSubscriber: Subscriber<Unit>,
                        scheduler: SchedulerProvider) {

    /**
     * brochureId is used both for looking up the brochure and for naming the copied file.
     */
    private data class CroppedImageFileDesc(val srcFile: File, val dstDirectory: File, val brochureId: String)

    private val cropRequestProcessor = PublishProcessor.create<CroppedImageFileDesc>()

    /**
     * switchMap means a new crop request drops the still-running lookup and copy of the previous
     * one. onErrorReturn turns a failure into a Left value, so the stream does not terminate.
     */
    private val clipboardSaveProcessor = cropRequestProcessor
        .switchMap { fileDesc: CroppedImageFileDesc ->
            fileDesc.dstDirectory.mkdirs()
            // For example, brochure "abc" at 12345 ms yields "abc_12345.png". Two requests for the
            // same brochure in the same millisecond would get the same name.
            val dstFile = File(fileDesc.dstDirectory, "${fileDesc.brochureId}_${System.currentTimeMillis()}.png")

            brochureDao.brochureLookup(fileDesc.brochureId).brochure.switchMapRightSingle { brochure: Brochure ->
                Single.fromCallable<Unit> {
                    // error() is evaluated only when copyFile returns false, and its exception
                    // fails the Single.
                    copyFile(fileDesc.srcFile, dstFile) || error("Failure while copying file")
                    // Runs only after a successful copy, so the clipboard entry always points at
                    // an existing file.
                    clipboardDao.insert(ClipboardElementEntity.Companion.createFromBrochureAndFile(brochure, dstFile))
                }
            }.onErrorReturn { Either.left(it) }
        }
        .publish()

    /**
     * A newer URI drops the fetch for the previous one.
     */
    private val cutImageResults = cutUriObservable.switchMap {
        rxImageCacheLoader.fetchImageFile(it)
    }.replayLatestObservable()

    /**
     * Details without an imageUri are filtered out here and produce no share result.
     */
    private val shareImageResults = shareDetailsObservable
        .filter { it.imageUri != null }
        .switchMap { details: SharePageDetails ->
            rxImageCacheLoader.fetchImage(details.imageUri!!)
                .switchMapRightWithEitherObservable { imageRef: com.facebook.common.references.CloseableReference<com.facebook.imagepipeline.image.CloseableImage> ->
                    Observable.fromCallable {
                        // Works on a clone so that closing it after use leaves imageRef untouched.
                        val clonedRef = imageRef.cloneOrNull()
                        val bitmap = (clonedRef?.get() as com.facebook.imagepipeline.image.CloseableBitmap).getUnderlyingBitmap()
                        // A null path from createMediaFile is turned into an exception, which
                        // reaches subscribers as a Left value.
                        val imagePath = createMediaFile(bitmap) ?: throw FileNotFoundException("MediaStore.Images.Media.insertImage returned null! brochureUrl: ${details.shareUrl} page: ${details.pageIndex}")
                        com.facebook.common.references.CloseableReference.closeSafely(clonedRef)
                        ShareDetailsWithImage(details, imagePath)
                    }.subscribeOn(scheduler.ioScheduler()).mapToEitherWithErrorObservable()
                }
        }.replayLatestObservable()

    val cutImageFiles = cutImageResults.onlyRightObservable().observeOn(scheduler.uiScheduler())
    val cutErrors = cutImageResults.onlyLeftObservable().observeOn(scheduler.uiScheduler())

    val shareImages = shareImageResults.onlyRightObservable().observeOn(scheduler.uiScheduler())
    val shareErrors = shareImageResults.onlyLeftObservable().observeOn(scheduler.uiScheduler())

    /**
     * Starts at false, turns true on each cut or share request and false on each result, whether
     * success or error.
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

    val clipboardResults = clipboardSaveProcessor.onlyRightFlowable().observeOn(scheduler.uiScheduler())
    val clipboardErrors = clipboardSaveProcessor.onlyLeftFlowable().observeOn(scheduler.uiScheduler())

    /**
     * Each call connects the published clipboard chain again; disposing the returned disposable
     * stops it.
     */
    val disposablesProvider: () -> io.reactivex.disposables.Disposable = { io.reactivex.disposables.CompositeDisposable(clipboardSaveProcessor.connect()) }

    fun requestCut() {
        cutSubscriber.onNext(Unit)
    }

    fun requestShare() {
        shareSubscriber.onNext(Unit)
    }

    /**
     * If the clipboard chain has not been connected, the processor has no subscriber and this
     * request is lost.
     */
    fun cropImage(srcFile: File, dstDirectory: File, brochureId: String) = cropRequestProcessor.onNext(CroppedImageFileDesc(srcFile, dstDirectory, brochureId))
}
