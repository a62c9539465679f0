/*
 * Shared helpers for the brochure screen. They read how the brochure was opened from the launching
 * intent and build the behavior processors and subjects that carry clear-state, cut, cut-URI,
 * share and share-details events. Each of these channels has three helpers. One creates it, one
 * exposes it as a shared stream for readers, and one hands the same instance back as a Subscriber
 * or Observer for writers, so both sides must be given the same created object. The rest give
 * screen size, orientation, a rect cache and an image saver.
 */
package com.torritro.folderfan.presenter.brochure

import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.RectF
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import androidx.collection.SparseArrayCompat
import com.torritro.folderfan.api.models.BrochureOpenSource
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.processors.BehaviorProcessor
import io.reactivex.subjects.BehaviorSubject
import org.reactivestreams.Subscriber

abstract class BrochureHelper {

  companion object {

    @JvmStatic
    fun getOpenSource(activity: AppCompatActivity): BrochureOpenSource {
      val intent = activity.intent
      // If the key is absent, the result falls back to DEFAULT.
      val hasOpenSource: Boolean = intent.hasExtra("meta/xtra-brochure_source")
      return when (hasOpenSource) {
        // If the extra is present but holds another type or null, this cast throws instead of
        // falling back.
        true -> intent.getSerializableExtra("meta/xtra-brochure_source") as BrochureOpenSource
        else -> BrochureOpenSource.DEFAULT
      }
    }

    @JvmStatic
    fun shareClearState(
      clearStateProcessor: BehaviorProcessor<Unit>
    ): Flowable<Unit> {
      // share() lets all readers use one upstream subscription while any reader stays subscribed.
      // A reader that joins while it is active gets only later values, not the processor's cached
      // latest one.
      return clearStateProcessor
          .share()
    }

    @JvmStatic
    fun createClearState(): BehaviorProcessor<Unit> = BehaviorProcessor.create<Unit>()

    /**
     * This is an upcast of the same instance, so it never fails, and values pushed here reach
     * every reader of the shared stream.
     */
    @JvmStatic
    fun asClearStateSubscriber(clearStateProcessor: BehaviorProcessor<Unit>) =
      clearStateProcessor as Subscriber<Unit>

    @JvmStatic
    fun shareCut(cutProcessor: BehaviorProcessor<Unit>): Flowable<Unit> {
      return cutProcessor
          .share()
    }

    @JvmStatic
    fun createCut(): BehaviorProcessor<Unit> = BehaviorProcessor.create<Unit>()

    @JvmStatic
    fun cutAsSubscriber(cutProcessor: BehaviorProcessor<Unit>) = cutProcessor as Subscriber<Unit>

    @JvmStatic
    fun shareCutUri(
      cutUriSubject: BehaviorSubject<Uri>
    ): Observable<Uri> {
      return cutUriSubject.share()
    }

    @JvmStatic
    fun createCutUri(): BehaviorSubject<Uri> = BehaviorSubject.create<Uri>()

    @JvmStatic
    fun cutUriAsObserver(cutUriSubject: BehaviorSubject<Uri>) = cutUriSubject as Observer<Uri>

    @JvmStatic
    fun createShareProcessor(): BehaviorProcessor<Unit> {
      return BehaviorProcessor.create()
    }

    @JvmStatic
    fun shareShareProcessor(shareProcessor: BehaviorProcessor<Unit>): Flowable<Unit> {
      return shareProcessor
          .share()
    }

    @JvmStatic
    fun shareProcessorAsSubscriber(shareProcessor: BehaviorProcessor<Unit>): Subscriber<Unit> {
      // This returns the same processor typed only as a Subscriber, so writers can push values but
      // cannot subscribe.
      return shareProcessor
    }

    @JvmStatic
    fun createShareDetails(): BehaviorSubject<SharePageDetails> {
      return BehaviorSubject.create()
    }

    @JvmStatic
    fun shareShareDetails(shareDetailsSubject: BehaviorSubject<SharePageDetails>): Observable<SharePageDetails> {
      return shareDetailsSubject.share()
    }

    @JvmStatic
    fun shareDetailsAsObserver(shareDetailsSubject: BehaviorSubject<SharePageDetails>) = shareDetailsSubject as Observer<SharePageDetails>

    /**
     * Returns screen width in pixels
     */
    @JvmStatic
    fun getScreenWidth() = Resources.getSystem().displayMetrics.widthPixels

    /**
     * Returns screen height in pixels
     */
    @JvmStatic
    fun getScreenHeight() = Resources.getSystem().displayMetrics.heightPixels

    /**
     * The saver is bound to the given activity's content resolver.
     */
    @JvmStatic
    fun createImageSaver(activity: AppCompatActivity): Function1<Bitmap, String?> {
      return BitmapInserter(activity)
    }

    /**
     * Rects are cached by int key.
     */
    @JvmStatic
    fun createRectCache() = SparseArrayCompat<RectF>()

    /**
     * Only an explicit landscape orientation counts, so portrait and undefined both give false.
     */
    @JvmStatic
    fun isLandscape(resources: Resources) = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

  }

}
