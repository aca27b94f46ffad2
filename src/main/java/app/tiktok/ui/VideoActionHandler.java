package app.tiktok.ui;

import app.common.LoginGuard;
import app.ui.adapter.TiktokPagerAdapter.OnTiktokActionListener;

import biz.fenrorel.xiaozhu.dto.video.TiktokBean;
import biz.fenrorel.xiaozhu.ui.activity.UserDetailActivity;

public class VideoActionHandler implements OnTiktokActionListener {
    public final VideoDetailFragment fragment;

    public VideoActionHandler(VideoDetailFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * This opens UserDetailActivity with the video's author info.
     */
    @Override
    public void onCommentClick(TiktokBean tiktokBean) {
        UserDetailActivity.launchFromActivity(fragment.activity, tiktokBean.getUser_info());
    }

    /**
     * This shows the comment sheet, tagged "CommentFragment" in the child manager, and passes on
     * the fragment's item listener.
     */
    @Override
    public void onLikeClick(TiktokBean tiktokBean) {
        CommentFragment newInstance = CommentFragment.newInstance(tiktokBean);
        newInstance.setListener(VideoDetailFragment.getItemListener(fragment));
        newInstance.show(fragment.getChildFragmentManager(), "CommentFragment");
    }

    @Override
    public void onShareClick(TiktokBean tiktokBean) {
        // When guardLogin returns true the tap is blocked. Only then is nothing sent; otherwise a
        // "like" update goes out for the current holder.
        if (!LoginGuard.guardLogin(fragment.activity)) {
            VideoDetailFragment videoDetailFragment = fragment;
            VideoDetailFragment.callUpdateInteraction(videoDetailFragment, "like", tiktokBean, VideoDetailFragment.getCurrentHolder(videoDetailFragment));
        }
    }

    @Override
    public void onMoreClick(TiktokBean tiktokBean, boolean z) {
        VideoDetailFragment.callShowMoreDialog(fragment, tiktokBean, z);
    }
}
