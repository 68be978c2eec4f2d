/*
 * Tests when the donation suggestion appears and what its three buttons do, and checks the rate
 * flow that opens the market. setUp backdates the first run by 40 days and marks the app as just
 * updated. Each test then changes the run target, the update time or the suggested flag on the
 * shared Settings and checks DonationHelper.shouldSuggestDonation. The suggestion is reached as a
 * user would reach it: destroying the service posts notification 1, and the activity is built from
 * the intent that notification saved.
 */
package com.mitaren.SmartFlashLight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mitaren.SmartFlashLight.activities.FreeSmartLightActivity;
import com.mitaren.SmartFlashLight.activities.SuggestDonationActivity;
import com.mitaren.SmartFlashLight.helpers.DonationHelper;
import com.mitaren.SmartFlashLight.resources.AppResources.IdRes;
import com.mitaren.SmartFlashLight.services.FreeSmartLightService;
import com.mitaren.SmartFlashLight.settings.Settings;
import com.mitaren.SmartFlashLight.settings.SettingsProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class DonationTest {
    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    private static final long DAY = 86400000L;
    private Application app;
    private Settings settings;

    @Before
    public void setUp() throws Exception {
        app = TestSupport.setUp(80);
        // The first-run date is stored as text in the default SimpleDateFormat instance's format,
        // 40 days in the past.
        TestSupport.set(app, "FirstRunDate", SimpleDateFormat.getInstance().format(new Date(System.currentTimeMillis() - 40 * DAY)));
        settings = SettingsProvider.get(app);
        // An update time of now means the app counts as freshly updated, which alone keeps the
        // suggestion back until a run target is reached.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).lastUpdateTime =
                System.currentTimeMillis();
    }

    private SuggestDonationActivity suggestionFromDestroyedService() {
        // A run target of 1 leads the destroyed service to post the suggestion as notification 1.
        settings.setRunCountToShowDonation(1);
        Robolectric.buildService(FreeSmartLightService.class).create().destroy();
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(1);
        // The activity is built from the intent saved in the notification's PendingIntent, as a
        // tap on the notification would deliver it.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        return Robolectric.buildActivity(SuggestDonationActivity.class, tap).setup().get();
    }

    @Test
    public void yesOpensDonationMarketLink() {
        SuggestDonationActivity dialog = suggestionFromDestroyedService();
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString().contains("donation"));
        // Clicking button2 must start the market page of the donation package and finish the
        // dialog.
        dialog.findViewById(android.R.id.button2).performClick();
        assertEquals(Uri.parse("market://details?id=com.mitaren.smartflashlightdonation"),
                shadowOf(dialog).getNextStartedActivity().getData());
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void noAndAskLaterAreKept() {
        // Clicking button1 marks the suggestion as made, and once it is made shouldSuggestDonation
        // returns false.
        suggestionFromDestroyedService().findViewById(android.R.id.button1).performClick();
        assertTrue(settings.isSupportSuggested());

        // Clearing the flag makes the second round start from the same state as the first.
        settings.setSupportSuggested(false);
        suggestionFromDestroyedService().findViewById(android.R.id.button3).performClick();
        assertFalse(settings.isSupportSuggested());
        // Adding half a day before the integer division rounds to the nearest day. A few
        // milliseconds pass between the click and this line, so the gap is just under 10 days, for
        // example 9.99999 × DAY; adding 0.5 × DAY and dividing gives 10.
        long days = (settings.getMinDateToShowDonation().getTime() - System.currentTimeMillis() + DAY / 2) / DAY;
        assertEquals(10, days);
        // The minimum date, 10 days ahead, blocks the suggestion even though the suggested flag is
        // false.
        assertFalse(DonationHelper.shouldSuggestDonation(app));
    }

    @Test
    public void suggestionRules() {
        // No run target yet: one is set, and the app was updated too recently.
        assertFalse(DonationHelper.shouldSuggestDonation(app));
        // Asking with no run target set stores a target 20 runs past the current count, and still
        // answers false because of the fresh update.
        assertEquals(settings.getRunCount() + 20, settings.getRunCountToShowDonation());
        // Long enough since the update.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).lastUpdateTime =
                System.currentTimeMillis() - 15 * DAY;
        // An update 15 days old is long enough ago for the suggestion to be shown.
        assertTrue(DonationHelper.shouldSuggestDonation(app));
        // Run target reached, whatever the update.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).lastUpdateTime =
                System.currentTimeMillis();
        settings.setRunCountToShowDonation(settings.getRunCount());
        // A target equal to the run count counts as reached even with a fresh update.
        assertTrue(DonationHelper.shouldSuggestDonation(app));
        // Already suggested.
        settings.setSupportSuggested(true);
        // Once the suggestion has been made, it never returns true here, whatever the other
        // conditions.
        assertFalse(DonationHelper.shouldSuggestDonation(app));
    }

    /**
     * Opens the rate dialog from the third action-bar button, which appears because setUp
     * backdates the first run, then clicks the dialog's button2.
     */
    private void rateNow() {
        FreeSmartLightActivity main = Robolectric.buildActivity(FreeSmartLightActivity.class).setup().get();
        ((ViewGroup) main.findViewById(IdRes.actionBar)).getChildAt(2).performClick();
        // Idling the looper commits the fragment transaction, so findFragmentByTag can see the
        // dialog.
        shadowOf(Looper.getMainLooper()).idle();
        android.support.v4.app.DialogFragment rate = (android.support.v4.app.DialogFragment) main.getSupportFragmentManager().findFragmentByTag("RateDialog");
        rate.getDialog().findViewById(android.R.id.button2).performClick();
        // Idling again runs what the click posted before the caller checks for a toast or a
        // started activity.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void rateOpensMarketOrSaysItIsMissing() {
        // With activity checking on, starting an intent that no activity resolves fails, so the
        // first attempt takes the no-market path and shows the toast.
        shadowOf(app).checkActivities(true);
        rateNow();
        assertEquals("No market app was found on this device.",
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.text1)).getText().toString());

        // Registering an activity that resolves this market intent lets the second attempt start
        // it.
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app.getPackageName()));
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new android.content.pm.ActivityInfo();
        store.activityInfo.packageName = "store";
        store.activityInfo.name = "store.Details";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(market, store);
        rateNow();
        assertEquals(market.getData(), shadowOf(app).getNextStartedActivity().getData());
    }
}
