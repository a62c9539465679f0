/*
 * Pairs a Language value with a display name read from Android string resources, so that toString
 * returns that name to anything that renders the item as text.
 */
package com.torritro.folderfan.presenter.settings.location;

import android.content.res.Resources;

import com.torritro.folderfan.common.tracking.Language;
import com.torritro.promopromo.R;

import kotlin.jvm.internal.Intrinsics;

public final class LanguageItem {
    private final Language languageCode;
    private final String name;

    public final Language getLanguageCode() {
        return this.languageCode;
    }

    @Override
    public String toString() {
        return this.name;
    }

    /**
     * Resolves the name once, at construction, and keeps it in a final field, so later changes to
     * the Resources are not picked up by this item.
     */
    public LanguageItem(Language languageCode, Resources resources) {
        String name;

        Intrinsics.checkParameterIsNotNull(languageCode, "languageCode");
        Intrinsics.checkParameterIsNotNull(resources, "resources");

        this.languageCode = languageCode;

        switch(this.languageCode){
            case FRENCH:
                name = resources.getString(R.string.language_name_french);
                Intrinsics.checkExpressionValueIsNotNull(name, "resources.getString(R.string.language_name_french)");
                break;
            case DUTCH:
                name = resources.getString(R.string.language_name_dutch);
                Intrinsics.checkExpressionValueIsNotNull(name, "resources.getString(R.string.language_name_dutch)");
                break;
            // Any Language other than FRENCH or DUTCH gets an empty name, so toString then returns
            // an empty string.
            default:
                name = "";
                break;
        }
        this.name = name;
    }
}
