/*
 * Routes pull-to-refresh and load-more gestures on the friend list to ContentListFragment's static
 * refresh and loadMore entry points.
 */
package app.profile;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class FriendListRefreshListener implements XRecyclerView.LoadingListener {
    public final ContentListFragment fragment;

    public FriendListRefreshListener(ContentListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        ContentListFragment.refresh(fragment);
    }

    @Override
    public void onLoadMore() {
        ContentListFragment.loadMore(fragment);
    }
}
