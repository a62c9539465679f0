/*
 * Wraps a Kotlin no-argument action as a RecyclerView scroll listener; the action is taken at
 * construction, where null is rejected, and is run from onScrollStateChanged.
 */
package com.torritro.folderfan.common.widget;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class ScrollActionListener extends RecyclerView.OnScrollListener {
    private final Function0<Unit> action;

    public ScrollActionListener(Function0<Unit> action) {
        Intrinsics.checkParameterIsNotNull(action, "action");
        this.action = action;
    }

    // Runs the action whenever the list leaves the idle scroll state.
    @Override // androidx.recyclerview.widget.RecyclerView.OnScrollListener
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        Intrinsics.checkParameterIsNotNull(recyclerView, "recyclerView");
        super.onScrollStateChanged(recyclerView, newState);
        // The action runs once per change to a non-idle state, so a drag that ends in a fling
        // passes through two such states and runs it twice, while the return to 0 runs nothing.
        if (newState != 0) {
            this.action.invoke();
        }
    }
}
