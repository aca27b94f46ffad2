package app.tiktok.ui;

import app.common.FileDownloader;

public class DownloadCallback implements FileDownloader.DownloadListener {
    public final TikTokFeedFragment fragment;
    public final String videoId;

    public DownloadCallback(TikTokFeedFragment fragment, String str) {
        this.fragment = fragment;
        this.videoId = str;
    }

    @Override
    public void onSuccess(String str) {
        TikTokFeedFragment.getProgressDialog(fragment).setProgress(80);
        // processVideo runs on whichever thread delivers this callback, before the save is posted
        // to the UI thread.
        String processVideo = TikTokFeedFragment.getVideoSaver(fragment).processVideo(fragment.activity, videoId);
        fragment.activity.runOnUiThread(new SaveTask(this, str, processVideo));
    }

    @Override
    public void onError(String str) {
        // On failure the dialog just closes and no save is started.
        TikTokFeedFragment.getProgressDialog(fragment).cancel();
    }

    @Override
    public void start() {
        TikTokFeedFragment.getProgressDialog(fragment).setMessage("下载视频中...");
        TikTokFeedFragment.getProgressDialog(fragment).show();
    }

    @Override
    public void onProgress(float f, long j) {
        // Downloading covers the first 80% of the progress bar
        TikTokFeedFragment.getProgressDialog(fragment).setProgress((int) ((f * 100.0f) * 0.8f));
    }
}
