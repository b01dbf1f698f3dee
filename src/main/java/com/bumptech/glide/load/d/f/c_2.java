package com.bumptech.glide.load.d.f;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.i;
import com.bumptech.glide.load.b.u;

public final class c_2 implements e<Drawable,byte[]>{

    private final com.bumptech.glide.load.b.a.e bitmapPool;
    private final e<Bitmap,byte[]> bitmapBytesTranscoder;
    private final e<com.bumptech.glide.load.d.e.c_2,byte[]> gifDrawableBytesTranscoder;

    public c_2(com.bumptech.glide.load.b.a.e bitmapPool, e<Bitmap,byte[]> bitmapBytesTranscoder,
               e<com.bumptech.glide.load.d.e.c_2,byte[]> gifDrawableBytesTranscoder) {

        this.bitmapPool = bitmapPool;
        this.bitmapBytesTranscoder = bitmapBytesTranscoder;
        this.gifDrawableBytesTranscoder = gifDrawableBytesTranscoder;
    }

    /**
     * 此处类型强转是必须的，因为gifDrawableBytesTranscoder需要的是GIF资源而非u<Drawable>
     */
    @SuppressWarnings("unchecked")
    private static u<com.bumptech.glide.load.d.e.c_2> a(u<Drawable> toTranscode) {
        // The cast goes through the raw type because u<Drawable> cannot be cast directly to
        // u<c_2>. It holds only because the caller has already checked the drawable with
        // instanceof.
        return (u<com.bumptech.glide.load.d.e.c_2>) (u) toTranscode;
    }

    @Override
    public u<byte[]> a(u<Drawable> toTranscode, i options) {
        Drawable drawable = toTranscode.d();

        // BitmapDrawable is tested first; any drawable of both types takes the bitmap path.
        if(drawable instanceof BitmapDrawable){
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();

            //此处先将Bitmap包装为资源再进行转码
            u<Bitmap> lifecycle = com.bumptech.glide.load.d.a.d_2.a(bitmap,bitmapPool);
            // The bitmap is wrapped again with the pool, and that new resource is passed on
            // instead of toTranscode.
            return bitmapBytesTranscoder.a(lifecycle,options);

        }else if(drawable instanceof com.bumptech.glide.load.d.e.c_2){
            return gifDrawableBytesTranscoder.a(a(toTranscode),options);
        }else{
            // Any other Drawable type gives null, so callers must handle a null result.
            return null;
        }
    }
}
