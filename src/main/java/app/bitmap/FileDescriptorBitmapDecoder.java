/*
 * Hands ParcelFileDescriptor decoding straight to a Downsampler, so handles and decode answer
 * exactly as the Downsampler does for file descriptors.
 */
package app.bitmap;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.Downsampler;

import java.io.IOException;

/**
 * Decodes {@link android.graphics.Bitmap}s from {@link android.os.ParcelFileDescriptor}s.
 */
@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
public final class FileDescriptorBitmapDecoder implements
    ResourceDecoder<ParcelFileDescriptor, Bitmap> {
  /**
   * Must be non-null, because both methods call it without a check.
   */
  public final Downsampler decoder;

  public FileDescriptorBitmapDecoder(Downsampler decoder) {
    this.decoder = decoder;
  }

  @Override
  public boolean handles(@NonNull ParcelFileDescriptor source, @NonNull Options options) {
    // The options are not consulted when deciding whether the source can be handled.
    return decoder.handles(source);
  }

  @Nullable
  @Override
  public Resource<Bitmap> decode(@NonNull ParcelFileDescriptor source, int requestedWidth,
      int requestedHeight, @NonNull Options options) throws IOException {
    return decoder.decode(source, requestedWidth, requestedHeight, options);
  }
}
