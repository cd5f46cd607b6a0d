package com.app.goldensticker.util;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Puts the same spacing around every item: between items along the list and at its ends.
 * displayMode 0 is a horizontal list, 1 a vertical one.
 */
public class EqualSpacingItemDecoration extends RecyclerView.ItemDecoration {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    private final int spacing;
    private final int displayMode;

    public EqualSpacingItemDecoration(int spacing, int displayMode) {
        this.spacing = spacing;
        this.displayMode = displayMode;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Every item gets a leading gap and only the last also gets a trailing one, so gaps
        // between items aren't doubled.
        boolean last = position == state.getItemCount() - 1;
        if (displayMode == HORIZONTAL) {
            // For example, spacing 8 with 3 items gives 8, item, 8, item, 8, item, 8 along the
            // list.
            outRect.set(spacing, spacing, last ? spacing : 0, spacing);
        } else {
            outRect.set(spacing, spacing, spacing, last ? spacing : 0);
        }
    }
}
