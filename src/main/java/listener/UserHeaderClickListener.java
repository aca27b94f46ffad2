/*
 * One click listener shared by the user header's clickable views. At click time it fetches the
 * header's current click listener and bound user, then calls the matching callback by view id.
 */
package listener;

import android.view.View;

import biz.fenrorel.xiaozhu.R;
import biz.fenrorel.xiaozhu.dto.UserInfo;
import biz.fenrorel.xiaozhu.view.UserHeaderView;

/**
 * Hands UserHeaderView's six clickable views to its HeaderClickListener with the bound user:
 * layout_following -> onMessageClick (follow list), layout_fans -> onFansClick, layout_like ->
 * onLikeClick, btn_follow -> onAvatarClick (follow), btn_followed -> onFollowClick (unfollow),
 * btn_message -> onWorksClick (chat).
 */
public class UserHeaderClickListener implements View.OnClickListener {
    public final UserHeaderView view;

    public UserHeaderClickListener(UserHeaderView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // Both are read on every click instead of being stored, so a listener or user set after
        // this object was built is still used.
        UserHeaderView.HeaderClickListener listener = UserHeaderView.getHeaderClickListener(view);
        UserInfo user = UserHeaderView.getUser(view);
        // Clicks before bind or without a listener do nothing.
        if (listener == null || user == null) {
            return;
        }
        int id = v.getId();
        // The ids map as follows: layout_following to onFollowingClick, layout_fans to
        // onFansClick, layout_like to onLikeClick, btn_follow to onFollowClick, btn_followed to
        // onFollowedClick and btn_message to onMessageClick. Any other id is ignored.
        if (id == R.id.layout_following) {
            listener.onFollowingClick(user);
        } else if (id == R.id.layout_fans) {
            listener.onFansClick(user);
        } else if (id == R.id.layout_like) {
            listener.onLikeClick(user);
        } else if (id == R.id.btn_follow) {
            listener.onFollowClick(user);
        } else if (id == R.id.btn_followed) {
            listener.onFollowedClick(user);
        } else if (id == R.id.btn_message) {
            listener.onMessageClick(user);
        }
    }
}
