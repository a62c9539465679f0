/*
 * Replaces the items of a RecyclerView adapter while keeping the list at the item that was first
 * visible before the update.
 */
package com.torritro.folderfan.common.extensions;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jacekmarchwicki.universaladapter.UniversalAdapter;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class RecyclerExtensionsKt {
  public static final void updateListKeepingPosition(UniversalAdapter $this$acceptWithSavingPosition, List<? extends com.jacekmarchwicki.universaladapter.BaseAdapterItem> items, RecyclerView view) {
    Intrinsics.checkParameterIsNotNull($this$acceptWithSavingPosition, "$this$acceptWithSavingPosition");
    Intrinsics.checkParameterIsNotNull(items, "items");
    Intrinsics.checkParameterIsNotNull(view, "view");
    RecyclerView.LayoutManager layoutManager = view.getLayoutManager();
    int firstVisibleItemPosition = -1;
    // GridLayoutManager is a subclass of LinearLayoutManager, so both branches read the position
    // the same way. Any other layout manager leaves -1, and no scroll happens.
    if (layoutManager instanceof GridLayoutManager) {
      firstVisibleItemPosition = ((GridLayoutManager) layoutManager).findFirstVisibleItemPosition();
    } else if (layoutManager instanceof LinearLayoutManager) {
      firstVisibleItemPosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
    }
    // The position is read before the adapter receives the new items and applied only after it. A
    // list with nothing visible reports -1 and is skipped.
    $this$acceptWithSavingPosition.call(items);
    if (firstVisibleItemPosition >= 0) {
      view.scrollToPosition(firstVisibleItemPosition);
    }
  }
}
