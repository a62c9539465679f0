/*
 * Claims AdWithTimerAdapterItem entries, inflates item_banner_ad, and gives each row a holder
 * whose AdView BannerAdCreator builds lazily on the first bind. Each bind shows the row's spinner
 * and sends a fresh ad request on that same AdView, and the creator's listener hides the spinner
 * when the request ends.
 */
package com.torritro.folderfan.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.torritro.folderfan.ViewIds;
import com.torritro.promopromo.R;

import io.reactivex.disposables.Disposables;
import io.reactivex.disposables.SerialDisposable;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

/**
 * Adapter delegate that shows an {@link AdWithTimerAdapterItem} as a lazily created banner ad.
 */
public final class BannerAdDelegate implements com.jacekmarchwicki.universaladapter.ViewHolderManager {

    @Override
    public boolean matches(com.jacekmarchwicki.universaladapter.BaseAdapterItem baseAdapterItem) {
        Intrinsics.checkParameterIsNotNull(baseAdapterItem, "baseAdapterItem");
        // Matches by type only; AdAdapterItem entries go to AdDelegate instead.
        return baseAdapterItem instanceof AdWithTimerAdapterItem;
    }

    @Override
    public com.jacekmarchwicki.universaladapter.ViewHolderManager.BaseViewHolder<?> createViewHolder(ViewGroup parent, LayoutInflater inflater) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");

        View itemView = inflater.inflate(R.layout.item_banner_ad, parent, false);
        return new BannerAdViewHolder(itemView);
    }

    public static final class BannerAdViewHolder extends com.jacekmarchwicki.universaladapter.ViewHolderManager.BaseViewHolder<AdWithTimerAdapterItem> {

        /**
         * Holds the KProperty that describes the adView property backed by adViewLazy, built once
         * for the class in the static block.
         */
        static final KProperty[] adViewPropertyDelegates;
        private final SerialDisposable disposables = new SerialDisposable();
        /**
         * Produces the row's AdView on the first getValue through BannerAdCreator; later reads
         * return the same view.
         */
        private final Lazy adViewLazy;

        static {
            KProperty[] properties = new KProperty[1];
            PropertyReference1Impl adViewProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(BannerAdDelegate.BannerAdViewHolder.class), "adView", "getAdView()Lcom/google/android/gms/ads/AdView;");
            Reflection.property1(adViewProperty);
            properties[0] = adViewProperty;
            adViewPropertyDelegates = properties;
        }

        public BannerAdViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkParameterIsNotNull(itemView, "itemView");
            // Creating the lazy here puts off building the AdView, and adding it to the frame,
            // until the first bind.
            adViewLazy = LazyKt.lazy(new BannerAdCreator(itemView));
        }

        @Override
        public void onViewRecycled() {
            // Setting Disposables.empty() disposes whatever the SerialDisposable held before,
            // releasing it before the row is reused.
            disposables.set(Disposables.empty());
            super.onViewRecycled();
        }

        @Override
        public void bind(AdWithTimerAdapterItem item) {
            Intrinsics.checkParameterIsNotNull(item, "item");
            ProgressBar progress = (ProgressBar) itemView.findViewById(ViewIds.banner_ad_view_progress);
            Intrinsics.checkExpressionValueIsNotNull(progress, "itemView.banner_ad_view_progress");
            // Made visible before loadAd so it shows while the request runs; on the first bind,
            // getAdView also builds the AdView at this point.
            progress.setVisibility(View.VISIBLE);
            getAdView().loadAd(new AdRequest.Builder().build());
        }

        private AdView getAdView() {
            Lazy z = adViewLazy;
            KProperty kProperty = adViewPropertyDelegates[0];
            return (AdView) z.getValue();
        }

    }
}
