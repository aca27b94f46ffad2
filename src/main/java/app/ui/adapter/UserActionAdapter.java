/*
 * Fills item_user_action rows from a list of users: avatar, nick, an optional description, and
 * either a follow or an unfollow button chosen from the relation status. The row and both buttons
 * share one click listener, which is built with this adapter, so getListener lets it reach the
 * UserItemCallback given to the constructor. The user for a click travels in the view's tag, so
 * every bind refreshes the tags.
 */
package app.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import biz.fenrorel.xiaozhu.R;
import biz.fenrorel.xiaozhu.baseui.view.CircleImageView;
import biz.fenrorel.xiaozhu.dto.UserInfo;

import java.util.ArrayList;

import app.image.ImageLoader;

/**
 * 关注/粉丝列表适配器: a row per user. The row, btnChat and btnFollow carry the row's UserInfo as
 * their tag; one UserActionClickListener serves them all.
 */
public class UserActionAdapter extends RecyclerView.Adapter<UserActionAdapter.UserActionViewHolder> {

    /**
     * The caller's list is kept by reference, not copied. It must not be null once the adapter is
     * attached, because getItemCount calls size on it.
     */
    public ArrayList<UserInfo> users = null;
    public UserItemCallback listener;
    /**
     * A single instance serves every row, so binding creates no new listeners.
     */
    public View.OnClickListener clickListener = new UserActionClickListener(this);

    public UserActionAdapter(ArrayList<UserInfo> users, UserItemCallback listener) {
        this.users = users;
        this.listener = listener;
    }

    /**
     * A static accessor to the callback, for code that holds only the adapter.
     */
    public static UserItemCallback getListener(UserActionAdapter adapter) {
        return adapter.listener;
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    @Override
    public void onBindViewHolder(@NonNull UserActionViewHolder holder, int position) {
        UserInfo userInfo = users.get(position);

        ImageLoader.load(holder.avatar, userInfo.getAvatar_url(), R.drawable.lv_placeholder_avatar);
        holder.nickname.setText(userInfo.getNick());
        // Both branches set visibility because rows are recycled.
        if (userInfo.getExt_info() != null && !TextUtils.isEmpty(userInfo.getExt_info().getDesc())) {
            holder.description.setVisibility(View.VISIBLE);
            holder.description.setText(userInfo.getExt_info().getDesc());
        } else {
            holder.description.setVisibility(View.GONE);
        }

        // "1" followed, "2" mutual: the "已关注" button (btnChat) unfollows; "0" shows "关注", which follows.
        boolean followed = !TextUtils.equals(userInfo.getRelation_follow_status(), "0");
        // Any status other than "0" counts as followed, null included: TextUtils.equals(null, "0")
        // is false, so a user with no status shows the unfollow button.
        holder.unfollowButton.setVisibility(followed ? View.VISIBLE : View.GONE);
        holder.followButton.setVisibility(followed ? View.GONE : View.VISIBLE);

        // The listener reads the user back from these tags, so they are refreshed on every bind.
        holder.userLayout.setTag(userInfo);
        holder.userLayout.setOnClickListener(clickListener);
        holder.unfollowButton.setTag(userInfo);
        holder.unfollowButton.setOnClickListener(clickListener);
        holder.followButton.setTag(userInfo);
        holder.followButton.setOnClickListener(clickListener);
    }

    @NonNull
    @Override
    public UserActionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets the RecyclerView add the row itself while the
        // parent's layout params still apply.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_action, parent, false);
        return new UserActionViewHolder(v);
    }

    /**
     * Looks up the row's views once per holder, so binds don't repeat findViewById. The view
     * btnChat is kept here as unfollowButton.
     */
    public static class UserActionViewHolder extends RecyclerView.ViewHolder {

        public View userLayout;
        public CircleImageView avatar;
        public TextView nickname;
        public TextView description;
        public View unfollowButton;
        public View followButton;

        public UserActionViewHolder(View itemView) {
            super(itemView);

            userLayout = itemView.findViewById(R.id.userLayout);
            avatar = itemView.findViewById(R.id.avatar);
            nickname = itemView.findViewById(R.id.nickname);
            description = itemView.findViewById(R.id.description);
            unfollowButton = itemView.findViewById(R.id.btnChat);
            followButton = itemView.findViewById(R.id.btnFollow);
        }
    }

    /**
     * Has one method for each clickable target in a row: the row itself, the unfollow button and
     * the follow button.
     */
    public interface UserItemCallback {
        void onProfileClick(UserInfo userInfo);
        void onUnfollowClick(UserInfo userInfo);
        void onFollowClick(UserInfo userInfo);
    }
}
