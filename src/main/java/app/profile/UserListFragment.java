/*
 * Shows a paged list of the users whom a given user follows, or of that user's fans, as chosen by
 * the type argument. Pull-to-refresh resets page to 1 and loads it; load-more loads the current
 * page. UserListCallback merges each reply, advances the page and stops the spinners. Follow
 * buttons on rows send a relation request, and FollowStatusCallback writes the reply back into
 * that row's UserInfo.
 */
package app.profile;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import fragment.base.BaseFragment;
import app.net.ApiClient;
import app.ui.adapter.UserActionAdapter;
import app.util.LifecycleTransformers;
import app.widget.TitleBarPage;

import biz.fenrorel.xiaozhu.R;
import biz.fenrorel.xiaozhu.dto.UserInfo;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;

public class UserListFragment extends BaseFragment {

    /**
     * Values for the type argument; any type other than FOLLOW_TYPE, null included, is treated as
     * the fans list.
     */
    public static final String FOLLOW_TYPE = "TYPE_FOLLOW";
    public static final String FANS_TYPE = "TYPE_FANS";
    public TitleBarPage listHolder;
    /**
     * The user whose list is shown; its id goes into every page request.
     */
    public UserInfo user;
    public String type;

    /**
     * ext data for UserActionAdapter
     */
    public int page = 1;
    /**
     * Handed to the adapter; callbacks clear and append it in place and then notify.
     */
    public ArrayList<UserInfo> users = new ArrayList<>();

    public XRecyclerView recyclerView;
    public UserActionAdapter adapter;

    private void loadMoreUsers() {
        loadUserPage();
    }

    /**
     * Example: after three pages, page is 4. Refresh drops it to 1, so the reply replaces the
     * list, and load-more is enabled again.
     */
    private void resetAndLoad() {
        page = 1;
        recyclerView.setLoadingMoreEnabled(true);
        loadUserPage();
    }

    /**
     * Both endpoints take the same page and id and give the same reply type, so one callback
     * serves either.
     */
    private void loadUserPage() {
        (TextUtils.equals(type,FOLLOW_TYPE)
                ? ApiClient.getInstance().getFollowList(page,user.getId())
                : ApiClient.getInstance().getFansList(page,user.getId()))
                .compose(LifecycleTransformers.lifecycleTransformer(this))
                .subscribe(new UserListCallback(this,this,false));
    }

    /**
     * The row's UserInfo is captured so that the reply updates that same object.
     */
    private void requestRelation(UserInfo userInfo, String action) {
        ApiClient.getInstance().follow(action,userInfo.getId())
                .compose(LifecycleTransformers.lifecycleTransformer(this))
                .subscribe(new FollowStatusCallback(this,this,false,userInfo));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A null type, left when there are no arguments, falls through to the fans title.
        if (TextUtils.equals(type,FOLLOW_TYPE)) {
            listHolder.setTitle("关注列表");
        }else {
            listHolder.setTitle("粉丝列表");
        }
        listHolder.showBackButton();
        setupRecyclerView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (null == arguments) {
            return;
        }
        user = arguments.getParcelable("UserInfo");
        type = arguments.getString("type");
    }

    /**
     * The adapter and loading listener are set before refresh(), so the first refresh reaches
     * UserListRefreshListener and loads page 1.
     */
    private void setupRecyclerView() {
        //添加一个分割线
        DividerItemDecoration itemDecoration = new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(getResources().getDrawable(R.drawable.divider_item_line));
        recyclerView = (XRecyclerView) rootView.findViewById(R.id.recycler_view);
        SimpleItemAnimator animator = (SimpleItemAnimator) recyclerView.getItemAnimator();
        animator.setSupportsChangeAnimations(false);
        adapter = new UserActionAdapter(users, new UserListItemListener(this));
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setAdapter(adapter);
        // 添加分页监听
        recyclerView.setLoadingListener(new UserListRefreshListener(this));
        startRefreshing();
    }

    private void startRefreshing() {
        recyclerView.refresh();
    }

    /**
     * The user and the type travel in the arguments that onCreate reads; the type should be
     * FOLLOW_TYPE or FANS_TYPE.
     */
    public static final UserListFragment newInstance(UserInfo userInfo, String type){
        UserListFragment f = new UserListFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("UserInfo",userInfo);
        bundle.putString("type",type);
        f.setArguments(bundle);
        return f;
    }

    @Override
    public View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        listHolder = TitleBarPage.create(baseActivity,inflater,container);
        // Reuses the video list layout, which supplies the recycler_view looked up in
        // setupRecyclerView.
        View fillView = inflater.inflate(R.layout.comm_tiktok_video_list,container, false);
        listHolder.setContentView(fillView);
        return listHolder.getRootView();
    }

    public static int getPage(UserListFragment userListFragment) {
        return userListFragment.page;
    }

    /**
     * Post-increment: it returns the old page and leaves page one higher.
     */
    public static int nextPage(UserListFragment userListFragment) {
        return userListFragment.page++;
    }

    /**
     * Returns the live list, not a copy.
     */
    public static ArrayList getUsers(UserListFragment userListFragment) {
        return userListFragment.users;
    }

    public static UserActionAdapter getAdapter(UserListFragment userListFragment) {
        return userListFragment.adapter;
    }

    public static XRecyclerView getRecyclerView(UserListFragment userListFragment) {
        return userListFragment.recyclerView;
    }

    public static void updateRelation(UserListFragment fragment, UserInfo userInfo, String action) {
        fragment.requestRelation(userInfo,action);
    }

    public static void onLoadMoreUsers(UserListFragment userListFragment) {
        userListFragment.loadMoreUsers();
    }

    public static void onRefreshUsers(UserListFragment userListFragment) {
        userListFragment.resetAndLoad();
    }
}
