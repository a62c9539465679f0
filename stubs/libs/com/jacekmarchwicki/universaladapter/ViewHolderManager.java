// Stand-in for universal-adapter's ViewHolderManager (com.jacekmarchwicki.universaladapter, not served):
// decides which rows it draws and creates their view holders.
package com.jacekmarchwicki.universaladapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public interface ViewHolderManager {
    /** True when this manager draws item. */
    boolean matches(BaseAdapterItem item);

    /** A new holder for a row drawn by this manager, its view meant for parent. */
    BaseViewHolder<?> createViewHolder(ViewGroup parent, LayoutInflater inflater);

    /** A RecyclerView holder that is bound to items of type T. */
    abstract class BaseViewHolder<T extends BaseAdapterItem> extends RecyclerView.ViewHolder {
        public BaseViewHolder(View itemView) {
            super(itemView);
        }

        /** Shows item in this holder's view. */
        public abstract void bind(T item);

        /** Called when the adapter recycles this holder. */
        public void onViewRecycled() {
        }

        /** Called when this holder's view is attached to the window. */
        public void onViewAttachedToWindow() {
        }

        /** Called when this holder's view is detached from the window. */
        public void onViewDetachedFromWindow() {
        }
    }
}
