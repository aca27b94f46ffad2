/*
 * Lays out TiktokBean videos as a grid of covers with like counts. Every cover gets the same
 * height, computed once in the constructor and reapplied on each bind. Taps go through one
 * GridClickListener, which reads the position tag and calls OnGridItemClickListener.onItemClick.
 */
package app.ui.adapter;

import app.common.MediaSizeUtils;
import app.util.NumberUtils;
import app.util.ScaleUtils;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import biz.fenrorel.xiaozhu.R;
import biz.fenrorel.xiaozhu.dto.video.TiktokBean;

import java.util.ArrayList;

import app.image.ImageLoader;

public class TiktokGridAdapter extends RecyclerView.Adapter<TiktokGridAdapter.GridViewHolder> {

    public ArrayList<TiktokBean> tiktoks = null;
    public OnGridItemClickListener listener = null;
    /**
     * Set once from ScaleUtils.scaleForScreen in the constructor; every bound cover's layout
     * height is forced to this value.
     */
    public int coverHeight = 0;
    public View.OnClickListener clickListener = new GridClickListener(this);

    public TiktokGridAdapter(ArrayList<TiktokBean> tiktoks, OnGridItemClickListener listener) {
        this.tiktoks = tiktoks;
        this.listener = listener;
        coverHeight = (int) ScaleUtils.scaleForScreen(1.32f, 3);
    }

    public static OnGridItemClickListener getListener(TiktokGridAdapter adapter) {
        return adapter.listener;
    }

    @Override
    public int getItemCount() {
        return tiktoks.size();
    }

    @Override
    public void onBindViewHolder(@NonNull GridViewHolder holder, int position) {
        // 设置展示高度
        ViewGroup.LayoutParams params = holder.cover.getLayoutParams();
        params.height = coverHeight;
        holder.cover.setLayoutParams(params);

        TiktokBean tiktok = tiktoks.get(position);
        // isPortrait takes height first, then width; portrait covers go through ImageLoader.load
        // and all others through loadFit.
        boolean vertical = MediaSizeUtils.isPortrait(tiktok.getHeight(), tiktok.getWidth());

        // 按宽高选择封面加载方式
        if (vertical) {
            ImageLoader.load(holder.cover, tiktok.getCover_small_url(), R.drawable.lv_bg_img_default);
        } else {
            ImageLoader.loadFit(holder.cover, tiktok.getCover_small_url(), R.drawable.lv_bg_img_default);
        }

        // TextUtils.isEmpty covers both null and empty, so a missing count shows 0 instead of
        // being passed to formatCountWan.
        GridViewHolder.getLikeCount(holder).setText(TextUtils.isEmpty(tiktok.getBelike_num()) ? "0" : NumberUtils.formatCountWan(tiktok.getBelike_num()));

        // The boxed position is what GridClickListener unboxes on tap.
        holder.cover.setTag(position);
        holder.cover.setOnClickListener(clickListener);
    }

    @NonNull
    @Override
    public GridViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without attaching; RecyclerView adds the cell itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tiktok_grid, parent, false);
        return new GridViewHolder(v);
    }

    public static class GridViewHolder extends RecyclerView.ViewHolder {
        
        public ImageView cover;
        public TextView likeCount;

        public GridViewHolder(View itemView) {
            super(itemView);
            
            cover = itemView.findViewById(R.id.cover);
            likeCount = itemView.findViewById(R.id.likeNum);
        }

        public static TextView getLikeCount(GridViewHolder holder) {
            return holder.likeCount;
        }
    }

    /**
     * Receives the adapter position of the tapped cover.
     */
    public interface OnGridItemClickListener {
        void onItemClick(int position);
    }
}
