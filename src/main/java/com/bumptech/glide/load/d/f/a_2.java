package com.bumptech.glide.load.d.f;

import android.graphics.Bitmap;

import com.bumptech.glide.load.i;
import com.bumptech.glide.load.b.u;

import java.io.ByteArrayOutputStream;

public class a_2 implements e<Bitmap,byte[]>{

    private final Bitmap.CompressFormat compressFormat;
    private final int quality;

    public a_2(){
        // Defaults to JPEG at quality 100 when no format or quality is given.
        this(Bitmap.CompressFormat.JPEG,100);
    }

    public a_2(Bitmap.CompressFormat compressFormat, int quality){
        this.compressFormat = compressFormat;
        this.quality = quality;
    }

    @Override
    public u<byte[]> a(u<Bitmap> toTranscode, i options) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        toTranscode.d().compress(compressFormat,quality,os);
        // f() runs only after compress has written every byte to os, so the bitmap is fully read
        // before that call.
        toTranscode.f();

        // toByteArray returns a copy of the stream buffer.
        return new com.bumptech.glide.load.d.b.b_2(os.toByteArray());
    }
}
