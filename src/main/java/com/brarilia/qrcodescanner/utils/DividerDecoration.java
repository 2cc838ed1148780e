/*
 * Draws a divider drawable under each visible RecyclerView child and reserves the drawable's
 * intrinsic height as top space on every item.
 */
package com.brarilia.qrcodescanner.utils;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DividerDecoration extends RecyclerView.ItemDecoration {

    private Drawable divider;

    public DividerDecoration(Drawable divider) {
        if (divider != null) {
            this.divider = divider;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Divider for RecyclerView is shown ABOVE the item
        final int childCount = parent.getChildCount();
        for (int i = 0; i <= childCount - 1; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The divider starts just past the child's bottom margin, e.g. a child ending at 200
            // px with a 4 px bottom margin and a 2 px drawable gets vertical bounds 204 to 206.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + divider.getIntrinsicHeight();
            // The divider spans the list between its left and right padding.
            divider.setBounds(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), bottom);
            divider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(rect, view, parent, state);
        // Only the top offset is set, so each item is pushed down by the divider height, and that
        // gap is where onDraw paints the line under the child before it.
        rect.top = divider.getIntrinsicHeight();
    }
}
