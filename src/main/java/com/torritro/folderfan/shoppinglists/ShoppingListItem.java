/*
 * Wraps a ShoppingList as a row model. It adds the list's item count, a detailed-view flag and two
 * reactive-streams subscribers, which receive the list when the row is selected or long-pressed
 * for renaming. The id passed to BaseItem is the list's id, and the name is copied from the list
 * once, at construction. equals and hashCode cover the list, the count, the flag and both
 * subscribers, so a change to any of them makes a new item unequal to the old one.
 */
package com.torritro.folderfan.shoppinglists;

import com.torritro.folderfan.common.list.BaseItem;
import com.torritro.folderfan.db.ShoppingList;

import java.util.Objects;

import org.reactivestreams.Subscriber;

public final class ShoppingListItem extends BaseItem<Long> {
    private final ShoppingList listModel;
    private final int itemsCount;
    private final boolean isDetailedView;
    /**
     * This subscriber is held by reference; emitSelection calls onNext on it directly, on the
     * calling thread.
     */
    private final Subscriber<ShoppingList> selectionSubscriber;
    private final Subscriber<ShoppingList> changeListNameSubscriber;
    /**
     * Read once in the constructor, so it reflects the list's name at that time.
     */
    private final String name;

    public final void emitSelection() {
        this.selectionSubscriber.onNext(this.listModel);
    }

    public final void emitChangeListName() {
        this.changeListNameSubscriber.onNext(this.listModel);
    }

    public final int getItemsCount() {
        return this.itemsCount;
    }

    public final String getName() {
        return this.name;
    }

    public final boolean isDetailedView() {
        return this.isDetailedView;
    }

    public ShoppingListItem(ShoppingList listModel, int itemsCount, boolean isDetailedView, Subscriber<ShoppingList> selectionSubscriber, Subscriber<ShoppingList> changeListNameSubscriber) {
        // The list id becomes this item's BaseItem key.
        super(listModel.getId());
        this.listModel = listModel;
        this.itemsCount = itemsCount;
        this.isDetailedView = isDetailedView;
        this.selectionSubscriber = selectionSubscriber;
        this.changeListNameSubscriber = changeListNameSubscriber;
        this.name = this.listModel.getName();
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ShoppingListItem)) {
            return false;
        }
        ShoppingListItem item = (ShoppingListItem) other;
        // name is left out because it derives from listModel. Subscribers are compared with
        // equals, so items built for the same list with different subscriber objects are unequal.
        return Objects.equals(this.listModel, item.listModel)
                && this.itemsCount == item.itemsCount
                && this.isDetailedView == item.isDetailedView
                && Objects.equals(this.selectionSubscriber, item.selectionSubscriber)
                && Objects.equals(this.changeListNameSubscriber, item.changeListNameSubscriber);
    }

    @Override
    public int hashCode() {
        // Combines the same fields as equals with the usual multiply-by-31 step. The flag adds 1
        // when true and 0 when false, so equal items get equal hashes.
        int result = Objects.hashCode(this.listModel);
        result = result * 31 + this.itemsCount;
        result = result * 31 + (this.isDetailedView ? 1 : 0);
        result = result * 31 + Objects.hashCode(this.selectionSubscriber);
        result = result * 31 + Objects.hashCode(this.changeListNameSubscriber);
        return result;
    }

    @Override
    public String toString() {
        // Leaves out name, which derives from listModel.
        return "ShoppingListItem(listModel=" + this.listModel + ", itemsCount=" + this.itemsCount
                + ", isDetailedView=" + this.isDetailedView + ", selectionSubscriber=" + this.selectionSubscriber
                + ", changeListNameSubscriber=" + this.changeListNameSubscriber + ")";
    }
}
