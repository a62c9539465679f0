package com.torritro.folderfan.common;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import io.reactivex.b0.b_2;

/**
 * Gives each bound item a fresh b_2 and empties the previous one, so work from an earlier item
 * does not outlive a rebind.
 */
public abstract class BaseViewHolder<T extends e.e.b.a> extends e.e.b.c_2.a<T> {

    private b_2 disposables;
    private Context context;
    private Resources resources;

    public BaseViewHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        resources = context.getResources();
    }

    @Override
    public void a(T item) {
        // Empties the old container before replacing it, so nothing is left referencing it.
        clearDisposables();
        disposables = new b_2();
    }

    @Override
    public void e() {
        super.e();
        clearDisposables();
    }

    protected final b_2 getDisposables() {
        return disposables;
    }

    protected final Resources getResources() {
        return resources;
    }

    protected final void clearDisposables() {
        // Does nothing before the first a call, when no container exists yet.
        b_2 current = disposables;
        if (current != null) {
            current.e();
        }
    }

    protected final void setDisposables(b_2 disposables) {
        this.disposables = disposables;
    }
}
