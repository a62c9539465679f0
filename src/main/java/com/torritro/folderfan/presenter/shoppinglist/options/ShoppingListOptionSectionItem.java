/*
 * Row model for a section entry, identified by its section kind. The id is the section's name,
 * e.g. "SORTING", so each kind keeps one stable id across updates.
 */
package com.torritro.folderfan.presenter.shoppinglist.options;

import com.torritro.folderfan.common.list.BaseItem;

import java.util.Objects;

public final class ShoppingListOptionSectionItem extends BaseItem<String> {
    private final ShoppingListOptionSection section;

    public ShoppingListOptionSectionItem(ShoppingListOptionSection section) {
        // Calls name() on the section, so a null section throws here.
        super(section.name());
        this.section = section;
    }

    public final ShoppingListOptionSection getSection() {
        return section;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof ShoppingListOptionSectionItem) {
                ShoppingListOptionSectionItem other = (ShoppingListOptionSectionItem) o;
                // Equality depends only on the section, so two items for the same kind are
                // interchangeable.
                if (Objects.equals(section, other.section)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return section != null ? section.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "ShoppingListOptionSectionItem(section=" + section + ")";
    }
}
