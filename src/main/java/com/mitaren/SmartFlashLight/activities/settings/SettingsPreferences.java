/*
 * Adapts the inflated preference screen to the device and the build, then keeps it in step as
 * values change. The constructor removes entries whose feature is unavailable (LED source,
 * analytics, ads, proximity sensor) and drops a whole category once it is empty. It also makes
 * AutoOn and RememberLastState exclusive and shows the selected entry text as the summary of three
 * list preferences. On levels with fragment support, each top-level nested screen gets a click
 * hook that puts its icon into its dialog. Finally the object registers itself so every stored
 * preference change is forwarded to Analytics.
 */
package com.mitaren.SmartFlashLight.activities.settings;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceGroup;
import android.preference.PreferenceScreen;
import android.view.View;
import android.widget.ImageView;

import com.mitaren.SmartFlashLight.ads.Ads;
import com.mitaren.SmartFlashLight.analytics.Analytics;
import com.mitaren.SmartFlashLight.helpers.ApiLevels;
import com.mitaren.SmartFlashLight.helpers.ProximitySensors;
import com.mitaren.SmartFlashLight.light.LightSourceFactory;
import com.mitaren.SmartFlashLight.settings.SettingsProvider;

public class SettingsPreferences implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Root screen, and every lookup by key starts from here; findPreference also searches nested
     * groups, so keys inside categories are found.
     */
    private final PreferenceScreen preferenceScreen;

    public SettingsPreferences(Context context, PreferenceScreen preferenceScreen) {
        this.preferenceScreen = preferenceScreen;

        if (!LightSourceFactory.isLedAvailable(context)) {
            removePreference("ActivationSettingsCategory", "RememberLastSource");
            removePreference("ActivationSettingsCategory", "StayOn");
        }

        if (!Analytics.isEnabled()) {
            removePreference("PrivacySettingsCategory", "ErrorLoggingEnabled");
            removePreference("PrivacySettingsCategory", "EventLoggingEnabled");
        }

        if (!Ads.isSupported()) {
            removePreference("AdvertisementSettingsCategory", "AdvertisementsEnabled");
        }

        // Both keys must be present in the screen, because setChangeListener uses the lookup
        // result without a null check.
        linkExclusive("AutoOn", "RememberLastState");

        // Each call quietly does nothing if its category or list preference is not in the screen.
        bindListSummary("DeactivationSettingsCategory", "OffByTimeoutDuration");
        bindListSummary("DeactivationSettingsCategory", "PocketDetectionDuration");
        bindListSummary("DeactivationSettingsCategory", "OffOnLowBatteryThreshold");

        if (!ProximitySensors.hasProximitySensor(context)) {
            removePreference("DeactivationSettingsCategory", "PocketDetectionEnabled");
            removePreference("DeactivationSettingsCategory", "PocketDetectionDuration");
        }

        if (ApiLevels.hasHoneycomb) {
            // Only direct children of the root are scanned, so a sub screen placed inside a
            // category gets no icon hook.
            int preferenceCount = preferenceScreen.getPreferenceCount();
            for (int i = 0; i < preferenceCount; i++) {
                Preference preference = preferenceScreen.getPreference(i);
                if (preference instanceof PreferenceScreen) {
                    PreferenceScreen subScreen = (PreferenceScreen) preference;
                    if (subScreen != null) {
                        bindDialogIcon(subScreen);
                    }
                }
            }
        }

        // After this, every change stored in the shared preferences reaches
        // onSharedPreferenceChanged.
        SettingsProvider.registerPreferenceListener(context, this);
    }

    // Summaries are formatted on some platform levels, so literal percent signs get doubled there
    private String escapePercent(String str) {
        if (ApiLevels.hasHoneycomb) {
            // For example, an entry of 50% becomes 50%%, which is then shown as 50% after
            // formatting.
            return str.replace("%", "%%");
        }
        return str;
    }

    // Shows the sub screen's icon in the home view of its dialog when it is opened
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void bindDialogIcon(final PreferenceScreen screen) {
        if (screen != null) {
            screen.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @TargetApi(Build.VERSION_CODES.HONEYCOMB)
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    View homeView = screen.getDialog().getWindow().findViewById(android.R.id.home);
                    if (homeView != null) {
                        // The cast assumes the home view is an ImageView.
                        ImageView image = (ImageView) homeView;
                        image.setImageDrawable(screen.getIcon());
                    }
                    // Returning false lets the click go on through the normal preference handling.
                    return false;
                }
            });
        }
    }

    private void setChangeListener(String preferenceId, final Preference.OnPreferenceChangeListener listener) {
        // Throws NullPointerException if the key is not in the screen.
        Preference preference = preferenceScreen.findPreference(preferenceId);
        preference.setOnPreferenceChangeListener(listener);
    }

    private void linkExclusive(String preferenceId1, String preferenceId2) {
        // Two listeners make the pair exclusive: turning either on turns the other off, while
        // turning one off leaves the other as it is.
        unsetWhenChecked(preferenceId1, preferenceId2);
        unsetWhenChecked(preferenceId2, preferenceId1);
    }

    private void unsetWhenChecked(String preferenceId, final String otherPreferenceId) {
        setChangeListener(preferenceId, new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                // For checkbox preferences newValue is a Boolean. For example, checking AutoOn
                // calls setChecked(false) on RememberLastState, which also stores false for it.
                if ((Boolean) newValue) {
                    CheckBoxPreference otherPreference = (CheckBoxPreference) preferenceScreen.findPreference(otherPreferenceId);
                    otherPreference.setChecked(false);
                }
                // Returning true accepts the new value so the framework stores it.
                return true;
            }
        });
    }

    private void bindListSummary(String groupId, String preferenceId) {
        PreferenceGroup preferenceGroup = (PreferenceGroup) preferenceScreen.findPreference(groupId);
        if (preferenceGroup != null) {
            final ListPreference pref = (ListPreference) preferenceGroup.findPreference(preferenceId);
            if (pref != null) {
                // Sets the starting summary from the entry that matches the currently stored
                // value.
                pref.setSummary(escapePercent(pref.getEntry().toString()));
                setChangeListener(preferenceId, new Preference.OnPreferenceChangeListener() {
                    @Override
                    public boolean onPreferenceChange(Preference preference, Object newValue) {
                        ListPreference listPreference = (ListPreference) preference;
                        // The value is set before reading getEntry, because the framework stores
                        // newValue only after this listener returns; without it the summary would
                        // show the old entry.
                        listPreference.setValue(newValue.toString());
                        preference.setSummary(escapePercent(listPreference.getEntry().toString()));
                        return true;
                    }
                });
            }
        }
    }

    private void removePreference(String groupId, String preferenceId) {
        // The group must exist, because it is dereferenced below.
        PreferenceGroup preferenceGroup = (PreferenceGroup) preferenceScreen.findPreference(groupId);
        Preference preference = preferenceScreen.findPreference(preferenceId);
        preferenceGroup.removePreference(preference);

        // An emptied category is removed as well, so no blank header is left; for example,
        // removing both privacy entries drops PrivacySettingsCategory.
        if (preferenceGroup.getPreferenceCount() == 0) {
            preferenceScreen.removePreference(preferenceGroup);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Reads the new value from the full map, so a key that was removed is logged with null.
        Analytics.logPreferenceChange(key, sharedPreferences.getAll().get(key));
    }
}
