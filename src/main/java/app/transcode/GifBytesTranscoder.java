package app.transcode;

import app.annotation.NonNull;
import app.annotation.Nullable;

import app.bytes.SimpleResource;

import app.gif.GifDrawable;

import app.support.ByteBufferUtil;

import java.nio.ByteBuffer;

import app.load.Options;

import app.engine.Resource;

/**
 * Copies the bytes held in the drawable's buffer into a new array. Nothing is re-encoded.
 */
public class GifBytesTranscoder implements ResourceTranscoder<GifDrawable, byte[]> {
    @Nullable
    @Override
    public Resource<byte[]> transcode(@NonNull Resource<GifDrawable> toTranscode, @NonNull Options options) {
        GifDrawable gifData = toTranscode.get();
        ByteBuffer byteBuffer = gifData.getBuffer();
        return new SimpleResource(ByteBufferUtil.toBytes(byteBuffer));
    }
}
