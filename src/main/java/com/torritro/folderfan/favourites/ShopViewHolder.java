package com.torritro.folderfan.favourites;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.torritro.folderfan.ViewIds;

import e.e.b.AdapterDelegate;

import i.w.d.Intrinsics;

/**
 * View holder for the favourite shop item.
 */
public class ShopViewHolder extends AdapterDelegate.DelegateViewHolder<FavouriteShopAdapterItem> {

    /**
     * @param view the holder view
     */
    public ShopViewHolder(View view) {
        super(view);
        Intrinsics.e(view, "itemView");
    }

    @Override
    public void bind(final FavouriteShopAdapterItem item) {
        Intrinsics.e(item, "item");
        // A new image controller is built on every bind from the shop's icon URL and replaces
        // whatever the logo view showed for a previous item.
        final com.facebook.j0.d.a controller = com.facebook.j0.b.a.c_2.g().M(item.getShop().getIconUrl()).C(true).D(true).build();
        SimpleDraweeView logo = (SimpleDraweeView) this.itemView.findViewById(ViewIds.logo);
        Intrinsics.d(logo, "itemView.logo");
        logo.setController(controller);
        TextView textView = (AppCompatTextView) this.itemView.findViewById(ViewIds.shop_name);
        Intrinsics.d(textView, "itemView.shop_name");
        textView.setText(item.getShop().getName());
        ImageButton imageButton = (ImageButton) this.itemView.findViewById(ViewIds.favourite_button);
        Intrinsics.d(imageButton, "itemView.favourite_button");
        imageButton.setSelected(item.isSelected());
        ((ImageButton) this.itemView.findViewById(ViewIds.favourite_button)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The model flips first, then the button mirrors it, then the item is published,
                // so subscribers receive the already-updated selected value.
                item.setSelected(!item.isSelected());
                ImageButton button = (ImageButton) ShopViewHolder.this.itemView.findViewById(ViewIds.favourite_button);
                Intrinsics.d(button, "itemView.favourite_button");
                button.setSelected(item.isSelected());
                item.getSelectionChanges().onNext(item);
            }
        });
    }
}
