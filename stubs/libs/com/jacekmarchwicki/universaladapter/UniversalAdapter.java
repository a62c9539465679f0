// Stand-in for universal-adapter's UniversalAdapter (com.jacekmarchwicki.universaladapter, not served):
// a RecyclerView adapter over a list of BaseAdapterItems, drawn by the first ViewHolderManager that
// matches each item.
package com.jacekmarchwicki.universaladapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UniversalAdapter extends RecyclerView.Adapter<ViewHolderManager.BaseViewHolder<?>> {
    private final List<ViewHolderManager> managers;
    private List<BaseAdapterItem> items = Collections.emptyList();

    public UniversalAdapter(List<? extends ViewHolderManager> managers) {
        // No stable ids: items may share adapterId() (the drawer's category entries share one).
        this.managers = new ArrayList<>(managers);
    }

    /**
     * Replaces the items and notifies the changes: rows are paired by matches(), and a paired row is
     * redrawn when same() is false.
     */
    public void call(List<? extends BaseAdapterItem> newItems) {
        final List<BaseAdapterItem> oldItems = items;
        final List<BaseAdapterItem> updated = new ArrayList<>(newItems);
        DiffUtil.DiffResult diff = DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return oldItems.size();
            }

            @Override
            public int getNewListSize() {
                return updated.size();
            }

            @Override
            public boolean areItemsTheSame(int oldPosition, int newPosition) {
                return oldItems.get(oldPosition).matches(updated.get(newPosition));
            }

            @Override
            public boolean areContentsTheSame(int oldPosition, int newPosition) {
                return oldItems.get(oldPosition).same(updated.get(newPosition));
            }
        });
        items = updated;
        diff.dispatchUpdatesTo(this);
    }

    /** Same as call(newItems). */
    public void setItems(List<? extends BaseAdapterItem> newItems) {
        call(newItems);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).adapterId();
    }

    /** The index of the first manager that matches the item. */
    @Override
    public int getItemViewType(int position) {
        BaseAdapterItem item = items.get(position);
        for (int i = 0; i < managers.size(); i++) {
            if (managers.get(i).matches(item)) {
                return i;
            }
        }
        throw new IllegalStateException("No ViewHolderManager matches " + item);
    }

    @Override
    public ViewHolderManager.BaseViewHolder<?> onCreateViewHolder(ViewGroup parent, int viewType) {
        return managers.get(viewType).createViewHolder(parent, LayoutInflater.from(parent.getContext()));
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(ViewHolderManager.BaseViewHolder<?> holder, int position) {
        ((ViewHolderManager.BaseViewHolder<BaseAdapterItem>) holder).bind(items.get(position));
    }

    @Override
    public void onViewRecycled(ViewHolderManager.BaseViewHolder<?> holder) {
        holder.onViewRecycled();
    }

    @Override
    public void onViewAttachedToWindow(ViewHolderManager.BaseViewHolder<?> holder) {
        holder.onViewAttachedToWindow();
    }

    @Override
    public void onViewDetachedFromWindow(ViewHolderManager.BaseViewHolder<?> holder) {
        holder.onViewDetachedFromWindow();
    }
}
