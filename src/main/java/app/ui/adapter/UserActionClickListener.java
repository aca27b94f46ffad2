/*
 * Routes taps from a user row by view id to the adapter's listener, passing the UserInfo tag:
 * userLayout calls onProfileClick, btnChat calls onUnfollowClick and btnFollow calls
 * onFollowClick; other ids do nothing.
 */
package app.ui.adapter;

import android.view.View;

import biz.fenrorel.xiaozhu.R;
import biz.fenrorel.xiaozhu.dto.UserInfo;

/**
 * 用户动作点击监听
 */
public class UserActionClickListener implements View.OnClickListener{

    public final UserActionAdapter adapter;

    public UserActionClickListener(UserActionAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        UserInfo userInfo = (UserInfo) v.getTag();
        switch (v.getId()) {
            case R.id.userLayout:
                UserActionAdapter.getListener(adapter).onProfileClick(userInfo);
                break;
            case R.id.btnChat:
                UserActionAdapter.getListener(adapter).onUnfollowClick(userInfo);
                break;
            case R.id.btnFollow:
                UserActionAdapter.getListener(adapter).onFollowClick(userInfo);
                break;
        }
    }
}
