/*
 * Immutable pairing of a Shop with its Bitmap image, passed on to the map view and the shop list.
 * Equality and hashing cover both fields through their own equals and hashCode.
 */
package com.torritro.folderfan.presenter.brochure;

import android.graphics.Bitmap;

import com.torritro.folderfan.api.models.Shop;

import kotlin.jvm.internal.Intrinsics;

public final class ShopWithImage {
    private final Shop shop;
    private final Bitmap bitmap;

    public ShopWithImage(Shop shop, Bitmap bitmap) {
        this.shop = shop;
        this.bitmap = bitmap;
    }

    public final Bitmap getBitmap() {
        return this.bitmap;
    }

    public final Shop getShop() {
        return this.shop;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof ShopWithImage) {
                ShopWithImage that = (ShopWithImage)other;
                // Both fields are compared through areEqual, so two nulls match. Any non-null
                // values are compared by their own equals methods.
                if (Intrinsics.areEqual(this.shop, that.shop) && Intrinsics.areEqual(this.bitmap, that.bitmap)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        Shop currentShop = this.shop;
        int shopHash = currentShop != null ? currentShop.hashCode() : 0;
        Bitmap image = this.bitmap;
        int imageHash = image != null ? image.hashCode() : 0;
        // A null shop or bitmap counts as 0. For example, a shop hash of 3 and a null bitmap give
        // 3 * 31 + 0 = 93.
        return shopHash * 31 + imageHash;
    }

    @Override
    public String toString() {
        return "ShopWithImage(shop=" + this.shop + ", bitmap=" + this.bitmap + ")";
    }
}
