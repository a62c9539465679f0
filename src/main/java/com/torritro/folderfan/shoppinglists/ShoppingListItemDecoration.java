/*
 * Draws thin horizontal dividers between shopping-list rows in a RecyclerView. getItemOffsets
 * reserves dividerHeight pixels below every row, and also above the first row. onDraw paints those
 * reserved bands inside the bounds that RecyclerView reports, which include the offsets. Bottom
 * dividers start marginStart pixels in, except under the last row, where the divider runs full
 * width. Sizes and colour come from resources read once in the constructor.
 */
package com.torritro.folderfan.shoppinglists;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.torritro.promopromo.R;

public final class ShoppingListItemDecoration extends RecyclerView.ItemDecoration {
    private final int dividerHeight;
    private final int marginStart;
    private final Paint dividerPaint;

    /**
     * These bounds include decoration offsets and margins, so the bands reserved in getItemOffsets
     * lie inside them.
     */
    private final RectF getItemBounds(RecyclerView parent, View child) {
        Rect rect = new Rect();
        parent.getDecoratedBoundsWithMargins(child, rect);
        return new RectF(rect);
    }

    private final boolean isFirstItem(RecyclerView.LayoutManager layoutManager, View view) {
        // Uses the adapter position, not the child index, so the check still holds while the list
        // is scrolled.
        return layoutManager.getPosition(view) == 0;
    }

    private final boolean isLastItem(RecyclerView.LayoutManager layoutManager, View view) {
        // With 5 items, only position 4 counts as last.
        return layoutManager.getPosition(view) == layoutManager.getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        // Without a layout manager no space is reserved, and onDraw draws nothing either.
        if (layoutManager != null) {
            // the first item also gets room for a divider above it
            if (this.isFirstItem(layoutManager, view)) {
                // With dividerHeight 2, the first row gets outRect (0, 2, 0, 2) and each later row
                // gets (0, 0, 0, 2).
                outRect.set(0, this.dividerHeight, 0, this.dividerHeight);
            } else {
                outRect.set(0, 0, 0, this.dividerHeight);
            }

        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager != null) {
            // save and restore bracket the loop; nothing inside changes the canvas state, so the
            // pair stays balanced.
            canvas.save();
            int childCount = parent.getChildCount();

            // Only attached children are visited, so dividers are drawn just for rows currently
            // laid out.
            for (int i = 0; i < childCount; ++i) {
                View child = parent.getChildAt(i);
                RectF bounds = this.getItemBounds(parent, child);
                float left;
                if (this.isFirstItem(layoutManager, child)) {
                    left = bounds.left;
                    float top = bounds.top;
                    float right = bounds.right;
                    // The top band fills the space reserved above the first row in getItemOffsets.
                    float bottom = bounds.top + this.dividerHeight;
                    canvas.drawRect(left, top, right, bottom, this.dividerPaint);
                }

                // bottom divider is inset by the start margin, except under the last item
                if (this.isLastItem(layoutManager, child)) {
                    left = bounds.left;
                } else {
                    left = bounds.left + this.marginStart;
                }

                // With marginStart 16 and bounds.left 0, a middle row's divider starts at x 16 and
                // the last row's at 0. Each band covers the bottom dividerHeight pixels of the
                // bounds.
                canvas.drawRect(left, bounds.bottom - this.dividerHeight, bounds.right, bounds.bottom, this.dividerPaint);
            }

            canvas.restore();
        }
    }

    public ShoppingListItemDecoration(Context context) {
        super();
        // Dimensions are converted to whole pixels here, so offsets and drawn rectangles use the
        // same integers.
        this.dividerHeight = context.getResources().getDimensionPixelSize(R.dimen.shopping_list_item_divider_height);
        this.marginStart = context.getResources().getDimensionPixelSize(R.dimen.shopping_list_item_margin_start);
        Paint paint = new Paint();
        paint.setColor(ContextCompat.getColor(context, R.color.black_20));
        this.dividerPaint = paint;
    }
}
