/*
 * Decides when to suggest a donation and opens the donation app's store page.
 * shouldSuggestDonation reads the first-run date, postponement date and run counts from Settings
 * and the install update time from the package manager, with thresholds from resources;
 * addRunCount and shiftMinDate push those thresholds forward. Opening the store marks the
 * suggestion as made, so later shouldSuggestDonation calls return false unless the force resource
 * flag is set.
 */
package com.mitaren.SmartFlashLight.helpers;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;

import com.mitaren.SmartFlashLight.R;
import com.mitaren.SmartFlashLight.analytics.Analytics;
import com.mitaren.SmartFlashLight.analytics.EventType;
import com.mitaren.SmartFlashLight.settings.Settings;
import com.mitaren.SmartFlashLight.settings.SettingsProvider;

import java.util.Date;

public class DonationHelper {
    public static void openDonationMarket(Context context) {
        Uri url = Uri.parse("market://details?id=com.mitaren.smartflashlightdonation");

        Analytics.logEvent(EventType.DLG_ABOUT_DONATION);
        Intent intent = new Intent(Intent.ACTION_VIEW, url);
        try {
            context.startActivity(intent);
        }
        catch (ActivityNotFoundException e) {
            // A missing store app is only logged.
            Analytics.logThrowable(e);
        }
        finally {
            // Runs whether or not an activity started, so the suggestion counts as made even when
            // the store could not open.
            SettingsProvider.get(context).setSupportSuggested(true);
        }
    }

    public static void addRunCount(Settings settings, int runCount) {
        // The target is relative to the current count: run count 3 plus 5 stores 8.
        settings.setRunCountToShowDonation(settings.getRunCount() + runCount);
    }

    public static void shiftMinDate(Settings settings, long minDays) {
        settings.setMinDateToShowDonation(DateUtils.addDays(DateUtils.now(), minDays));
    }

    public static boolean shouldSuggestDonation(Context context) {
        Resources resources = context.getResources();
        boolean result = false;
        if (resources.getBoolean(R.bool.force_allow_suggest_donation)) {
            result = true;
        }
        else {
            Settings settings = SettingsProvider.get(context);
            if (!settings.isSupportSuggested()) {
                int minDaysFromFirstRun = resources.getInteger(R.integer.show_donation_min_days_from_first_run);
                if (DateUtils.daysSince(settings.getFirstRunDate()) >= minDaysFromFirstRun) {
                    Date minDate = settings.getMinDateToShowDonation();
                    if (DateUtils.now().getTime() >= minDate.getTime()) {
                        int runCountToShow = settings.getRunCountToShowDonation();
                        // Zero means no target yet: one is set from the current run count, and
                        // this call still goes on to the last-update check below.
                        if (runCountToShow == 0) {
                            addRunCount(settings, resources.getInteger(R.integer.show_donation_min_run_count));
                        }
                        else if (runCountToShow <= settings.getRunCount()) {
                            // Required run count reached: suggest without checking the last update
                            return true;
                        }

                        // Null if the package lookup fails; daysSince(null) is 0, so the check
                        // then passes only when the configured minimum is 0 or less.
                        Date lastUpdateDate = getLastUpdateDate(context);
                        if (DateUtils.daysSince(lastUpdateDate) >= resources.getInteger(R.integer.show_donation_min_days_from_last_update)) {
                            result = true;
                        }
                    }
                }
            }
        }
        return result;
    }

    private static Date getLastUpdateDate(Context context) {
        PackageManager packageManager = context.getPackageManager();
        Date lastUpdateDate = null;
        if (packageManager != null) {
            try {
                PackageInfo pInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
                // lastUpdateTime is the epoch time in milliseconds of this app's latest install or
                // update.
                lastUpdateDate = new Date(pInfo.lastUpdateTime);
            }
            catch (PackageManager.NameNotFoundException e1) {
                e1.printStackTrace();
            }
        }
        return lastUpdateDate;
    }
}
