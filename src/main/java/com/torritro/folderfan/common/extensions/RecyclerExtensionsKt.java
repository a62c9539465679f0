package com.torritro.folderfan.common.extensions;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import e.e.b.b_2;

import i.w.d.Intrinsics;

import java.util.List;

public final class RecyclerExtensionsKt {
  public static final void updateListKeepingPosition(b_2 $this$acceptWithSavingPosition, List<? extends e.e.b.a> items, RecyclerView view) {
    Intrinsics.e($this$acceptWithSavingPosition, "$this$acceptWithSavingPosition");
    Intrinsics.e(items, "items");
    Intrinsics.e(view, "view");
    RecyclerView.LayoutManager layoutManager = view.getLayoutManager();
    int firstVisibleItemPosition = -1;
    // The position is read before the list is replaced, because the update changes the layout;
    // other layout managers keep -1, so no scroll happens.
    if (layoutManager instanceof GridLayoutManager) {
      firstVisibleItemPosition = ((GridLayoutManager) layoutManager).findFirstVisibleItemPosition();
    } else if (layoutManager instanceof LinearLayoutManager) {
      firstVisibleItemPosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
    }
    $this$acceptWithSavingPosition.a(items);
    // findFirstVisibleItemPosition gives -1 for an empty list, so scrolling only happens when a
    // real position was found.
    if (firstVisibleItemPosition >= 0) {
      view.scrollToPosition(firstVisibleItemPosition + 1);
    }
  }
}
