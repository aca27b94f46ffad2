/*
 * Shows another user's profile. A title bar carries the nick and a menu button, and a three-column
 * grid lists the user's videos under an optional header with counts and follow controls. The
 * arguments give the UserInfo and whether the page was opened from IM; in that case the header is
 * built only after a fresh user fetch returns. Pull-to-refresh resets page to 1 and fetches both
 * videos and user detail, while load-more fetches the current page. Callbacks and listener classes
 * reach back in through the static helpers.
 */
package app.profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import fragment.base.BaseFragment;
import app.decoration.GridDividerDecoration;
import app.dialog.ActionSheet;
import app.dialog.ConfirmDialog;
import app.net.ApiClient;
import app.ui.adapter.TiktokGridAdapter;
import app.util.LifecycleTransformers;
import app.widget.TitleBarPage;

import biz.fenrorel.xiaozhu.R;
import biz.fenrorel.xiaozhu.dto.UserInfo;
import biz.fenrorel.xiaozhu.dto.video.TiktokBean;
import biz.fenrorel.xiaozhu.view.UserHeaderView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Fragment for Profile
 */
public class UserDetailFragment extends BaseFragment {

    /**
     * Title bar page built in createView; its root view is the fragment's view.
     */
    public TitleBarPage listHolder;
    /**
     * Set from the arguments in onCreate and replaced on each UserInfoCallback success; every
     * request reads its id.
     */
    public UserInfo userInfo;
    public ActionSheet actionMenu;

    /**
     * ext data for TiktokGridAdapter
     */
    public int page = 1;
    /**
     * Handed to the grid adapter and to the player launch; callbacks clear and append it in place
     * and then notify the adapter.
     */
    public ArrayList<TiktokBean> videos = new ArrayList<>();

    public XRecyclerView recyclerView;
    public TiktokGridAdapter tikTokAdapter;
    public UserHeaderView headerView;
    /**
     * When true, onActivityCreated skips the header, and UserInfoCallback creates it once fresh
     * data arrives.
     */
    public boolean fromIm = false;

    /**
     * Created with the fragment and reused for every header and every opening of the menu.
     */
    public UserHeaderView.HeaderClickListener headerListener = new UserHeaderListener(this);
    public ActionSheet.ActionSheetListener menuListener = new UserMenuListener(this);

    /**
     * Show Secondary menu of UserDetailFragment
     */
    private void showActionMenu() {
        // The sheet is built on the first open and reused on later opens.
        if (actionMenu == null) {
            actionMenu = new ActionSheet();
        }
        // Label order sets the indexes handled in UserMenuListener.onSelect.
        actionMenu.show(activity, Arrays.asList("私信好友","举报","拉黑"), menuListener);
    }

    /**
     * Needs listHolder from createView and userInfo from the arguments; setupRecyclerView also
     * starts the first refresh.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 显示标题
        listHolder.setTitle(userInfo.getNick());
        // 显示按钮
        listHolder.setRightButton(R.drawable.icon_vertical_arrow,new LoginRequiredClickListener(this));
        listHolder.setBackListener(new BackToMainClickListener(this));
        // 设置列表展示
        setupRecyclerView();
        // 显示用户头部
        if (!fromIm) {
            // The header is created after setupRecyclerView, which assigns recyclerView.
            createHeaderView();
            headerView.bind(userInfo, "TYPE_OTHER");
        }
    }

    /**
     * Without arguments, userInfo stays null and fromIm stays false.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (null == arguments) {
            return;
        }
        userInfo = arguments.getParcelable("UserInfo");
        // A missing flag keeps the current value, false.
        fromIm = arguments.getBoolean("isFromIM",fromIm);
    }
    
    /**
     * Adds the header to the list. It runs once: either here from onActivityCreated or from
     * UserInfoCallback when opened from IM.
     */
    private void createHeaderView() {
        headerView = new UserHeaderView(getContext());
        headerView.setHeaderClickListener(headerListener);
        recyclerView.addHeaderView(headerView);
    }

    /**
     * The adapter and loading listener are attached before refresh(), so the first refresh reaches
     * UserVideoRefreshListener and loads page 1.
     */
    private void setupRecyclerView() {
        recyclerView = (XRecyclerView) rootView.findViewById(R.id.recycler_view);
        SimpleItemAnimator animator = (SimpleItemAnimator) recyclerView.getItemAnimator();
        // Turning off change animations stops cells from cross-fading when only their content is
        // rebound.
        animator.setSupportsChangeAnimations(false);
        tikTokAdapter = new TiktokGridAdapter(videos, new TikTokItemListener(this));
        recyclerView.setLayoutManager(new GridLayoutManager(activity,3));
        //添加一个分割线
        recyclerView.addItemDecoration(new GridDividerDecoration(activity,R.drawable.divider_item_grid,0));
        recyclerView.setAdapter(tikTokAdapter);
        // 添加分页监听
        recyclerView.setLoadingListener(new UserVideoRefreshListener(this));
        startRefreshing();
    }

    private void startRefreshing() {
        recyclerView.refresh();
    }

    /**
     * Load-more fetches the current page, which the previous TikTokVideoCallback success already
     * advanced.
     */
    private void fetchVideos() {
        fetchVideoPage();
    }

    /**
     * The reply goes to FollowCallback, which updates userInfo and rebinds the header; no progress
     * is shown.
     */
    private void requestRelation(UserInfo userInfo, String action) {
        ApiClient.getInstance().follow(action,userInfo.getId())
                .compose(LifecycleTransformers.lifecycleTransformer(this))
                .subscribe(new FollowCallback(this,this,false));
    }

    /**
     * Example: after three pages, page is 4. Refresh sets it to 1 and re-enables load-more. It
     * then sends the page 1 video request and the profile request without waiting for either.
     */
    private void resetAndLoad() {
        page = 1;
        recyclerView.setLoadingMoreEnabled(true);
        fetchVideoPage();
        loadUserDetail();
    }

    private void loadUserDetail() {
        ApiClient.getInstance().getUserInfo(userInfo.getId())
                .compose(LifecycleTransformers.lifecycleTransformer(this))
                .subscribe(new UserInfoCallback(this,this,false));
    }

    private void fetchVideoPage() {
        ApiClient.getInstance().getUserVideos(page,userInfo.getId())
                .compose(LifecycleTransformers.lifecycleTransformer(this))
                .subscribe(new TikTokVideoCallback(this,this,false));
    }

    /**
     * Shows progress with the given text while the request runs; BlacklistCallback handles the
     * reply.
     */
    private void addToBlacklist() {
        ApiClient.getInstance().blacklist("add",userInfo.getId())
                .compose(LifecycleTransformers.lifecycleTransformer(this))
                .subscribe(new BlacklistCallback(this,this,true,"请稍后..."));
    }

    /**
     * Confirming goes through BlacklistConfirmListener to onBlacklistConfirmed, which sends the
     * request.
     */
    private void showBlacklistDialog() {
        ConfirmDialog dialog = new ConfirmDialog();
        dialog.setMessage("TA将无法看到您在"+getString(R.string.app_name)+"的内容,也无法私聊,确认要拉黑吗?");
        dialog.setConfirmText("确定");
        dialog.setConfirmListener(new BlacklistConfirmListener(this,dialog));
        dialog.show(getChildFragmentManager(),"blackListDialog");
    }

    /**
     * The arguments are the only route for userInfo and fromIm into onCreate, so the framework
     * restores them when it recreates the fragment.
     */
    public static final UserDetailFragment newInstance(UserInfo userInfo, boolean isFromIM){
        UserDetailFragment f = new UserDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("UserInfo",userInfo);
        bundle.putBoolean("isFromIM",isFromIM);
        f.setArguments(bundle);
        return f;
    }

    /**
     * Wraps the grid layout in a title bar page and returns the bar's root view.
     */
    @Override
    public View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        listHolder = TitleBarPage.create(baseActivity,inflater,container);
        View fillView = inflater.inflate(R.layout.comm_tiktok_video_list,container, false);
        listHolder.setContentView(fillView);
        return listHolder.getRootView();
    }

    public static UserInfo setUserInfo(UserDetailFragment userDetailFragment, UserInfo userInfo) {
        return userDetailFragment.userInfo = userInfo;
    }

    /**
     * Post-increment: it returns the old page, for example 2, and leaves page at 3.
     */
    public static int nextPage(UserDetailFragment userDetailFragment) {
        return userDetailFragment.page++;
    }

    /**
     * Returns the live list, not a copy.
     */
    public static ArrayList getVideos(UserDetailFragment userDetailFragment) {
        return userDetailFragment.videos;
    }

    public static int getPage(UserDetailFragment userDetailFragment) {
        return userDetailFragment.page;
    }

    public static void updateRelation(UserDetailFragment fragment, UserInfo userInfo, String action) {
        fragment.requestRelation(userInfo,action);
    }

    public static UserHeaderView getHeaderView(UserDetailFragment userDetailFragment) {
        return userDetailFragment.headerView;
    }

    public static UserInfo getUserInfo(UserDetailFragment userDetailFragment) {
        return userDetailFragment.userInfo;
    }

    public static XRecyclerView getRecyclerView(UserDetailFragment userDetailFragment) {
        return userDetailFragment.recyclerView;
    }

    public static TiktokGridAdapter getAdapter(UserDetailFragment userDetailFragment) {
        return userDetailFragment.tikTokAdapter;
    }

    public static boolean isFromIm(UserDetailFragment userDetailFragment) {
        return userDetailFragment.fromIm;
    }

    public static void addHeaderView(UserDetailFragment userDetailFragment) {
        userDetailFragment.createHeaderView();
    }

    public static void openActionMenu(UserDetailFragment userDetailFragment) {
        userDetailFragment.showActionMenu();
    }

    /**
     * Sends the blacklist request at once, without showing the confirmation dialog.
     */
    public static void blacklistUser(UserDetailFragment userDetailFragment) {
        userDetailFragment.addToBlacklist();
    }

    /**
     * Called by BlacklistConfirmListener once the blacklist dialog is confirmed.
     */
    public static void onBlacklistConfirmed(UserDetailFragment userDetailFragment) {
        userDetailFragment.addToBlacklist();
    }

    /**
     * Used by UserVideoRefreshListener; besides resetting paging, it also reloads the profile.
     */
    public static void refreshVideos(UserDetailFragment userDetailFragment) {
        userDetailFragment.resetAndLoad();
    }

    public static void loadMoreVideos(UserDetailFragment userDetailFragment) {
        userDetailFragment.fetchVideos();
    }

    public static void promptBlacklist(UserDetailFragment userDetailFragment) {
        userDetailFragment.showBlacklistDialog();
    }
}
