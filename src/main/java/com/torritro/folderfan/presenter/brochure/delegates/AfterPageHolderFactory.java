/*
 * Renders a MapPageAdapterItem as a page holding a vertical nested list whose rows come from the
 * banner-ad, map and nearby-shop delegates given to the constructor. Each bind builds an adapter
 * over those delegates, wires it into the nested RecyclerView and subscribes to the item's list
 * stream. Every emitted list replaces the adapter contents and scrolls back to the top.
 */
package com.torritro.folderfan.presenter.brochure.delegates;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torritro.folderfan.ViewIds;
import com.torritro.folderfan.adapters.BannerAdDelegate;
import com.torritro.folderfan.common.extensions.ViewExtensionsKt;
import com.torritro.folderfan.common.list.GridSpacingItemDecoration;
import com.torritro.folderfan.common.list.ItemsConsumer;
import com.torritro.folderfan.presenter.brochure.adapter.MapPageAdapterItem;
import com.torritro.promopromo.R;

import java.util.List;

public final class AfterPageHolderFactory implements com.jacekmarchwicki.universaladapter.ViewHolderManager {
    private final NearbyShopDelegate otherShopHolderManager;
    private final MapHolderFactory mapViewHolderManager;
    private final BannerAdDelegate adWithTimerViewHolderManager;

    public AfterPageHolderFactory(
            NearbyShopDelegate otherShopHolderManager,
            MapHolderFactory mapViewHolderManager,
            BannerAdDelegate adWithTimerViewHolderManager) {
        this.otherShopHolderManager = otherShopHolderManager;
        this.mapViewHolderManager = mapViewHolderManager;
        this.adWithTimerViewHolderManager = adWithTimerViewHolderManager;
    }

    @Override
    public boolean matches(com.jacekmarchwicki.universaladapter.BaseAdapterItem item) {
        // Claims only MapPageAdapterItem instances; any other item, including null, yields false.
        return item instanceof MapPageAdapterItem;
    }

    @Override
    public com.jacekmarchwicki.universaladapter.ViewHolderManager.BaseViewHolder<?> createViewHolder(ViewGroup parent, LayoutInflater inflater) {
        // Inflated with attachToRoot false, as RecyclerView attaches the holder's view itself.
        View view = inflater.inflate(R.layout.fragment_shop_afterpage, parent, false);

        return new AfterPageViewHolder(view);
    }

    /**
     * Each bind subscribes to the item's list stream. The subscription is kept in disposables,
     * which onViewRecycled() uses before the holder is reused.
     */
    public final class AfterPageViewHolder extends com.jacekmarchwicki.universaladapter.ViewHolderManager.BaseViewHolder<MapPageAdapterItem> {
        /**
         * Setting a new disposable disposes the one held before, so at most one item subscription
         * is live per holder.
         */
        private final io.reactivex.disposables.SerialDisposable disposables = new io.reactivex.disposables.SerialDisposable();

        public AfterPageViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void onViewRecycled() {
            disposables.set(io.reactivex.disposables.Disposables.empty());
            super.onViewRecycled();
        }

        @Override
        public void bind(MapPageAdapterItem item) {
            // A new delegate list and adapter are built on every bind, while the three delegate
            // instances are shared by all holders of this factory.
            List<com.jacekmarchwicki.universaladapter.ViewHolderManager> afterpageDelegates = kotlin.collections.CollectionsKt.listOf(new com.jacekmarchwicki.universaladapter.ViewHolderManager[]{
                    AfterPageHolderFactory.this.adWithTimerViewHolderManager,
                    AfterPageHolderFactory.this.mapViewHolderManager,
                    AfterPageHolderFactory.this.otherShopHolderManager});

            ItemsConsumer itemsAdapter = new ItemsConsumer(afterpageDelegates);

            // 8 dp converted with the system display metrics and truncated to int, e.g. 8 ×
            // density 2.75 = 22.0 → 22 px.
            GridSpacingItemDecoration dec = new GridSpacingItemDecoration(
                    (int) ViewExtensionsKt.dpToPx(Resources.getSystem(), 8f));
            RecyclerView recyclerView = itemView.findViewById(ViewIds.shop_brochures_rv);
            // The RecyclerView keeps its decorations across rebinds, so spacing is added only on
            // the first bind instead of stacking one gap per bind.
            if (recyclerView.getItemDecorationCount() == 0) {
                recyclerView.addItemDecoration(dec);
            }
            final Context context = recyclerView.getContext();
            LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
            // With false, child views are not recycled when the RecyclerView detaches from the
            // window.
            layoutManager.setRecycleChildrenOnDetach(false);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(itemsAdapter);

            // Handing the wrapper to the SerialDisposable disposes the previous bind's
            // subscription; each emission replaces the list and smoothly scrolls to position 0.
            disposables.set(new io.reactivex.disposables.CompositeDisposable(item.getItems().subscribe(items -> {
                itemsAdapter.call(items);
                itemView.<RecyclerView>findViewById(ViewIds.shop_brochures_rv).smoothScrollToPosition(0);
            })));
        }
    }
}
