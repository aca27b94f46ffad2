/*
 * Forwards refresh and load-more events to UserListFragment, where refresh restarts from page 1
 * and load-more fetches the current page.
 */
package app.profile;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class UserListRefreshListener implements XRecyclerView.LoadingListener {
    public final UserListFragment userListFragment;

    public UserListRefreshListener(UserListFragment userListFragment) {
        this.userListFragment = userListFragment;
    }

    @Override
    public void onRefresh() {
        UserListFragment.onRefreshUsers(userListFragment);

    }

    @Override
    public void onLoadMore() {
        UserListFragment.onLoadMoreUsers(userListFragment);
    }
}
