package app.profile;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

/**
 * Refresh restarts the friend list from page one. Load-more uses the stored page.
 */
public class FriendListRefreshListener implements XRecyclerView.LoadingListener {
    public final ContentListFragment activity;

    public FriendListRefreshListener(ContentListFragment activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        ContentListFragment.refresh(activity);
    }

    @Override
    public void onLoadMore() {
        ContentListFragment.loadMore(activity);
    }
}
