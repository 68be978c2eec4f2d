/*
 * Dialog-style activity that asks the user to donate and records the answer in the shared
 * settings. configureDialog loads the settings object and builds the dialog. The three button
 * handlers use that settings object, so they rely on configureDialog having run first. Yes opens
 * the donation market page. No marks the suggestion as handled. Ask later moves the minimum
 * reminder date forward by a number of days read from resources.
 */
package com.mitaren.SmartFlashLight.activities;

import android.content.DialogInterface;

import com.mitaren.SmartFlashLight.R;
import com.mitaren.SmartFlashLight.settings.Settings;
import com.mitaren.SmartFlashLight.settings.SettingsProvider;
import com.mitaren.SmartFlashLight.helpers.DonationHelper;
import com.mitaren.widgets.dialogs.SlimDialogActivity;

public class SuggestDonationActivity extends SlimDialogActivity {

    /**
     * Assigned in configureDialog and null before it runs.
     */
    private Settings settings;

    private void scheduleReminder() {
        // The interval in days comes from an integer resource, so changing the reminder spacing
        // needs no code change.
        DonationHelper.shiftMinDate(settings,
                getResources().getInteger(R.integer.show_donation_reminder_interval_days));
    }

    private void declineDonation() {
        // Recording that support was already suggested is the whole effect of declining.
        settings.setSupportSuggested(true);
    }

    private void openDonationPage() {
        DonationHelper.openDonationMarket(this);
    }

    @Override
    protected void configureDialog(ActivityDialogBuilder dialogBuilder) {
        settings = SettingsProvider.get(this);

        // The message format gets one argument: a name with a leading newline, so it starts on its
        // own line.
        dialogBuilder.setIcon(R.drawable.ic_launcher)
                .setMessage(getString(R.string.msg_would_you_like_to_donate_us, "\nCyan Flashlight"))
                .setPositiveButton(R.string.btn_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openDonationPage();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.btn_no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        declineDonation();
                        dialog.dismiss();
                    }
                })
                .setNeutralButton(R.string.btn_ask_later, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        scheduleReminder();
                        dialog.dismiss();
                    }
                });
    }
}
