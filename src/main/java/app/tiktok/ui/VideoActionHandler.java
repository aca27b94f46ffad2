package app.tiktok.ui;

import app.common.LoginGuard;
import app.ui.adapter.TiktokPagerAdapter.OnTiktokActionListener;

import biz.fenrorel.xiaozhu.dto.video.TiktokBean;
import biz.fenrorel.xiaozhu.ui.activity.UserDetailActivity;

/**
 * Reacts to taps on a feed page by delegating to the fragment. The author opens that user's detail
 * screen, and a comment tap opens a reply sheet wired to the fragment's reply listener. A like
 * updates the interaction on the current holder, and more opens the fragment's more dialog.
 */
public class VideoActionHandler implements OnTiktokActionListener {
    public final TikTokFeedFragment fragment;

    public VideoActionHandler(TikTokFeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAuthorClick(TiktokBean tiktokBean) {
        UserDetailActivity.launchFromActivity(fragment.activity, tiktokBean.getUser_info());
    }

    @Override
    public void onCommentClick(TiktokBean tiktokBean) {
        ReplyDialogFragment sheet = ReplyDialogFragment.newInstance(tiktokBean);
        sheet.setListener(TikTokFeedFragment.getReplySubmitListener(fragment));
        sheet.show(fragment.getChildFragmentManager(), "CommentFragment");
    }

    @Override
    public void onLikeClick(TiktokBean tiktokBean) {
        // Liking is the only action here gated by the login guard; a true result skips the update.
        if (!LoginGuard.guardLogin(fragment.activity)) {
            TikTokFeedFragment.callUpdateInteraction(fragment, "like", tiktokBean, TikTokFeedFragment.getCurrentHolder(fragment));
        }
    }

    @Override
    public void onMoreClick(TiktokBean tiktokBean, boolean navDel) {
        TikTokFeedFragment.callShowMoreDialog(fragment, tiktokBean, navDel);
    }
}
