package com.mitaren.SmartFlashLight.activities;

import com.mitaren.SmartFlashLight.ads.Ads;
import com.mitaren.SmartFlashLight.dialogs.AboutDialog;
import com.mitaren.SmartFlashLight.dialogs.DonateDialog;

/**
 * Free build's main screen: the about button offers a donation, and the ad banner is shown.
 */
public class FreeSmartLightActivity extends SmartLightActivity {
    @Override
    protected AboutDialog createAboutDialog() {
        return new DonateDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Shown on each return, so a change of the advertisements setting takes effect.
        Ads.showBanner(this);
    }
}
