/*
 * Merges one page of the following or fans list into UserListFragment. Page 1 replaces the users
 * and redraws; later pages append and announce only the new range. The page counter then advances,
 * both spinners stop, and load-more ends when the reply has no next page. A failure shows the
 * message and stops the spinners but keeps the page and the users, so a retry asks for the same
 * page.
 */
package app.profile;

import app.net.ApiResponse;
import app.net.ApiSubscriber;
import app.net.ApiView;
import app.toast.ToastHelper;

import biz.fenrorel.xiaozhu.dto.UserInfo;
import biz.fenrorel.xiaozhu.dto.UserInfoListDTO;

import java.util.List;

public class UserListCallback extends ApiSubscriber<UserInfoListDTO> {
    public final UserListFragment userListFragment;

    public UserListCallback(UserListFragment userListFragment, ApiView view, boolean showProgress) {
        super(view,showProgress);
        this.userListFragment = userListFragment;
    }

    @Override
    public void onSuccess(ApiResponse<UserInfoListDTO> t) {
        List<UserInfo> temp = t.getData().getInfo();
        if (UserListFragment.getPage(userListFragment) == 1){
            UserListFragment.getUsers(userListFragment).clear();
        }
        UserListFragment.getUsers(userListFragment).addAll(temp);
        // Example: 20 users are held and 10 arrive. The size becomes 30, so the insert starts at
        // 30 - 10 = 20 with a count of 10.
        if (UserListFragment.getPage(userListFragment) == 1){
            UserListFragment.getAdapter(userListFragment).notifyDataSetChanged();
        }else {
            // Later pages only append: the new page is inserted after the old users.
            UserListFragment.getAdapter(userListFragment).notifyItemRangeInserted(UserListFragment.getUsers(userListFragment).size() - temp.size(),temp.size());
        }
        // The counter advances only after both page checks, so they both test the page this reply
        // belongs to.
        UserListFragment.nextPage(userListFragment);
        UserListFragment.getRecyclerView(userListFragment).refreshComplete();
        UserListFragment.getRecyclerView(userListFragment).loadMoreComplete();

        boolean isNextPage = t.getData().isNext();
        //true means no more data
        UserListFragment.getRecyclerView(userListFragment).setNoMore(!isNextPage);
    }

    @Override
    public void onFailure(String message, boolean show) {
        ToastHelper.show(message);
        UserListFragment.getRecyclerView(userListFragment).refreshComplete();
        UserListFragment.getRecyclerView(userListFragment).loadMoreComplete();
    }
}
