/*
 * Implements Settings on the default SharedPreferences. Getters read typed values with false, 0 or
 * empty-string defaults, setters write one key and commit at once, and dates are stored as strings
 * in the default DateFormat. The first instance in a process seeds defaults: the start-preview
 * flag from DeviceQuirks, advertising on, the XML preference defaults, and one more run for the
 * run count.
 */
package com.mitaren.SmartFlashLight.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.mitaren.SmartFlashLight.helpers.DeviceQuirks;
import com.mitaren.SmartFlashLight.resources.AppResources;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Package-private; other classes obtain it through SettingsProvider.get, which keeps one per
 * application context.
 */
class PreferencesSettings implements Settings {
    /**
     * Stored preference keys; renaming one leaves values saved under the old name unread.
     */
    private static final String REQUIRES_START_PREVIEW = "RequiresStartPreview";
    private static final String LED_SUPPORT_CHECKED = "LedSupportChecked";
    private static final String LED_SUPPORTED = "LedSupported";
    private static final String AUTO_ON = "AutoOn";
    private static final String STAY_ON = "StayOn";
    private static final String POCKET_DETECTION_ENABLED = "PocketDetectionEnabled";
    private static final String POCKET_DETECTION_DURATION = "PocketDetectionDuration";
    private static final String IS_VIBRATION_ENABLED = "IsVibrationEnabled";
    private static final String REMEMBER_LAST_STATE = "RememberLastState";
    private static final String LAST_STATE = "LastState";
    private static final String EVENT_LOGGING_ENABLED = "EventLoggingEnabled";
    private static final String ERROR_LOGGING_ENABLED = "ErrorLoggingEnabled";
    private static final String SUPPORT_SUGGESTED = "SupportSuggested";
    private static final String OFF_BY_TIMEOUT_ENABLED = "OffByTimeoutEnabled";
    private static final String REMEMBER_LAST_SOURCE = "RememberLastSource";
    private static final String OFF_BY_TIMEOUT_DURATION = "OffByTimeoutDuration";
    private static final String LAST_SOURCE_INDEX = "LastSourceIndex";
    private static final String OFF_ON_LOW_BATTERY_THRESHOLD = "OffOnLowBatteryThreshold";
    private static final String OFF_ON_LOW_BATTERY_ENABLED = "OffOnLowBatteryEnabled";
    private static final String DEVICE_ADJUSTMENT_PERFORMED = "DeviceAdjustmentPerformed";
    private static final String USER_HAD_RATED = "UserHadRated";
    private static final String RUN_COUNT_TO_SHOW_DONATION = "RunCountToShowDonation";
    private static final String MIN_DATE_TO_SHOW_DONATION = "MinDateToShowDonation";
    private static final String ADVERTISEMENTS_ENABLED = "AdvertisementsEnabled";
    private static final String RUN_COUNT = "RunCount";
    private static final String FIRST_RUN_DATE = "FirstRunDate";
    private static final String THEME_INDEX = "ThemeIndex";

    private final SharedPreferences prefs;
    /**
     * Static, so defaults are seeded and the run count bumped once per process, however many
     * instances are made.
     */
    private static boolean initialized;

    public PreferencesSettings(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);

        // Runs after prefs is assigned, since initDefaults reads and writes through it.
        initDefaults(context);
    }

    public boolean isRequiresStartPreview() { return getBoolean(REQUIRES_START_PREVIEW); }

    public boolean isLedSupportChecked() {
        return getBoolean(LED_SUPPORT_CHECKED);
    }

    public boolean isLedSupported() {
        return getBoolean(LED_SUPPORTED);
    }

    public boolean isAutoOn() {
        return getBoolean(AUTO_ON);
    }

    public boolean isStayOn() {
        return getBoolean(STAY_ON);
    }

    public boolean isPocketDetectionEnabled() { return getBoolean(POCKET_DETECTION_ENABLED); }

    /**
     * Stored as a string and parsed by getIntFromString.
     */
    public int getPocketDetectionDuration() {return getIntFromString(POCKET_DETECTION_DURATION); }

    public boolean isVibrationEnabled() {
        return getBoolean(IS_VIBRATION_ENABLED);
    }

    public boolean isRememberLastState() {
        return getBoolean(REMEMBER_LAST_STATE);
    }

    public boolean isLastState() {
        return getBoolean(LAST_STATE);
    }

    public boolean isEventLoggingEnabled() {
        return getBoolean(EVENT_LOGGING_ENABLED);
    }

    public boolean isErrorLoggingEnabled() {
        return getBoolean(ERROR_LOGGING_ENABLED);
    }

    public boolean isSupportSuggested() {
        return getBoolean(SUPPORT_SUGGESTED);
    }

    public boolean isOffByTimeoutEnabled() {
        return getBoolean(OFF_BY_TIMEOUT_ENABLED);
    }

    public boolean isRememberLastSource() {
        return getBoolean(REMEMBER_LAST_SOURCE);
    }

    public int getOffByTimeoutDuration() {
        return getIntFromString(OFF_BY_TIMEOUT_DURATION);
    }

    /**
     * Stored as an int, unlike the string-backed values read through getIntFromString.
     */
    public int getLastSourceIndex() {
        return getInt(LAST_SOURCE_INDEX);
    }

    public int getOffOnLowBatteryThreshold() {
        return getIntFromString(OFF_ON_LOW_BATTERY_THRESHOLD);
    }

    public boolean isOffOnLowBatteryEnabled() {
        return getBoolean(OFF_ON_LOW_BATTERY_ENABLED);
    }

    public boolean isDeviceAdjustmentPerformed() {
        return getBoolean(DEVICE_ADJUSTMENT_PERFORMED);
    }

    public void setLedSupported(boolean value) {
        putBoolean(LED_SUPPORTED, value);
    }

    public void setRequiresStartPreview(boolean value) { putBoolean(REQUIRES_START_PREVIEW, value); }

    public void setLedSupportChecked(boolean value) {
        putBoolean(LED_SUPPORT_CHECKED, value);
    }

    public void setUserHadRated(boolean value) {
        putBoolean(USER_HAD_RATED, value);
    }

    public void setLastSourceIndex(int value) { putInt(LAST_SOURCE_INDEX, value); }

    public void setLastState(boolean value) { putBoolean(LAST_STATE, value); }

    public void setRunCountToShowDonation(int value) { putInt(RUN_COUNT_TO_SHOW_DONATION, value); }

    public void setMinDateToShowDonation(Date date) { putDate(MIN_DATE_TO_SHOW_DONATION, date); }

    public void setDeviceAdjustmentPerformed(boolean value) {
        putBoolean(DEVICE_ADJUSTMENT_PERFORMED, value);
    }

    public void setAdvertisementsEnabled(boolean value) {
        putBoolean(ADVERTISEMENTS_ENABLED, value);
    }

    public boolean isAdvertisementsEnabled() { return getBoolean(ADVERTISEMENTS_ENABLED); }

    /**
     * Reads directly with default 0; the constructor's initDefaults has already raised it to at
     * least 1 in this process.
     */
    public int getRunCount() { return prefs.getInt(RUN_COUNT, 0); }

    public int getRunCountToShowDonation() { return getInt(RUN_COUNT_TO_SHOW_DONATION); }

    /**
     * A missing date is stored as now on first read, so later reads return that saved moment.
     */
    public Date getMinDateToShowDonation() { return getDate(MIN_DATE_TO_SHOW_DONATION, new Date()); }

    public Date getFirstRunDate() {
        // The first read persists the current time, so the first-run date becomes the moment of
        // that first read.
        return getDate(FIRST_RUN_DATE, new Date());
    }

    public void setSupportSuggested(boolean value) {
        putBoolean(SUPPORT_SUGGESTED, value);
    }

    /**
     * Shared by the date getters; defValue is returned and persisted whenever parsing fails.
     */
    private Date getDate(String key, Date defValue) {
        String dateStr = getString(key);
        Date result;
        try {
            // getString returns "" for a missing key, which always throws ParseException here;
            // text written in another locale's format can also fail and be overwritten by the
            // default.
            result = SimpleDateFormat.getInstance().parse(dateStr);
        }
        catch (ParseException e) {
            // Missing or unparsable value: store the default so it persists
            result = defValue;
            putDate(key, result);
        }
        return result;
    }

    public int getThemeIndex() { return getIntFromString(THEME_INDEX); }

    /**
     * True only when the rule DeviceQuirks selected for this device has enabled set.
     */
    private boolean requiresStartPreviewDefault(Context context) {
        DeviceQuirks.QuirkMatcher matchedRule = DeviceQuirks.getCurrent();
        return matchedRule != null && matchedRule.isEnabled();
    }

    private boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }
    private void putBoolean(String key, boolean value) {
        // commit writes synchronously before returning, so a read right after sees the value.
        prefs.edit()
                .putBoolean(key, value)
                .commit();
    }
    private int getInt(String key) {
        return prefs.getInt(key, 0);
    }
    private void putInt(String key, int value) {
        prefs.edit()
                .putInt(key, value)
                .commit();
    }
    private String getString(String key) {
        return prefs.getString(key, "");
    }
    private void putString(String key, String value) {
        prefs.edit()
                .putString(key, value)
                .commit();
    }
    private int getIntFromString(String key) {
        // Missing keys parse as 0; a stored non-numeric string makes Integer.valueOf throw
        // NumberFormatException.
        return Integer.valueOf(prefs.getString(key, "0"));
    }
    private void putDate(String key, Date value) {
        // DateFormat.getInstance uses the short date-and-time style, so seconds are dropped when a
        // date is saved.
        putString(key, SimpleDateFormat.getInstance().format(value));
    }

    private void initDefaults(Context context) {
        if (!initialized) {
            // Only set when absent, so a value stored earlier survives restarts.
            if(!prefs.contains(REQUIRES_START_PREVIEW)) {
                setRequiresStartPreview(requiresStartPreviewDefault(context));
            }
            if (!prefs.contains(ADVERTISEMENTS_ENABLED)) {
                this.setAdvertisementsEnabled(true);
            }
            // With readAgain false, XML defaults are applied only if they have never been applied
            // before, and existing values are never overwritten.
            PreferenceManager.setDefaultValues(context, AppResources.XmlRes.preferences, false);
            // Counts process starts that create settings, not activity launches.
            putInt(RUN_COUNT, getRunCount() + 1);
            initialized = true;
        }
    }
}
