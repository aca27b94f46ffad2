/*
 * Handles one page of liked videos for the grid in UserPostsFragment. Page 1 replaces the list and
 * redraws it, while later pages are appended. Afterwards it advances the fragment's page index,
 * stops both XRecyclerView indicators and turns load-more off when the server reports no next
 * page.
 */
package app.tiktok.ui;

import app.net.ApiResponse;
import app.net.ApiSubscriber;
import app.net.ApiView;
import biz.fenrorel.xiaozhu.dto.video.TikTokDTO;
import biz.fenrorel.xiaozhu.dto.video.TiktokBean;

import java.util.List;

class PostListObserver extends ApiSubscriber<TikTokDTO> {

    private final UserPostsFragment fragment;

    PostListObserver(UserPostsFragment fragment, ApiView view, boolean showLoading) {
        super(view, showLoading);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(ApiResponse<TikTokDTO> t) {
        List<TiktokBean> list = t.getData().getInfo();
        if (UserPostsFragment.getPageIndex(fragment) == 1) {
            UserPostsFragment.getBeanList(fragment).clear();
        }
        // Example: 18 items are already shown and 9 arrive, so the list grows to 27 and the insert
        // starts at 27 - 9 = 18 with a count of 9. Page 1 instead gets a full redraw, because the
        // clear removed rows the adapter still counted.
        UserPostsFragment.getBeanList(fragment).addAll(list);
        if (UserPostsFragment.getPageIndex(fragment) == 1) {
            UserPostsFragment.getAdapter(fragment).notifyDataSetChanged();
        } else {
            UserPostsFragment.getAdapter(fragment).notifyItemRangeInserted(UserPostsFragment.getBeanList(fragment).size() - list.size(), list.size());
        }
        // The index is only advanced after the list is updated, so the page-1 checks above still
        // see 1.
        UserPostsFragment.nextPageIndex(fragment);
        UserPostsFragment.getRecyclerView(fragment).loadMoreComplete();
        UserPostsFragment.getRecyclerView(fragment).refreshComplete();
        UserPostsFragment.getRecyclerView(fragment).setNoMore(!t.getData().isNext());
    }

    @Override
    public void onFailure(String errorMsg, boolean isNetworkError) {
    }
}
