package app.transcode;

import app.annotation.NonNull;
import app.annotation.Nullable;

import app.load.Options;

import app.engine.Resource;

/**
 * Converts a resource of type Z into a resource of type R. Implementations may return null when
 * they cannot convert the input.
 */
public interface ResourceTranscoder<Z, R> {
    @Nullable
    Resource<R> transcode(@NonNull Resource<Z> toTranscode, @NonNull Options options);
}
