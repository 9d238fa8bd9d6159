/*
 * Converts a spacing in dp to pixels once, halves it, and gives every cell that half as an inset
 * on all four sides.
 */
package com.mivorio.dev623845.app680204;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/**
 * Spaces grid cells: half the spacing on each side of a cell, so neighbours sit the whole spacing
 * apart.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int halfSpacing;

    public GridSpacingDecoration(final Context context, final float spacingDp) {
        // Example: 8 dp at density 2 is 16 px, so each side gets 8 px and adjacent cells sit 16 px
        // apart, while edge cells keep 8 px from the list's border. Math.round takes an odd total
        // such as 5 px to 3 instead of truncating it to 2.
        this.halfSpacing = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, spacingDp, context.getResources().getDisplayMetrics()) / 2);
    }

    @Override
    public void getItemOffsets(final Rect outRect, final View view, final RecyclerView parent, final RecyclerView.State state) {
        outRect.set(halfSpacing, halfSpacing, halfSpacing, halfSpacing);
    }
}
