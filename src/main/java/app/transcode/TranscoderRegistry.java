/*
 * Keeps an ordered list of transcoders, each keyed by a source class and a target class, and finds
 * which one turns a data class into a requested resource class. Both lookups first check whether
 * the data class is already assignable to the requested class; in that case no registered entry is
 * needed. Otherwise the entries are scanned in registration order. Both lookups and registration
 * are synchronized on the registry instance.
 */
package app.transcode;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TranscoderRegistry {
    public final List<TranscoderRegistry.TranscoderEntry<?, ?>> transcoders = new ArrayList();

    /**
     * Entries are appended to the end of the list, so when two registrations match, the earlier
     * one wins.
     */
    public synchronized <Z, R> void register(@NonNull Class<Z> fromClass, @NonNull Class<R> toClass, @NonNull ResourceTranscoder<Z, R> transcoder) {
        this.transcoders.add(new TranscoderRegistry.TranscoderEntry<>(fromClass, toClass, transcoder));
    }

    /**
     * An empty result means no registered transcoder can produce the requested class. Otherwise
     * the list contains resourceClass once for the no-conversion case, or once for each matching
     * entry.
     */
    @NonNull
    @SuppressWarnings("unchecked")
    public synchronized <Z, R> List<Class<R>> getTranscodeClasses(@NonNull Class<Z> dataClass, @NonNull Class<R> resourceClass) {
        List<Class<R>> transcodeClasses = new ArrayList();
        if (resourceClass.isAssignableFrom(dataClass)) {
            transcodeClasses.add(resourceClass);
            return transcodeClasses;
        } else {
            Iterator iterator = this.transcoders.iterator();

            while (iterator.hasNext()) {
                TranscoderRegistry.TranscoderEntry<?, ?> entry = (TranscoderRegistry.TranscoderEntry) iterator.next();
                if (entry.handles(dataClass, resourceClass)) {
                    transcodeClasses.add(resourceClass);
                }
            }

            return transcodeClasses;
        }
    }

    /**
     * Unlike the list lookup, a miss here throws IllegalArgumentException naming both classes. For
     * example, with a Drawable-to-byte[] entry registered, a request from BitmapDrawable to byte[]
     * returns that entry's transcoder.
     */
    @NonNull
    @SuppressWarnings("unchecked")
    public synchronized <Z, R> ResourceTranscoder<Z, R> getTranscoder(@NonNull Class<Z> dataClass, @NonNull Class<R> resourceClass) {
        // A class that is already of the requested type needs no conversion
        if (resourceClass.isAssignableFrom(dataClass)) {
            return (ResourceTranscoder<Z, R>) IdentityTranscoder.getIdentity();
        } else {
            Iterator iterator = this.transcoders.iterator();

            TranscoderRegistry.TranscoderEntry entry;
            // hasNext is checked before each fetch, so an empty list throws at once.
            do {
                if (!iterator.hasNext()) {
                    throw new IllegalArgumentException("No transcoder registered to transcode from " + dataClass + " to " + resourceClass);
                }

                entry = (TranscoderRegistry.TranscoderEntry) iterator.next();
            } while (!entry.handles(dataClass, resourceClass));

            return entry.transcoder;
        }
    }

    private static final class TranscoderEntry<Z, R> {
        public final Class<Z> fromClass;
        public final Class<R> toClass;
        public final ResourceTranscoder<Z, R> transcoder;

        public TranscoderEntry(@NonNull Class<Z> fromClass, @NonNull Class<R> toClass, @NonNull ResourceTranscoder<Z, R> transcoder) {
            this.fromClass = fromClass;
            this.toClass = toClass;
            this.transcoder = transcoder;
        }

        /**
         * The source side accepts subclasses of the data class, and the target side accepts any
         * produced class the request can hold. For example, an entry that produces BitmapDrawable
         * satisfies a request for Drawable.
         */
        public boolean handles(@NonNull Class<?> dataClass, @NonNull Class<?> resourceClass) {
            return this.fromClass.isAssignableFrom(dataClass) && resourceClass.isAssignableFrom(this.toClass);
        }
    }
}
