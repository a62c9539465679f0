/*
 * Maps an Integer to whether it equals rowCount minus one while remainder is between 1 and 4. For
 * example, rowCount 3 and remainder 2 give true only for 2, and a remainder of 0 or 5 never
 * matches.
 */
package com.torritro.folderfan.adapters;

import io.reactivex.functions.Function;

final class CurrentPageMatcher<T, R> implements Function<T, R> {
    final int rowCount;
    final int remainder;

    public final boolean matchesPage(Integer currentPage) {
        return currentPage == rowCount - 1 && 1 <= remainder && 4 >= remainder;
    }

    @Override
    public Object apply(Object value) {
        return matchesPage((Integer) value);
    }

    CurrentPageMatcher(int rowCount, int remainder) {
        this.rowCount = rowCount;
        this.remainder = remainder;
    }
}
