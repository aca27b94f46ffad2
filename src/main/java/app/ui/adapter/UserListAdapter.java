/*
 * Shows a mixed list in which UserInfo entries become user rows and all other entries become
 * section headers. getItemViewType picks the type for each item, onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder binds either a user's avatar, nickname, optional
 * description and follow button, or a String header's title. Only the follow button is clickable;
 * it carries the UserInfo tag and reports through UserListClickListener to OnUserClickListener.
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
import biz.fenrorel.xiaozhu.baseui.view.CircleImageView;
import biz.fenrorel.xiaozhu.dto.UserInfo;

import java.util.ArrayList;

import app.image.ImageLoader;

public class UserListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Distinct view-type ids, one per row layout, returned by getItemViewType and switched on in
     * onCreateViewHolder.
     */
    public final int HEADER = 0x0A01;
    public final int USER = 0x0A02;

    /**
     * Entries are UserInfo or String; the list is read directly and must be non-null when the
     * RecyclerView asks for the count.
     */
    public ArrayList<Object> items = null;
    public OnUserClickListener userClickListener;
    public View.OnClickListener clickListener = new UserListClickListener(this);

    public UserListAdapter(ArrayList<Object> items, OnUserClickListener clickListener) {
        this.items = items;
        this.userClickListener = clickListener;
    }

    public static OnUserClickListener getUserClickListener(UserListAdapter adapter) {
        return adapter.userClickListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object item = items.get(position);
        // Anything that is not a UserInfo, not only a String, is given a header row.
        return item instanceof UserInfo ? USER : HEADER;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Object item = items.get(position);
        // bind user
        if (item instanceof UserInfo) {
            UserInfo userInfo = (UserInfo) item;
            UserViewHolder userHolder = (UserViewHolder) holder;
            
            ImageLoader.load(userHolder.avatar, userInfo.getAvatar_url(), R.drawable.lv_bg_img_default);
            UserViewHolder.getNickname(userHolder).setText(userInfo.getNick());
            // The description shows only when ext_info exists and its desc is non-empty; otherwise
            // it is set GONE, which also clears a reused row.
            if (userInfo.getExt_info() != null &&
                TextUtils.isEmpty(userInfo.getExt_info().getDesc()) == false) {
                UserViewHolder.getDescription(userHolder).setVisibility(View.VISIBLE);
                UserViewHolder.getDescription(userHolder).setText(userInfo.getExt_info().getDesc());
            } else {
                UserViewHolder.getDescription(userHolder).setVisibility(View.GONE);
            }
            
            // Tagging the button with the user lets UserListClickListener pass it on without a
            // position lookup.
            UserViewHolder.getFollowButton(userHolder).setTag(userInfo);
            UserViewHolder.getFollowButton(userHolder).setOnClickListener(clickListener);
        }
        // bind header
        else if (item instanceof String) {
            String header = (String) item;
            TextHeaderViewHolder headerHolder = (TextHeaderViewHolder) holder;
            headerHolder.title.setText(header);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case HEADER :
                View v1 = LayoutInflater.from(parent.getContext())
                                        .inflate(R.layout.item_user_header, parent, false);
                holder = new TextHeaderViewHolder(v1);
                break;
            case USER :
                View v2 = LayoutInflater.from(parent.getContext())
                                        .inflate(R.layout.item_user, parent, false);
                holder = new UserViewHolder(v2);
                break;
        }
        // holder is null only for a view type outside HEADER and USER, which getItemViewType never
        // returns.
        return holder;
    }

    /**
     * Holder for a user row; the static getters read its fields for onBindViewHolder.
     */
    public static class UserViewHolder extends RecyclerView.ViewHolder {
        
        public View followButton;
        public CircleImageView avatar;
        public TextView nickname;
        public TextView description;
        
        public UserViewHolder(View itemView) {
            super(itemView);
            
            followButton = itemView.findViewById(R.id.btnFollow);
            avatar = itemView.findViewById(R.id.avatar);
            nickname = itemView.findViewById(R.id.nickname);
            description = itemView.findViewById(R.id.description);
        }

        public static TextView getNickname(UserViewHolder holder) {
            return holder.nickname;
        }

        public static TextView getDescription(UserViewHolder holder) {
            return holder.description;
        }

        public static View getFollowButton(UserViewHolder holder) {
            return holder.followButton;
        }
    }

    /**
     * Holder for a header row with a single title.
     */
    public static class TextHeaderViewHolder extends RecyclerView.ViewHolder {
        
        public TextView title;
        
        public TextHeaderViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
        }
    }

    /**
     * Called with the user whose follow button was tapped.
     */
    public interface OnUserClickListener {
        void onUserSelected(UserInfo userInfo);
    }
}
