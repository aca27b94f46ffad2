/*
 * Shows a list of LocationItem rows, each with a title and an address line that is hidden when
 * empty. One LocationClickListener, created with the adapter, serves every row: onBindViewHolder
 * stores the row position as the container's tag, and the listener reads it back and passes the
 * view and position to the OnItemClickListener given to the constructor. The locations list must
 * be set before the RecyclerView asks for its count.
 */
package app.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import biz.fenrorel.xiaozhu.R;
import biz.fenrorel.xiaozhu.dto.location.LocationItem;

import com.luck.picture.lib.listener.OnItemClickListener;

import java.util.ArrayList;

/**
 * 位置适配器
 */
public class LocationAdapter extends RecyclerView.Adapter<LocationAdapter.LocationViewHolder> {

    public ArrayList<LocationItem> locations = null;
    public OnItemClickListener itemClickListener;
    /**
     * Shared by all rows, so binding creates no listener objects; it reaches itemClickListener
     * through getItemClickListener.
     */
    public View.OnClickListener clickListener = new LocationClickListener(this);

    public LocationAdapter(ArrayList<LocationItem> locations, OnItemClickListener itemClickListener) {
        this.locations = locations;
        this.itemClickListener = itemClickListener;
    }

    public static OnItemClickListener getItemClickListener(LocationAdapter adapter) {
        return adapter.itemClickListener;
    }

    @Override
    public int getItemCount() {
        return locations.size();
    }

    @Override
    public void onBindViewHolder(@NonNull LocationViewHolder holder, int position) {
        LocationItem location = locations.get(position);
        LocationViewHolder.getTitle(holder).setText(location.getTitle());
        // Rows are reused, so both branches set visibility; without the GONE branch an empty
        // address would leave a previous row's address line showing.
        if (TextUtils.isEmpty(location.getAddress()) == false) {
            LocationViewHolder.getAddress(holder).setVisibility(View.VISIBLE);
            LocationViewHolder.getAddress(holder).setText(location.getAddress());
        } else {
            LocationViewHolder.getAddress(holder).setVisibility(View.GONE);
            LocationViewHolder.getAddress(holder).setText(location.getAddress());
        }

        // The boxed position is what LocationClickListener unboxes on tap; it is the index as of
        // this bind.
        LocationViewHolder.getContainer(holder).setTag(position);
        LocationViewHolder.getContainer(holder).setOnClickListener(clickListener);
    }

    @NonNull
    @Override
    public LocationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated from item_location without attaching to the parent, which
        // RecyclerView does itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_location, parent, false);
        return new LocationViewHolder(v);
    }

    public static class LocationViewHolder extends RecyclerView.ViewHolder{
        
        public View container;
        public TextView title;
        public TextView address;
        
        public LocationViewHolder(View itemView) {
            super(itemView);
            
            container = itemView.findViewById(R.id.container);
            title = itemView.findViewById(R.id.addressTitle);
            address = itemView.findViewById(R.id.address);
        }

        public static TextView getTitle(LocationViewHolder holder) {
            return holder.title;
        }

        public static TextView getAddress(LocationViewHolder holder) {
            return holder.address;
        }

        public static View getContainer(LocationViewHolder holder) {
            return holder.container;
        }
    }
}
