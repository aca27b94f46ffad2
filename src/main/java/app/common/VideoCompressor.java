package app.common;

import android.content.Context;

import app.util.FileUtils;

import io.microshow.rxffmpeg.RxFFmpegInvoke;

public class VideoCompressor {
    public interface CompressListener {
        void onSuccess(String filePath);
        void onCancel();
        void onError(String message);
        void onProgress(int progress, long progressTime);
        void start();
    }

    /**
     * 压缩视频
     */
    public void compress(Context context, String filePath, final CompressListener listener) {
        if (!FileUtils.fileExists(filePath)) {
            listener.onError("");
            return;
        }

        String outputPath = FileUtils.getCompressResultPath(context);

        // Example: input a.mp4 gives "ffmpeg -y -i a.mp4 -b 2097k -r 30 -vcodec libx264 -preset
        // superfast <out>"; -y overwrites an existing output file. Each path stays one argument,
        // spaces and all.
        final String[] commands = {"ffmpeg", "-y", "-i", filePath, "-b", "2097k", "-r", "30",
        "-vcodec", "libx264", "-preset", "superfast", outputPath};
        listener.start();
        RxFFmpegInvoke.getInstance()
        .runCommandRxJava(commands)
        .subscribe(new FFmpegTaskSubscriber(this, listener, outputPath));
    }

    public void cancel() {
        // Stops whatever command the shared RxFFmpegInvoke instance is running.
        RxFFmpegInvoke.getInstance().exit();
    }
}
