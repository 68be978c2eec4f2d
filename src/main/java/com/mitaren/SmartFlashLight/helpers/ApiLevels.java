/*
 * Platform-version flags, each computed once when the class loads by comparing the running SDK
 * level with a named release.
 */
package com.mitaren.SmartFlashLight.helpers;

import android.os.Build;

public class ApiLevels {
    public static final boolean hasHoneycomb = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    /**
     * hasActionBar and hasRemoteViews use the same Honeycomb threshold as hasHoneycomb, so they
     * always equal it.
     */
    public static final boolean hasActionBar = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    public static final boolean hasJellyBean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    public static final boolean hasIceCreamSandwich = Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    public static final boolean hasRemoteViews = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    public static final boolean hasGingerbread = Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;
}
