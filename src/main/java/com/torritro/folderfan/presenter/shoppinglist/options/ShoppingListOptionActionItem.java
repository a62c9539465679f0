/*
 * Row model for one option action: the action, whether it is the selected one, and the subscriber
 * that receives the action when the row is clicked. The base item id is the action's hash, so a
 * SortList's id follows its sort type, while singleton actions keep their identity hash.
 */
package com.torritro.folderfan.presenter.shoppinglist.options;

import com.torritro.folderfan.common.list.BaseItem;

import java.util.Objects;

public final class ShoppingListOptionActionItem extends BaseItem<Integer> {
    private final ShoppingListOptionAction action;
    private final boolean isSelected;
    private final org.reactivestreams.Subscriber<ShoppingListOptionAction> actionSubscriber;

    public ShoppingListOptionActionItem(ShoppingListOptionAction action, boolean isSelected,
                                        org.reactivestreams.Subscriber<ShoppingListOptionAction> actionSubscriber) {
        // The action must be non-null here. For example, two SortList items with the same sort
        // type get the same id.
        super(action.hashCode());
        this.action = action;
        this.isSelected = isSelected;
        this.actionSubscriber = actionSubscriber;
    }

    public final ShoppingListOptionAction getAction() {
        return action;
    }

    public final void emitAction() {
        // Pushes the action straight into the subscriber on the calling thread; the click consumer
        // calls this.
        actionSubscriber.onNext(action);
    }

    public final boolean isSelected() {
        return isSelected;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof ShoppingListOptionActionItem) {
                ShoppingListOptionActionItem other = (ShoppingListOptionActionItem) o;
                // Selection state and subscriber both count for equality, so toggling selection
                // makes an item unequal even though its id stays the same.
                if (Objects.equals(action, other.action) && isSelected == other.isSelected
                        && Objects.equals(actionSubscriber, other.actionSubscriber)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = (action != null ? action.hashCode() : 0) * 31;
        // Each field is folded in with a factor of 31; a selected item adds 1 before the last
        // multiply.
        result = (result + (isSelected ? 1 : 0)) * 31;
        return result + (actionSubscriber != null ? actionSubscriber.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "ShoppingListOptionActionItem(action=" + action + ", isSelected=" + isSelected
                + ", actionSubscriber=" + actionSubscriber + ")";
    }
}
