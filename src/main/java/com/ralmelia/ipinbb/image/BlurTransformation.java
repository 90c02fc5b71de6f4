/*
 * Shrinks the picture to a quarter of each side, averages every pixel with its neighbours within
 * RADIUS in a square box, and returns that blurred small bitmap in place of the source, which it
 * recycles.
 */
package com.ralmelia.ipinbb.image;

import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

/**
 * Blurs a picture (a box blur on a scaled-down copy), for the avatar backdrop.
 */
public class BlurTransformation implements Transformation {
    private static final int RADIUS = 2;

    @Override
    public Bitmap transform(Bitmap source) {
        // A quarter of each side, never below one pixel: 400x300 becomes 100x75, and a 3x2 source
        // becomes 1x1.
        int w = Math.max(1, source.getWidth() / 4);
        int h = Math.max(1, source.getHeight() / 4);
        Bitmap small = Bitmap.createScaledBitmap(source, w, h, true);
        int[] in = new int[w * h];
        int[] out = new int[w * h];
        small.getPixels(in, 0, w, 0, 0, w, h);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // Edge pixels average only neighbours inside the bitmap: a corner takes 3x3 = 9
                // samples instead of 5x5 = 25. The pixel itself always counts, so n is never 0.
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                for (int dy = -RADIUS; dy <= RADIUS; dy++) {
                    for (int dx = -RADIUS; dx <= RADIUS; dx++) {
                        int xx = x + dx, yy = y + dy;
                        if (xx >= 0 && xx < w && yy >= 0 && yy < h) {
                            int c = in[yy * w + xx];
                            a += c >>> 24; r += (c >> 16) & 0xff; g += (c >> 8) & 0xff; b += c & 0xff;
                            n++;
                        }
                    }
                }
                out[y * w + x] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
        Bitmap result = Bitmap.createBitmap(out, w, h, Bitmap.Config.ARGB_8888);
        if (small != source) {
            small.recycle();
        }
        // Picasso requires a transformation that returns a new bitmap to recycle the one it was
        // given.
        source.recycle();
        return result;
    }

    @Override
    public String key() {
        return "blur" + RADIUS;
    }
}
