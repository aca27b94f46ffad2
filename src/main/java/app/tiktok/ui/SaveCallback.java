package app.tiktok.ui;

import android.content.Intent;
import android.net.Uri;

import java.io.File;

import app.common.VideoSaver;

import app.toast.ToastHelper;

/**
 * Finishes the save step started by SaveTask and reaches the fragment through the task's owning
 * DownloadCallback. While saving, it moves the shared progress dialog from 80 toward 100. It
 * cancels the dialog on success, cancel or error. On success it also shows a toast and broadcasts
 * a media scan request for the saved file.
 */
public class SaveCallback implements VideoSaver.SaveListener {
    public final SaveTask task;

    public SaveCallback(SaveTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess(String filePath) {
        TikTokFeedFragment.getProgressDialog(task.owner.fragment).cancel();
        ToastHelper.show("视频已保存在相册中!");
        // Let the media scanner pick up the saved video
        Uri fileUri = Uri.fromFile(new File(filePath));
        task.owner.fragment.activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileUri));
    }

    @Override
    public void onCancel() {
        TikTokFeedFragment.getProgressDialog(task.owner.fragment).cancel();
    }

    @Override
    public void onError(String message) {
        ToastHelper.show("视频保存失败,请稍后重试!");
        TikTokFeedFragment.getProgressDialog(task.owner.fragment).cancel();
    }

    @Override
    public void onProgress(int progress, long progressTime) {
        // Only positive values move the bar: progress 50 maps to 50 * 0.2 + 80 = 90, and 100 maps
        // to 100.
        if (progress > 0) {
            // Saving covers the last 20% of the progress bar
            TikTokFeedFragment.getProgressDialog(task.owner.fragment).setProgress((int) (progress * 0.2f + 80.0f));
        }
    }

    @Override
    public void start() {
        TikTokFeedFragment.getProgressDialog(task.owner.fragment).setMessage("保存视频中...");
        TikTokFeedFragment.getProgressDialog(task.owner.fragment).setProgress(80);
    }
}
