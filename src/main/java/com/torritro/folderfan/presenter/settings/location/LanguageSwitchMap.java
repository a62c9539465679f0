/*
 * Holds a table indexed by Language ordinal that numbers DUTCH as 1 and FRENCH as 2; every other
 * ordinal keeps Java's default value of 0.
 */
package com.torritro.folderfan.presenter.settings.location;

import com.torritro.folderfan.common.tracking.Language;

public final class LanguageSwitchMap {
    public static final int[] $SwitchMap$com$torritro$folderfan$common$tracking$Language = new int[Language.values().length];

    static {
        $SwitchMap$com$torritro$folderfan$common$tracking$Language[Language.DUTCH.ordinal()] = 1;
        $SwitchMap$com$torritro$folderfan$common$tracking$Language[Language.FRENCH.ordinal()] = 2;
    }
}
