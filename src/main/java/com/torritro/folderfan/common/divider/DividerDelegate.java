package com.torritro.folderfan.common.divider;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.torritro.promopromo.R;

import e.e.b.c_2;

import i.w.d.Intrinsics;

public final class DividerDelegate implements c_2 {
    @Override // e.e.b.c_2
    public boolean a(e.e.b.a listItem) {
        Intrinsics.e(listItem, "item");
        // Identity is enough because the constructor is private and INSTANCE is the only divider.
        return listItem == DividerItem.INSTANCE;
    }

    @Override // e.e.b.c_2
    public c_2.a<?> b(ViewGroup viewGroup, LayoutInflater layoutInflater) {
        Intrinsics.e(viewGroup, "parent");
        Intrinsics.e(layoutInflater, "inflater");
        // attachToRoot is false because RecyclerView attaches the row view itself later.
        return new DividerViewHolder(layoutInflater, viewGroup, layoutInflater.inflate(R.layout.item_divider, viewGroup, false));
    }
}
