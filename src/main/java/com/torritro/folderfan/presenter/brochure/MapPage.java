/*
 * Value type for a map page placeholder that holds a list of shops with images and a map tag, and
 * passes the fixed string "map" to its superclass. equals and hashCode use only these two fields,
 * without consulting the superclass.
 */
package com.torritro.folderfan.presenter.brochure;

import java.util.List;

public final class MapPage extends PlaceholderPage {
    private final String mapTag;
    private final List<ShopWithImage> shops;

    public MapPage(List<ShopWithImage> list, String str) {
        super("map");
        // Both arguments are rejected when null, so shops and mapTag are never null and the null
        // branches in hashCode never take the zero path.
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(list, "shopsWithImages");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(str, "mapTag");
        this.shops = list;
        this.mapTag = str;
    }

    public final String getMapTag() {
        return this.mapTag;
    }

    public final List<ShopWithImage> getShops() {
        return this.shops;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof MapPage) {
                MapPage mapPage = (MapPage) obj;
                if (kotlin.jvm.internal.Intrinsics.areEqual(this.shops, mapPage.shops) && kotlin.jvm.internal.Intrinsics.areEqual(this.mapTag, mapPage.mapTag)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int i;
        List<ShopWithImage> list = this.shops;
        int i2 = 0;
        if (list != null) {
            i = list.hashCode();
        } else {
            i = 0;
        }
        // For example, a list hash of 2 and a tag hash of 5 give 2 * 31 + 5 = 67.
        int i3 = i * 31;
        String str = this.mapTag;
        if (str != null) {
            i2 = str.hashCode();
        }
        return i3 + i2;
    }

    @Override
    public String toString() {
        return "MapPage(shopsWithImages=" + this.shops + ", mapTag=" + this.mapTag + ")";
    }
}
