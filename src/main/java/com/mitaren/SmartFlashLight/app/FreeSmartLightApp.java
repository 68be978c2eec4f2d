/*
 * Application class for the free build; its constructor wires the build's services before
 * SmartLightApp.onCreate reports the start. It sets the ads provider and builds a composite
 * analytics tracker that always holds AnalyticsTracker, adding the Flurry tracker only on levels
 * Flurry supports. It then installs that composite in Analytics and picks FreeSmartLightService as
 * the service class. getMainActivityClass makes startMainActivity open FreeSmartLightActivity.
 */
package com.mitaren.SmartFlashLight.app;

import com.mitaren.SmartFlashLight.ads.Ads;
import com.mitaren.SmartFlashLight.ads.AdsProvider;
import com.mitaren.SmartFlashLight.activities.FreeSmartLightActivity;
import com.mitaren.SmartFlashLight.activities.SmartLightActivity;
import com.mitaren.SmartFlashLight.analytics.Analytics;
import com.mitaren.SmartFlashLight.analytics.AnalyticsTracker;
import com.mitaren.SmartFlashLight.analytics.CompositeAnalyticsTracker;
import com.mitaren.SmartFlashLight.analytics.FlurryAnalyticsTracker;
import com.mitaren.SmartFlashLight.services.FreeSmartLightService;
import com.mitaren.SmartFlashLight.services.SmartLightService;

public class FreeSmartLightApp extends SmartLightApp {
    public FreeSmartLightApp() {
        // Runs in the constructor, before the application context is attached, so the ads provider
        // gets the object but should not use it as a context yet.
        Ads.setInstance(new AdsProvider(this));

        CompositeAnalyticsTracker compositeTracker = new CompositeAnalyticsTracker(
                new AnalyticsTracker());
        if (FlurryAnalyticsTracker.isSupported()) {
            compositeTracker.addTracker(new FlurryAnalyticsTracker());
        }
        Analytics.setTracker(compositeTracker);
        SmartLightService.setServiceClass(FreeSmartLightService.class);
    }

    @Override
    protected Class<? extends SmartLightActivity> getMainActivityClass() {
        return FreeSmartLightActivity.class;
    }
}
