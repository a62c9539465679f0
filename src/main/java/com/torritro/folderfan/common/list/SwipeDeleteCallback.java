/*
 * Swipe handling for a RecyclerView. As a row is swiped, it paints a coloured background with a
 * delete icon behind the row, and it refuses to move rows by drag. Subclasses must supply
 * onSwiped, which ItemTouchHelper.SimpleCallback leaves abstract. Each draw call builds its
 * drawable and paint anew, so no state is kept between frames. The superclass's default drawing
 * runs last in both branches.
 */
package com.torritro.folderfan.common.list;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.torritro.promopromo.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class SwipeDeleteCallback extends ItemTouchHelper.SimpleCallback {

    public SwipeDeleteCallback(
            final int swipeDirs,
            final int dragDirs
    ) {
        // SimpleCallback takes drag directions first, so the two arguments are passed in the
        // reverse of this constructor's order.
        super(dragDirs, swipeDirs);
    }

    public SwipeDeleteCallback(
            final int swipeDirs,
            final int dragDirs,
            final int mask,
            final DefaultConstructorMarker marker
    ) {
        // Bit 2 of mask replaces dragDirs with 0, meaning no drag directions; swipeDirs is always
        // taken as passed.
        this(swipeDirs, (mask & 2) != 0 ? 0 : dragDirs);
    }

    @Override
    public boolean onMove(
            @NonNull RecyclerView recyclerView,
            @NonNull RecyclerView.ViewHolder viewHolder,
            @NonNull RecyclerView.ViewHolder target
    ) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        Intrinsics.checkNotNullParameter(target, "target");
        // We don't want to support moving items up and down.
        return false;
    }

    @Override
    public void onChildDraw(
            @NonNull Canvas c,
            @NonNull RecyclerView recyclerView,
            @NonNull RecyclerView.ViewHolder viewHolder,
            float dX,
            float dY,
            int actionState,
            boolean isCurrentlyActive
    ) {
        Intrinsics.checkNotNullParameter(c, "c");
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        final View itemView = viewHolder.itemView;
        // item is at rest: clear the area behind it
        if (dX == 0F
                && !isCurrentlyActive
        ) {
            final float left = itemView.getRight() + dX;
            final float top = itemView.getTop();
            final float right = itemView.getRight();
            final float bottom = itemView.getBottom();
            // A paint in CLEAR mode erases the pixels inside the rectangle rather than drawing a
            // colour over them.
            final Paint clearPaint = new Paint();
            clearPaint.setXfermode(
                    new PorterDuffXfermode(
                            PorterDuff.Mode.CLEAR
                    )
            );
            c.drawRect(left, top, right, bottom, clearPaint);
            super.onChildDraw(
                    c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive
            );
            return;
        }
        final ColorDrawable red = new ColorDrawable();
        final int redColor = Color.parseColor("#fff44336");
        red.setColor(redColor);
        final Drawable deleteImage = ContextCompat.getDrawable(itemView.getContext(), R.drawable.ic_delete);

        // The background spans from the row's right edge shifted by dX to the right edge itself.
        // For a leftward swipe it therefore fills the strip the row has uncovered: with right at
        // 1080 and dX of -200, it covers 880 to 1080.
        final int backgroundLeft = itemView.getRight() + ((int)dX);
        final int backgroundRight = itemView.getRight();
        final int backgroundTop = itemView.getTop();
        final int backgroundBottom = itemView.getBottom();
        red.setBounds(backgroundLeft, backgroundTop, backgroundRight, backgroundBottom);
        red.draw(c);

        // The icon is drawn only when the drawable resource resolves.
        if (deleteImage != null) {
            final int itemHeight = itemView.getBottom() - itemView.getTop();
            final int imageHeight = deleteImage.getIntrinsicHeight();
            // The icon is centred vertically, and the same gap is used as its inset from the right
            // edge. With a row 100 high and a 24 by 24 icon, the gap is 38. The icon then runs
            // from 38 to 62 below the top, and from 62 to 38 pixels left of the right edge.
            final int top = itemView.getTop() + (itemHeight - imageHeight) / 2;

            final int padding = (itemHeight - imageHeight) / 2;
            final int imageRight = itemView.getRight() - padding;
            final int imageLeft = itemView.getRight() - padding - deleteImage.getIntrinsicWidth();
            final int imageBottom = top + deleteImage.getIntrinsicHeight();
            deleteImage.setBounds(imageLeft, top, imageRight, imageBottom);

            deleteImage.draw(c);
        }
        // The default implementation then moves the row itself by dX and dY.
        super.onChildDraw(c,
                recyclerView,
                viewHolder,
                dX,
                dY,
                actionState,
                isCurrentlyActive
        );
    }
}
