/*
 * Preference fragment for platform levels with fragment support: it initialises the settings
 * provider, inflates the preferences XML and hands the resulting screen to SettingsPreferences,
 * which are the steps SettingsActivity runs itself on older levels.
 */
package com.mitaren.SmartFlashLight.activities.settings;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceFragment;

import com.mitaren.SmartFlashLight.resources.AppResources;
import com.mitaren.SmartFlashLight.settings.SettingsProvider;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class SettingsFragment extends PreferenceFragment {
    private SettingsPreferences settingsPreferences;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SettingsProvider.init(getActivity());
        addPreferencesFromResource(AppResources.XmlRes.preferences);
        settingsPreferences = new SettingsPreferences(getActivity(), getPreferenceScreen());
    }
}
