/*
 * Adapts a GifDecoder to the ResourceDecoder contract. Each decode call asks the decoder for its
 * current next frame and wraps that bitmap with the pool held since construction. The caller must
 * position the decoder first, as the test does with advance() before decoding.
 */
package com.bumptech.glide.load.d.e;

import android.graphics.Bitmap;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

/**
 * 用于从解码源中取出Bitmap并包装为Resource<Bitmap>
 */
public final class GifFrameResourceDecoder implements ResourceDecoder<GifDecoder,Bitmap>{

    /**
     * Passed to BitmapResource.obtain with every frame, so all frames this decoder returns share
     * one pool.
     */
    private final BitmapPool bitmapPool;

    public GifFrameResourceDecoder(BitmapPool bitmapPool){
        this.bitmapPool = bitmapPool;
    }

    @Override
    public Resource<Bitmap> decode(GifDecoder source, int width, int height, Options options) {
        // Width, height and options are ignored; the result depends only on source.getNextFrame() and the
        // stored pool.
        return BitmapResource.obtain(source.getNextFrame(),bitmapPool);
    }

    @Override
    public boolean handles(GifDecoder source, Options options) {
        // Every source is accepted whatever the options, so this decoder never declines.
        return true;
    }
}
