/*
 * Builds the brochure viewer's activity presenter and fragment presenter from the generated
 * factories and the providers AppGraph holds, so tests get presenters wired as the app wires them.
 * The constructor sets up Fresco once per JVM using only its Java code paths. Each Viewer owns the
 * processors and subjects through which its activity presenter and its fragment presenters talk.
 * Because they are wrapped in DoubleCheck, every get returns the same instance, which is how a
 * share or cut requested on the activity side reaches the fragment side.
 */
package com.torritro.folderfan.presenter.brochure;

import android.content.res.Resources;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImageTranscoderType;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.torritro.folderfan.api.ApiModule_ProvideBrochuresApiFactory;
import com.torritro.folderfan.api.models.BrochureOpenSource;
import com.torritro.folderfan.common.GridSizer;
import com.torritro.folderfan.common.ImageRepositoryFactory;
import com.torritro.folderfan.common.ThumborUrlBuilder;
import com.torritro.folderfan.common.analytics.NoOpAnalytics;
import com.torritro.folderfan.common.analytics2.BrochureStatsRepositoryFactory;
import com.torritro.folderfan.common.tracking.DateFormatterFactory;
import com.torritro.folderfan.common.tracking.PageTimeTrackerFactory;
import com.torritro.folderfan.data.AppGraph;
import com.torritro.folderfan.db.ClipboardElementDaoFactory;
import com.torritro.folderfan.db.VisitedBrochureDaoFactory;
import com.torritro.folderfan.presenter.settings.location.DeviceLocationSourceFactory;

import dagger.internal.DoubleCheck;

import io.reactivex.processors.BehaviorProcessor;
import io.reactivex.subjects.PublishSubject;

import javax.inject.Provider;


/**
 * The viewer's two presenters built with the tree's factories, wired the way AppComponent's
 * BrochureViewComponent and BrochureFragmentComponent wire them, against the stand-in server.
 */
final class ViewerGraph extends AppGraph {
  /**
   * Reads the context on each get, so it always reflects the current qualifiers.
   */
  final Provider<Resources> resources = context::getResources;
  /**
   * Not memoized: every get builds a new ThumborUrlBuilder sized from the current resources.
   */
  final Provider<ThumborUrlBuilder> imageLoader = () -> new ThumborUrlBuilder(new GridSizer(context.getResources()));
  // The app-level state and the "user has seen the ad" processor (AppModule's boolean processor).
  final Provider<StringHolder> viewState = DoubleCheck.provider(StringHolderFactory.getInstance());
  /**
   * Memoized once per graph, so every Viewer and fragment presenter of one test shares the same
   * scroll and ad state.
   */
  final Provider<BooleanStore> scrollState = DoubleCheck.provider(BooleanStoreProvider.getInstance());
  final Provider<BooleanHolder> adState = DoubleCheck.provider(BooleanHolderFactory.getInstance());
  /**
   * Starts as true and replays that value to each new subscriber; the same processor serves two of
   * the detail presenter's dependencies.
   */
  final BehaviorProcessor<Boolean> adSeen = BehaviorProcessor.createDefault(true);
  /**
   * A PublishSubject, so a subscriber sees only returns emitted after it subscribed.
   */
  final PublishSubject<BrochureOpenSource> backgroundReturns = PublishSubject.create();

  ViewerGraph() throws Exception {
    // Fresco is process-wide, so only the first graph configures it and later graphs reuse that
    // setup.
    if (!Fresco.hasBeenInitialized()) {
      // Fresco's Java code paths: its native libraries don't run on the JVM.
      ImagePipelineConfig.Builder config = ImagePipelineConfig.newBuilder(context).setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
          .setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER);
      config.experiment().setNativeCodeDisabled(true);
      Fresco.initialize(context, config.build());
    }
  }

  /** One viewer activity: its presenter and the processors it shares with its fragment's presenter. */
  final class Viewer {
    final AppCompatActivity activity;
    /**
     * The share and cut processors are handed to both presenters: the activity presenter publishes
     * into them, and the fragment presenter reads from them.
     */
    final Provider<BehaviorProcessor<kotlin.Unit>> shareProcessor = DoubleCheck.provider(UnitSubjectProvider.getInstance());
    final Provider<BehaviorProcessor<kotlin.Unit>> cutProcessor = DoubleCheck.provider(SubjectFactory.getInstance());
    /**
     * Clear-state events go through this one instance, reaching both the activity's shopping-list
     * subscriber and the fragment's flowable.
     */
    final Provider<BehaviorProcessor<kotlin.Unit>> clearStateProcessor = DoubleCheck.provider(PublishSubjectFactory.create());
    final Provider<io.reactivex.subjects.BehaviorSubject<android.net.Uri>> uriSubject = DoubleCheck.provider(UriSubjectFactory.getInstance());
    final Provider<io.reactivex.subjects.BehaviorSubject<SharePageDetails>> pageEventSubject = DoubleCheck.provider(PublishSubjectProvider.getInstance());
    /**
     * Builds image Uris from the loader and the screen size; ImageRequestFunctionFactory later
     * reuses the same function.
     */
    final Provider<kotlin.jvm.functions.Function1<String, android.net.Uri>> imageUri = UriFunctionFactory.create(imageLoader,
        ScreenWidthFactory.getInstance(), ScreenHeightFactory.getInstance());
    final BrochurePresenter activityPresenter;

    Viewer(AppCompatActivity activity) {
      this.activity = activity;
      // get() is called here, so each Viewer holds exactly one activity presenter. Its title and
      // open-source inputs read the activity passed in.
      activityPresenter = BrochurePresenterFactory.create(ClipboardElementDaoFactory.create(databaseModule, () -> database),
          brochures, ImageRepositoryFactory.create(() -> context.getCacheDir(), schedulers), BitmapTitleFactory.create(() -> activity),
          SubscriberFactory.create(shareProcessor), LazySubjectFactory.create(cutProcessor), UriObservableFactory.create(uriSubject),
          PageEventObservableFactory.create(pageEventSubject),
          BrochureViewActivityModule_ProvideShoppingListSubscriberFactory.create(clearStateProcessor), schedulers).get();
    }

    /** The presenter of a BrochureViewFragment of this activity. */
    BrochureDetailPresenter presenter(Fragment fragment) {
      // Lets the image-url, page-id and title factories read this fragment's arguments.
      Provider<Fragment> fragmentProvider = () -> fragment;
      // Each call builds a fresh presenter that shares this Viewer's processors and the graph's
      // singletons. Its location source is given a permission check that always returns false, so
      // it never asks for the device position.
      return BrochureDetailPresenterFactory.create(brochures, schedulers, favourites,
          VisitedBrochureDaoFactory.create(databaseModule, () -> database),
          BrochureStatsRepositoryFactory.create(devicePreferences, schedulers, ApiModule_ProvideBrochuresApiFactory.create(apiModule, retrofit)),
          DeviceLocationSourceFactory.create(contextProvider, () -> () -> false, schedulers), preferences, resources,
          BrochureOpenSourceFactory.create(() -> activity), analytics, viewState, scrollState, adState, () -> NoOpAnalytics.INSTANCE,
          PageTimeTrackerFactory.create(resources), () -> adSeen, () -> adSeen, BooleanResourceFactory.create(resources),
          ImageUrlFactory.create(fragmentProvider), PageIdOptionalFactory.create(fragmentProvider),
          ObservableFromSubjectFactory.create(pageEventSubject), FlowableFromSubjectFactory.create(shareProcessor),
          SubjectFlowableFactory.create(cutProcessor), UriSingleFactory.create(uriSubject), DateFormatterFactory.create(contextProvider),
          BrochureViewActivityModule_ProvideShoppingListFlowableFactory.create(clearStateProcessor), () -> backgroundReturns,
          TitleFactory.create(fragmentProvider), imageUri, ImageRequestFunctionFactory.create(imageUri)).get();
    }
  }
}
