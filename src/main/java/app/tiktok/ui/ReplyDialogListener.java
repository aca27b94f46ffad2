/*
 * Forwards a submission from the reply sheet to the feed fragment together with its current page
 * holder; when there is no reply target, the user id is sent as an empty string.
 */
package app.tiktok.ui;

import biz.fenrorel.xiaozhu.dto.UserInfo;
import biz.fenrorel.xiaozhu.dto.video.TiktokBean;

public class ReplyDialogListener implements ReplyDialogFragment.ReplySubmitListener {
    public final TikTokFeedFragment fragment;

    public ReplyDialogListener(TikTokFeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void submit(String content, TiktokBean tiktok, UserInfo userInfo, ReplyDialogFragment.ReplySuccessCallback callback) {
        TikTokFeedFragment.callSubmitCommentWithReply(fragment, TikTokFeedFragment.getCurrentHolder(fragment), content, tiktok, userInfo == null ? "" : userInfo.getId(), callback);
    }
}
