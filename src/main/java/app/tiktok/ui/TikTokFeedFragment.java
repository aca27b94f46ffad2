/*
 * Full-screen vertical video feed built on a pager whose pages come from beanList, with one
 * VideoView that playItem moves into whichever page is selected. The type argument picks the
 * toolbar buttons, the list request (hot list, a user's posts or a user's likes) and whether
 * pull-refresh and load-more work. loadData pages through the server with pageIndex and hasMore,
 * and a live listObserver blocks overlapping requests. Lifecycle callbacks pause and resume the
 * player through flags. Static accessors let other classes of the package reach private state and
 * methods.
 */
package app.tiktok.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import app.account.AccountManager;
import app.ui.adapter.TiktokPagerAdapter;
import app.net.ApiClient;
import app.net.ApiResponse;
import app.net.ApiSubscriber;
import fragment.base.BaseFragment;
import biz.fenrorel.xiaozhu.R;
import xyz.doikki.videoplayer.player.VideoView;
import biz.fenrorel.xiaozhu.dto.UserInfo;
import biz.fenrorel.xiaozhu.dto.video.TikTokDTO;
import biz.fenrorel.xiaozhu.dto.video.TiktokBean;
import biz.fenrorel.xiaozhu.event.TikTokRefreshEvent;
import biz.fenrorel.xiaozhu.ui.activity.CommActivity;
import biz.fenrorel.xiaozhu.view.TikTokController;
import app.common.FileDownloader;
import app.common.GlideImageEngine;
import app.common.MediaSizeUtils;
import app.common.VideoSaver;
import dialog.ActionMenuDialog;
import app.dialog.ActionSheet;
import app.toast.ToastHelper;
import app.util.FileUtils;
import app.util.LifecycleTransformers;

import com.dueeeke.dkplayer.widget.VerticalViewPager;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TikTokFeedFragment extends BaseFragment {

    /**
     * Type strings travel in the "TYPE" argument and are always compared with TextUtils.equals.
     * TYPE_HOT is also the value kept when the fragment has no arguments at all.
     */
    public static final String TYPE_HOT = "HOT_TYPE";
    public static final String TYPE_USER_POST = "USER_POST_TYPE";
    /**
     * Shows the same close and capture buttons as TYPE_USER_POST, but turns off refresh and
     * load-more, and loadData sends no request for it, so only the list passed in is played.
     */
    public static final String TYPE_USER_ONE = "USER_ONE_TYPE";
    // the videos a user liked (the liked grid), paged like TYPE_USER_POST
    public static final String TYPE_USER_LIKE = "USER_LIKE_TYPE";
    /**
     * Two hours in milliseconds: 2 × 60 × 60 × 1000 = 7,200,000. A hot-list load that comes longer
     * than this after the previous one starts again from page 1.
     */
    public static final long HOT_CACHE_MILLIS = 2 * 60 * 60 * 1000;

    private TiktokPagerAdapter adapter;
    /**
     * Set from the arguments in onCreate, which runs before onActivityCreated reads it to choose
     * buttons, listeners and the first load.
     */
    private String type = TYPE_HOT;
    private UserInfo userInfo;
    /**
     * Same list instance the adapter is built with in initViewPager, so loaders change it in place
     * and then notify the adapter. onCreate swaps in the argument list before the adapter exists,
     * so the adapter sees that list.
     */
    private List<TiktokBean> beanList = new ArrayList<>();
    /**
     * 1-based index of the next page to request. It is reset to 1 for a fresh load and for a stale
     * hot list.
     */
    private int pageIndex = 1;
    /**
     * Taken from the last response's isNext. Once it is false, loadData only stops the indicators
     * and sends nothing.
     */
    private boolean hasMore = true;
    private VerticalViewPager viewPager;
    /**
     * Index of the page that is playing, set by playItem and read by updateRefreshState. Before
     * the first play it holds the start index from the arguments.
     */
    private int position;
    /**
     * One player for the whole feed, created in initPlayer and moved between page containers by
     * playItem.
     */
    private VideoView videoView;
    private TikTokController controller;
    /**
     * Holder and bean of the playing page, kept so that playItem can report the old item's play
     * position and reset its view before switching.
     */
    private TiktokPagerAdapter.TiktokPageViewHolder currentHolder;
    private TiktokBean currentBean;
    private SmartRefreshLayout refreshLayout;
    /**
     * Current list request. While it exists and is not disposed, loadData and onMessageEvent
     * return without starting another.
     */
    private ApiSubscriber<TikTokDTO> listObserver;
    private ProgressDialog progressDialog;
    /**
     * Each convertVideo call creates a new instance. It is kept so that the progress dialog's
     * cancel button can stop it.
     */
    private FileDownloader videoDownloader;
    private VideoSaver videoSaver;
    private com.google.android.material.bottomsheet.BottomSheetDialog moreDialog;
    private ActionMenuDialog menuDialog;
    /**
     * Video that the more dialog was opened for. The dialog's action handlers read the video from
     * here, not from the page.
     */
    private TiktokBean dialogBean;
    /**
     * Adapter callbacks for page actions.
     */
    private TiktokPagerAdapter.OnTiktokActionListener adapterListener = new VideoActionHandler(this);

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.action_capture:
                    PictureSelector.create(TikTokFeedFragment.this)
                            .openCamera(PictureMimeType.ofVideo())
                            .loadImageEngine(GlideImageEngine.getInstance())
                            .forResult(PictureConfig.CHOOSE_REQUEST);
                    break;
            }
        }
    };

    /**
     * Set when onStop pauses a video that is playing, so that onResume knows to restart it.
     */
    private boolean pausedByStop = false;
    /**
     * Set in onActivityResult after a camera capture. On return that callback runs before
     * onResume, so this resume skips the restart and clears the flag. pausedByStop stays true, so
     * a later resume, such as the one after the send screen closes, restarts playback.
     */
    private boolean hasPickedMedia = false;
    /**
     * Set when hiding pauses a video that is playing, so that showing the fragment again undoes
     * only that pause.
     */
    private boolean pausedByHidden = false;
    private View.OnClickListener actionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.action_download:
                    if (dialogBean != null) {
                        // A download needs a non-empty id because the id goes to processVideo
                        // along with the file.
                        if (!TextUtils.isEmpty(dialogBean.getId())) {
                            convertVideo(dialogBean.getPlay_url(), dialogBean.getId());
                        }
                    }
                    break;
                case R.id.action_check:
                    if (dialogBean != null) {
                        showPrivacyPicker(dialogBean);
                    }
                    break;
                case R.id.action_manage:
                    if (dialogBean != null) {
                        showActionMenu(dialogBean);
                    }
                    break;
                default:
                    break;
            }
            if (moreDialog != null) {
                moreDialog.dismiss();
            }
        }
    };
    /**
     * Replies from the reply dialog go out with the current page holder and the replied user's id
     * as parent id, and they report success through the dialog's callback.
     */
    private ReplyDialogFragment.ReplySubmitListener replySubmitListener = new ReplyDialogListener(this);

    /**
     * Builds a fragment with no arguments. onCreate then returns early, the defaults stay (hot
     * type, empty list, page 1), and onActivityCreated auto-refreshes.
     */
    public static final TikTokFeedFragment newInstance() {
        return new TikTokFeedFragment();
    }

    /**
     * The keys written here must match the ones onCreate reads, including "postion". With no user
     * info, the user-post and liked types send an empty id.
     */
    public static final TikTokFeedFragment createInstance(String type, ArrayList<TiktokBean> list, int position, int pageIndex) {
        TikTokFeedFragment fragment = new TikTokFeedFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("TiktokBeanList", list);
        args.putInt("postion", position);
        args.putInt("pageIndex", pageIndex);
        args.putString("TYPE", type);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same as createInstance, plus the user whose posts or likes loadData requests.
     */
    public static final TikTokFeedFragment createInstanceWithUser(String type, ArrayList<TiktokBean> list, int position, int pageIndex, UserInfo userInfo) {
        TikTokFeedFragment fragment = new TikTokFeedFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("TiktokBeanList", list);
        args.putInt("postion", position);
        args.putInt("pageIndex", pageIndex);
        args.putString("TYPE", type);
        args.putParcelable("mUserInfo", userInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean needsEventBus() {
        return true;
    }

    @Override
    public View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tiktok_feed_fragment_comm, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The type decides which toolbar buttons are shown. The capture button opens the camera
        // with request code PictureConfig.CHOOSE_REQUEST.
        if (TextUtils.equals(type, TYPE_HOT)) {
            View actionSearch = rootView.findViewById(R.id.action_search);
            actionSearch.setVisibility(View.VISIBLE);
            actionSearch.setOnClickListener(clickListener);
            View upload = rootView.findViewById(R.id.btnUpload);
            upload.setVisibility(View.VISIBLE);
            upload.setOnClickListener(new ToolbarClickListener(this));
        } else if (TextUtils.equals(type, TYPE_USER_POST) || TextUtils.equals(type, TYPE_USER_ONE)) {
            View left = rootView.findViewById(R.id.action_close);
            View right = rootView.findViewById(R.id.action_capture);
            left.setVisibility(View.VISIBLE);
            right.setVisibility(View.VISIBLE);
            right.setOnClickListener(clickListener);
        }
        // Both gestures are configured below, and the refresh layout must be assigned before any
        // of that and before playItem reaches updateRefreshState.
        refreshLayout = rootView.findViewById(R.id.swipe_refresh_layout);
        initViewPager();
        initPlayer();

        // TYPE_USER_ONE plays only the list it was given, so both gestures are turned off for it.
        if (!TextUtils.equals(type, TYPE_USER_ONE)) {
            refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout layout) {
                    loadData(false);
                }
            });
            refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(@NonNull RefreshLayout layout) {
                    loadData(true);
                }
            });
            // FeedRefreshListener replaces the refresh above: it restarts at page 1.
            refreshLayout.setOnRefreshListener(new FeedRefreshListener(this));
        } else {
            refreshLayout.setEnableRefresh(false);
            refreshLayout.setEnableLoadMore(false);
        }
        // A hot feed always reloads on open. Other types reload only when no list was passed in,
        // and otherwise open at the given index.
        if (TextUtils.equals(type, TYPE_HOT) || beanList.isEmpty()) {
            refreshLayout.autoRefresh();
        } else {
            // Jumps to the start index from the arguments and plays it once the pager has laid
            // out.
            scrollToPosition(position);
        }

    }

    private void initPlayer() {
        // A looping, center-cropped player driven by a TikTokController. playItem later switches
        // the scale type per video.
        videoView = new VideoView(activity);
        videoView.setLooping(true);
        videoView.setScreenScaleType(VideoView.SCREEN_SCALE_CENTER_CROP);
        controller = new TikTokController(activity);
        videoView.setVideoController(controller);
    }

    private void initViewPager() {
        viewPager = rootView.findViewById(R.id.view_pager);
        // Keeps up to four pages on each side attached, so playItem's scan over child views can
        // find the selected page among them.
        viewPager.setOffscreenPageLimit(4);
        // The adapter shares beanList and gets the type, so both index the same items.
        adapter = new TiktokPagerAdapter(beanList, adapterListener, type);
        viewPager.setAdapter(adapter);
        viewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                playItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // PageChangeListener replaces the listener above: it also loads the next page three pages
        // before the end and does not restart the page already playing.
        viewPager.setOnPageChangeListener(new PageChangeListener(this));
    }

    /**
     * Delivered on the main thread, as the view calls here require. The event is ignored while a
     * list request is still running. Otherwise only pull-refresh is enabled and then triggered, so
     * the list reloads through the refresh listener.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TikTokRefreshEvent event) {
        if (refreshLayout != null) {
            if (listObserver != null) {
                if (!listObserver.isDisposed()) {
                    return;
                }
            }
            refreshLayout.setEnableRefresh(true);
            refreshLayout.setEnableLoadMore(false);
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The camera capture passes PictureConfig.CHOOSE_REQUEST to forResult.
        if (resultCode == Activity.RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            // Each captured clip opens its own send-video screen, so several results start several
            // screens.
            List<LocalMedia> selects = PictureSelector.obtainMultipleResult(data);
            for (LocalMedia media : selects) {
                hasPickedMedia = true;
                String path = "";
                // Uses the Android Q copy path when PictureSelector provides one, and otherwise
                // the original path.
                if (!TextUtils.isEmpty(media.getAndroidQToPath())) {
                    path = media.getAndroidQToPath();
                } else {
                    path = media.getPath();
                }
                CommActivity.startSendVideo(activity, path);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Only a video that is actually playing is paused and flagged, so a video the user paused
        // stays paused on return.
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
            pausedByStop = true;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Hide and show pair up through pausedByHidden, so showing restarts only what hiding
        // paused.
        if (hidden) {
            if (videoView != null && videoView.isPlaying()) {
                videoView.pause();
                pausedByHidden = true;
            }
        } else {
            if (videoView != null && pausedByHidden) {
                videoView.start();
                pausedByHidden = false;
            }
        }
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (videoView != null && pausedByStop && !hasPickedMedia) {
            videoView.start();
            pausedByStop = false;
        }
        // The camera return is used up here, so the following resume behaves normally again.
        if (hasPickedMedia) {
            hasPickedMedia = false;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Each view gets its own player (initPlayer), released with it.
        if (videoView != null) {
            videoView.release();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Without arguments, the field defaults stay: hot type, empty list, page 1 and position 0.
        if (args == null) return;
        // A missing type falls back to TYPE_USER_POST here, unlike the field default of TYPE_HOT.
        type = args.getString("TYPE", TYPE_USER_POST);
        beanList = args.getParcelableArrayList("TiktokBeanList");
        position = args.getInt("postion");
        pageIndex = args.getInt("pageIndex");
        userInfo = args.getParcelable("mUserInfo");
    }

    /**
     * Downloads the play URL into the app's download video path and reports to a DownloadCallback
     * that holds this fragment and the video id. Each call replaces the downloader, the saver and
     * the progress dialog. The old dialog is cancelled first, and the new one is only built here,
     * not shown.
     */
    private void convertVideo(String playUrl, String id) {
        videoDownloader = new FileDownloader();
        videoSaver = new VideoSaver();

        if (progressDialog != null) {
            progressDialog.cancel();
        }
        progressDialog = createProgressDialog(activity);
        videoDownloader.download(playUrl, FileUtils.getDownloadVideoPath(activity), new DownloadCallback(this, id));
    }

    /**
     * Builds a horizontal progress dialog with a maximum of 100. The back key and outside taps
     * cannot close it, so its cancel button is how the user leaves it, and that button also stops
     * the saver and the downloader.
     */
    public ProgressDialog createProgressDialog(Context context) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage("正在转换视频，请稍后...");
        dialog.setButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                // Each step is null-checked and the whole sequence is wrapped, so a failure while
                // releasing or cancelling is printed instead of being thrown out of the click.
                try {
                    if (videoSaver != null) {
                        videoSaver.release();
                    }
                    if (videoDownloader != null) {
                        videoDownloader.cancel();
                    }
                    if (progressDialog != null) {
                        progressDialog.cancel();
                    }
                    dialogInterface.cancel();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // An empty format leaves the count text next to the bar blank, so only the percentage
        // shows.
        dialog.setProgressNumberFormat("");
        dialog.setCancelable(false);
        dialog.setMax(100);

        return dialog;
    }

    /**
     * 更多对话框
     */
    private void showMoreDialog(TiktokBean bean, boolean authorVisible) {
        // dialogBean has to be set before any action runs, because every handler reads the video
        // from it.
        dialogBean = bean;
        // VideoMenuClickListener replaces the inline listener: it also deletes, shares and reports.
        actionClickListener = new VideoMenuClickListener(this);
        // A new bottom sheet is built on every call, and the previous one is replaced.
        moreDialog = new com.google.android.material.bottomsheet.BottomSheetDialog(activity);
        View view = getLayoutInflater().inflate(R.layout.main_video_more_dialog_crop, null);
        // Download, report, cancel and share are wired for every video. The author-only entries
        // are added below.
        view.findViewById(R.id.action_download).setOnClickListener(actionClickListener);
        view.findViewById(R.id.action_report).setOnClickListener(actionClickListener);
        view.findViewById(R.id.action_cancel).setOnClickListener(actionClickListener);
        view.findViewById(R.id.share_btn).setOnClickListener(actionClickListener);
        // Author-only entries are wired only when they are visible. Cancel and dislike
        // fall to the default case and just dismiss the dialog.
        if (authorVisible) {
            view.findViewById(R.id.action_author).setVisibility(View.VISIBLE);
            view.findViewById(R.id.action_check).setOnClickListener(actionClickListener);
            view.findViewById(R.id.action_manage).setOnClickListener(actionClickListener);
            view.findViewById(R.id.del_btn).setOnClickListener(actionClickListener);
        } else {
            view.findViewById(R.id.action_author).setVisibility(View.GONE);
        }
        view.findViewById(R.id.action_dislike).setOnClickListener(actionClickListener);
        moreDialog.setContentView(view);
        try {
            // The sheet's container exists only after setContentView, so its background is cleared
            // here. The cast and the call are guarded, so a missing or different parent is printed
            // instead of thrown.
            ViewGroup parent = (ViewGroup) view.getParent();
            parent.setBackgroundResource(android.R.color.transparent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        moreDialog.show();
    }

    /**
     * 视频操作菜单
     */
    private void showActionMenu(TiktokBean bean) {
        // dismissMenuDialog always sets menuDialog to null, so the null check below always builds
        // a new dialog. Choosing the permission entry closes the menu and opens the privacy picker
        // for the same video.
        dismissMenuDialog();
        if (menuDialog == null) {
            menuDialog = new ActionMenuDialog(this.getContext(), R.style.MyDialog);
        }
        menuDialog.setOnActionListener(new ActionMenuDialog.OnActionListener() {
            @Override
            public void onPermission() {
                dismissMenuDialog();
                showPrivacyPicker(bean);
            }
        });
        showMenuDialog();
    }

    private void showMenuDialog() {
        menuDialog.show();
    }

    /**
     * Dismisses the menu if it is showing, cancels it and drops the reference. Nothing happens
     * when no menu exists.
     */
    private void dismissMenuDialog() {
        if (menuDialog != null) {
            if (menuDialog.isShowing()) {
                menuDialog.dismiss();
            }
            menuDialog.cancel();
            menuDialog = null;
        }
    }

    /**
     * Only the first page allows pull-refresh and only the last allows load-more, so neither
     * gesture fires mid-feed. For a one-item list, position 0 wins and load-more stays off.
     * Example with five videos: position 4 enables load-more only, and position 2 disables both.
     */
    private void updateRefreshState() {
        if (position == 0) {
            refreshLayout.setEnableRefresh(true);
            refreshLayout.setEnableLoadMore(false);
        } else if (position == beanList.size() - 1){
            refreshLayout.setEnableRefresh(false);
            refreshLayout.setEnableLoadMore(true);
        } else {
            refreshLayout.setEnableRefresh(false);
            refreshLayout.setEnableLoadMore(false);
        }
    }

    /**
     * Order matters here. The previous item's play time is reported for the old currentBean
     * before that field is overwritten.
     */
    private void playItem(final int position) {
        int childCount = viewPager.getChildCount();
        if (currentHolder != null) {
            // Only a play position of at least 1 is reported, as text, and it belongs to the bean
            // that was playing before.
            long playPosition = currentHolder.tiktokView.getPlayPosition();
            if (playPosition >= 1) {
                recordPlay(currentBean, String.valueOf(playPosition));
            }
            currentHolder.tiktokView.reset();
        }
        // Scans the attached pages for the holder whose position matches. If no attached page
        // matches, nothing plays and position, currentHolder and currentBean keep their old
        // values.
        for (int i = 0; i < childCount; i++) {
            View itemView = viewPager.getChildAt(i);
            TiktokPagerAdapter.TiktokPageViewHolder pageViewHolder = (TiktokPagerAdapter.TiktokPageViewHolder) itemView.getTag();
            if (pageViewHolder.position == position) {
                // The player is released and detached first, because a view that already has a
                // parent cannot be added to another container.
                videoView.release();
                removeFromParent(videoView);
                TiktokBean data = beanList.get(position);
                // isPortrait is given height first, then width. The scale type follows the
                // video's orientation.
                if (MediaSizeUtils.isPortrait(data.getHeight(), data.getWidth())) {
                    videoView.setScreenScaleType(VideoView.SCREEN_SCALE_CENTER_CROP);
                } else {
                    videoView.setScreenScaleType(VideoView.SCREEN_SCALE_DEFAULT);
                }

                videoView.setUrl(data.getPlay_url());
                controller.addControlComponent(pageViewHolder.tiktokView, true);

                // Index 0 places the player beneath the page's other views, so they are drawn over
                // the video.
                pageViewHolder.container.addView(videoView, 0);
                videoView.start();
                TikTokFeedFragment.this.position = position;
                currentHolder = pageViewHolder;
                currentBean = data;
                break;
            }
        }
        // TYPE_USER_ONE keeps both gestures off, so its refresh state is left alone.
        if (!TextUtils.equals(type, TYPE_USER_ONE)) {
            updateRefreshState();
        }
    }

    private void scrollToPosition(final int position) {
        viewPager.setCurrentItem(position);
        // Posting defers playItem until the pager has handled the new current item and laid out
        // its pages, which the child scan needs.
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                playItem(position);
            }
        });
    }

    private void scrollToFirst() {
        scrollToPosition(0);
    }

    public void removeFromParent(View v) {
        // Only a FrameLayout parent is detached. Any other parent type, or no parent, leaves the
        // view where it is.
        if (v == null) return;
        ViewParent parent = v.getParent();
        if (parent instanceof FrameLayout) {
            ((FrameLayout) parent).removeView(v);
        }
    }

    /**
     * Created on first use and reused for every privacy change.
     */
    private ActionSheet mSelectorDialog;

    /**
     * 视频 状态修改
     */
    private void showPrivacyPicker(TiktokBean bean) {
        if (mSelectorDialog == null) {
            mSelectorDialog = new ActionSheet();
        }
        // Each known status offers the two codes other than the current one: "1" offers 50 and
        // 100, "50" offers 100 and 1, and "100" offers 50 and 1. Only a selection of exactly one
        // item acts.
        if (TextUtils.equals(bean.getStatus(), "1")) {
            mSelectorDialog.show(activity, Arrays.asList("好友可见", "公开"), new ActionSheet.OnSelectListener<String>() {
                @Override
                public void onSelect(List<String> selections) {
                    if (selections != null) {
                        if (selections.size() == 1) {
                            if (TextUtils.equals(selections.get(0), "好友可见")) {
                                setAuthority("50", bean);
                            } else {
                                setAuthority("100", bean);
                            }
                        }
                    }
                }
            });
        } else if (TextUtils.equals(bean.getStatus(), "50")) {
            mSelectorDialog.show(activity, Arrays.asList("公开", "私密"), new ActionSheet.OnSelectListener<String>() {
                @Override
                public void onSelect(List<String> selections) {
                    if (selections != null) {
                        if (selections.size() == 1) {
                            if (TextUtils.equals(selections.get(0), "公开")) {
                                setAuthority("100", bean);
                            } else {
                                setAuthority("1", bean);
                            }
                        }
                    }
                }
            });
        } else if (TextUtils.equals(bean.getStatus(), "100")) {
            mSelectorDialog.show(activity, Arrays.asList("好友可见", "私密"), new ActionSheet.OnSelectListener<String>() {
                @Override
                public void onSelect(List<String> selections) {
                    if (selections != null) {
                        if (selections.size() == 1) {
                            if (TextUtils.equals(selections.get(0), "好友可见")) {
                                setAuthority("50", bean);
                            } else {
                                setAuthority("1", bean);
                            }
                        }
                    }
                }
            });
        } else {
            // Any other status, including null, ends here with a toast asking the user to refresh.
            ToastHelper.show("视频已被删除,请刷新后重试.");
        }
    }

    private void loadData(final boolean noMoreTip) {
        // A request that is still in flight makes this call a no-op, so repeated gestures cannot
        // overlap.
        if (listObserver != null) {
            if (!listObserver.isDisposed()) {
                return;
            }
        }
        // noMoreTip only decides whether the exhausted-list toast appears. Both indicators are
        // finished either way, so a pending spinner stops although nothing is requested.
        if (!hasMore) {
            if (noMoreTip) {
                ToastHelper.show("亲,没有更多了...");
            }
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            return;
        }
        listObserver = new ApiSubscriber<TikTokDTO>(this, false) {

            @Override
            public void onSuccess(ApiResponse<TikTokDTO> t) {
                List<TiktokBean> allList = t.getData().getInfo();
                if (pageIndex == 1) {
                    beanList.clear();
                }
                beanList.addAll(allList);
                adapter.notifyDataSetChanged();
                if (pageIndex == 1) {
                    scrollToFirst();
                } else {
                    updateRefreshState();
                }
                pageIndex++;
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                hasMore = t.getData().isNext();
            }

            @Override
            public void onFailure(String errorMsg, boolean isNetworkError) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        };
        // VideoListCallback replaces the observer above: it also shows the failure.
        listObserver = new VideoListCallback(this, this, false);
        // Only the hot, user-post and liked types issue a request.
        if (TextUtils.equals(TYPE_HOT, type)) {
            // Example: if the last hot load was three hours ago, the offset is 10,800,000 ms,
            // which is more than HOT_CACHE_MILLIS, so the list restarts at page 1. One hour keeps
            // the current page.
            long offset = System.currentTimeMillis() - AccountManager.getInstance().getHotRefreshTime();
            if (offset > HOT_CACHE_MILLIS) {
                pageIndex = 1;
            }
            ApiClient.getInstance().getHotList(pageIndex).compose(LifecycleTransformers.lifecycleTransformer(this)).subscribe(listObserver);
            // The time is stored as soon as the request is sent, not when it succeeds.
            AccountManager.getInstance().setHotRefreshTime(System.currentTimeMillis());
        } else if (TextUtils.equals(TYPE_USER_POST, type)) {
            // Without user info, the request goes out with an empty id.
            String id = userInfo == null ? "" : userInfo.getId();
            ApiClient.getInstance().getUserVideos(pageIndex, id).compose(LifecycleTransformers.lifecycleTransformer(this)).subscribe(listObserver);
        } else if (TextUtils.equals(TYPE_USER_LIKE, type)) {
            String id = userInfo == null ? "" : userInfo.getId();
            ApiClient.getInstance().getLikedList(pageIndex, id).compose(LifecycleTransformers.lifecycleTransformer(this)).subscribe(listObserver);
        }
    }

    /**
     * A top-level comment, sent with an empty parent id and no success callback.
     */
    private void submitComment(TiktokPagerAdapter.TiktokPageViewHolder pageViewHolder, String replyContent, TiktokBean data) {
        submitCommentWithReply(pageViewHolder, replyContent, data, "", null);
    }

    /**
     * 提交评论
     */
    private void submitCommentWithReply(final TiktokPagerAdapter.TiktokPageViewHolder pageViewHolder, String replyContent, TiktokBean data, String parent_id, final ReplyDialogFragment.ReplySuccessCallback callback) {
        // With a callback, data is swapped for the equal element that indexOf finds in beanList,
        // unless that element is absent or last. Without a callback, the bean passed in is used as
        // it is.
        if (callback != null) {
            int index = beanList.indexOf(data);
            if (index != -1) {
                if (index < beanList.size() - 1) {
                    data = beanList.get(index);
                }
            }
        }
        // ReplySubmitCallback shows a loading message while posting and gets the callback, the
        // bean and the holder to handle the result.
        ApiClient.getInstance().postComment(replyContent, data.getId(), parent_id)
                .compose(LifecycleTransformers.lifecycleTransformer(this)).subscribe(new ReplySubmitCallback(this, this, true, "提交评论中,请稍后...", callback, data, pageViewHolder));
    }

    private void updateInteraction(String post_state, final TiktokBean data, final TiktokPagerAdapter.TiktokPageViewHolder pageViewHolder) {
        // A "like" on a video whose relation_like_status is "1" is sent as "unlike", so the same
        // button toggles. Any other state, or any other status, is sent unchanged.
        if (TextUtils.equals(post_state, "like")) {
            if (TextUtils.equals(data.getRelation_like_status(), "1")) {
                post_state = "unlike";
            }
        }
        ApiClient.getInstance().postInteraction(post_state, data.getId()).compose(LifecycleTransformers.lifecycleTransformer(this))
                .subscribe(new LikeCallback(this, this, false, data, pageViewHolder));
    }

    /**
     * 修改视频权限
     */
    private void setAuthority(String authority, TiktokBean bean) {
        // Sends the "authority" field with the chosen code for this video. A non-empty message in
        // the response is shown as a toast.
        ApiClient.getInstance().updateVideo("authority", bean.getId(), authority)
                .compose(LifecycleTransformers.lifecycleTransformer(this))
                .subscribe(new ApiSubscriber<String>(this, false) {
                    @Override
                    public void onSuccess(ApiResponse<String> t) {
                        if (!TextUtils.isEmpty(t.getData())) {
                            ToastHelper.show(t.getData());
                        }
                    }

                    @Override
                    public void onFailure(String errorMsg, boolean isNetworkError) {

                    }
                });
    }

    /**
     * 记录视频播放进度
     */
    private void recordPlay(TiktokBean bean, String ds) {
        // Reports a "play" action with the play position as text. The response is not used.
        ApiClient.getInstance()
                .reportAction("play", bean.getId(), ds).compose(LifecycleTransformers.lifecycleTransformer(this))
                .subscribe(new ApiSubscriber<String>(this, false) {
                    @Override
                    public void onSuccess(ApiResponse<String> t) {

                    }

                    @Override
                    public void onFailure(String errorMsg, boolean isNetworkError) {

                    }
                });
    }

    /**
     * These static accessors give other classes of the package the fragment's private state. They
     * return the live fields, not copies.
     */
    public static FileDownloader getVideoDownloader(TikTokFeedFragment fragment) {
        return fragment.videoDownloader;
    }

    public static VideoSaver getVideoSaver(TikTokFeedFragment fragment) {
        return fragment.videoSaver;
    }

    public static ProgressDialog getProgressDialog(TikTokFeedFragment fragment) {
        return fragment.progressDialog;
    }

    /**
     * The returned list backs the adapter, so any change to it must be followed by an adapter
     * notification.
     */
    public static List<TiktokBean> getBeanList(TikTokFeedFragment fragment) {
        return fragment.beanList;
    }

    public static int getPosition(TikTokFeedFragment fragment) {
        return fragment.position;
    }

    public static TiktokBean getCurrentBean(TikTokFeedFragment fragment) {
        return fragment.currentBean;
    }

    public static TiktokPagerAdapter.TiktokPageViewHolder getCurrentHolder(TikTokFeedFragment fragment) {
        return fragment.currentHolder;
    }

    public static ReplyDialogFragment.ReplySubmitListener getReplySubmitListener(TikTokFeedFragment fragment) {
        return fragment.replySubmitListener;
    }

    public static SmartRefreshLayout getRefreshLayout(TikTokFeedFragment fragment) {
        return fragment.refreshLayout;
    }

    public static TiktokPagerAdapter getAdapter(TikTokFeedFragment fragment) {
        return fragment.adapter;
    }

    public static TiktokBean getDialogBean(TikTokFeedFragment fragment) {
        return fragment.dialogBean;
    }

    public static com.google.android.material.bottomsheet.BottomSheetDialog getMoreDialog(TikTokFeedFragment fragment) {
        return fragment.moreDialog;
    }

    public static int getPageIndex(TikTokFeedFragment fragment) {
        return fragment.pageIndex;
    }

    /**
     * Lets response handlers restart or move paging. loadData requests whatever value is stored
     * here next.
     */
    public static void setPageIndex(TikTokFeedFragment fragment, int pageIndex) {
        fragment.pageIndex = pageIndex;
    }

    /**
     * Post-increment: returns the old page index and leaves the next one.
     */
    public static int nextPageIndex(TikTokFeedFragment fragment) {
        return fragment.pageIndex++;
    }

    /**
     * Lets a response handler record whether more pages exist. loadData checks the value before
     * every request.
     */
    public static void setHasMore(TikTokFeedFragment fragment, boolean hasMore) {
        fragment.hasMore = hasMore;
    }

    /**
     * Each call* method runs the private method of the same name, so that method's rules hold
     * unchanged. For example, callLoadData still returns early while a request is in flight.
     */
    public static void callLoadData(TikTokFeedFragment fragment, boolean noMoreTip) {
        fragment.loadData(noMoreTip);
    }

    public static void callPlayItem(TikTokFeedFragment fragment, int position) {
        fragment.playItem(position);
    }

    public static void callScrollToFirst(TikTokFeedFragment fragment) {
        fragment.scrollToFirst();
    }

    public static void callUpdateRefreshState(TikTokFeedFragment fragment) {
        fragment.updateRefreshState();
    }

    public static void callShowActionMenu(TikTokFeedFragment fragment, TiktokBean bean) {
        fragment.showActionMenu(bean);
    }

    public static void callDismissMenuDialog(TikTokFeedFragment fragment) {
        fragment.dismissMenuDialog();
    }

    public static void callShowMoreDialog(TikTokFeedFragment fragment, TiktokBean bean, boolean authorVisible) {
        fragment.showMoreDialog(bean, authorVisible);
    }

    public static void callShowPrivacyPicker(TikTokFeedFragment fragment, TiktokBean bean) {
        fragment.showPrivacyPicker(bean);
    }

    public static void callSetAuthority(TikTokFeedFragment fragment, String authority, TiktokBean bean) {
        fragment.setAuthority(authority, bean);
    }

    public static void callConvertVideo(TikTokFeedFragment fragment, String playUrl, String id) {
        fragment.convertVideo(playUrl, id);
    }

    public static void callUpdateInteraction(TikTokFeedFragment fragment, String postState, TiktokBean bean, TiktokPagerAdapter.TiktokPageViewHolder holder) {
        fragment.updateInteraction(postState, bean, holder);
    }

    public static void callSubmitComment(TikTokFeedFragment fragment, TiktokPagerAdapter.TiktokPageViewHolder holder, String content, TiktokBean bean) {
        fragment.submitComment(holder, content, bean);
    }

    public static void callSubmitCommentWithReply(TikTokFeedFragment fragment, TiktokPagerAdapter.TiktokPageViewHolder holder, String content, TiktokBean bean, String parentId, ReplyDialogFragment.ReplySuccessCallback callback) {
        fragment.submitCommentWithReply(holder, content, bean, parentId, callback);
    }
}
