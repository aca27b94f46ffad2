/*
 * Opens the full-screen video pager when a grid cell is tapped. It hands over the fragment's
 * loaded list, the tapped index, the next page index to request and the user, with the liked-video
 * type, so the pager can keep paging the same list.
 */
package app.tiktok.ui;

import app.ui.adapter.TiktokGridAdapter;
import biz.fenrorel.xiaozhu.ui.activity.TikTokActivity;

class TikTokItemClickListener implements TiktokGridAdapter.OnGridItemClickListener {

    private final UserPostsFragment fragment;

    TikTokItemClickListener(UserPostsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position) {
        TikTokActivity.launchFromList(fragment.activity, UserPostsFragment.getBeanList(fragment), position, UserPostsFragment.getPageIndex(fragment), UserPostsFragment.getUserInfo(fragment), TikTokFeedFragment.TYPE_USER_LIKE);
    }
}
