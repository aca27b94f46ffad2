/*
 * Relays the RxFFmpeg task events to a CompressListener. The finish event becomes a success call
 * carrying the output path fixed when the command was built.
 */
package app.common;

import io.microshow.rxffmpeg.RxFFmpegSubscriber;

public class FFmpegTaskSubscriber extends RxFFmpegSubscriber {
  public final VideoCompressor compressor;
  public final VideoCompressor.CompressListener listener;
  public final String outputPath;

  public FFmpegTaskSubscriber(VideoCompressor compressor, VideoCompressor.CompressListener listener, String outputPath) {
    super();
    this.compressor = compressor;
    this.listener = listener;
    this.outputPath = outputPath;
  }

  @Override
  public void onFinish() {
    // The finish event carries no path of its own, so the path stored at construction is reported.
    listener.onSuccess(outputPath);
  }

  @Override
  public void onProgress(int progress, long progressTime) {
    listener.onProgress(progress, progressTime);
  }

  @Override
  public void onCancel() {
    listener.onCancel();
  }

  @Override
  public void onError(String message) {
    listener.onError(message);
  }
}
