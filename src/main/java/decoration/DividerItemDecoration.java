/*
 * Lays out and paints grid dividers from one drawable. getItemOffsets reserves space around each
 * cell according to its span position, and onDraw paints the drawable into exactly that space.
 * spanOf supplies the span position to both and treats any layout that isn't a grid as one column.
 * size, fixed in the constructor, is the width of every line.
 */
package decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws a drawable as the lines between the cells of a grid (or below the rows of a list). Cells
 * of a row keep equal widths. A size of 0 takes the drawable's own height as the line width.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    public Drawable divider;
    public int size;

    public DividerItemDecoration(Context context, int drawableRes, int size) {
        divider = ContextCompat.getDrawable(context, drawableRes);
        // A drawable with no intrinsic height reports -1, and the floor of 1 keeps size positive.
        // For example, size 0 with a 2 px tall drawable gives 2.
        this.size = size > 0 ? size : Math.max(1, divider.getIntrinsicHeight());
    }

    /**
     * {span index, span size, span count}; a list counts as a grid of one column.
     */
    private int[] spanOf(View view, RecyclerView parent) {
        // GridLayoutManager.LayoutParams appear only when the manager is a grid; the second check
        // guards the cast.
        if (parent.getLayoutManager() instanceof GridLayoutManager && view.getLayoutParams() instanceof GridLayoutManager.LayoutParams) {
            GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) view.getLayoutParams();
            return new int[]{lp.getSpanIndex(), lp.getSpanSize(), ((GridLayoutManager) parent.getLayoutManager()).getSpanCount()};
        }
        return new int[]{0, 1, 1};
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int[] span = spanOf(view, parent);
        // Column i gives up i/n of a line on its left and the rest on its right, so every gap is
        // one line wide and the last column ends flush.
        int left = span[0] * size / span[2];
        int right = size - (span[0] + span[1]) * size / span[2];
        outRect.set(left, 0, right, size);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int[] span = spanOf(child, parent);
            // Only a cell that doesn't reach the last column has a gap on its right; a cell
            // spanning to the end gets none.
            int gap = span[0] + span[1] < span[2] ? size : 0;
            // The bottom line runs past the right edge by the gap, which fills the corner where
            // the lines cross.
            divider.setBounds(child.getLeft(), child.getBottom(), child.getRight() + gap, child.getBottom() + size);
            divider.draw(c);
            if (gap > 0) {
                // This cell's right offset plus the next cell's left offset add up to size, so a
                // line size wide from the right edge fills the gap exactly.
                divider.setBounds(child.getRight(), child.getTop(), child.getRight() + gap, child.getBottom());
                divider.draw(c);
            }
        }
    }
}
