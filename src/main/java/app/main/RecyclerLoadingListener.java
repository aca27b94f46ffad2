/*
 * Connects XRecyclerView's pull-to-refresh and load-more gestures to the profile fragment. Refresh
 * restarts at page one by reloading the user info; load-more fetches the current video page.
 */
package app.main;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class RecyclerLoadingListener implements XRecyclerView.LoadingListener {
    public final UserProfileFragment fragment;

    public RecyclerLoadingListener(UserProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        UserProfileFragment.loadMore(fragment);
    }

    @Override
    public void onRefresh() {
        UserProfileFragment.refresh(fragment);
    }
}
