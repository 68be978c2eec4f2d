/*
 * Variant of the About dialog that asks the user to donate: it appends a donation question to the
 * versioned about text and offers yes and no buttons, where yes opens the donation market page. It
 * rebuilds the dialog itself with no title and the launcher icon instead of the base class's title
 * and icon.
 */
package com.mitaren.SmartFlashLight.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.mitaren.SmartFlashLight.R;
import com.mitaren.SmartFlashLight.analytics.Analytics;
import com.mitaren.SmartFlashLight.analytics.EventType;
import com.mitaren.SmartFlashLight.helpers.DonationHelper;

public class DonateDialog extends AboutDialog {

    private void openDonatePage() {
        DonationHelper.openDonationMarket(getActivity());
    }

    @Override
    protected String getExtraMessage() {
        // The second argument fills the placeholder in the donation message and begins with a line
        // break, so the name sits on its own line.
        return getActivity().getString(R.string.msg_would_you_like_to_donate_us, "\nCyan Flashlight");
    }

    @Override
    protected void configureButtons(FragmentDialogBuilder builder) {
        builder
                .setPositiveButton(R.string.btn_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog is dismissed before the market page is opened.
                        dialog.dismiss();
                        openDonatePage();
                    }
                })
                .setNegativeButton(R.string.btn_no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Analytics.logEvent(EventType.DLG_ABOUT);
        String text = String.format(getActivity().getString(R.string.msg_about), getVersionName()) +
                      "\n\n" + getExtraMessage();

        FragmentDialogBuilder dialogBuilder = new FragmentDialogBuilder(getActivity())
                .setMessage(text)
                .setIcon(R.drawable.ic_launcher);
        configureButtons(dialogBuilder);
        return dialogBuilder.create();
    }
}
