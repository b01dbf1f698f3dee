package com.bumptech.glide.load.d.f;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.bumptech.glide.h.h;
import com.bumptech.glide.load.i;
import com.bumptech.glide.load.b.u;
import com.bumptech.glide.load.d.a.q;

/**
 * Turns a Bitmap resource into a BitmapDrawable backed by the Resources given at construction.
 */
public class b_2 implements e<Bitmap,BitmapDrawable> {

    private final Resources resources;

    public b_2(Resources resources){
        this.resources = h.a(resources);
    }

    @Override
    public u<BitmapDrawable> a(u<Bitmap> toTranscode, i options) {
        // Options are unused; the output depends only on the stored Resources and the input.
        return q.a(resources,toTranscode);
    }
}
