/*
 * Linear layout manager, vertical unless told otherwise and never reversed, that recycles its
 * child views when the RecyclerView is detached.
 */
package com.torritro.folderfan.common;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

public final class MyLinearLayoutManager extends LinearLayoutManager {

    public MyLinearLayoutManager(Context context) {
        this(context, LinearLayoutManager.VERTICAL);
    }

    public MyLinearLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
        setRecycleChildrenOnDetach(true);
    }
}
