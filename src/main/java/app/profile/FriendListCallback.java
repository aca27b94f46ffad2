/*
 * Fills ContentListFragment's mixed item list from a friend-list reply. Page 1 rebuilds the list
 * as optional String section titles, each followed by the UserInfo rows of its section. Later
 * pages append only recent chats. After each success the page counter advances and both
 * XRecyclerView spinners stop. Load-more is then turned off when the reply reports no next page.
 */
package app.profile;

import app.net.ApiResponse;
import app.net.ApiSubscriber;
import app.net.ApiView;
import app.toast.ToastHelper;

import biz.fenrorel.xiaozhu.dto.FriendListDTO;
import biz.fenrorel.xiaozhu.dto.UserInfo;

import java.util.List;

public class FriendListCallback extends ApiSubscriber<FriendListDTO> {
    public final ContentListFragment fragment;

    public FriendListCallback(ContentListFragment fragment, ApiView view, boolean showProgress) {
        super(view,showProgress);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(ApiResponse<FriendListDTO> t) {
        List<UserInfo> friends = t.getData().getFriend_info();
        List<UserInfo> recents = t.getData().getLast_chat_info();
        // Example: page 1 with 2 friends and 3 recents gives 7 items: a title, 2 friends, a title,
        // 3 recents. A null or empty section adds neither a title nor rows.
        if (ContentListFragment.getPage(fragment) == 1){
            ContentListFragment.getItems(fragment).clear();
            if (friends != null && !friends.isEmpty()) {
                ContentListFragment.getItems(fragment).add("好友");
                ContentListFragment.getItems(fragment).addAll(friends);
            }
            if (recents != null && !recents.isEmpty()) {
                ContentListFragment.getItems(fragment).add("最近聊天");
                ContentListFragment.getItems(fragment).addAll(recents);
            }
        }else {
            // Only recents are appended on later pages, and no title is added; any friends in such
            // a reply are ignored.
            if (recents != null) {
                ContentListFragment.getItems(fragment).addAll(recents);
            }
        }


        ContentListFragment.getAdapter(fragment).notifyDataSetChanged();

        // The page is advanced only after the list is updated, so the next load-more asks for the
        // following page.
        ContentListFragment.getPageAndIncrement(fragment);
        ContentListFragment.getRecyclerView(fragment).refreshComplete();
        ContentListFragment.getRecyclerView(fragment).loadMoreComplete();

        boolean isNextPage = t.getData().isNext();
        //true means no more data
        ContentListFragment.getRecyclerView(fragment).setNoMore(!isNextPage);
    }

    /**
     * A failure leaves the list and the page unchanged, shows the message and stops the spinners.
     */
    @Override
    public void onFailure(String message, boolean show) {
        ToastHelper.show(message);
        ContentListFragment.getRecyclerView(fragment).refreshComplete();
        ContentListFragment.getRecyclerView(fragment).loadMoreComplete();
    }
}
