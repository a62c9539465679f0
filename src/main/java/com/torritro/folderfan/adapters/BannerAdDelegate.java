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
public final class BannerAdDelegate implements e.e.b.c_2 {

    /**
     * Accepts only AdWithTimerAdapterItem. AdDelegate accepts AdAdapterItem instead.
     */
    @Override
    public boolean a(e.e.b.a baseAdapterItem) {
        Intrinsics.e(baseAdapterItem, "baseAdapterItem");
        return baseAdapterItem instanceof AdWithTimerAdapterItem;
    }

    @Override
    public e.e.b.c_2.a<?> b(ViewGroup parent, LayoutInflater inflater) {
        Intrinsics.e(parent, "parent");
        Intrinsics.e(inflater, "inflater");

        // attachToRoot is false, so the parent only supplies layout params.
        View itemView = inflater.inflate(R.layout.item_banner_ad, parent, false);
        return new BannerAdViewHolder(itemView);
    }

    public static final class BannerAdViewHolder extends e.e.b.c_2.a<AdWithTimerAdapterItem> {

        /**
         * Built once for the class in the static block below.
         */
        static final KProperty[] adViewPropertyDelegates;
        private final SerialDisposable disposables = new SerialDisposable();
        private final Lazy adViewLazy;

        static {
            KProperty[] properties = new KProperty[1];
            PropertyReference1Impl adViewProperty = new PropertyReference1Impl(Reflection.b(BannerAdDelegate.BannerAdViewHolder.class), "adView", "getAdView()Lcom/google/android/gms/ads/AdView;");
            Reflection.c(adViewProperty);
            properties[0] = adViewProperty;
            adViewPropertyDelegates = properties;
        }

        public BannerAdViewHolder(View itemView) {
            super(itemView);
            Intrinsics.e(itemView, "itemView");
            // The AdView is not built here. As a kotlin Lazy, adViewLazy runs BannerAdCreator on
            // the first read and returns that same AdView afterwards, so the banner is added to
            // the layout once per holder.
            adViewLazy = LazyKt.a(new BannerAdCreator(itemView));
        }

        @Override
        public void e() {
            disposables.a(Disposables.b());
            super.e();
        }

        @Override
        public void a(AdWithTimerAdapterItem item) {
            Intrinsics.e(item, "item");
            ProgressBar progress = (ProgressBar) itemView.findViewById(ViewIds.banner_ad_view_progress);
            Intrinsics.d(progress, "itemView.banner_ad_view_progress");
            progress.setVisibility(View.VISIBLE);
            getAdView().b(new AdRequest.Builder().d());
        }

        /**
         * The first call builds the AdView and adds it to item_banner_ad_layout.
         */
        private AdView getAdView() {
            Lazy z = adViewLazy;
            KProperty kProperty = adViewPropertyDelegates[0];
            return (AdView) z.getValue();
        }

    }
}
