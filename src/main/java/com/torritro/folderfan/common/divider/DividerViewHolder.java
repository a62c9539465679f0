package com.torritro.folderfan.common.divider;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import e.e.b.c_2;

import i.w.d.Intrinsics;

public final class DividerViewHolder extends c_2.a<DividerItem> {
    final ViewGroup parent;

    DividerViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup, View view) {
        super(view);
        this.parent = viewGroup;
    }

    /**
     * Nothing to bind: the divider shows only its layout, so every divider row looks the same.
     */
    @Override // e.e.b.c_2.a
    public void a(DividerItem dividerItem) {
        Intrinsics.e(dividerItem, "item");
    }
}
