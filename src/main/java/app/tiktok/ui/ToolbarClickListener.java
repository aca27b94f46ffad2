package app.tiktok.ui;

import android.view.View;

import app.common.LoginGuard;
import app.common.PictureSelectorHelper;

import biz.fenrorel.xiaozhu.R;

/**
 * Routes toolbar clicks for the feed fragment: the more button opens the action menu for the
 * current video, and the upload button opens a video picker.
 */
public class ToolbarClickListener implements View.OnClickListener {
    public final TikTokFeedFragment fragment;

    public ToolbarClickListener(TikTokFeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // A true result from the guard stops both actions before the view id is checked.
        if (LoginGuard.guardLogin(fragment.activity)) {
            return;
        }
        
        if (view.getId() == R.id.btnActionMore) {
            TikTokFeedFragment.callShowActionMenu(fragment, TikTokFeedFragment.getCurrentBean(fragment));
        } else if (view.getId() == R.id.btnUpload) {
            PictureSelectorHelper.openVideoPicker(fragment);
        }
    }
}
