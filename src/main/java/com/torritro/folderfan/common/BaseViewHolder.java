package com.torritro.folderfan.common;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Gives each bound item a fresh CompositeDisposable and empties the previous one, so work from an earlier item
 * does not outlive a rebind.
 */
public abstract class BaseViewHolder<T extends com.jacekmarchwicki.universaladapter.BaseAdapterItem> extends com.jacekmarchwicki.universaladapter.ViewHolderManager.BaseViewHolder<T> {

    private CompositeDisposable disposables;
    private Context context;
    private Resources resources;

    public BaseViewHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        resources = context.getResources();
    }

    @Override
    public void bind(T item) {
        // Empties the old container before replacing it, so nothing is left referencing it.
        clearDisposables();
        disposables = new CompositeDisposable();
    }

    @Override
    public void onViewRecycled() {
        super.onViewRecycled();
        clearDisposables();
    }

    protected final CompositeDisposable getDisposables() {
        return disposables;
    }

    protected final Resources getResources() {
        return resources;
    }

    protected final void clearDisposables() {
        // Does nothing before the first bind call, when no container exists yet.
        CompositeDisposable current = disposables;
        if (current != null) {
            current.clear();
        }
    }

    protected final void setDisposables(CompositeDisposable disposables) {
        this.disposables = disposables;
    }
}
