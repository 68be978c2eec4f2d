package com.google.android.gms.ads;

/**
 * Stand-in for the ad network SDK's banner listener: what a banner tells its owner.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }
}
