/*
 * A placeholder page that carries the brochures shown as similar to the current one. Every
 * instance hands PlaceholderPage the same fixed string. Equality and hashing depend only on the
 * brochure list.
 */
package com.torritro.folderfan.presenter.brochure;

import com.torritro.folderfan.api.models.Brochure;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class SimilarBrochuresPage extends PlaceholderPage {
    private final List<Brochure> similarBrochures;

    public SimilarBrochuresPage(List<Brochure> similarBrochures) {
        // The string passed up is the same for every instance, whatever brochures the list holds.
        super("similarBrochures");
        this.similarBrochures = similarBrochures;
    }

    public final List<Brochure> getSimilarBrochures() {
        return this.similarBrochures;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof SimilarBrochuresPage) {
                SimilarBrochuresPage that = (SimilarBrochuresPage)other;
                // Only the list is compared, and no superclass state is checked. List equality
                // matches elements in order, so the same brochures in a different order are not
                // equal.
                if (Intrinsics.areEqual(this.similarBrochures, that.similarBrochures)) {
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
        List<Brochure> brochures = this.similarBrochures;
        int result;
        // A null list hashes to 0. Otherwise List.hashCode combines the element hashes in order,
        // which keeps hashing consistent with equals.
        if (brochures != null) {
            result = brochures.hashCode();
        } else {
            result = 0;
        }

        return result;
    }

    @Override
    public String toString() {
        return "SimilarBrochuresPage(similarBrochures=" + this.similarBrochures + ")";
    }
}
