/*
 * Adapter item wrapping one Category, keyed by its id, together with the subscriber that receives
 * the category when a click calls selectCategory. Equality and hashing combine the category and
 * the subscriber, so two items for the same category with different subscribers are unequal.
 */
package com.torritro.folderfan.category.adapter;

import com.torritro.folderfan.api.models.Category;
import com.torritro.folderfan.common.list.BaseItem;

import org.jetbrains.annotations.NotNull;

import java.util.Objects;

import io.reactivex.FlowableSubscriber;

public final class CategoryItem extends BaseItem<String> {

    private final Category category;
    private final FlowableSubscriber<Category> onSelectCategory;

    public CategoryItem(@NotNull Category category, @NotNull FlowableSubscriber<Category> onSelectCategory) {
        // The category id becomes the base item's key.
        super(category.getId());
        this.category = category;
        this.onSelectCategory = onSelectCategory;
    }

    @NotNull
    public final Category getCategory() {
        return category;
    }

    public final void selectCategory() {
        // Each call emits the same category again, so repeated clicks produce repeated emissions.
        onSelectCategory.onNext(category);
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof CategoryItem) {
                CategoryItem other = (CategoryItem) o;
                if (Objects.equals(category, other.category) && Objects.equals(onSelectCategory, other.onSelectCategory)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Computed as hash(category) * 31 + hash(subscriber), over the same two fields that equals
        // compares; a null field contributes 0.
        return Objects.hashCode(category) * 31 + Objects.hashCode(onSelectCategory);
    }

    @Override
    public String toString() {
        return "CategoryAdapterItem(category=" + category + ", onSelectCategory=" + onSelectCategory + ")";
    }
}
