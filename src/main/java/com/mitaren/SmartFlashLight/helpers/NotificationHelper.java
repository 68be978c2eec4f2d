/*
 * Posts and cancels the app's status-bar notification. Both methods use notification id 0, so each
 * new notification replaces the previous one and cancelNotification removes whichever is shown.
 */
package com.mitaren.SmartFlashLight.helpers;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.support.v4.app.NotificationCompat;

public class NotificationHelper {
    public static void cancelNotification(Context context) {
        ((NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(0);
    }

    public static void showNotification(Context context, int smallIconResId, int largeIconResId, String title, String message, PendingIntent contentIntent, boolean isOngoing) {
        // The large icon is 36 dp square, converted to pixels and cached per resource by
        // BitmapCache; auto-cancel removes the notification when the user taps it and
        // contentIntent fires.
        Notification notification = new NotificationCompat.Builder(context)
                .setSmallIcon(smallIconResId)
                .setLargeIcon(BitmapCache.getScaledBitmap(context, largeIconResId, 36, 36))
                .setContentTitle(title)
                .setContentText(message)
                .setTicker(title)
                .setContentIntent(contentIntent)
                .setOngoing(isOngoing)
                .setAutoCancel(true)
                .build();

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(0, notification);
    }
}
