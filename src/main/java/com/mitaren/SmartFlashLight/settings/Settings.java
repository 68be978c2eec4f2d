/*
 * Contract for the app's persisted options and usage counters; SettingsProvider returns a
 * PreferencesSettings implementation of it.
 */
package com.mitaren.SmartFlashLight.settings;

import java.util.Date;

public interface Settings {
    boolean isRequiresStartPreview();

    boolean isLedSupportChecked();

    boolean isLedSupported();

    boolean isAutoOn();

    boolean isStayOn();

    boolean isPocketDetectionEnabled();

    int getPocketDetectionDuration();

    boolean isVibrationEnabled();

    boolean isRememberLastState();

    boolean isEventLoggingEnabled();

    boolean isErrorLoggingEnabled();

    boolean isLastState();

    boolean isSupportSuggested();

    boolean isOffByTimeoutEnabled();

    boolean isOffOnLowBatteryEnabled();

    int getOffByTimeoutDuration();

    int getOffOnLowBatteryThreshold();

    boolean isRememberLastSource();

    int getLastSourceIndex();

    boolean isDeviceAdjustmentPerformed();

    boolean isAdvertisementsEnabled();

    /**
     * The implementation stores the time of the first call when none is saved, so there this is
     * never null.
     */
    Date getFirstRunDate();

    int getRunCount();

    /**
     * DonationHelper treats 0 as no target set yet and compares any other value with getRunCount.
     */
    int getRunCountToShowDonation();

    /**
     * DonationHelper suggests nothing until the current time reaches this date.
     */
    Date getMinDateToShowDonation();

    int getThemeIndex();

    void setLedSupported(boolean value);

    void setRequiresStartPreview(boolean value);

    void setLedSupportChecked(boolean value);

    void setUserHadRated(boolean value);

    void setDeviceAdjustmentPerformed(boolean value);

    void setLastSourceIndex(int value);

    void setLastState(boolean lastState);

    void setRunCountToShowDonation(int count);

    void setMinDateToShowDonation(Date date);

    void setSupportSuggested(boolean value);
}
