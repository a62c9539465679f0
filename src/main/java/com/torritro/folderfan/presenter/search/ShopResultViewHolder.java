/*
 * Shop result row whose width is set to an equal share of the screen width.
 */
package com.torritro.folderfan.presenter.search;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import com.torritro.folderfan.favourites.ShopViewHolder;

public final class ShopResultViewHolder extends ShopViewHolder
{

    private final int screenWidth;

    public ShopResultViewHolder(View itemView, int columns)
    {
        super(itemView);
        Resources system = Resources.getSystem();
        // System resources give the whole display's width, not the parent view's width.
        this.screenWidth = system.getDisplayMetrics().widthPixels;
        int width = this.screenWidth;
        ViewGroup.LayoutParams params = itemView.getLayoutParams();
        // Integer division: on a 1080-pixel-wide screen with 3 columns each row is 360 pixels
        // wide; zero columns would throw ArithmeticException.
        params.width = width / columns;
    }
}
