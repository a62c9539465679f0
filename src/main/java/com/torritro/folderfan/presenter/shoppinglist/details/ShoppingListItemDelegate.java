/*
 * Plugs into the universal adapter as the row type for ShoppingProductItem. matches claims those
 * items, createViewHolder inflates the row layout, and the holder's bind fills every view from the
 * product. bind also routes tick-box and whole-row clicks to the item's emitCheck and emitEdit,
 * keeping those subscriptions in the holder's disposables.
 */
package com.torritro.folderfan.presenter.shoppinglist.details;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.torritro.folderfan.ViewIds;
import com.torritro.folderfan.common.extensions.ViewExtensionsKt;
import com.torritro.folderfan.common.tracking.DateFormatter;
import com.torritro.folderfan.db.ShoppingProduct;
import com.torritro.folderfan.presenter.shoppinglist.edit.ShoppingProductUnits;
import com.torritro.promopromo.R;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Draws a product row: tick box, name, quantity with its unit, shop and the brochure's validity.
 */
public final class ShoppingListItemDelegate implements com.jacekmarchwicki.universaladapter.ViewHolderManager {
    /**
     * Passed on to every holder, which uses it only for the brochure validity range.
     */
    private final DateFormatter dateFormatter;

    public ShoppingListItemDelegate(DateFormatter dateFormatter) {
        this.dateFormatter = dateFormatter;
    }

    @Override
    public boolean matches(com.jacekmarchwicki.universaladapter.BaseAdapterItem item) {
        // Only ShoppingProductItem rows are claimed, which lets the holder's bind take that type
        // directly.
        return item instanceof ShoppingProductItem;
    }

    @Override
    public com.jacekmarchwicki.universaladapter.ViewHolderManager.BaseViewHolder<?> createViewHolder(ViewGroup parent, LayoutInflater inflater) {
        // attachToRoot is false because the RecyclerView attaches the view itself; a view that
        // already has a parent would be rejected.
        View view = inflater.inflate(R.layout.item_shopping_product, parent, false);
        return new ProductViewHolder(view, dateFormatter);
    }

    static final class ProductViewHolder extends com.torritro.folderfan.common.BaseViewHolder<ShoppingProductItem> {
        private final DateFormatter dateFormatter;

        ProductViewHolder(View itemView, DateFormatter dateFormatter) {
            super(itemView);
            this.dateFormatter = dateFormatter;
        }

        @Override
        public void bind(ShoppingProductItem item) {
            super.bind(item);
            ShoppingProduct product = item.getProduct();
            CheckBox checkBox = itemView.findViewById(ViewIds.shopping_product_checkbox);
            // Set on every bind because holders are reused; otherwise a recycled row would keep
            // the previous product's tick.
            checkBox.setChecked(product.isChecked());
            ((TextView) itemView.findViewById(ViewIds.shopping_product_name)).setText(product.getName());
            ((TextView) itemView.findViewById(ViewIds.shopping_product_quantity)).setText(
                    getResources().getString(R.string.shopping_product_quantity_format,
                            ShoppingProductUnits.formatQuantity(product.getQuantity()),
                            getResources().getString(ShoppingProductUnits.captionOf(product.getQuantityType()))));
            // The shop line is hidden when there is no shop name, but the text is still set, and a
            // null name leaves it empty.
            TextView shopView = itemView.findViewById(ViewIds.shopping_product_shop);
            ViewExtensionsKt.setVisibleIf(shopView, product.getShopName() != null);
            shopView.setText(product.getShopName());
            TextView validityView = itemView.findViewById(ViewIds.shopping_product_validity);
            // Both dates are required. A product with activeFrom set and expireAfter null gets a
            // hidden, cleared validity line.
            boolean hasValidity = product.getBrochureActiveFrom() != null && product.getBrochureExpireAfter() != null;
            ViewExtensionsKt.setVisibleIf(validityView, hasValidity);
            validityView.setText(hasValidity
                    ? dateFormatter.formatRange(product.getBrochureActiveFrom(), product.getBrochureExpireAfter()) : null);
            // Each bind adds two click subscriptions for the item being bound; they end only when
            // the holder's disposables are disposed or cleared.
            CompositeDisposable disposables = getDisposables();
            disposables.addAll(
                    com.jakewharton.rxbinding2.view.RxView.clicks(checkBox).subscribe(ignored -> item.emitCheck()),
                    com.jakewharton.rxbinding2.view.RxView.clicks(itemView).subscribe(ignored -> item.emitEdit()));
        }
    }
}
