/*
 * Adds nothing of its own: the constructor passes context, drawable resource and size straight to
 * DividerItemDecoration.
 */
package app.decoration;

import android.content.Context;

import decoration.DividerItemDecoration;

/**
 * The grid divider of decoration.DividerItemDecoration under the name some pages use.
 */
public class GridDividerDecoration extends DividerItemDecoration {

    public GridDividerDecoration(Context context, int drawableRes, int size) {
        super(context, drawableRes, size);
    }
}
