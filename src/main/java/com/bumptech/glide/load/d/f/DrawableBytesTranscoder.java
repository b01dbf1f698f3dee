/*
 * Encodes a Drawable resource into bytes by dispatching on the drawable's runtime class. A
 * BitmapDrawable has its bitmap rewrapped as a pooled bitmap resource and sent to the bitmap
 * transcoder. A GifDrawable resource is cast and sent to the GIF transcoder, and anything else
 * gives null. The pool and both delegates are fixed at construction and shared by every call.
 */
package com.bumptech.glide.load.d.f;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

public final class DrawableBytesTranscoder implements ResourceTranscoder<Drawable,byte[]>{

    /**
     * Read only on the BitmapDrawable path, to wrap the extracted bitmap.
     */
    private final com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool bitmapPool;
    /**
     * Receives the new wrapper, so whatever it does with its input, such as recycling it, acts on
     * that wrapper and not on toTranscode.
     */
    private final ResourceTranscoder<Bitmap,byte[]> bitmapBytesTranscoder;
    /**
     * May be null, as in the test, when no GifDrawable will arrive; it is read only inside the
     * GifDrawable branch.
     */
    private final ResourceTranscoder<com.bumptech.glide.load.resource.gif.GifDrawable,byte[]> gifDrawableBytesTranscoder;

    /**
     * None of the arguments are checked; a null delegate fails only when its branch is taken.
     */
    public DrawableBytesTranscoder(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool bitmapPool, ResourceTranscoder<Bitmap,byte[]> bitmapBytesTranscoder,
               ResourceTranscoder<com.bumptech.glide.load.resource.gif.GifDrawable,byte[]> gifDrawableBytesTranscoder) {

        this.bitmapPool = bitmapPool;
        this.bitmapBytesTranscoder = bitmapBytesTranscoder;
        this.gifDrawableBytesTranscoder = gifDrawableBytesTranscoder;
    }

    /**
     * 此处类型强转是必须的，因为gifDrawableBytesTranscoder需要的是GIF资源而非Resource<Drawable>
     */
    @SuppressWarnings("unchecked")
    private static Resource<com.bumptech.glide.load.resource.gif.GifDrawable> toGifDrawableResource(Resource<Drawable> toTranscode) {
        // The cast goes through the raw type because Resource<Drawable> cannot be cast directly to
        // Resource<GifDrawable>. It holds only because the caller has already checked the drawable with
        // instanceof.
        return (Resource<com.bumptech.glide.load.resource.gif.GifDrawable>) (Resource) toTranscode;
    }

    @Override
    public Resource<byte[]> transcode(Resource<Drawable> toTranscode, Options options) {
        // get() is called once, and that same drawable drives both the type tests and the bitmap
        // extraction.
        Drawable drawable = toTranscode.get();

        // BitmapDrawable is tested first; any drawable of both types takes the bitmap path.
        if(drawable instanceof BitmapDrawable){
            // getBitmap returns the drawable's own bitmap instance, which the new resource then
            // wraps.
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();

            //此处先将Bitmap包装为资源再进行转码
            Resource<Bitmap> bitmapResource = com.bumptech.glide.load.resource.bitmap.BitmapResource.obtain(bitmap,bitmapPool);
            // The bitmap is wrapped again with the pool, and that new resource is passed on
            // instead of toTranscode.
            return bitmapBytesTranscoder.transcode(bitmapResource,options);

        }else if(drawable instanceof com.bumptech.glide.load.resource.gif.GifDrawable){
            // Unlike the bitmap branch, toTranscode itself is passed on after the cast, with no
            // new wrapper.
            return gifDrawableBytesTranscoder.transcode(toGifDrawableResource(toTranscode),options);
        }else{
            // Any other Drawable type gives null, so callers must handle a null result.
            return null;
        }
    }
}
