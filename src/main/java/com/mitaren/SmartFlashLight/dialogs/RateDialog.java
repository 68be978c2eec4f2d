package com.mitaren.SmartFlashLight.dialogs;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.mitaren.SmartFlashLight.analytics.Analytics;
import com.mitaren.SmartFlashLight.analytics.EventType;
import com.mitaren.SmartFlashLight.resources.AppResources.DrawableRes;
import com.mitaren.SmartFlashLight.resources.AppResources.StringRes;
import com.mitaren.SmartFlashLight.settings.SettingsProvider;
import com.mitaren.widgets.dialogs.SlimDialogFragment;
import com.mitaren.widgets.toast.Toaster;

/**
 * Asks the user to rate the app and, on agreement, opens the store page for this app's package
 * through a market URI. The user is recorded as having rated before the store opens, and a toast
 * is shown if no app can handle the URI. Each choice is logged to analytics.
 */
public class RateDialog extends SlimDialogFragment {
    private final Context context;
    private final String packageName;

    public RateDialog(Context context) {
        // The package name is read once here and used to build the market URI in openStore.
        packageName = context.getPackageName();
        this.context = context;
    }

    private void openStore() {
        // Set before the intent starts, so the flag stays true even when no store app is found
        // below.
        SettingsProvider.get(context).setUserHadRated(true);
        final Uri marketUri = Uri.parse("market://details?id=" + packageName);
        Intent intent = new Intent(Intent.ACTION_VIEW, marketUri);
        try {
            // startActivity throws ActivityNotFoundException when no installed app handles market
            // URIs; the catch turns that into a toast instead of a crash.
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toaster.showFormattedToast(context, DrawableRes.ic_about, StringRes.msg_market_app_not_found);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Analytics.logEvent(EventType.DLG_RATE);
        return new FragmentDialogBuilder(getActivity())
                .setTitle(StringRes.title_before_rating_app)
                .setIcon(DrawableRes.ic_rate)
                .setMessage(StringRes.msg_before_rating_app)
                .setPositiveButton(StringRes.btn_rate_now, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog closes first, then the click is logged and the store opens.
                        dismiss();
                        Analytics.logEvent(EventType.DLG_RATE_NOW);
                        openStore();
                    }
                })
                .setNegativeButton(StringRes.btn_rate_later, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Choosing later only closes and logs; the rated flag is left unchanged.
                        dismiss();
                        Analytics.logEvent(EventType.DLG_RATE_LATER);
                    }
                })
                .create();
    }
}
