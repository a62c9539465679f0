package com.torritro.folderfan.favourites;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.torritro.folderfan.ViewIds;

import com.jacekmarchwicki.universaladapter.ViewHolderManager;

import kotlin.jvm.internal.Intrinsics;

/**
 * View holder for the favourite shop item.
 */
public class ShopViewHolder extends ViewHolderManager.BaseViewHolder<FavouriteShopAdapterItem> {

    /**
     * @param view the holder view
     */
    public ShopViewHolder(View view) {
        super(view);
        Intrinsics.checkParameterIsNotNull(view, "itemView");
    }

    @Override
    public void bind(final FavouriteShopAdapterItem item) {
        Intrinsics.checkParameterIsNotNull(item, "item");
        // A new image controller is built on every bind from the shop's icon URL and replaces
        // whatever the logo view showed for a previous item.
        final com.facebook.drawee.controller.AbstractDraweeController controller = com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder().setUri(item.getShop().getIconUrl()).setRetainImageOnFailure(true).setTapToRetryEnabled(true).build();
        SimpleDraweeView logo = (SimpleDraweeView) this.itemView.findViewById(ViewIds.logo);
        Intrinsics.checkExpressionValueIsNotNull(logo, "itemView.logo");
        logo.setController(controller);
        TextView textView = (AppCompatTextView) this.itemView.findViewById(ViewIds.shop_name);
        Intrinsics.checkExpressionValueIsNotNull(textView, "itemView.shop_name");
        textView.setText(item.getShop().getName());
        ImageButton imageButton = (ImageButton) this.itemView.findViewById(ViewIds.favourite_button);
        Intrinsics.checkExpressionValueIsNotNull(imageButton, "itemView.favourite_button");
        imageButton.setSelected(item.isSelected());
        ((ImageButton) this.itemView.findViewById(ViewIds.favourite_button)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The model flips first, then the button mirrors it, then the item is published,
                // so subscribers receive the already-updated selected value.
                item.setSelected(!item.isSelected());
                ImageButton button = (ImageButton) ShopViewHolder.this.itemView.findViewById(ViewIds.favourite_button);
                Intrinsics.checkExpressionValueIsNotNull(button, "itemView.favourite_button");
                button.setSelected(item.isSelected());
                item.getSelectionChanges().onNext(item);
            }
        });
    }
}
