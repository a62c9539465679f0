/*
 * Base class for holders that look up child views inside a root view. The constructor stores the
 * root, then calls bindViews and onViewBound, in that order.
 */
package ui.dialog;

import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.IdRes;
import androidx.core.content.ContextCompat;

public abstract class BaseViewHolder {

    public View rootView;

    public BaseViewHolder(View view) {
        // The root is set first, because bindViews looks views up through it.
        rootView = view;
        // This runs inside the superclass constructor, before subclass field initialisers, so a
        // bound field declared with an initial value would be overwritten afterwards.
        bindViews();
        onViewBound();
    }

    @ColorInt
    public final int getColor(@ColorRes int colorId) {
        // Returns 0 when there is no root view.
        return rootView != null ? ContextCompat.getColor(rootView.getContext(), colorId) : 0;
    }

    protected <T extends View> T findView(@IdRes int id) {
        return rootView.findViewById(id);
    }

    public abstract void bindViews();

    public void onViewBound() {
        // when all the views are bound
    }
}
