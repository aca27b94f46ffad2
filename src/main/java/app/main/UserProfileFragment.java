/*
 * Shows the signed-in user's profile: a header view above a three-column grid of the user's
 * videos, loaded page by page from the API. Setup builds the grid and its loading listener, adds
 * the header and binds the locally saved user info. The refresh started during setup runs
 * refreshData, which fetches the user info; UserInfoCallback then fetches page one of the videos
 * once the id is known. Load-more fetches the current page, and VideoListCallback appends the
 * results and advances the page. A UserInfoEvent rebinds the header. Static accessors let the
 * listener and callback classes read and change this shared state.
 */
package app.main;

import app.common.UserManager;

import app.util.LifecycleTransformers;

import androidx.recyclerview.widget.SimpleItemAnimator;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import biz.fenrorel.xiaozhu.R;
import biz.fenrorel.xiaozhu.dto.UserInfo;
import biz.fenrorel.xiaozhu.dto.video.TiktokBean;
import biz.fenrorel.xiaozhu.event.UserInfoEvent;
import biz.fenrorel.xiaozhu.view.UserHeaderView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import fragment.base.BaseFragment;

import app.ui.adapter.TiktokGridAdapter;

import app.net.ApiClient;

import util.StatusBarUtils;

import decoration.DividerItemDecoration;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserProfileFragment extends BaseFragment {

    /**
     * Next video page to request; it is reset to 1 on refresh and advanced after each successful
     * load.
     */
    public int                    page = 1;
    /**
     * The grid adapter is built on this same list, so the callbacks change it in place and then
     * notify the adapter.
     */
    public ArrayList<TiktokBean>  videos = new ArrayList<>();
    public TiktokGridAdapter      videoAdapter;
    public XRecyclerView          recyclerView;
    public UserHeaderView         headerView;

    public UserInfo userInfo;

    public UserHeaderView.HeaderClickListener headerListener = new UserHeaderActionListener(this);

    public static UserInfo getUserInfo(UserProfileFragment fragment) {
        return fragment.userInfo;
    }

    public static ArrayList<TiktokBean> getVideos(UserProfileFragment fragment) {
        return fragment.videos;
    }

    public static int getPage(UserProfileFragment fragment) {
        return fragment.page;
    }

    /**
     * Post-increment returns the old page and then advances it: with page 1, the call returns 1
     * and leaves page at 2.
     */
    public static int nextPage(UserProfileFragment fragment) {
        return fragment.page++;
    }

    public static void refresh(UserProfileFragment fragment) {
        fragment.refreshData();
    }

    public static void loadMore(UserProfileFragment fragment) {
        fragment.loadVideos();
    }

    public static TiktokGridAdapter getVideoAdapter(UserProfileFragment fragment) {
        return fragment.videoAdapter;
    }

    public static XRecyclerView getRecyclerView(UserProfileFragment fragment) {
        return fragment.recyclerView;
    }

    public static void updateHeader(UserProfileFragment fragment) {
        fragment.bindHeader();
    }

    public static void reloadVideos(UserProfileFragment fragment) {
        fragment.fetchVideos();
    }

    private void refreshData() {
        page = 1;
        // A refresh restarts paging, so load-more is turned back on together with the reset to
        // page 1.
        recyclerView.setLoadingMoreEnabled(true);
        // Videos are not requested here; UserInfoCallback starts them once the user id arrives.
        fetchUserInfo();
    }

    private void fetchUserInfo() {
        ApiClient.getInstance()
                .getUserInfo()
                .compose(LifecycleTransformers.lifecycleTransformer(this))
                .subscribe(new UserInfoCallback(this, this, false));
    }

    private void fetchVideos() {
        // Requires userInfo to be set, because its id selects whose videos are listed. The page is
        // read at the moment the request is built.
        ApiClient.getInstance()
                .getUserVideos(page, userInfo.getId())
                .compose(LifecycleTransformers.lifecycleTransformer(this))
                .subscribe(new VideoListCallback(this, this, false));
    }

    public UserProfileFragment() {
    }

    public static final UserProfileFragment newInstance() {

        UserProfileFragment fragment = new UserProfileFragment();
        return fragment;
    }

    @Override
    public View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_user_profile, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View statusBar = rootView.findViewById(R.id.status_bar_view);
            ViewGroup.LayoutParams layoutParams = statusBar.getLayoutParams();
            layoutParams.height = StatusBarUtils.getStatusBarHeight(activity);
            statusBar.setLayoutParams(layoutParams);
        }

        rootView.findViewById(R.id.iv_user_info).setOnClickListener(new UserInfoClickListener(this));

        // The grid has to exist before initHeader adds the header view to it.
        initRecyclerView();
        initHeader();
        // Shows the locally saved profile immediately; the refresh replaces it when the server
        // answers.
        userInfo = UserManager.getUserInfo();
        bindHeader();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UserInfoEvent event) {
        // The subscriber runs on the main thread, so the header can be rebound directly.
        userInfo = event.getUserInfo();
        bindHeader();
    }

    public static UserInfo setUserInfo(UserProfileFragment fragment, UserInfo userInfo) {
        fragment.userInfo = userInfo;
        return userInfo;
    }

    @Override
    public boolean needsEventBus() {
        return true;
    }


    private void refreshList() {
        recyclerView.refresh();
    }

    private void initHeader() {
        headerView = new UserHeaderView(getContext());
        headerView.setHeaderClickListener(headerListener);
        recyclerView.addHeaderView(headerView);
    }

    private void bindHeader() {
        headerView.bind(userInfo, "TYPE_SELF");
    }

    private void initRecyclerView() {
        recyclerView = (XRecyclerView) rootView.findViewById(R.id.recycle_view);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        videoAdapter = new TiktokGridAdapter(videos, new VideoItemClickListener(this));
        // Three videos per row.
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
        recyclerView.addItemDecoration(new DividerItemDecoration(activity, R.drawable.divider_del, 0));
        recyclerView.setAdapter(videoAdapter);
        // The listener has to be set before refreshList, because the refresh started there calls
        // this listener's onRefresh, which leads to refreshData.
        recyclerView.setLoadingListener(new RecyclerLoadingListener(this));
        refreshList();
    }

    /**
     * Load-more reuses fetchVideos with the page that the last successful load already advanced.
     */
    private void loadVideos() {
        fetchVideos();
    }

}
