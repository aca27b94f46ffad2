// Stand-in for RxFFmpeg's io.microshow.rxffmpeg.RxFFmpegSubscriber (the native transcoder is not served here): turns a command's reports into onProgress / onFinish / onCancel / onError.
package io.microshow.rxffmpeg;

import io.reactivex.subscribers.DisposableSubscriber;

public abstract class RxFFmpegSubscriber extends DisposableSubscriber<RxFFmpegInvoke.RxFFmpegProgress> {

    public abstract void onFinish();

    public abstract void onProgress(int progress, long progressTime);

    public abstract void onCancel();

    public abstract void onError(String message);

    @Override
    public void onNext(RxFFmpegInvoke.RxFFmpegProgress report) {
        if (report.state == RxFFmpegInvoke.RxFFmpegProgress.STATE_FINISH) {
            onFinish();
        } else if (report.state == RxFFmpegInvoke.RxFFmpegProgress.STATE_CANCEL) {
            onCancel();
        } else {
            onProgress(report.progress, report.progressTime);
        }
    }

    @Override
    public void onError(Throwable t) {
        onError(t.getMessage());
    }

    @Override
    public void onComplete() {
    }
}
