/*
 * Scales a bitmap to an exact size, with separate horizontal and vertical factors, so the aspect
 * ratio is not kept.
 */
package com.cysabex.jhgys.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * Bitmap scaling.
 */
public class BitmapUtil {

    /**
     * Scales the bitmap to the given size.
     */
    public static Bitmap zoomBitmap(Bitmap bitmap, int width, int height) {
        if (bitmap == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        // Each factor is target over source: 200x100 to 100x100 scales by 0.5 across and 1.0 down,
        // and the filter flag smooths the result.
        matrix.postScale((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
