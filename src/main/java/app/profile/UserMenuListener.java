/*
 * Acts on a choice from the profile menu. Index 0 shares the user as a JSON card through the chat
 * friend list, 1 opens a report for the user id, and 2 asks for confirmation before blacklisting.
 * Any other index does nothing.
 */
package app.profile;

import app.dialog.ActionSheet;

import biz.fenrorel.xiaozhu.ui.activity.CommActivity;

import com.google.gson.Gson;
import com.tencent.qcloud.tim.uikit.modules.message.CustomMessage;

/**
 * Callback for Secondary menu actions for UserDetailFragment
 */
public class UserMenuListener implements ActionSheet.ActionSheetListener {
    public final UserDetailFragment fragment;

    public UserMenuListener(UserDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSelect(int index) {
        switch (index) {
            case 0:
                // The card carries data_type user, which ShareSender later reads to pick the user
                // label for the message.
                CustomMessage message = new CustomMessage();
                message.data_type = "user";
                message.user_id = UserDetailFragment.getUserInfo(fragment).getId();
                message.nick = UserDetailFragment.getUserInfo(fragment).getNick();
                message.avatar_url = UserDetailFragment.getUserInfo(fragment).getAvatar_url();
                message.short_id = UserDetailFragment.getUserInfo(fragment).getShort_id();
                CommActivity.startChatFriendList(fragment.activity,new Gson().toJson(message));
                break;
            case 1:
                // The report is filed with target type user and this user's id.
                CommActivity.startReport(fragment.getActivity(),"user", UserDetailFragment.getUserInfo(fragment).getId());
                break;
            case 2:
                UserDetailFragment.promptBlacklist(fragment);
        }

    }
}
