/*
 * Applies one page of the user's videos to the profile grid. Page 1 replaces the list and redraws
 * everything; later pages are appended with a range insert. Afterwards the page advances, both the
 * refresh and load-more spinners stop, and the server's has-next flag decides whether more pages
 * are offered.
 */
package app.main;

import biz.fenrorel.xiaozhu.dto.video.TikTokDTO;
import biz.fenrorel.xiaozhu.dto.video.TiktokBean;

import java.util.List;

import app.net.ApiResponse;
import app.net.ApiSubscriber;
import app.net.ApiView;

public class VideoListCallback extends ApiSubscriber<TikTokDTO> {
    public final UserProfileFragment fragment;

    public VideoListCallback(UserProfileFragment fragment, ApiView view, boolean showRefresh) {
        super(view, showRefresh);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(ApiResponse<TikTokDTO> dto) {
        List<TiktokBean> beans = dto.getData().getInfo();

        // Page 1 means a refresh, so the old videos are dropped before the new ones are added.
        if (UserProfileFragment.getPage(fragment) == 1) {
            UserProfileFragment.getVideos(fragment).clear();
        }
        UserProfileFragment.getVideos(fragment).addAll(beans);
        if (UserProfileFragment.getPage(fragment) == 1) {
            UserProfileFragment.getVideoAdapter(fragment).notifyDataSetChanged();
        } else {
            // The insert range starts at the old end of the list: 30 videos plus 15 new ones gives
            // a size of 45, so rows 30 to 44 are announced.
            UserProfileFragment.getVideoAdapter(fragment).notifyItemRangeInserted(UserProfileFragment.getVideos(fragment).size() - beans.size(), beans.size());
        }

        UserProfileFragment.nextPage(fragment);
        UserProfileFragment.getRecyclerView(fragment).refreshComplete();
        UserProfileFragment.getRecyclerView(fragment).loadMoreComplete();
        // When the server reports no next page, load-more is shown as finished.
        UserProfileFragment.getRecyclerView(fragment).setNoMore(!dto.getData().isNext());
    }

    @Override
    public void onFailure(String msg, boolean ret) {
        // The page stays; the spinners stop so refresh and load-more can run again.
        UserProfileFragment.getRecyclerView(fragment).refreshComplete();
        UserProfileFragment.getRecyclerView(fragment).loadMoreComplete();
    }
}
