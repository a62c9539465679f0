/*
 * Adapter delegate for the universaladapter library that claims every item whose class is the
 * given class or a subclass, inflates the given layout for it and builds the view holder with the
 * supplied function.
 */
package com.torritro.folderfan.common;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;

import kotlin.jvm.functions.Function1;

public final class LayoutAdapterDelegate<T extends com.jacekmarchwicki.universaladapter.BaseAdapterItem> implements com.jacekmarchwicki.universaladapter.ViewHolderManager {
    @LayoutRes
    private final int layoutRes;
    private final Function1<View, BaseViewHolder<T>> viewHolderCreator;
    private final Class<? extends T> clazz;

    @SuppressWarnings("unchecked")
    public LayoutAdapterDelegate(@LayoutRes int layoutRes,
            Function1<? super View, ? extends BaseViewHolder<T>> viewHolderCreator,
            Class<? extends T> clazz) {
        this.layoutRes = layoutRes;
        // The double cast narrows the wildcard function type; it is unchecked, so the creator must
        // accept any View and return a holder for T.
        this.viewHolderCreator = (Function1<View, BaseViewHolder<T>>) (Function1) viewHolderCreator;
        this.clazz = clazz;
    }

    @Override
    public boolean matches(com.jacekmarchwicki.universaladapter.BaseAdapterItem baseAdapterItem) {
        return clazz.isInstance(baseAdapterItem);
    }

    @Override
    public com.jacekmarchwicki.universaladapter.ViewHolderManager.BaseViewHolder<?> createViewHolder(ViewGroup viewGroup, LayoutInflater layoutInflater) {
        // The parent supplies layout parameters, while attachToRoot false leaves attaching the
        // view to the list.
        View itemView = layoutInflater.inflate(layoutRes, viewGroup, false);
        return viewHolderCreator.invoke(itemView);
    }
}
