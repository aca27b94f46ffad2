/*
 * Shows one user's liked videos in a three-column grid under a title bar, built from the user
 * passed in the arguments. The XRecyclerView's refresh and load-more gestures reach refreshData
 * and loadMore through PostRefreshListener. Both paths call requestPosts, whose PostListObserver
 * fills beanList, notifies the adapter and advances pageIndex. Static accessors give those package
 * classes the fragment's private fields.
 */
package app.tiktok.ui;

import androidx.recyclerview.widget.SimpleItemAnimator;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import app.ui.adapter.TiktokGridAdapter;
import app.net.ApiClient;
import fragment.base.BaseFragment;
import biz.fenrorel.xiaozhu.R;
import biz.fenrorel.xiaozhu.dto.UserInfo;
import biz.fenrorel.xiaozhu.dto.video.TiktokBean;
import decoration.DividerItemDecoration;
import app.util.LifecycleTransformers;
import app.widget.TitleBarPage;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;

public class UserPostsFragment extends BaseFragment {

    private UserInfo userInfo;
    private TitleBarPage contentHolder;
    /**
     * 1-based index of the next page to request. The observer advances it after each successful
     * page, and refreshData resets it to 1.
     */
    private int pageIndex = 1;
    private ArrayList<TiktokBean> beanList = new ArrayList<>();
    private TiktokGridAdapter adapter;
    private XRecyclerView recyclerView;

    /**
     * These package-level accessors let PostListObserver, PostRefreshListener and
     * TikTokItemClickListener reach private state. They return the live objects, so the adapter's
     * list is changed directly.
     */
    static ArrayList<TiktokBean> getBeanList(UserPostsFragment fragment) {
        return fragment.beanList;
    }

    static int getPageIndex(UserPostsFragment fragment) {
        return fragment.pageIndex;
    }

    static int nextPageIndex(UserPostsFragment fragment) {
        return fragment.pageIndex++;
    }

    static UserInfo getUserInfo(UserPostsFragment fragment) {
        return fragment.userInfo;
    }

    static void callRefresh(UserPostsFragment fragment) {
        fragment.refreshData();
    }

    static void callLoadMore(UserPostsFragment fragment) {
        fragment.loadMore();
    }

    static TiktokGridAdapter getAdapter(UserPostsFragment fragment) {
        return fragment.adapter;
    }

    static XRecyclerView getRecyclerView(UserPostsFragment fragment) {
        return fragment.recyclerView;
    }

    public static final UserPostsFragment createInstance(UserInfo userInfo) {
        UserPostsFragment fragment = new UserPostsFragment();
        Bundle args = new Bundle();
        // The "UserInfo" key must match the one onCreate reads.
        args.putParcelable("UserInfo", userInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args == null) return;
        userInfo = args.getParcelable("UserInfo");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // contentHolder is set in createView, which runs before this callback.
        contentHolder.setTitle("喜欢");
        contentHolder.showBackButton();
        initRecyclerView();
    }

    @Override
    public View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The grid layout is wrapped in a title bar page, and its root becomes the fragment's
        // view.
        contentHolder = TitleBarPage.create(baseActivity, inflater, container);
        contentHolder.setContentView(inflater.inflate(R.layout.user_posts_fragment, container, false));
        return contentHolder.getRootView();
    }

    private void initRecyclerView() {
        recyclerView = rootView.findViewById(R.id.recycler_view);
        SimpleItemAnimator animator = (SimpleItemAnimator) recyclerView.getItemAnimator();
        // With change animations off, an updated cell is redrawn in place instead of cross-fading.
        animator.setSupportsChangeAnimations(false);

        adapter = new TiktokGridAdapter(beanList, new TikTokItemClickListener(this));

        recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
        recyclerView.addItemDecoration(new DividerItemDecoration(activity, R.drawable.divider_item_post_list, 0));
        recyclerView.setAdapter(adapter);
        // The listener is attached before startRefresh, so the first automatic refresh reaches
        // refreshData and loads page 1.
        recyclerView.setLoadingListener(new PostRefreshListener(this));
        startRefresh();
    }

    private void refreshData() {
        pageIndex = 1;
        // Load-more is switched back on, so a new pass can page again from the start.
        recyclerView.setLoadingMoreEnabled(true);
        requestPosts();
    }

    private void loadMore() {
        // No reset here: the observer has already moved pageIndex to the next page.
        requestPosts();
    }

    private void requestPosts() {
        // Always requests the liked list for this user at the current page. The observer is built
        // without a loading dialog.
        ApiClient.getInstance().getLikedList(pageIndex, userInfo.getId())
                .compose(LifecycleTransformers.lifecycleTransformer(this))
                .subscribe(new PostListObserver(this, this, false));
    }

    private void startRefresh() {
        recyclerView.refresh();
    }
}
