/*
 * Derives the screen's content type from a list of adapter items: BROCHURES when the first item is
 * a BrochureAdapterItem, otherwise SHOPS.
 */
package com.torritro.folderfan.favourites;

import com.torritro.folderfan.adapters.BrochureAdapterItem;

import io.reactivex.functions.Function;

import java.util.List;

final class ContentTypeMapper<T, R>
implements Function {
    public static final ContentTypeMapper INSTANCE;

    public final FavouriteShopsPresenter.ContentType toContentType(List<? extends com.jacekmarchwicki.universaladapter.BaseAdapterItem> list) {
        // An empty list counts as SHOPS, and UNKNOWN is never produced here.
        if (list.isEmpty()) {
            return FavouriteShopsPresenter.ContentType.SHOPS;
        }
        // Only the first item is checked, so a shop list that starts with a TitleAdapterItem
        // yields SHOPS.
        return list.get(0) instanceof BrochureAdapterItem ? FavouriteShopsPresenter.ContentType.BROCHURES : FavouriteShopsPresenter.ContentType.SHOPS;
    }

    static {
        INSTANCE = new ContentTypeMapper();
    }

    @Override
    public Object apply(Object object) {
        return this.toContentType((List)object);
    }
}
