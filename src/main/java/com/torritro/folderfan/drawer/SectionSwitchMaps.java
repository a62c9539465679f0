package com.torritro.folderfan.drawer;

import com.torritro.folderfan.common.BrochureSection;
import com.torritro.folderfan.presenter.settings.startscreen.StartScreenOption;

/**
 * Ordinal-to-case tables for switches over {@link StartScreenOption} and {@link BrochureSection}.
 */
public final class SectionSwitchMaps {
    /**
     * Indexed by enum ordinal. A slot left at 0 matches no case, so a constant added to either
     * enum falls to the switch's default until it gets a value here.
     */
    public static final int[] $SwitchMap$com$torritro$folderfan$presenter$settings$startscreen$StartScreenOption = new int[StartScreenOption.values().length];
    public static final int[] $SwitchMap$com$torritro$folderfan$common$BrochureSection;

    static {
        $SwitchMap$com$torritro$folderfan$presenter$settings$startscreen$StartScreenOption[StartScreenOption.NEW_BROCHURES.ordinal()] = 1;
        $SwitchMap$com$torritro$folderfan$presenter$settings$startscreen$StartScreenOption[StartScreenOption.CATEGORIES.ordinal()] = 2;
        $SwitchMap$com$torritro$folderfan$presenter$settings$startscreen$StartScreenOption[StartScreenOption.FAVORITES.ordinal()] = 3;
        // Sized from values(), so every BrochureSection ordinal is a valid index.
        $SwitchMap$com$torritro$folderfan$common$BrochureSection = new int[BrochureSection.values().length];
        $SwitchMap$com$torritro$folderfan$common$BrochureSection[BrochureSection.NEW_OFFERS.ordinal()] = 1;
        $SwitchMap$com$torritro$folderfan$common$BrochureSection[BrochureSection.FAVORITES.ordinal()] = 2;
        $SwitchMap$com$torritro$folderfan$common$BrochureSection[BrochureSection.SUGGESTIONS.ordinal()] = 3;
    }
}
