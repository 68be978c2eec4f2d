/*
 * Shows the app's preferences in one of two ways depending on the platform level. Where fragments
 * exist, launch tells PreferenceActivity to open SettingsFragment directly with no headers list,
 * and isValidFragment admits only that fragment. On older levels, onCreate inflates the
 * preferences itself and wires them through SettingsPreferences. The activity also turns on Up
 * navigation when an action bar exists, and it reports its start and destruction to Analytics.
 */
package com.mitaren.SmartFlashLight.activities.settings;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.MenuItem;

import com.mitaren.SmartFlashLight.analytics.Analytics;
import com.mitaren.SmartFlashLight.helpers.ApiLevels;
import com.mitaren.SmartFlashLight.resources.AppResources;
import com.mitaren.SmartFlashLight.settings.SettingsProvider;

import java.util.List;

public class SettingsActivity extends PreferenceActivity {

    private SettingsPreferences settingsPreferences;

    public static void launch(Context context) {
        Intent intent = new Intent(context, SettingsActivity.class);
        // The two extras are only added where fragments exist, because on older levels the
        // activity fills in the preferences itself.
        if (ApiLevels.hasHoneycomb) {
            intent.putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT, SettingsFragment.class.getName());
            intent.putExtra(PreferenceActivity.EXTRA_NO_HEADERS, true);
        }
        context.startActivity(intent);
    }

    @Override
    public boolean isValidFragment(String fragmentName) {
        // Any other fragment name is refused, so only SettingsFragment can be loaded into this
        // activity.
        return SettingsFragment.class.getName().equals(fragmentName);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void onBuildHeaders(List<Header> target) {
        // Used only when headers are shown, and launch suppresses them with EXTRA_NO_HEADERS.
        loadHeadersFromResource(AppResources.XmlRes.preference_headers, target);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (ApiLevels.hasActionBar) {
            ActionBar actionBar = getActionBar();
            // getActionBar can return null, for example under a theme with no action bar, so the
            // check is needed even on levels that have one.
            if (actionBar != null) {
                actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
                actionBar.setDisplayHomeAsUpEnabled(true);
            }
        }

        // Settings decide whether this activity is registered and tracked at all.
        Analytics.activityStarted(this);

        // Without fragment support the preferences are shown directly in this activity
        if (!ApiLevels.hasHoneycomb) {
            // Same order as SettingsFragment: the settings provider is initialised before the
            // preferences are inflated and bound.
            SettingsProvider.init(this);
            addPreferencesFromResource(AppResources.XmlRes.preferences);
            // The binder registers itself as a shared-preference listener while it is constructed.
            settingsPreferences = new SettingsPreferences(this, getPreferenceScreen());
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with activityStarted in onCreate, and only reports if that call registered this
        // activity.
        Analytics.activityStopped(this);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean returnValue = true;

        switch (item.getItemId()) {
            // The Up arrow simply closes the screen instead of navigating to a parent activity.
            case android.R.id.home:
                finish();
                break;
            default:
                returnValue = super.onOptionsItemSelected(item);
                break;
        }
        return returnValue;
    }
}
