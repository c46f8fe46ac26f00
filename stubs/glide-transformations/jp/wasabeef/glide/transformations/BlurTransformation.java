/*
 * Stand-in for glide-transformations' BlurTransformation (jp.wasabeef:glide-transformations, for Glide 3),
 * which can't be had here: a Glide bitmap transformation that blurs the picture with the given radius
 * (a box blur, run once across and once down). A radius below 1 leaves the picture as it is.
 */
package jp.wasabeef.glide.transformations;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class BlurTransformation extends BitmapTransformation {
    private final int radius;

    public BlurTransformation(Context context, int radius) {
        super(context);
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        if (radius < 1) {
            return toTransform;
        }
        int w = toTransform.getWidth();
        int h = toTransform.getHeight();
        int[] pixels = new int[w * h];
        toTransform.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] across = new int[w * h];
        blur(pixels, across, w, h, 1, w);
        blur(across, pixels, h, w, w, 1);
        Bitmap blurred = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        blurred.setPixels(pixels, 0, w, 0, 0, w, h);
        return blurred;
    }

    /** Averages each pixel with its neighbours within radius along one direction (step), for each of the lines. */
    private void blur(int[] in, int[] out, int length, int lines, int step, int lineStep) {
        for (int line = 0; line < lines; line++) {
            int start = line * lineStep;
            for (int i = 0; i < length; i++) {
                int from = Math.max(0, i - radius);
                int to = Math.min(length - 1, i + radius);
                long a = 0, r = 0, g = 0, b = 0;
                for (int j = from; j <= to; j++) {
                    int c = in[start + j * step];
                    a += c >>> 24;
                    r += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                }
                int n = to - from + 1;
                out[start + i * step] = (int) (a / n) << 24 | (int) (r / n) << 16 | (int) (g / n) << 8 | (int) (b / n);
            }
        }
    }

    @Override
    public String getId() {
        return "BlurTransformation(radius=" + radius + ")";
    }
}
