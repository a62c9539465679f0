/*
 * Click action for a shop's website link, handed to makeLinkInText by MapViewHolder; when run, it
 * emits Unit on the item's shop-click subscriber. Of the constructor arguments, only itemView and
 * item are kept.
 */
package com.torritro.folderfan.presenter.brochure.delegates;

import android.view.View;

import com.torritro.folderfan.api.models.Shop;
import com.torritro.folderfan.presenter.brochure.adapter.MapViewAdapterItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class WebsiteClickAction extends Lambda<Unit> implements Function0<Unit> {
    final View itemView;
    final MapViewAdapterItem item;

    WebsiteClickAction(String websiteUrl, Shop shop, View itemView, MapHolderFactory.MapViewHolder holder, MapViewAdapterItem item) {
        super(0);
        this.itemView = itemView;
        this.item = item;
    }

    public final void notifyWebsiteClicked() {
        // Signals only that a click happened; the event carries no URL or shop.
        this.item.getShopClickSubscriber().onNext(Unit.INSTANCE);
    }

    @Override
    public Unit invoke() {
        this.notifyWebsiteClicked();
        return Unit.INSTANCE;
    }
}
