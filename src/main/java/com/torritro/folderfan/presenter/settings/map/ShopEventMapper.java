/*
 * Ignores the incoming image list and emits the shop of the captured intent as an Option, empty
 * for a cancel intent whose shop is null. The presenter applies it to every image list that
 * arrives while that intent is current.
 */
package com.torritro.folderfan.presenter.settings.map;

import android.graphics.Bitmap;

import com.torritro.folderfan.api.models.Shop;

import io.reactivex.functions.Function;

import java.util.List;

import kotlin.Pair;

final class ShopEventMapper<T, R> implements Function<List<Pair<Shop, Bitmap>>, org.funktionale.option.Option<Shop>> {
    final Pair<Shop, ChoiceAction> intent;

    ShopEventMapper(Pair<Shop, ChoiceAction> intent) {
        this.intent = intent;
    }

    @Override
    public final org.funktionale.option.Option<Shop> apply(List<Pair<Shop, Bitmap>> it) {
        // The result depends only on the intent, not on the images passed in.
        return org.funktionale.option.OptionKt.toOption(intent.getFirst());
    }
}
