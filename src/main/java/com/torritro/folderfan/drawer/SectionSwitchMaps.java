/*
 * Maps the enum ordinals of SelectedScreen and OfferCategory to case numbers 1 to 3, so switch
 * code can branch on an array lookup instead of on the ordinals themselves. Both arrays are filled
 * once, when the class loads.
 */
package com.torritro.folderfan.drawer;

import com.torritro.folderfan.common.OfferCategory;
import com.torritro.folderfan.presenter.settings.startscreen.SelectedScreen;

/**
 * Ordinal-to-case tables for switches over {@link SelectedScreen} and {@link OfferCategory}.
 */
public final class SectionSwitchMaps {
    /**
     * Sized to all SelectedScreen values; constants not assigned below keep 0.
     */
    public static final int[] $SwitchMap$com$torritro$folderfan$presenter$settings$startscreen$SelectedScreen = new int[SelectedScreen.values().length];
    public static final int[] $SwitchMap$com$torritro$folderfan$common$OfferCategory;

    static {
        // A lookup with CATEGORIES.ordinal() then returns 2, and one with FAVORITES.ordinal()
        // returns 3.
        $SwitchMap$com$torritro$folderfan$presenter$settings$startscreen$SelectedScreen[SelectedScreen.NEW_BROCHURES.ordinal()] = 1;
        $SwitchMap$com$torritro$folderfan$presenter$settings$startscreen$SelectedScreen[SelectedScreen.CATEGORIES.ordinal()] = 2;
        $SwitchMap$com$torritro$folderfan$presenter$settings$startscreen$SelectedScreen[SelectedScreen.FAVORITES.ordinal()] = 3;
        // Sized from values(), so every OfferCategory ordinal is a valid index.
        $SwitchMap$com$torritro$folderfan$common$OfferCategory = new int[OfferCategory.values().length];
        $SwitchMap$com$torritro$folderfan$common$OfferCategory[OfferCategory.NEW_OFFERS.ordinal()] = 1;
        $SwitchMap$com$torritro$folderfan$common$OfferCategory[OfferCategory.FAVORITES.ordinal()] = 2;
        $SwitchMap$com$torritro$folderfan$common$OfferCategory[OfferCategory.SUGGESTIONS.ordinal()] = 3;
    }
}
