/*
 * Names three groups of offers: new offers, favorites and suggestions.
 */
package com.torritro.folderfan.common;

public enum OfferCategory {
    NEW_OFFERS,
    FAVORITES,
    SUGGESTIONS
}
