/*
 * Merges one page of a user's videos into UserDetailFragment. Page 1 replaces the list and redraws
 * everything; later pages append and announce only the inserted range. The page counter then
 * advances and both XRecyclerView spinners stop. Load-more ends when the reply reports no next
 * page.
 */
package app.profile;

import app.net.ApiResponse;
import app.net.ApiSubscriber;
import app.net.ApiView;

import biz.fenrorel.xiaozhu.dto.video.TikTokDTO;
import biz.fenrorel.xiaozhu.dto.video.TiktokBean;

import java.util.List;

public class TikTokVideoCallback extends ApiSubscriber<TikTokDTO> {
    public final UserDetailFragment userDetailFragment;

    public TikTokVideoCallback(UserDetailFragment userDetailFragment, ApiView view, boolean showProgress) {
        super(view,showProgress);
        this.userDetailFragment = userDetailFragment;
    }

    @Override
    public void onSuccess(ApiResponse<TikTokDTO> t) {
        List<TiktokBean> dataLists = t.getData().getInfo();
        if (UserDetailFragment.getPage(userDetailFragment) == 1){
            UserDetailFragment.getVideos(userDetailFragment).clear();
        }
        UserDetailFragment.getVideos(userDetailFragment).addAll(dataLists);
        // Page is read again here and still matches the check above. Example: 12 videos are held
        // and 6 arrive on page 3. The size becomes 18, so the insert starts at 18 - 6 = 12 with a
        // count of 6.
        if (UserDetailFragment.getPage(userDetailFragment) == 1){
            UserDetailFragment.getAdapter(userDetailFragment).notifyDataSetChanged();
        }else {
            // Later pages only append: the new page is inserted after the old items.
            UserDetailFragment.getAdapter(userDetailFragment).notifyItemRangeInserted(UserDetailFragment.getVideos(userDetailFragment).size() - dataLists.size(),dataLists.size());
        }
        // The counter is incremented only after the merge, so both page == 1 checks see the page
        // this reply belongs to.
        UserDetailFragment.nextPage(userDetailFragment);

        UserDetailFragment.getRecyclerView(userDetailFragment).refreshComplete();
        UserDetailFragment.getRecyclerView(userDetailFragment).loadMoreComplete();

        boolean isNextPage = t.getData().isNext();
        //true means no more data
        UserDetailFragment.getRecyclerView(userDetailFragment).setNoMore(!isNextPage);
    }

    /**
     * A failure leaves the page and the list unchanged, shows nothing, and stops the spinners.
     */
    @Override
    public void onFailure(String message, boolean show) {
        UserDetailFragment.getRecyclerView(userDetailFragment).refreshComplete();
        UserDetailFragment.getRecyclerView(userDetailFragment).loadMoreComplete();
    }
}
