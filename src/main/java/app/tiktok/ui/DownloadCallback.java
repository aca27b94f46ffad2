/*
 * Drives the fragment's shared progress dialog while a video downloads: start shows it, progress
 * fills up to 80, and an error cancels it. On success it asks the video saver for a target path,
 * then posts a SaveTask with both paths to the UI thread.
 */
package app.tiktok.ui;

import app.common.FileDownloader;

public class DownloadCallback implements FileDownloader.DownloadListener {
    public final TikTokFeedFragment fragment;
    public final String videoId;

    public DownloadCallback(TikTokFeedFragment fragment, String videoId) {
        this.fragment = fragment;
        this.videoId = videoId;
    }

    @Override
    public void onSuccess(String path) {
        TikTokFeedFragment.getProgressDialog(fragment).setProgress(80);
        // processVideo runs on whatever thread delivers onSuccess; only the save itself is posted
        // to the UI thread.
        String targetPath = TikTokFeedFragment.getVideoSaver(fragment).processVideo(fragment.activity, videoId);
        fragment.activity.runOnUiThread(new SaveTask(this, path, targetPath));
    }

    @Override
    public void onError(String message) {
        TikTokFeedFragment.getProgressDialog(fragment).cancel();
    }

    @Override
    public void start() {
        TikTokFeedFragment.getProgressDialog(fragment).setMessage("下载视频中...");
        TikTokFeedFragment.getProgressDialog(fragment).show();
    }

    @Override
    public void onProgress(float progress, long total) {
        // Downloading covers the first 80% of the progress bar
        TikTokFeedFragment.getProgressDialog(fragment).setProgress((int) ((progress * 100.0f) * 0.8f));
    }
}
