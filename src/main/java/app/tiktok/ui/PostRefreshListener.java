/*
 * Forwards the grid's pull-to-refresh and bottom-reached events to the owning fragment. There,
 * refresh restarts at page 1 and load-more requests the current page index.
 */
package app.tiktok.ui;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

class PostRefreshListener implements XRecyclerView.LoadingListener {

    private final UserPostsFragment fragment;

    PostRefreshListener(UserPostsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        UserPostsFragment.callRefresh(fragment);
    }

    @Override
    public void onLoadMore() {
        UserPostsFragment.callLoadMore(fragment);
    }
}
