/*
 * Extends the light service so that, when it is destroyed, it may post a notification inviting the
 * user to donate; tapping that notification opens the donation activity. DonationHelper decides
 * whether to show it, and the check runs before the base service's own teardown.
 */
package com.mitaren.SmartFlashLight.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.support.v4.app.NotificationCompat;

import com.mitaren.SmartFlashLight.R;
import com.mitaren.SmartFlashLight.activities.SuggestDonationActivity;
import com.mitaren.SmartFlashLight.helpers.BitmapCache;
import com.mitaren.SmartFlashLight.helpers.DonationHelper;
import com.mitaren.SmartFlashLight.helpers.IntentUtils;

public class FreeSmartLightService extends SmartLightService {

    /**
     * Uses notification id 1 and auto-cancel, so the notification disappears once tapped. The
     * big-text style lets the two-line message show in full when the notification is expanded.
     */
    private void postDonationSuggestion() {
        String message = getString(R.string.msg_would_you_like_to_donate_us, "\nCyan Flashlight");
        String title = getString(R.string.app_name);
        PendingIntent donatePendingIntent = IntentUtils.getActivity(this, SuggestDonationActivity.class);
        Notification notification = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.small_ic_question)
                .setLargeIcon(BitmapCache.getScaledBitmap(this, R.drawable.ic_question, 36, 36))
                .setContentTitle(title)
                .setContentText(message)
                .setTicker(title)
                .setContentIntent(donatePendingIntent)
                .setAutoCancel(true)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .build();
        NotificationManager notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(1, notification);
    }

    @Override
    public void onDestroy() {
        // The suggestion is posted first, then the base teardown turns the light off and releases
        // its resources.
        if (DonationHelper.shouldSuggestDonation(this))
            postDonationSuggestion();
        super.onDestroy();
    }
}
