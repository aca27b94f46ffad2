/*
 * Maps an ActionSheet choice for the stored video to an authority value and applies it through
 * TikTokFeedFragment.callSetAuthority.
 */
package app.tiktok.ui;

import biz.fenrorel.xiaozhu.dto.video.TiktokBean;
import app.dialog.ActionSheet;

public class PrivateVideoPrivacyListener implements ActionSheet.ActionSheetListener {
    public final TikTokFeedFragment fragment;
    public final TiktokBean video;

    public PrivateVideoPrivacyListener(TikTokFeedFragment fragment, TiktokBean video) {
        this.fragment = fragment;
        this.video = video;
    }

    /**
     * Index 0 sets authority "50", index 1 sets "100"; any other index does nothing. The order
     * must match the options shown for this sheet.
     */
    @Override
    public void onSelect(int index) {
        switch (index) {
            case 0:
                // By updateVideo's values, "50" makes the video visible to friends and "100" makes
                // it public; neither choice sets "1", private.
                TikTokFeedFragment.callSetAuthority(fragment, "50", video);
                break;
            case 1:
                TikTokFeedFragment.callSetAuthority(fragment, "100", video);
                break;
        }
    }
}
