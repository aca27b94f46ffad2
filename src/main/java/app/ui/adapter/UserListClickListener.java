/*
 * Handles a tap in the user list: only a view with id btnFollow calls onUserSelected, passing the
 * UserInfo the adapter set as its tag; other ids are ignored.
 */
package app.ui.adapter;

import android.view.View;

import biz.fenrorel.xiaozhu.R;
import biz.fenrorel.xiaozhu.dto.UserInfo;

/**
 * 用户列表点击监听
 */
public class UserListClickListener implements View.OnClickListener{

    public final UserListAdapter adapter;

    public UserListClickListener(UserListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        UserInfo userInfo = (UserInfo) v.getTag();
        
        if (v.getId() == R.id.btnFollow)
            UserListAdapter.getUserClickListener(adapter).onUserSelected(userInfo);        
    }
}
