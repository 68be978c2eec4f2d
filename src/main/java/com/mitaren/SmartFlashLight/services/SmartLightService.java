/*
 * Keeps the flash light on while the service runs. Each start command takes a partial wake lock,
 * turns the controller on and shows a notification whose tap broadcasts TURN_OFF to
 * SmartLightBroadcastReceiver. When the controller reports the light off, the service broadcasts
 * LIGHT_TURNED_OFF and stops itself. onDestroy then cancels the notification, turns the light off,
 * and releases the controller and the wake lock. The static helpers start, stop and detect the
 * service through the class held in serviceClass.
 */
package com.mitaren.SmartFlashLight.services;

import android.app.ActivityManager;
import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Binder;
import android.os.IBinder;
import android.os.PowerManager;

import com.mitaren.SmartFlashLight.analytics.Analytics;
import com.mitaren.SmartFlashLight.analytics.ErrorCode;
import com.mitaren.SmartFlashLight.helpers.Actions;
import com.mitaren.SmartFlashLight.helpers.IntentUtils;
import com.mitaren.SmartFlashLight.helpers.NotificationHelper;
import com.mitaren.SmartFlashLight.light.FlashLightController;
import com.mitaren.SmartFlashLight.light.LightSource;
import com.mitaren.SmartFlashLight.light.LightSourceFactory;
import com.mitaren.SmartFlashLight.light.LightStateListener;
import com.mitaren.SmartFlashLight.resources.AppResources;
import com.mitaren.SmartFlashLight.settings.Settings;
import com.mitaren.SmartFlashLight.settings.SettingsProvider;
import com.mitaren.widgets.toast.Toaster;

public class SmartLightService extends IntentService implements LightStateListener {

    private LightSource controller;
    private Settings settings;
    private PowerManager.WakeLock wakeLock;

    class LocalBinder extends Binder {
    }

    private IBinder binder = new LocalBinder();
    /**
     * Shared by startLightService, stopLightService and isServiceRunning. setServiceClass must be
     * called before those helpers for them to target a subclass such as FreeSmartLightService.
     */
    private static Class<? extends SmartLightService> serviceClass = SmartLightService.class;

    /**
     * The name passed to IntentService names its worker thread.
     */
    public SmartLightService() {
        super(SmartLightService.class.getSimpleName());
    }

    private void finishService() {
        stopSelf();
    }

    /**
     * If no PendingIntent can be built for the action, no notification is shown and nothing is
     * reported.
     */
    private void showNotification(int titleResId, int messageResId, String action) {
        PendingIntent notificationDismissPendingIntent = IntentUtils
                .getBroadcastForAction(this, SmartLightBroadcastReceiver.class, action);
        if (notificationDismissPendingIntent != null) {
            Resources resources = getResources();
            String title = resources.getString(titleResId);
            String message = resources.getString(messageResId);

            NotificationHelper.showNotification(getApplicationContext(),
                    AppResources.DrawableRes.small_ic_bulb,
                    AppResources.DrawableRes.ic_bulb,
                    title, message, notificationDismissPendingIntent, true);
        }
    }

    public static void startLightService(Context context) {
        Intent serviceIntent = new Intent(context, serviceClass);
        context.startService(serviceIntent);
    }

    public static void setServiceClass(Class<? extends SmartLightService> serviceClass) {
        SmartLightService.serviceClass = serviceClass;
    }

    public static void stopLightService(Context context) {
        Intent serviceIntent = new Intent(context, serviceClass);
        context.stopService(serviceIntent);
    }

    /**
     * Matches the fully qualified name of serviceClass against every running service the
     * ActivityManager reports. The widget treats the result as whether the light is on.
     */
    public static boolean isServiceRunning(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        String serviceClassName = serviceClass.getName();
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClassName.equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onStateChanged(boolean lightOn) {
        // Announces each state change so listeners, such as the widget, can redraw. Turning off
        // also ends the service, which runs the cleanup in onDestroy.
        sendBroadcast(IntentUtils.actionIntent(this, null, lightOn ? Actions.LIGHT_TURNED_ON : Actions.LIGHT_TURNED_OFF));
        if (!lightOn) {
            finishService();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        controller = new FlashLightController(this, LightSourceFactory.create(this), this);
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass().getSimpleName());
        // Not counted, so one release undoes every start's acquire.
        wakeLock.setReferenceCounted(false);
        settings = SettingsProvider.get(this);
        Analytics.serviceStarted(this);
    }

    @Override
    public void onDestroy() {
        try {
            NotificationHelper.cancelNotification(this);
            // A failure here is shown as a toast. The finally block still releases the controller
            // and the wake lock.
            controller.turnOff();
        } catch (Exception e) {
            Toaster.showToast(this, AppResources.DrawableRes.ic_bulb, e.getMessage());
        } finally {
            try {
                controller.release();
                // Released only when held. A failure to release is logged, not thrown, so the
                // analytics call and super.onDestroy still run.
                if (wakeLock.isHeld())
                    wakeLock.release();
            } catch (Exception e) {
                Analytics.logException(ErrorCode.RELEASE_WAKELOCK_FAILED, e);
            }
        }
        Analytics.serviceStopped(this);
        super.onDestroy();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Stops the service on a TURN_OFF intent. Any other action does nothing here.
        String action = intent.getAction();
        if (Actions.TURN_OFF.equals(action)) {
            finishService();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            wakeLock.acquire();
            controller.turnOn();
            showNotification(
                    AppResources.StringRes.notification_title_led_is_active,
                    AppResources.StringRes.notification_text_led_is_active,
                    Actions.TURN_OFF
            );
        } catch (Exception e) {
            Toaster.showToast(this, AppResources.DrawableRes.ic_bulb, e.getMessage());
            stopSelf();
        }
        return START_STICKY;
    }
}
