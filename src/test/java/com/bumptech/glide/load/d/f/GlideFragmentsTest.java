/*
 * Runs each transcoder, the GIF frame decoder and the registry on real bitmaps under Robolectric.
 * Results are checked by decoding bytes back into bitmaps and comparing sizes, pixels or object
 * identity, never raw bytes. All tests share one small pool and an empty Options.
 */
package com.bumptech.glide.load.d.f;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.gifdecoder.GifHeaderParser;
import com.bumptech.glide.gifdecoder.StandardGifDecoder;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.d.e.GifFrameResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.resource.SimpleResource;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.resource.gif.GifBitmapProvider;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import com.bumptech.glide.load.resource.transcode.UnitTranscoder;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** the Glide fragments (transcoders, GIF frame decoder, transcoder registry) over the real Glide 4.8.0. */
@RunWith(RobolectricTestRunner.class)
public class GlideFragmentsTest {

  /**
   * A pool of 1 << 20 = 1048576 bytes, ample for the few small bitmaps these tests allocate.
   */
  private final BitmapPool pool = new LruBitmapPool(1 << 20);
  /**
   * Empty, and none of the code under test reads it.
   */
  private final Options options = new Options();
  private final Resources resources = RuntimeEnvironment.getApplication().getResources();

  /**
   * Decodes the whole array, so a bitmap with the expected size shows the bytes form one complete
   * image.
   */
  private static Bitmap decode(Resource<byte[]> bytes) {
    return BitmapFactory.decodeByteArray(bytes.get(), 0, bytes.get().length);
  }

  @Test
  public void aBitmapTranscodedToBytesDecodesBackToTheSameSize() {
    Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);

    // The default constructor encodes as JPEG at quality 100; only the 40 by 30 size is compared,
    // because JPEG is lossy.
    Bitmap decoded = decode(new BitmapBytesTranscoder().transcode(BitmapResource.obtain(bitmap, pool), options));

    assertEquals(40, decoded.getWidth());
    assertEquals(30, decoded.getHeight());
  }

  @Test
  public void aBitmapBecomesABitmapDrawableOverTheSameBitmap() {
    Bitmap bitmap = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);

    Resource<BitmapDrawable> drawable = new BitmapDrawableTranscoder(resources).transcode(BitmapResource.obtain(bitmap, pool), options);

    // assertSame shows the drawable holds the input bitmap itself, not a copy.
    assertSame(bitmap, drawable.get().getBitmap());
  }

  @Test
  public void aBitmapDrawableGoesThroughTheBitmapTranscoderAndOtherDrawablesGiveNull() {
    Bitmap bitmap = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
    // The GIF delegate is null; neither drawable below reaches the GIF branch, so it is never
    // read.
    DrawableBytesTranscoder transcoder = new DrawableBytesTranscoder(pool, new BitmapBytesTranscoder(Bitmap.CompressFormat.PNG, 100), null);

    Bitmap decoded = decode(transcoder.transcode(new SimpleResource<Drawable>(new BitmapDrawable(resources, bitmap)), options));

    assertEquals(20, decoded.getWidth());
    assertEquals(10, decoded.getHeight());
    // A ColorDrawable is neither a BitmapDrawable nor a GifDrawable, so the final branch returns
    // null.
    assertNull(transcoder.transcode(new SimpleResource<Drawable>(new ColorDrawable(Color.RED)), options));
  }

  @Test
  public void theGifFrameDecoderGivesTheDecodersNextFrameAsABitmapResource() throws Exception {
    // Builds a real 12 by 10 GIF in memory, so StandardGifDecoder parses actual encoder output.
    BufferedImage image = new BufferedImage(12, 10, BufferedImage.TYPE_INT_RGB);
    for (int x = 0; x < 12; x++) {
      for (int y = 0; y < 10; y++) {
        // Every pixel gets the same colour, so the corner pixel (11, 9) checked below shows both
        // the colour and that the frame spans the full size.
        image.setRGB(x, y, 0xFF0000);
      }
    }
    ByteArrayOutputStream gif = new ByteArrayOutputStream();
    ImageIO.write(image, "gif", gif);
    byte[] data = gif.toByteArray();
    // The header is parsed from the same bytes the decoder reads, and its frame bitmaps come from
    // the shared pool.
    GifDecoder decoder = new StandardGifDecoder(new GifBitmapProvider(pool), new GifHeaderParser().setData(data).parseHeader(), ByteBuffer.wrap(data));
    // Positions the decoder on the first frame before decode asks for it.
    decoder.advance();

    // decode ignores the 12 and 10 passed here; the size checked below comes from the GIF itself.
    Resource<Bitmap> frame = new GifFrameResourceDecoder(pool).decode(decoder, 12, 10, options);

    assertTrue(frame instanceof BitmapResource);
    assertEquals(12, frame.get().getWidth());
    assertEquals(10, frame.get().getHeight());
    assertEquals(Color.RED, frame.get().getPixel(11, 9));
  }

  @Test
  public void theRegistryGivesTheFirstMatchTheUnitTranscoderForOneTypeAndThrowsForAnUnknownPair() {
    TranscoderRegistry registry = new TranscoderRegistry();
    ResourceTranscoder<Bitmap, byte[]> first = new BitmapBytesTranscoder();
    registry.register(Bitmap.class, byte[].class, first);
    // A second registration for the same pair, which get must not return because the first one
    // wins.
    registry.register(Bitmap.class, byte[].class, new BitmapBytesTranscoder(Bitmap.CompressFormat.PNG, 100));

    assertSame(first, registry.get(Bitmap.class, byte[].class));
    // BitmapDrawable is a Drawable, so the unit transcoder is returned without consulting the
    // registrations.
    assertSame(UnitTranscoder.get(), registry.get(BitmapDrawable.class, Drawable.class));
    // Drawable is not a Bitmap, so neither registration's fromClass matches and get throws.
    assertThrows(IllegalArgumentException.class, () -> registry.get(Drawable.class, byte[].class));
  }
}
