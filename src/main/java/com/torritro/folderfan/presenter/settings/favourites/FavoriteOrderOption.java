/*
 * Sort orders for favourites, each with a direction-and-field query string; for example, NEWEST
 * carries desc:inserted_at.
 */
package com.torritro.folderfan.presenter.settings.favourites;

public enum FavoriteOrderOption {
    NEWEST("desc:inserted_at"),
    VALID("desc:active_from"),
    ALFABET("asc:name"),
    PER_CATEGORIES("asc:category_name"),
    NOT_READ("asc:not_read"),
    NOT_SPECIFIC("");

    private final String query;

    FavoriteOrderOption(String query) {
        this.query = query;
    }

    public final String getQuery() {
        return query;
    }
}
