/*
 * Holder factory whose holders each embed a vertical RecyclerView. Its adapter is an ItemsConsumer
 * built from the title and list delegates, and bind subscribes the item's row stream into it. Rows
 * therefore update whenever the stream emits, and the subscription lives until the next bind or a
 * recycle.
 */
package com.torritro.folderfan.presenter.brochure.delegates;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torritro.folderfan.ViewIds;
import com.torritro.folderfan.common.list.ItemsConsumer;
import com.torritro.folderfan.presenter.brochure.adapter.SimilarBrochuresAdapterItem;
import com.torritro.promopromo.R;

import java.util.Arrays;

/**
 * Holder factory for SimilarBrochuresAdapterItem, the page after the last one: a vertical list of
 * its rows, the title row (an ad) first, then one row per similar brochure.
 */
public final class ListSectionDelegate implements com.jacekmarchwicki.universaladapter.ViewHolderManager {
    /**
     * Shared by the inner adapter of every holder.
     */
    private final com.jacekmarchwicki.universaladapter.ViewHolderManager titleDelegate;
    private final com.jacekmarchwicki.universaladapter.ViewHolderManager listDelegate;

    public ListSectionDelegate(com.jacekmarchwicki.universaladapter.ViewHolderManager titleDelegate,
                               com.jacekmarchwicki.universaladapter.ViewHolderManager listDelegate) {
        this.titleDelegate = titleDelegate;
        this.listDelegate = listDelegate;
    }

    @Override
    public boolean matches(com.jacekmarchwicki.universaladapter.BaseAdapterItem item) {
        return item instanceof SimilarBrochuresAdapterItem;
    }

    @Override
    public com.jacekmarchwicki.universaladapter.ViewHolderManager.BaseViewHolder<?> createViewHolder(ViewGroup parent, LayoutInflater inflater) {
        return new SectionViewHolder(inflater.inflate(R.layout.item_similar_brochures, parent, false));
    }

    /**
     * Inner and not static, because each holder reads titleDelegate and listDelegate when it
     * builds its adapter.
     */
    public final class SectionViewHolder extends com.jacekmarchwicki.universaladapter.ViewHolderManager.BaseViewHolder<SimilarBrochuresAdapterItem> {
        private final io.reactivex.disposables.SerialDisposable disposables = new io.reactivex.disposables.SerialDisposable();
        /**
         * One adapter per holder, created with the holder, so nested lists never share row state.
         */
        private final ItemsConsumer rows = new ItemsConsumer(Arrays.asList(titleDelegate, listDelegate));

        public SectionViewHolder(View itemView) {
            super(itemView);
            RecyclerView list = itemView.findViewById(ViewIds.similar_brochures_rv);
            // Layout manager and adapter are set once, in the constructor; bind only feeds in new
            // rows.
            list.setLayoutManager(new LinearLayoutManager(itemView.getContext(), RecyclerView.VERTICAL, false));
            list.setAdapter(rows);
        }

        @Override
        public void onViewRecycled() {
            // Setting empty disposes the row subscription, so a recycled holder stops receiving
            // the old item's rows.
            disposables.set(io.reactivex.disposables.Disposables.empty());
            super.onViewRecycled();
        }

        @Override
        public void bind(SimilarBrochuresAdapterItem item) {
            // SerialDisposable.set disposes the previous item's subscription, so only the newest
            // item feeds the rows.
            disposables.set(item.getItems().subscribe(rows));
        }
    }
}
