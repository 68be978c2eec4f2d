package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;

/**
 * Stand-in for the support library's notification compat class under the short name the app
 * calls. Each member hands on to the served NotificationCompat of support-compat.
 */
public class k {
    /** The big-text style: a(text) sets the expanded text. */
    public static class c extends NotificationCompat.BigTextStyle {
        public c a(CharSequence text) {
            bigText(text);
            return this;
        }
    }

    /** The notification builder: icons, title, text, ticker, tap intent, auto cancel, style. */
    public static class d extends NotificationCompat.Builder {
        public d(Context context) {
            super(context);
        }

        public d a(int smallIconResId) {
            setSmallIcon(smallIconResId);
            return this;
        }

        public d a(Bitmap largeIcon) {
            setLargeIcon(largeIcon);
            return this;
        }

        public d a(CharSequence title) {
            setContentTitle(title);
            return this;
        }

        public d b(CharSequence text) {
            setContentText(text);
            return this;
        }

        public d c(CharSequence ticker) {
            setTicker(ticker);
            return this;
        }

        public d a(PendingIntent contentIntent) {
            setContentIntent(contentIntent);
            return this;
        }

        public d c(boolean autoCancel) {
            setAutoCancel(autoCancel);
            return this;
        }

        public d a(c style) {
            setStyle(style);
            return this;
        }

        public Notification a() {
            return build();
        }
    }
}
