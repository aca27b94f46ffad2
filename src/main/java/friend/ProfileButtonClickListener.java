/*
 * Routes the friend profile layout's two buttons to static helpers on FriendProfileActivity,
 * passing the held activity and the id the layout supplies. Adding goes straight to addFriend, and
 * blacklisting opens showBlackListDialog instead.
 */
package friend;

import biz.fenrorel.xiaozhu.ui.chat.FriendProfileActivity;

import com.tencent.qcloud.tim.uikit.modules.contact.FriendProfileLayout;

/**
 * 好友资料页按钮：加好友、拉黑（先确认）
 */
public class ProfileButtonClickListener implements FriendProfileLayout.OnButtonClickListener {
    public final FriendProfileActivity activity;

    public ProfileButtonClickListener(FriendProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAddFriendClick(String id) {
        FriendProfileActivity.addFriend(activity, id);
    }

    @Override
    public void onBlackListClick(String id) {
        FriendProfileActivity.showBlackListDialog(activity, id);
    }
}
