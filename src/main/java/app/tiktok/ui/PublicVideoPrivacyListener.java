/*
 * Handles a choice made in an action sheet for one video by sending an authority value for that
 * video through TikTokFeedFragment.callSetAuthority, using the fragment it was built with.
 */
package app.tiktok.ui;

import biz.fenrorel.xiaozhu.dto.video.TiktokBean;
import app.dialog.ActionSheet;

public class PublicVideoPrivacyListener implements ActionSheet.ActionSheetListener {
    public final TikTokFeedFragment fragment;
    public final TiktokBean video;

    public PublicVideoPrivacyListener(TikTokFeedFragment fragment, TiktokBean video) {
        this.fragment = fragment;
        this.video = video;
    }

    @Override
    public void onSelect(int index) {
        // Row 0 sends "50" and row 1 sends "1"; any other index falls through the switch and sends
        // nothing.
        switch (index) {
            case 0:
                TikTokFeedFragment.callSetAuthority(fragment, "50", video);
                break;
            case 1:
                TikTokFeedFragment.callSetAuthority(fragment, "1", video);
                break;
        }
    }
}
