/*
 * Builds a BrochurePresenter from ten providers, one for each constructor argument. Each get()
 * calls every provider once and passes the results in a fixed order, so every call yields a new
 * presenter. Whether its collaborators are shared depends on what each provider returns. create()
 * and the constructor take the same ten providers in the same order.
 */
package com.torritro.folderfan.presenter.brochure;

import android.graphics.Bitmap;
import android.net.Uri;

import com.torritro.folderfan.common.ImageRepository;
import com.torritro.folderfan.common.SchedulerProvider;
import com.torritro.folderfan.data.BrochureRepository;
import com.torritro.folderfan.db.ClipboardElementDao;

import dagger.internal.Factory;
import io.reactivex.Observable;
import javax.inject.Provider;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class BrochurePresenterFactory implements Factory<BrochurePresenter> {
  private final Provider<ClipboardElementDao> clipboardElementDao;

  private final Provider<BrochureRepository> brochureRepository;

  private final Provider<ImageRepository> imageRepository;

  private final Provider<Function1<Bitmap, String>> bitmapTitleFunctionProvider;

  /**
   * Three fields share the type Provider<Subscriber<Unit>>, so the compiler cannot catch two of
   * them being swapped. Their meaning rests only on their position in the constructor, in create()
   * and in get().
   */
  private final Provider<org.reactivestreams.Subscriber<Unit>> firstUnitProcessorProvider;

  private final Provider<org.reactivestreams.Subscriber<Unit>> secondUnitProcessorProvider;

  private final Provider<Observable<Uri>> uriObservableProvider;

  private final Provider<Observable<SharePageDetails>> sharePageDetailsObservableProvider;

  private final Provider<org.reactivestreams.Subscriber<Unit>> thirdUnitProcessorProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  /**
   * Only stores the providers without calling them, so a provider that fails does so later, inside
   * get().
   */
  public BrochurePresenterFactory(
      Provider<ClipboardElementDao> clipboardElementDao,
      Provider<BrochureRepository> brochureRepository,
      Provider<ImageRepository> imageRepository,
      Provider<Function1<Bitmap, String>> bitmapTitleFunctionProvider,
      Provider<org.reactivestreams.Subscriber<Unit>> firstUnitProcessorProvider,
      Provider<org.reactivestreams.Subscriber<Unit>> secondUnitProcessorProvider,
      Provider<Observable<Uri>> uriObservableProvider,
      Provider<Observable<SharePageDetails>> sharePageDetailsObservableProvider,
      Provider<org.reactivestreams.Subscriber<Unit>> thirdUnitProcessorProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    this.clipboardElementDao = clipboardElementDao;
    this.brochureRepository = brochureRepository;
    this.imageRepository = imageRepository;
    this.bitmapTitleFunctionProvider = bitmapTitleFunctionProvider;
    this.firstUnitProcessorProvider = firstUnitProcessorProvider;
    this.secondUnitProcessorProvider = secondUnitProcessorProvider;
    this.uriObservableProvider = uriObservableProvider;
    this.sharePageDetailsObservableProvider = sharePageDetailsObservableProvider;
    this.thirdUnitProcessorProvider = thirdUnitProcessorProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public BrochurePresenter get() {
    // The argument order must match the BrochurePresenter constructor exactly. The first and
    // second Unit subscribers come before the Uri stream and the share-details stream, and the
    // third comes after them. Mixing up the three Subscriber<Unit> values would still compile.
    return new BrochurePresenter(
        clipboardElementDao.get(),
        brochureRepository.get(),
        imageRepository.get(),
        bitmapTitleFunctionProvider.get(),
        firstUnitProcessorProvider.get(),
        secondUnitProcessorProvider.get(),
        uriObservableProvider.get(),
        sharePageDetailsObservableProvider.get(),
        thirdUnitProcessorProvider.get(),
        schedulerProvider.get());
  }

  /**
   * Static entry point that only wraps the providers; nothing is resolved until get() runs.
   */
  public static BrochurePresenterFactory create(
      Provider<ClipboardElementDao> clipboardElementDao,
      Provider<BrochureRepository> brochureRepository,
      Provider<ImageRepository> imageRepository,
      Provider<Function1<Bitmap, String>> bitmapTitleFunctionProvider,
      Provider<org.reactivestreams.Subscriber<Unit>> firstUnitProcessorProvider,
      Provider<org.reactivestreams.Subscriber<Unit>> secondUnitProcessorProvider,
      Provider<Observable<Uri>> uriObservableProvider,
      Provider<Observable<SharePageDetails>> sharePageDetailsObservableProvider,
      Provider<org.reactivestreams.Subscriber<Unit>> thirdUnitProcessorProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    return new BrochurePresenterFactory(
        clipboardElementDao,
        brochureRepository,
        imageRepository,
        bitmapTitleFunctionProvider,
        firstUnitProcessorProvider,
        secondUnitProcessorProvider,
        uriObservableProvider,
        sharePageDetailsObservableProvider,
        thirdUnitProcessorProvider,
        schedulerProvider);
  }
}
