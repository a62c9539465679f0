/*
 * Base for fragments that show a list in a RecyclerView inflated from fragment_list. Subclasses
 * supply view holders through createItems(), which feeds a lazily built ItemsConsumer adapter on
 * its first use. The grid shape comes from the gridSizeProvider field, which must be set before
 * the view is created; its row count becomes the span count of a horizontal grid. Views are looked
 * up through getCachedView(), which remembers findViewById results until releaseViews() drops them
 * when the view is destroyed. Subclasses may also add a bottom banner ad on top of the refresh
 * layout.
 */
package com.torritro.folderfan.common.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.StringRes;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.torritro.folderfan.ViewIds;
import com.torritro.folderfan.common.GridConfig;
import com.torritro.folderfan.common.extensions.DimenUtils;
import com.torritro.folderfan.common.list.ItemsConsumer;
import com.torritro.folderfan.common.widget.CircleIndicatorDecoration;
import com.torritro.folderfan.common.widget.OrientationSwipeRefreshLayout;
import com.torritro.promopromo.R;

import com.jacekmarchwicki.universaladapter.ViewHolderManager;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import java.util.HashMap;
import java.util.List;

public abstract class BaseListFragment extends BaseFragment {
   static final KProperty[] propertyReferences;
   protected GridConfig gridSizeProvider;
   /**
    * Maps view ids to the views found. It is created on the first lookup and emptied in
    * releaseViews(), so views from a destroyed view tree are not handed out again.
    */
   private HashMap viewCache;
   /**
    * Built once per fragment instance, so the same adapter outlives view recreation and is
    * attached to each new RecyclerView.
    */
   private final Lazy dataAdapterLazy;

   static {
      KProperty[] properties = new KProperty[1];
      PropertyReference1Impl dataAdapterProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(BaseListFragment.class), "dataAdapter", "getDataAdapter()Lcom/torritro/folderfan/common/list/KotlinUniversalAdapter;");
      Reflection.property1(dataAdapterProperty);
      properties[0] = dataAdapterProperty;
      propertyReferences = properties;
   }

   public BaseListFragment() {
      // lazily builds the adapter from the subclass items
      final class DataAdapterInitializer extends Lambda<ItemsConsumer> implements Function0<ItemsConsumer> {
         DataAdapterInitializer() {
            super(0);
         }

         @Override
         public final ItemsConsumer invoke() {
            // createItems() runs at most once, on the first getDataAdapter() call rather than in
            // the constructor, so subclass fields are already initialized when it runs.
            return new ItemsConsumer(BaseListFragment.this.createItems());
         }
      }
      this.dataAdapterLazy = LazyKt.lazy(new DataAdapterInitializer());
   }

   protected CircleIndicatorDecoration createSizedWidget(Context context) {
      Intrinsics.checkParameterIsNotNull(context, "context");
      CircleIndicatorDecoration decoration = new CircleIndicatorDecoration(context);
      GridConfig gridConfig = this.gridSizeProvider;
      if (gridConfig != null) {
         // The indicator's span multiplier follows the grid's column count, and the active
         // indicator is drawn at 0.65 scale.
         decoration.setSpanMultiplier(gridConfig.getColumns());
         decoration.setActiveScale(0.65F);
         return decoration;
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("gridSizeProvider");
         throw null;
      }
   }

   protected final GridConfig getGridSizeProvider() {
      GridConfig gridConfig = this.gridSizeProvider;
      if (gridConfig != null) {
         return gridConfig;
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("gridSizeProvider");
         throw null;
      }
   }

   protected RecyclerView.LayoutManager createLayoutManager() {
      Context context = this.getContext();
      GridConfig gridConfig = this.gridSizeProvider;
      if (gridConfig != null) {
         int rows = gridConfig.getRows();
         // Rows become the span count because the grid scrolls horizontally (orientation 0). For
         // example, 2 rows stacks two items in each column.
         GridLayoutManager layoutManager = new GridLayoutManager(context, rows);
         layoutManager.setOrientation(0);
         return layoutManager;
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("gridSizeProvider");
         throw null;
      }
   }

   protected final AdView createAdView(@StringRes int adUnitIdRes) {
      AdView adView = new AdView(this.requireContext());
      adView.setAdUnitId(this.getString(adUnitIdRes));
      adView.setAdSize(AdSize.SMART_BANNER);
      // wrap_content, bottom | center_horizontal
      android.widget.FrameLayout.LayoutParams params = new android.widget.FrameLayout.LayoutParams(-2, -2);
      params.gravity = 81;
      // dpToPx converts the 64dp bottom margin for the current screen density.
      params.setMargins(0, 0, 0, DimenUtils.dpToPx(64));
      adView.setLayoutParams(params);
      // This needs a live view. Before onViewCreated or after the view is destroyed, getCachedView
      // returns null and the addView call on it throws.
      View refreshLayout = this.getCachedView(ViewIds.orientation_refresh_layout);
      ((OrientationSwipeRefreshLayout)refreshLayout).addView((View)adView);
      // The banner is added hidden while its load starts at once, so the caller decides when to
      // show it.
      adView.setVisibility(8);
      adView.loadAd(new AdRequest.Builder().build());
      return adView;
   }

   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      Intrinsics.checkParameterIsNotNull(inflater, "inflater");
      return inflater.inflate(R.layout.fragment_list, container, false);
   }

   public void onViewCreated(View view, Bundle savedInstanceState) {
      Intrinsics.checkParameterIsNotNull(view, "view");
      super.onViewCreated(view, savedInstanceState);
      View cached = this.getCachedView(ViewIds.recycler_view);
      RecyclerView recyclerView = (RecyclerView)cached;
      // Runs for each new view: a fresh layout manager is created each time, while the adapter is
      // the same lazy instance.
      recyclerView.setLayoutManager(this.createLayoutManager());
      recyclerView.setAdapter(this.getDataAdapter());
   }

   public void releaseViews() {
      HashMap cache = this.viewCache;
      if (cache != null) {
         cache.clear();
      }

   }

   protected abstract List<ViewHolderManager> createItems();

   /**
    * For example, the first call for recycler_view misses, finds the view in the current root and
    * stores it, and later calls return it without searching. With no root it returns null and
    * stores nothing. An id missing from the tree stores null, which counts as a miss, so it is
    * searched again next time.
    */
   public View getCachedView(int id) {
      if (this.viewCache == null) {
         this.viewCache = new HashMap();
      }

      HashMap cache = this.viewCache;
      View cachedView = (View)cache.get(id);
      View result = cachedView;
      if (cachedView == null) {
         View root = this.getView();
         if (root == null) {
            return null;
         }

         result = root.findViewById(id);
         cache.put(id, result);
      }

      return result;
   }

   protected final ItemsConsumer getDataAdapter() {
      Lazy lazy = this.dataAdapterLazy;
      KProperty property = propertyReferences[0];
      return (ItemsConsumer)lazy.getValue();
   }

   public void onDestroyView() {
      super.onDestroyView();
      this.releaseViews();
   }
}
