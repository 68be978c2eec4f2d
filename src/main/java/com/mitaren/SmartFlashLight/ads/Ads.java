package com.mitaren.SmartFlashLight.ads;

import android.app.Activity;

/**
 * Holds the build's ads. A build that sets none has no ads.
 */
public class Ads {
    private static AdsProvider instance;

    public static void setInstance(AdsProvider provider) {
        instance = provider;
    }

    public static boolean isSupported() {
        return instance != null;
    }

    public static void showBanner(Activity activity) {
        if (instance != null) {
            instance.showBanner(activity);
        }
    }
}
