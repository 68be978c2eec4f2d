/*
 * Builds and loads one banner in the activity's ad container each time Ads forwards a showBanner
 * call, after emptying the container. Whether a banner is added is read from the advertisements
 * setting on every call, and the banner's load, failure, open and close are reported to analytics.
 */
package com.mitaren.SmartFlashLight.ads;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.mitaren.SmartFlashLight.analytics.Analytics;
import com.mitaren.SmartFlashLight.analytics.ErrorCode;
import com.mitaren.SmartFlashLight.analytics.EventType;
import com.mitaren.SmartFlashLight.resources.AppResources;
import com.mitaren.SmartFlashLight.settings.SettingsProvider;

/**
 * The free build's ads: a banner in the screen's ad container while advertisements are enabled.
 * The application is created before it has a context, so the context is only used when a banner
 * is shown.
 */
public class AdsProvider {
    private final Context application;

    public AdsProvider(Context application) {
        this.application = application;
    }

    public void showBanner(Activity activity) {
        ViewGroup container = (ViewGroup) activity.findViewById(AppResources.IdRes.ad_container);
        // Cleared on every call, so repeated onResume calls never stack banners and turning ads
        // off removes the one shown.
        container.removeAllViews();
        // The setting is read through the application context held since construction, not through
        // the activity.
        if (!SettingsProvider.get(application).isAdvertisementsEnabled()) {
            return;
        }
        AdView adView = new AdView(activity);
        adView.setText(AppResources.StringRes.advertisement);
        // Failures are logged as a message with the error code, not as an event.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Analytics.logEvent(EventType.AD_IMPRESSION_BANNER);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Analytics.logMessage(ErrorCode.AD_LOAD_FAILED, "Banner failed to load: " + errorCode);
            }

            @Override
            public void onAdOpened() {
                Analytics.logEvent(EventType.AD_CLICK_BANNER);
            }

            @Override
            public void onAdClosed() {
                Analytics.logEvent(EventType.AD_DISMISS_BANNER);
            }
        });
        // The view joins the layout before loading starts.
        container.addView(adView);
        adView.loadAd();
    }
}
