/*
 * Immutable value describing one shared page: the link to share, the page's index and the URI of
 * its image. Equality, hashing and text form cover all three fields in that order.
 */
package com.torritro.folderfan.presenter.brochure;

import android.net.Uri;

import kotlin.jvm.internal.Intrinsics;

public final class SharePageDetails {
    private final String shareUrl;
    private final int pageIndex;
    private final Uri imageUri;

    public SharePageDetails(String shareUrl, int pageIndex, Uri imageUri) {
        this.shareUrl = shareUrl;
        this.pageIndex = pageIndex;
        this.imageUri = imageUri;
    }

    public final Uri getImageUri() {
        return imageUri;
    }

    public final int getPageIndex() {
        return pageIndex;
    }

    public final String getShareUrl() {
        return shareUrl;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof SharePageDetails) {
                SharePageDetails that = (SharePageDetails)other;
                // pageIndex is a primitive and is compared with ==. The two reference fields go
                // through areEqual, which treats a pair of nulls as equal.
                if (Intrinsics.areEqual(this.shareUrl, that.shareUrl) && this.pageIndex == that.pageIndex && Intrinsics.areEqual(this.imageUri, that.imageUri)) {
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
        String url = this.shareUrl;
        int urlHash = url != null ? url.hashCode() : 0;
        int index = this.pageIndex;
        Uri uri = this.imageUri;
        int uriHash = uri != null ? uri.hashCode() : 0;
        // Fields are folded in declaration order, with null counted as 0. For example, a url hash
        // of 1, index 3 and a null uri give (1 * 31 + 3) * 31 + 0 = 1054. Swapping field order
        // would change every hash.
        return (urlHash * 31 + index) * 31 + uriHash;
    }

    @Override
    public String toString() {
        return "SharePageDetails(shareUrl=" + this.shareUrl + ", pageIndex=" + this.pageIndex + ", imageUri=" + this.imageUri + ")";
    }
}
