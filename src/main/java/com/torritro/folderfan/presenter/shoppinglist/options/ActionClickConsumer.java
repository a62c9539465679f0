/*
 * Forwards each click event to its option item, ignoring the event value, so the item pushes its
 * own action to its subscriber.
 */
package com.torritro.folderfan.presenter.shoppinglist.options;

import io.reactivex.functions.Consumer;

final class ActionClickConsumer implements Consumer<Object> {
    private final ShoppingListOptionActionItem item;

    ActionClickConsumer(ShoppingListOptionActionItem item) {
        this.item = item;
    }

    @Override
    public final void accept(Object o) {
        item.emitAction();
    }
}
