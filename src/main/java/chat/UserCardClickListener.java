/*
 * Opens the user detail page when a card message is tapped. The message is fixed when the listener
 * is built, and onClick passes only its user_id on to UserDetailActivity.
 */
package chat;

import app.main2.AppContextHolder;

import android.view.View;

import biz.fenrorel.xiaozhu.dto.UserInfo;
import biz.fenrorel.xiaozhu.ui.activity.UserDetailActivity;

import com.tencent.qcloud.tim.uikit.modules.message.CustomMessage;

/**
 * 点击名片卡片 打开用户主页
 */
public final class UserCardClickListener implements View.OnClickListener {

    public final CustomMessage message;

    public UserCardClickListener(CustomMessage message) {
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        // A card bound without a message makes the click a no-op.
        if (message == null) {
            return;
        }
        // Only the id is filled in, and the page is launched from the application context rather
        // than the clicked view.
        UserInfo info = new UserInfo();
        info.setId(message.user_id);
        UserDetailActivity.launchFromContext(AppContextHolder.getAppContext(), info);
    }
}
