/*
 * The watermark path needs a fixed order. processVideo runs first: it draws the app name into a
 * bitmap, saves it, sets waterMarkPath and returns the target file. saveToAlbum then builds the
 * FFmpeg command from waterMarkPath and keeps the running job in task, which release uses to stop
 * it. saveToMediaStore does not depend on either step and copies the file unchanged.
 */
package app.common;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import app.util.FileUtils;

import biz.fenrorel.xiaozhu.R;

import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Saves a downloaded video to the album: processVideo prepares the watermark and the target path,
 * saveToAlbum runs FFmpeg (watermark overlay) from the download to that path. saveToMediaStore
 * instead copies the file into the media store's Camera folder.
 */
public class VideoSaver {

    /**
     * Same callbacks as VideoCompressor.CompressListener.
     */
    public interface SaveListener {
        void onSuccess(String filePath);
        void onCancel();
        void onError(String message);
        void onProgress(int progress, long progressTime);
        void start();
    }

    /**
     * Null before processVideo runs or when the bitmap could not be saved; saveToAlbum then leaves
     * out the overlay.
     */
    public String waterMarkPath;
    /**
     * Non-null only while an FFmpeg run is active. Every end callback sets it back to null.
     */
    public RxFFmpegSubscriber task;

    /**
     * Writes the watermark image (the app name) and returns DCIM/Camera/xiaozhu_<videoId>.mp4.
     */
    public String processVideo(Activity activity, String videoId) {
        String name = activity.getString(R.string.app_name);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextSize(36);
        paint.setShadowLayer(2, 1, 1, Color.BLACK);
        // The text width plus a 4 px margin on each side; for example, text 100 px wide gives a
        // 108 px bitmap. The bitmap is at least 8 px wide even for an empty name.
        int width = (int) paint.measureText(name) + 8;
        Bitmap bitmap = Bitmap.createBitmap(Math.max(width, 8), 48, Bitmap.Config.ARGB_8888);
        // A 48 px tall bitmap with the baseline at y=38 leaves room below for descenders and the 1
        // px shadow offset.
        new Canvas(bitmap).drawText(name, 4, 38, paint);
        String path = FileUtils.getWaterMarkPath(activity);
        waterMarkPath = FileUtils.saveBitmap(bitmap, path, true) ? path : null;

        // Same file name pattern as saveToMediaStore, so both produce the same name for one video
        // id.
        String target = FileUtils.getCameraPath("xiaozhu_" + videoId + ".mp4");
        // The folder must exist before FFmpeg writes the target.
        FileUtils.createDirectory(new File(target).getParent());
        return target;
    }

    /**
     * The watermark goes in the top left corner; without one the video is re-encoded as it is.
     * Paths may not contain spaces (the command is split on them).
     */
    public void saveToAlbum(String src, final String target, final SaveListener listener) {
        // overlay=20:20 puts the watermark's top left 20 px from the frame's top left. -y
        // overwrites an existing target.
        String command = waterMarkPath != null
                ? "ffmpeg -y -i " + src + " -i " + waterMarkPath + " -filter_complex overlay=20:20 -preset superfast " + target
                : "ffmpeg -y -i " + src + " -preset superfast " + target;
        listener.start();
        task = new RxFFmpegSubscriber() {
            @Override
            public void onFinish() {
                // Cleared before the listener runs, so a later release does not stop a run that
                // has already ended.
                task = null;
                listener.onSuccess(target);
            }

            @Override
            public void onProgress(int progress, long progressTime) {
                listener.onProgress(progress, progressTime);
            }

            @Override
            public void onCancel() {
                task = null;
                listener.onCancel();
            }

            @Override
            public void onError(String message) {
                task = null;
                listener.onError(message);
            }
        };
        // Each space-separated token becomes one argument; subscribe starts the run.
        RxFFmpegInvoke.getInstance().runCommandRxJava(command.split(" ")).subscribe(task);
    }

    /**
     * Copies the file into DCIM/Camera through the media store (a plain file copy there before
     * Android 10). False when any step fails.
     */
    public boolean saveToMediaStore(Activity activity, String id, String path) {
        String fileName = "xiaozhu_" + id + ".mp4";
        // API 29 brought RELATIVE_PATH and IS_PENDING. Older devices get a direct file copy
        // instead.
        if (Build.VERSION.SDK_INT < 29) {
            File target = new File(FileUtils.getCameraPath(fileName));
            FileUtils.createDirectory(target.getParent());
            return FileUtils.copyFile(new File(path), target);
        }
        ContentResolver resolver = activity.getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.DISPLAY_NAME, fileName);
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        values.put(MediaStore.Video.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM + "/Camera");
        // The entry stays pending, and hidden from other apps, until the bytes are written.
        values.put(MediaStore.Video.Media.IS_PENDING, 1);
        Uri uri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            return false;
        }
        // A null output stream or any read or write failure lands in the catch.
        try (InputStream in = new FileInputStream(path); OutputStream out = resolver.openOutputStream(uri)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } catch (Exception e) {
            // Removes the half-written entry so no broken video is left in the album.
            resolver.delete(uri, null, null);
            return false;
        }
        // Cleared so the update changes only IS_PENDING.
        values.clear();
        values.put(MediaStore.Video.Media.IS_PENDING, 0);
        resolver.update(uri, values, null, null);
        return true;
    }

    /**
     * Stops a save that is still running (its listener gets onCancel).
     */
    public void release() {
        // Only calls exit while a run tracked here is active.
        if (task != null) {
            RxFFmpegInvoke.getInstance().exit();
        }
    }
}
