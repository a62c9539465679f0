/*
 * Computes the progress flag for the current unread page from the page count and the size of the
 * partial last page.
 */
package com.torritro.folderfan.favourites;

import io.reactivex.functions.Function;

final class LastPageMatcher<T, R>
implements Function<T, R> {
    final int pageCount;
    final int remainder;

    @Override
    public R apply(T t) {
        return (R)((Object)this.isPenultimatePage((Integer)t));
    }

    LastPageMatcher(int pageCount, int remainder) {
        this.pageCount = pageCount;
        this.remainder = remainder;
    }

    public final boolean isPenultimatePage(Integer currentPage) {
        int n;
        // True only when currentPage equals pageCount - 1 and the remainder is 1 to 4. With
        // pageCount 3 and remainder 2, page 2 gives true, while a remainder of 0 or 5 gives false.
        return currentPage == this.pageCount - 1 && 1 <= (n = this.remainder) && 4 >= n;
    }
}
