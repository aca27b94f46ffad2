/*
 * Forwards a tapped grid cover to the adapter's item listener, using the position
 * TiktokGridAdapter stored as the view's tag at bind.
 */
package app.ui.adapter;

import android.view.View;

/**
 * 列表点击
 */
public class GridClickListener implements View.OnClickListener {

    public final TiktokGridAdapter adapter;

    public GridClickListener(TiktokGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        int position = (int) v.getTag();
        TiktokGridAdapter.getListener(adapter).onItemClick(position);
    }
}
