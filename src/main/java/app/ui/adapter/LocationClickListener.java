/*
 * Handles a tap on a location row by reading the Integer position tag set at bind and passing the
 * view and position to the adapter's OnItemClickListener.
 */
package app.ui.adapter;

import android.view.View;

/**
 * 位置单击监听
 */
public class LocationClickListener implements View.OnClickListener{

    public final LocationAdapter adapter;

    public LocationClickListener(LocationAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        int position = (int) v.getTag();
        LocationAdapter.getItemClickListener(adapter).onItemClick(v, position);
    }
}
