/*
 * Encodes a bitmap resource into a byte array using a format and quality fixed at construction,
 * then recycles the input resource. The caller hands over the bitmap resource and gets back a
 * separate byte resource that does not depend on it.
 */
package com.bumptech.glide.load.d.f;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

import java.io.ByteArrayOutputStream;

public class BitmapBytesTranscoder implements ResourceTranscoder<Bitmap,byte[]>{

    private final Bitmap.CompressFormat compressFormat;
    /**
     * Forwarded unchecked to Bitmap.compress, which takes 0 to 100 and ignores the value for a
     * lossless format such as PNG.
     */
    private final int quality;

    public BitmapBytesTranscoder(){
        // Defaults to JPEG at quality 100 when no format or quality is given.
        this(Bitmap.CompressFormat.JPEG,100);
    }

    public BitmapBytesTranscoder(Bitmap.CompressFormat compressFormat, int quality){
        this.compressFormat = compressFormat;
        this.quality = quality;
    }

    @Override
    public Resource<byte[]> transcode(Resource<Bitmap> toTranscode, Options options) {
        // The stream grows as compress writes, so no size estimate is needed for the output.
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        toTranscode.get().compress(compressFormat,quality,os);
        // recycle() runs only after compress has written every byte to os, so the bitmap is fully read
        // before that call.
        toTranscode.recycle();

        // toByteArray returns a copy of the stream buffer.
        return new com.bumptech.glide.load.resource.bytes.BytesResource(os.toByteArray());
    }
}
