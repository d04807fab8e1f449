/*
 * Takes a screenshot of the activity's decor view, shrinks it to one eighth of its width and
 * height with filtering, and blurs the small copy with a separable box blur. The blur runs twice.
 * Each time, a horizontal pass copies from pixels into tmp and a vertical pass copies back, so the
 * result always ends up in pixels. The returned bitmap is mutable, ARGB_8888, and stays at the
 * reduced size.
 */
package com.melnelin.qcf.mjhz.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * Blurred screenshot of an activity, used as a dialog background.
 */
public class FastBlurUtility {
    private static final int SCALE = 8;
    private static final int RADIUS = 4;

    /**
     * Draws the decor view, scales it down by 8 and box-blurs it (two passes).
     */
    public static Bitmap getBlurBackgroundDrawer(Activity activity) {
        View view = activity.getWindow().getDecorView();
        // Before layout the decor view can report 0, and Bitmap.createBitmap rejects a zero width
        // or height.
        int width = Math.max(1, view.getWidth());
        int height = Math.max(1, view.getHeight());
        Bitmap shot = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shot));
        // For example, 1080x1920 becomes 135x240, and Math.max(1, …) keeps views narrower than 8
        // px from scaling to zero.
        Bitmap small = Bitmap.createScaledBitmap(shot, Math.max(1, width / SCALE), Math.max(1, height / SCALE), true);
        shot.recycle();
        int w = small.getWidth();
        int h = small.getHeight();
        int[] pixels = new int[w * h];
        small.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] tmp = new int[w * h];
        for (int pass = 0; pass < 2; pass++) {
            boxBlur(pixels, tmp, w, h, true);
            boxBlur(tmp, pixels, w, h, false);
        }
        // The copy is made mutable because setPixels only works on a mutable bitmap.
        Bitmap out = small.copy(Bitmap.Config.ARGB_8888, true);
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        small.recycle();
        return out;
    }

    /** One box blur along rows (horizontal) or columns, from src into dst. */
    private static void boxBlur(int[] src, int[] dst, int w, int h, boolean horizontal) {
        int lines = horizontal ? h : w;
        int length = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                // The window is clamped at the edges, so border pixels average fewer neighbours.
                // With RADIUS 4, i = 0 averages k = 0..4 (n = 5), while interior pixels average n
                // = 9.
                for (int k = Math.max(0, i - RADIUS); k <= Math.min(length - 1, i + RADIUS); k++) {
                    int c = src[horizontal ? line * w + k : k * w + line];
                    // The unsigned shift keeps alpha in 0..255 instead of going negative for
                    // opaque pixels.
                    a += c >>> 24;
                    r += (c >> 16) & 0xFF;
                    g += (c >> 8) & 0xFF;
                    b += c & 0xFF;
                    n++;
                }
                // Integer division rounds each channel average down, so every channel stays within
                // 0..255.
                dst[horizontal ? line * w + i : i * w + line] = ((a / n) << 24) | ((r / n) << 16) | ((g / n) << 8) | (b / n);
            }
        }
    }
}
