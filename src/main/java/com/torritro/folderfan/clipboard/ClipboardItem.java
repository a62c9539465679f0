/*
 * Wraps one clipboard database entity as an adapter list item, together with the four subscribers
 * that its row's buttons feed. The item id handed to BaseItem is the entity's clipboard id, so an
 * item can only be built from a non-null entity. Equality and hashing cover the entity and all
 * four subscribers. Two items built with the same subscribers therefore differ only when their
 * entities differ.
 */
package com.torritro.folderfan.clipboard;

import com.torritro.folderfan.common.list.BaseItem;
import com.torritro.folderfan.db.ClipboardElementEntity;

import io.reactivex.FlowableSubscriber;

import kotlin.jvm.internal.Intrinsics;

public final class ClipboardItem
  extends BaseItem<Long> {
  private final ClipboardElementEntity clipboard;

  private final FlowableSubscriber<ClipboardElementEntity> onDeleteItem;

  private final FlowableSubscriber<ClipboardElementEntity> onShareItem;

  private final FlowableSubscriber<ClipboardElementEntity> onAddItemToList;

  private final FlowableSubscriber<String> onSelectedItem;

  public ClipboardItem(ClipboardElementEntity clipboard, FlowableSubscriber<ClipboardElementEntity> onDeleteItem, FlowableSubscriber<ClipboardElementEntity> onShareItem, FlowableSubscriber<ClipboardElementEntity> onAddItemToList, FlowableSubscriber<String> onSelectedItem) {
    // The entity is dereferenced here, before any field is set, so a null entity fails with a
    // NullPointerException at construction.
    super(clipboard.getClipboardId());
    this.clipboard = clipboard;
    this.onDeleteItem = onDeleteItem;
    this.onShareItem = onShareItem;
    this.onAddItemToList = onAddItemToList;
    this.onSelectedItem = onSelectedItem;
  }

  public final ClipboardElementEntity getClipboard() {
    return this.clipboard;
  }

  public final FlowableSubscriber<ClipboardElementEntity> getOnAddItemToList() {
    return this.onAddItemToList;
  }

  public final FlowableSubscriber<ClipboardElementEntity> getOnDeleteItem() {
    return this.onDeleteItem;
  }

  public final FlowableSubscriber<String> getOnSelectedItem() {
    return this.onSelectedItem;
  }

  public final FlowableSubscriber<ClipboardElementEntity> getOnShareItem() {
    return this.onShareItem;
  }

  @Override public boolean equals(Object o) {
    if (this != o) {
      if (o instanceof ClipboardItem) {
        ClipboardItem clipboardItem = (ClipboardItem) o;
        // Subscribers are compared with their own equals. The view model passes the same processor
        // instances to every item, so for its items this reduces to comparing entities.
        if (Intrinsics.areEqual(this.clipboard, clipboardItem.clipboard) && Intrinsics.areEqual(this.onDeleteItem, clipboardItem.onDeleteItem) && Intrinsics.areEqual(this.onShareItem, clipboardItem.onShareItem) && Intrinsics.areEqual(this.onAddItemToList, clipboardItem.onAddItemToList) && Intrinsics.areEqual(this.onSelectedItem, clipboardItem.onSelectedItem)) {
          return true;
        }
        return false;
      }
      return false;
    }
    return true;
  }

  @Override public int hashCode() {
    ClipboardElementEntity clipboardElementEntity = this.clipboard;
    // Fields are folded in declaration order as result*31 plus the next hash, with a null field
    // counting as 0. With a hash of 1 for the entity and 0 for the rest, the result is 1*31^4 =
    // 923521; larger values wrap around on int overflow.
    int result = (clipboardElementEntity != null) ? clipboardElementEntity.hashCode() : 0;
    final int shifted = result * 31;
    final FlowableSubscriber<ClipboardElementEntity> onDeleteItem = this.onDeleteItem;
    result = shifted + ((onDeleteItem != null) ? onDeleteItem.hashCode() : 0);
    final int shifted2 = result * 31;
    final FlowableSubscriber<ClipboardElementEntity> onShareItem = this.onShareItem;
    result = shifted2 + ((onShareItem != null) ? onShareItem.hashCode() : 0);
    final int shifted3 = result * 31;
    final FlowableSubscriber<ClipboardElementEntity> onAddItemToList = this.onAddItemToList;
    result = shifted3 + ((onAddItemToList != null) ? onAddItemToList.hashCode() : 0);
    final int shifted4 = result * 31;
    final FlowableSubscriber<String> onSelectedItem = this.onSelectedItem;
    result = shifted4 + ((onSelectedItem != null) ? onSelectedItem.hashCode() : 0);
    return result;
  }

  @Override public String toString() {
    return "ClipboardItem(clipboard=" + this.clipboard + ", onDeleteItem=" + this.onDeleteItem + ", onShareItem=" + this.onShareItem + ", onAddItemToList=" + this.onAddItemToList + ", onSelectedItem=" + this.onSelectedItem + ")";
  }
}
