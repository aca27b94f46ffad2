package app.tiktok.ui;

import android.content.DialogInterface;

public class CancelDialogListener implements DialogInterface.OnClickListener {
    public final TikTokFeedFragment fragment;

    public CancelDialogListener(TikTokFeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // The download and the save are cancelled together; the button index is ignored.
        TikTokFeedFragment.getVideoDownloader(fragment).cancel();
        TikTokFeedFragment.getVideoSaver(fragment).release();
    }
}
