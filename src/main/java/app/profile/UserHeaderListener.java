/*
 * Handles clicks on the profile header of UserDetailFragment. Follow and unfollow go back to the
 * fragment as relation requests. The following and fans counts open a user list after a login
 * check. The message button opens a one-to-one chat keyed by the user's chat name, and the likes
 * count opens a video grid.
 */
package app.profile;

import android.content.Intent;

import app.common.LoginGuard;

import biz.fenrorel.xiaozhu.dto.UserInfo;
import biz.fenrorel.xiaozhu.ui.activity.CommActivity;
import biz.fenrorel.xiaozhu.ui.chat.ChatActivity;
import biz.fenrorel.xiaozhu.view.UserHeaderView;

import com.tencent.imsdk.TIMConversationType;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

/**
 * Callback for UserHeaderView actions
 */
public class UserHeaderListener implements UserHeaderView.HeaderClickListener {
    public final UserDetailFragment fragment;

    public UserHeaderListener(UserDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFollowClick(UserInfo userInfo) {
        // btn_follow (UserHeaderClickListener) sends the "follow" action. FollowCallback rebinds the header from
        // the status in the reply.
        UserDetailFragment.updateRelation(fragment,userInfo,"follow");
    }

    @Override
    public void onFollowedClick(UserInfo userInfo) {
        // btn_followed always sends "unfollow". The string goes unchanged to the follow
        // endpoint.
        UserDetailFragment.updateRelation(fragment,userInfo,"unfollow");
    }

    @Override
    public void onFollowingClick(UserInfo userInfo) {
        // A true result from guardLogin stops here, so no list opens.
        if (LoginGuard.guardLogin(fragment.activity)) {
            return;
        }
        // FOLLOW_TYPE makes UserListFragment load the following list and set its title.
        CommActivity.startUserList(fragment.activity,userInfo, UserListFragment.FOLLOW_TYPE);
    }

    @Override
    public void onMessageClick(UserInfo userInfo) {
        // The chat is addressed by chat_name, not by id; nick is used only as the chat's display
        // name.
        ChatInfo info = new ChatInfo();
        info.setType(TIMConversationType.C2C);
        info.setId(userInfo.getChat_name());
        info.setChatName(userInfo.getNick());
        // 聊天
        Intent in = new Intent(fragment.activity, ChatActivity.class);
        in.putExtra("CHAT_INFO",info);
        fragment.activity.startActivity(in);
    }

    @Override
    public void onFansClick(UserInfo userInfo) {
        if (LoginGuard.guardLogin(fragment.activity)) {
            return;
        }
        CommActivity.startUserList(fragment.activity,userInfo, UserListFragment.FANS_TYPE);
    }

    @Override
    public void onLikeClick(UserInfo userInfo) {
        // Unlike the following and fans counts, this opens without a login check.
        CommActivity.startTikTokGrid(fragment.activity,userInfo);
    }
}
