package com.torritro.folderfan.presenter.brochure;

import android.app.Activity;
import android.app.Application;

import androidx.collection.SparseArrayCompat;
import androidx.fragment.app.Fragment;

import com.torritro.folderfan.adapters.AdDelegate;
import com.torritro.folderfan.adapters.BannerAdDelegate;
import com.torritro.folderfan.common.base.BaseActivity_MembersInjector;
import com.torritro.folderfan.common.base.BaseFragment_MembersInjector;
import com.torritro.folderfan.preferences.SeenBrochureStoreFactory;
import com.torritro.folderfan.presenter.brochure.delegates.AfterPageHolderFactory;
import com.torritro.folderfan.presenter.brochure.delegates.ListSectionDelegate;
import com.torritro.folderfan.presenter.brochure.delegates.MapHolderFactory;
import com.torritro.folderfan.presenter.brochure.delegates.NearbyShopDelegate;
import com.torritro.folderfan.presenter.brochure.delegates.PageSizeDelegate;
import com.torritro.folderfan.presenter.brochure.delegates.SimilarBrochureDelegate;
import com.torritro.folderfan.presenter.brochure.delegates.SinglePageHolderFactory;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.HasActivityInjector;

import java.util.Collections;

/**
 * The Application for the viewer's screen tests: it injects BrochureViewActivity and its
 * BrochureViewFragment the way AppComponent's BrochureViewComponent and BrochureFragmentComponent
 * do, from a ViewerGraph.
 */
public class ViewerApp extends Application implements HasActivityInjector {
  ViewerGraph graph;

  @Override
  public AndroidInjector<Activity> activityInjector() {
    return activity -> inject((BrochureViewActivity) activity);
  }

  private void inject(BrochureViewActivity activity) {
    ViewerGraph.Viewer viewer = graph.new Viewer(activity);
    SparseArrayCompat<android.graphics.RectF> highlightAreas = RectSparseArrayFactory.getInstance().get();
    AndroidInjector.Factory<BrochureViewFragment> fragments = fragment -> it -> inject(viewer, highlightAreas, it);
    BaseActivity_MembersInjector.injectFragmentInjector(activity, DispatchingAndroidInjector_Factory.<Fragment>newInstance(
        Collections.singletonMap(BrochureViewFragment.class, () -> fragments), Collections.emptyMap()));
    BaseActivity_MembersInjector.injectAnalytics(activity, graph.analytics.get());
    BaseActivity_MembersInjector.injectFragmentManager(activity, activity.getSupportFragmentManager());
    BrochureViewActivityInjector.injectPresenter(activity, viewer.activityPresenter);
    BrochureViewActivityInjector.injectSettings(activity, graph.schedulers.get());
  }

  private void inject(ViewerGraph.Viewer viewer, SparseArrayCompat<android.graphics.RectF> highlightAreas, BrochureViewFragment fragment) {
    BaseFragment_MembersInjector.injectAnalytics(fragment, graph.analytics.get());
    BaseFragment_MembersInjector.injectPreferences(fragment, graph.preferences.get());
    BrochureViewFragmentInjector.injectDelegate(fragment, viewer.presenter(fragment));
    BrochureViewFragmentInjector.injectImageLoaderConfig(fragment, graph.imageLoader.get());
    BrochureViewFragmentInjector.injectImageLoader(fragment, graph.preferences.get());
    BrochureViewFragmentInjector.injectPageListener(fragment, new PageSizeDelegate(highlightAreas));
    BrochureViewFragmentInjector.injectPageSubject(fragment, new SinglePageHolderFactory(ImageSingleFactory.create(
        ScaledImageRequestFactory.create(viewer.imageUri, IntValueFactoryAlt.getInstance(), IntValueFactory.getInstance())).get(), highlightAreas));
    BrochureViewFragmentInjector.injectPageStateStore(fragment, new ListSectionDelegate(new AdDelegate(), new SimilarBrochureDelegate(graph.imageLoader.get())));
    BrochureViewFragmentInjector.injectPresenter(fragment, new AfterPageHolderFactory(new NearbyShopDelegate(), new MapHolderFactory(), new BannerAdDelegate()));
    BrochureViewFragmentInjector.injectFormatter(fragment, SeenBrochureStoreFactory.create(graph.contextProvider).get());
  }
}
