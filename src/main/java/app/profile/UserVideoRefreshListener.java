/*
 * Forwards refresh and load-more events on the profile grid to UserDetailFragment. Refresh also
 * reloads the user detail, while load-more fetches only the current video page.
 */
package app.profile;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class UserVideoRefreshListener implements XRecyclerView.LoadingListener {
    public final UserDetailFragment userDetailFragment;

    public UserVideoRefreshListener(UserDetailFragment userDetailFragment) {
        this.userDetailFragment = userDetailFragment;
    }

    @Override
    public void onRefresh() {
        UserDetailFragment.refreshVideos(userDetailFragment);
    }

    @Override
    public void onLoadMore() {
        UserDetailFragment.loadMoreVideos(userDetailFragment);
    }
}
