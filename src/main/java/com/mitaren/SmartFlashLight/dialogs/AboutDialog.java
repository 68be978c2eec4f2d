/*
 * Base for an About dialog: it logs an analytics event, formats the about text with the app's
 * version name, appends a message from the subclass, and lets the subclass add buttons before the
 * dialog is built. Subclasses supply the extra message and the buttons.
 */
package com.mitaren.SmartFlashLight.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.mitaren.SmartFlashLight.analytics.Analytics;
import com.mitaren.SmartFlashLight.analytics.EventType;
import com.mitaren.SmartFlashLight.resources.AppResources.DrawableRes;
import com.mitaren.SmartFlashLight.resources.AppResources.StringRes;
import com.mitaren.widgets.dialogs.SlimDialogFragment;

public abstract class AboutDialog extends SlimDialogFragment {
    protected abstract String getExtraMessage();
    protected abstract void configureButtons(FragmentDialogBuilder builder);

    protected String getVersionName() {
        // If the package lookup fails the catch leaves this empty, so the about text is formatted
        // with an empty version.
        String versionName = "";
        try {
            Activity activity = getActivity();
            versionName = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return versionName;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Analytics.logEvent(EventType.DLG_ABOUT);
        // The version fills the format placeholder in the about text, then a blank line separates
        // it from the subclass's message.
        String text = String.format(getActivity().getString(StringRes.msg_about), getVersionName()) +
                      "\n\n" + getExtraMessage();

        FragmentDialogBuilder dialogBuilder = new FragmentDialogBuilder(getActivity())
                .setTitle(StringRes.title_about)
                .setIcon(DrawableRes.ic_about)
                .setMessage(text);
        // Called after title, icon and message are set, so subclasses only add buttons to the
        // builder.
        configureButtons(dialogBuilder);
        return dialogBuilder.create();
    }
}
