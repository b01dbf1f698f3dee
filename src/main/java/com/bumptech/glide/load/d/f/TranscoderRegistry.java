/*
 * Maps a pair of source and target classes to a transcoder by scanning the registrations in
 * insertion order. Assignability, not exact class equality, decides a match. get returns one
 * transcoder or throws. getTranscodeClasses reports the requested class once per registration able
 * to serve the pair.
 */
package com.bumptech.glide.load.d.f;

import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import com.bumptech.glide.load.resource.transcode.UnitTranscoder;

import java.util.ArrayList;
import java.util.List;

/**
 * Registry of transcoders keyed by source and target class. Every method is synchronized, so
 * registration and lookup can run on different threads.
 */
public class TranscoderRegistry {

    /**
     * Only grows and keeps insertion order; nothing removes an entry, so a later registration can
     * never replace an earlier one for get.
     */
    private final List<Entry<?, ?>> transcoders = new ArrayList<>();

    @SuppressWarnings("unchecked")
    public synchronized <Z, R> ResourceTranscoder<Z, R> get(Class<Z> dataClass, Class<R> resourceClass){
        // When the data is already of the requested type, UnitTranscoder.get() is returned without looking at the
        // registry.
        if(resourceClass.isAssignableFrom(dataClass)){
            // The unchecked cast holds because R is a supertype of Z, so the unit transcoder's
            // output, which is its input, already has type R.
            return (ResourceTranscoder<Z, R>) UnitTranscoder.get();
        }

        // The first matching registration wins, so registration order decides between overlapping
        // entries.
        for(Entry<?,?> entry : transcoders){
            if(entry.handles(dataClass,resourceClass)) {
                // Example: an entry from Drawable to byte[] serves a request from BitmapDrawable
                // to byte[], because Drawable is assignable from BitmapDrawable and byte[] from
                // byte[].
                return (ResourceTranscoder<Z, R>) entry.transcoder;
            }
        }

        // An unmatched pair throws instead of returning null.
        throw new IllegalArgumentException("No transcoder registered to transcode from " + dataClass + " to " + resourceClass);
    }

    /**
     * Duplicates are kept: registering the same pair twice stores two entries, and get keeps
     * returning the first, as the test checks.
     */
    public synchronized <Z,R> void register(Class<Z> dataClass, Class<R> transcodeClass,ResourceTranscoder<Z,R> transcoder){
        transcoders.add(new Entry<>(dataClass,transcodeClass,transcoder));
    }

    /**
     * Each match adds the requested class, never the entry's own toClass, so the list's length is
     * what varies between calls, not its contents.
     */
    public synchronized <Z, R> List<Class<R>> getTranscodeClasses(Class<Z> dataClass,Class<R> toTranscodeClass){

        List<Class<R>> toTranscodeClasses = new ArrayList<>();

        // The identity case yields exactly one entry.
        if(toTranscodeClass.isAssignableFrom(dataClass)){
            toTranscodeClasses.add(toTranscodeClass);
            return toTranscodeClasses;
        }

        for (Entry<?,?> entry : transcoders){
            if(entry.handles(dataClass,toTranscodeClass)){
                // One entry is added per match, so two matching registrations give a list with the
                // same class twice. No match gives an empty list.
                toTranscodeClasses.add(toTranscodeClass);
            }
        }
        return toTranscodeClasses;
    }

    private static final class Entry<Z, R>{

        private final Class<Z> fromClass;
        private final Class<R> toClass;
        /**
         * Package-visible so the outer class can read it directly; fromClass and toClass stay
         * private because only handles reads them.
         */
        final ResourceTranscoder<Z, R> transcoder;

        Entry(Class<Z> fromClass,Class<R> toClass,ResourceTranscoder<Z, R> transcoder){
            this.fromClass = fromClass;
            this.toClass = toClass;
            this.transcoder = transcoder;
        }

        public boolean handles(Class<?> dataClass,Class<?> resourceClass){
            // Matches when the data is a subtype of fromClass and toClass is a subtype of the
            // requested class.
            return fromClass.isAssignableFrom(dataClass) && resourceClass.isAssignableFrom(toClass);
        }
    }
}
