/*
 * Joins loaded icon images with the latest shop list: each shop whose icon URL equals the URL of
 * some loaded image is paired with that image's bitmap, in shop-list order, and shops with no
 * match are dropped. The first pass collects matching shops, the second looks up the bitmap again
 * for each. Since one image is loaded per distinct URL, shops sharing a URL share the bitmap.
 */
package com.torritro.folderfan.presenter.settings.map;

import android.graphics.Bitmap;

import com.torritro.folderfan.api.models.Shop;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

final class ShopBitmapPairer<T, R> implements Function<Pair<List<Pair<Shop, Bitmap>>, List<Shop>>, List<Pair<Shop, Bitmap>>> {
    public static final ShopBitmapPairer INSTANCE = new ShopBitmapPairer<>();

    @Override
    public final List<Pair<Shop, Bitmap>> apply(Pair<List<Pair<Shop, Bitmap>>, List<Shop>> pair) {
        // keep only the shops that have a loaded image for their icon URL
        List<Shop> list = new ArrayList<>();
        for (Shop shop : pair.getSecond()) {
            Pair<Shop, Bitmap> match = null;
            // The first image whose shop has an equal URL wins; areEqual is null-safe.
            for (Pair<Shop, Bitmap> image : pair.getFirst()) {
                if (Intrinsics.areEqual(shop.getIconUrl(), image.getFirst().getIconUrl())) {
                    match = image;
                    break;
                }
            }
            if (match != null) {
                list.add(shop);
            }
        }
        // Example: shops A and B with URL u1 and C with u2, images only for u1, give the pairs (A,
        // u1 bitmap) and (B, u1 bitmap); C is left out.
        List<Pair<Shop, Bitmap>> result = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(list, 10));
        for (Shop shop : list) {
            Pair<Shop, Bitmap> match = null;
            for (Pair<Shop, Bitmap> image : pair.getFirst()) {
                if (Intrinsics.areEqual(shop.getIconUrl(), image.getFirst().getIconUrl())) {
                    match = image;
                    break;
                }
            }
            // match is found again here because the first pass kept only shops with a matching
            // image in the same list.
            result.add(new Pair<>(shop, match.getSecond()));
        }
        return result;
    }
}
