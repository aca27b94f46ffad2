// Stand-in for RxFFmpeg's io.microshow.rxffmpeg.RxFFmpegInvoke (the native transcoder is not served here): a command's input (-i) is copied to its output file (the last argument), with progress, finish and cancel.
package io.microshow.rxffmpeg;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RxFFmpegInvoke {

    private static final RxFFmpegInvoke INSTANCE = new RxFFmpegInvoke();

    /** Raised by exit(); the running command sees it and stops. */
    private volatile boolean exitRequested;

    public static RxFFmpegInvoke getInstance() {
        return INSTANCE;
    }

    /**
     * Runs on the io scheduler and reports on the main thread: progress (0-100 and the elapsed
     * milliseconds), then finish, cancel or an error.
     */
    public Flowable<RxFFmpegProgress> runCommandRxJava(final String[] command) {
        // a new command clears an earlier exit(); an exit() from now on stops this one, even before it starts
        exitRequested = false;
        return Flowable.create(new FlowableOnSubscribe<RxFFmpegProgress>() {
            @Override
            public void subscribe(FlowableEmitter<RxFFmpegProgress> emitter) throws Exception {
                run(command, emitter);
            }
        }, BackpressureStrategy.BUFFER)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /** Stops the running command; its partial output file is removed. */
    public void exit() {
        exitRequested = true;
    }

    private void run(String[] command, FlowableEmitter<RxFFmpegProgress> emitter) throws Exception {
        // Only -i, -y and the last argument are read, and the bytes are copied as they are.
        // RxFFmpeg instead passes the whole command to native ffmpeg. So codec, trim, scale or
        // filter options have no effect here, and the output file is always a plain copy of the
        // input.
        int in = Arrays.asList(command).indexOf("-i");
        if (in < 0 || in + 1 >= command.length - 1) {
            emitter.onError(new IllegalArgumentException("no input or output in: " + String.join(" ", command)));
            return;
        }
        File input = new File(command[in + 1]);
        File output = new File(command[command.length - 1]);
        if (!input.isFile()) {
            emitter.onError(new IllegalArgumentException(input + ": No such file or directory"));
            return;
        }
        if (output.exists() && !Arrays.asList(command).contains("-y")) {
            emitter.onError(new IllegalArgumentException("File '" + output + "' already exists"));
            return;
        }
        if (output.getParentFile() != null) {
            output.getParentFile().mkdirs();
        }
        long start = System.currentTimeMillis();
        long total = Math.max(1, input.length());
        long done = 0;
        int reported = -1;
        try (InputStream is = new FileInputStream(input); OutputStream os = new FileOutputStream(output)) {
            byte[] buffer = new byte[64 * 1024];
            int len;
            while ((len = is.read(buffer)) != -1) {
                if (exitRequested || emitter.isCancelled()) {
                    break;
                }
                os.write(buffer, 0, len);
                done += len;
                // Percent here is the share of input bytes copied, not ffmpeg's encoding progress.
                // For example, each 64 KB read of a 1 MB input adds 6, because 65536 × 100 /
                // 1048576 = 6.25, truncated to 6.
                int percent = (int) (done * 100 / total);
                if (percent != reported) {
                    reported = percent;
                    emitter.onNext(new RxFFmpegProgress(RxFFmpegProgress.STATE_PROGRESS, percent, System.currentTimeMillis() - start));
                }
            }
        }
        if (exitRequested || emitter.isCancelled()) {
            output.delete();
            emitter.onNext(new RxFFmpegProgress(RxFFmpegProgress.STATE_CANCEL, reported, System.currentTimeMillis() - start));
        } else {
            emitter.onNext(new RxFFmpegProgress(RxFFmpegProgress.STATE_FINISH, 100, System.currentTimeMillis() - start));
        }
        emitter.onComplete();
    }

    /** One report of a running command. */
    public static class RxFFmpegProgress {
        public static final int STATE_PROGRESS = 0;
        public static final int STATE_FINISH = 1;
        public static final int STATE_CANCEL = 2;

        public final int state;
        public final int progress;
        public final long progressTime;

        public RxFFmpegProgress(int state, int progress, long progressTime) {
            this.state = state;
            this.progress = progress;
            this.progressTime = progressTime;
        }
    }
}
