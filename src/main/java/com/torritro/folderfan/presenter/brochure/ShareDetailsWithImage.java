/*
 * Immutable value pairing a page's share details with an image path. equals, hashCode and toString
 * are built from both fields, so two instances with equal parts are interchangeable as map keys or
 * in comparisons.
 */
package com.torritro.folderfan.presenter.brochure;

import kotlin.jvm.internal.Intrinsics;

public final class ShareDetailsWithImage {
    private final SharePageDetails shareDetails;
    private final String imagePath;

    public ShareDetailsWithImage(SharePageDetails shareDetails, String imagePath) {
        this.shareDetails = shareDetails;
        this.imagePath = imagePath;
    }

    public final SharePageDetails getShareDetails() {
        return this.shareDetails;
    }

    public final String getImagePath() {
        return this.imagePath;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof ShareDetailsWithImage) {
                ShareDetailsWithImage that = (ShareDetailsWithImage)other;
                // Intrinsics.areEqual counts two nulls as equal and otherwise calls equals, so
                // either field may be null without throwing.
                if (Intrinsics.areEqual(this.shareDetails, that.shareDetails) && Intrinsics.areEqual(this.imagePath, that.imagePath)) {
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
        SharePageDetails details = this.shareDetails;
        int detailsHash = details != null ? details.hashCode() : 0;
        String path = this.imagePath;
        int pathHash = path != null ? path.hashCode() : 0;
        // A null field contributes 0. For example, a details hash of 2 and a path hash of 5 give 2
        // * 31 + 5 = 67.
        return detailsHash * 31 + pathHash;
    }

    @Override
    public String toString() {
        return "ShareDetailsWithImage(shareDetails=" + this.shareDetails + ", imagePath=" + this.imagePath + ")";
    }
}
