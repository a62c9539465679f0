/*
 * Keeps the editor's units and their caption resources as two lists that are matched by index, and
 * formats quantities for the form's text field.
 */
package com.torritro.folderfan.presenter.shoppinglist.edit;

import com.torritro.folderfan.db.ShoppingProductQuantity;
import com.torritro.promopromo.R;

import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.List;

/**
 * The four units in the order the product editor offers them, with their captions.
 */
public final class ShoppingProductUnits {
    public static final List<ShoppingProductQuantity> UNITS = Arrays.asList(
            ShoppingProductQuantity.PieceQuantity.INSTANCE,
            ShoppingProductQuantity.PackQuantity.INSTANCE,
            ShoppingProductQuantity.LiterQuantity.INSTANCE,
            ShoppingProductQuantity.KilogramQuantity.INSTANCE);

    /**
     * Index-matched to UNITS, so reordering one list without the other shows wrong captions.
     */
    private static final int[] CAPTIONS = {
            R.string.shopping_product_quantity_piece,
            R.string.shopping_product_quantity_pack,
            R.string.shopping_product_quantity_liter,
            R.string.shopping_product_quantity_kilogram};

    private ShoppingProductUnits() {}

    public static int captionOf(ShoppingProductQuantity unit) {
        // A unit not in UNITS gives indexOf -1, which is clamped to 0, so it shows the first
        // (piece) caption.
        return CAPTIONS[Math.max(0, UNITS.indexOf(unit))];
    }

    /** 2 for 2.0, 0.5 for 0.5. */
    public static String formatQuantity(double quantity) {
        // Uses the default locale's symbols, so 0.5 shows as "0,5" in a comma locale, and values
        // past three decimals are rounded: 1.23456 gives "1.235".
        return new DecimalFormat("0.###").format(quantity);
    }
}
