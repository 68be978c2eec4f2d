/*
 * Decodes a drawable resource, scales it from dp to pixels for the screen density and keeps the
 * result in a static map for reuse across calls.
 */
package com.mitaren.SmartFlashLight.helpers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.HashMap;
import java.util.Map;

public class BitmapCache {
    /**
     * Keyed only by resource id, so a later request for the same resource at another size returns
     * the first scaled bitmap.
     */
    private static final Map<Integer, Bitmap> cache = new HashMap<Integer, Bitmap>();

    public static Bitmap getScaledBitmap(Context context, int resId, int scaleWidth, int scaleHeight) {
        Bitmap result;
        if (cache.containsKey(resId)) {
            result = cache.get(resId);
        }
        else {
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
            float density = context.getResources().getDisplayMetrics().density;
            // Converts dp to pixels: 36 dp at density 1.5 gives 54 px.
            result = Bitmap.createScaledBitmap(bitmap, Math.round(scaleWidth * density), Math.round(scaleHeight * density), true);
            cache.put(resId, result);
        }
        return result;
    }
}
