package com.bumptech.glide.load.d.e;

import android.graphics.Bitmap;

import com.bumptech.glide.b.a_2;
import com.bumptech.glide.load.i;
import com.bumptech.glide.load.j;
import com.bumptech.glide.load.b.u;
import com.bumptech.glide.load.b.a.e;
import com.bumptech.glide.load.d.a.d_2;

/**
 * 用于从解码源中取出Bitmap并包装为u<Bitmap>
 */
public final class h implements j<a_2,Bitmap>{

    private final e bitmapPool;

    public h(e bitmapPool){
        this.bitmapPool = bitmapPool;
    }

    @Override
    public u<Bitmap> a(a_2 source, int width, int height, i options) {
        // Width, height and options are ignored; the result depends only on source.h() and the
        // stored pool.
        return d_2.a(source.h(),bitmapPool);
    }

    @Override
    public boolean a(a_2 source, i options) {
        // Every source is accepted whatever the options, so this decoder never declines.
        return true;
    }
}
