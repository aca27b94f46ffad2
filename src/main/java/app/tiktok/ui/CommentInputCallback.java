/*
 * Receives the text from an InputDialog opened for one video and forwards it to
 * TikTokFeedFragment's comment submission. The video is fixed when the callback is created.
 */
package app.tiktok.ui;

import biz.fenrorel.xiaozhu.dto.video.TiktokBean;
import dialog.InputDialog;

public class CommentInputCallback implements InputDialog.InputCallback {
    public final TikTokFeedFragment fragment;
    public final TiktokBean video;

    public CommentInputCallback(TikTokFeedFragment fragment, TiktokBean video) {
        this.fragment = fragment;
        this.video = video;
    }

    /**
     * Posts the entered text as a comment on the stored video, using the fragment's current holder
     * at submit time. dismiss does nothing.
     */
    @Override
    public void onSubmit(String text) {
        TikTokFeedFragment.callSubmitComment(fragment, TikTokFeedFragment.getCurrentHolder(fragment), text, video);
    }

    @Override
    public void dismiss() {

    }
}
