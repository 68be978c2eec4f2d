/*
 * Provides a home-screen widget with a single power button that toggles the light service. A tap
 * broadcasts TURN_ON or TURN_OFF back to this same provider class, which vibrates, starts or stops
 * SmartLightService, and puts the button into a busy state. LIGHT_TURNED_ON, LIGHT_TURNED_OFF and
 * REFRESH_WIDGET broadcasts then redraw the button with the on or off icon of the theme chosen in
 * settings. Each update builds fresh RemoteViews from the layout given to the constructor, so
 * subclasses only pick a different layout.
 */
package com.mitaren.SmartFlashLight.widgets;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.RemoteViews;

import com.mitaren.SmartFlashLight.analytics.Analytics;
import com.mitaren.SmartFlashLight.analytics.ErrorCode;
import com.mitaren.SmartFlashLight.analytics.EventType;
import com.mitaren.SmartFlashLight.app.SmartLightApp;
import com.mitaren.SmartFlashLight.helpers.Actions;
import com.mitaren.SmartFlashLight.helpers.IntentUtils;
import com.mitaren.SmartFlashLight.helpers.VibrationHelper;
import com.mitaren.SmartFlashLight.light.LightSourceFactory;
import com.mitaren.SmartFlashLight.resources.AppResources.DrawableRes;
import com.mitaren.SmartFlashLight.resources.AppResources.IdRes;
import com.mitaren.SmartFlashLight.resources.AppResources.LayoutRes;
import com.mitaren.SmartFlashLight.resources.AppResources.StringRes;
import com.mitaren.SmartFlashLight.services.SmartLightService;
import com.mitaren.SmartFlashLight.settings.Settings;
import com.mitaren.SmartFlashLight.settings.SettingsProvider;

public class SmartLightWidget extends AppWidgetProvider {

    /**
     * Indexed by the theme index from settings, which must be 0 to 2. Indexes 0 and 1 give the
     * same metal images, and index 2 gives the plastic ones.
     */
    private static final PowerButtonTheme[] themes = new PowerButtonTheme[] {
            new PowerButtonTheme(StringRes.theme_metal,
                    DrawableRes.bump_power_button_on,
                    DrawableRes.bump_power_button_off),
            new PowerButtonTheme(StringRes.theme_metal,
                    DrawableRes.bump_power_button_on,
                    DrawableRes.bump_power_button_off),
            new PowerButtonTheme(StringRes.theme_plastic,
                    DrawableRes.flat_power_button_on,
                    DrawableRes.flat_power_button_off)
    };

    /**
     * The layout resource inflated for every update, fixed per provider class.
     */
    private final int layoutId;

    private static PowerButtonTheme getTheme(Context context) {
        Settings settings = SettingsProvider.get(context);
        return themes[settings.getThemeIndex()];
    }

    public SmartLightWidget() {
        this(LayoutRes.widget);
    }

    protected SmartLightWidget(int layoutId) {
        this.layoutId = layoutId;
    }

    public static class PowerButtonTheme {
        private final int onImageResId;
        private final int offImageResId;
        private final int themeResId;

        public PowerButtonTheme(int themeResId, int onImageResId, int offImageResId) {
            this.onImageResId = onImageResId;
            this.offImageResId = offImageResId;
            this.themeResId = themeResId;
        }

        /**
         * Sets the power button's image: the on image when lightOn is true, otherwise the off
         * image.
         */
        public void applyIcon(RemoteViews views, boolean lightOn) {
            int iconResId = lightOn ? onImageResId : offImageResId;
            views.setImageViewResource(IdRes.widgetPowerButton, iconResId);
        }
    }

    /**
     * The ComponentName uses the runtime class, so every placed instance of this provider class is
     * updated together, and the small widget's instances separately. If no manager is available,
     * the update is dropped and logged.
     */
    private void updateWidget(Context context, RemoteViews views) {
        ComponentName thisWidget = new ComponentName(context, getClass());
        AppWidgetManager manager = AppWidgetManager.getInstance(context);

        if (manager != null) {
            manager.updateAppWidget(thisWidget, views);
        } else {
            Analytics.logMessage(ErrorCode.FAILED_UPDATING_WIDGET, "Could not retrieve AppWidgetManager");
        }
    }

    private void logEvent(Context context, EventType eventType) {
        Analytics.trackSessionEvent(context, eventType, "class=" + getClass().getSimpleName());
    }

    /**
     * The tap action is always the opposite of the shown state. For example, lightOn true shows
     * the on image and makes a tap send TURN_OFF.
     */
    private void updateButton(Context context, boolean lightOn) {
        RemoteViews views = createViews(context);
        String actionName = lightOn ? Actions.TURN_OFF : Actions.TURN_ON;
        getTheme(context).applyIcon(views, lightOn);
        setClickAction(views, context, IdRes.widgetPowerButton, actionName);
        updateWidget(context, views);
    }

    /**
     * getClass() routes the tap broadcast back to the same provider subclass. If no intent can be
     * made, the error is logged and the button is left without a click handler.
     */
    private void setClickAction(RemoteViews views, Context context, int id, String actionName) {
        PendingIntent toggleLightIntent = IntentUtils.getBroadcastForAction(context, getClass(), actionName);
        if (toggleLightIntent == null) {
            Log.e(getClass().getName(), "Could not create intent for action " + actionName);
        } else {
            views.setOnClickPendingIntent(id, toggleLightIntent);
        }
    }

    private void refreshState(Context context) {
        // Uses whether the service process is running as the light state.
        updateButton(context, SmartLightService.isServiceRunning(context));
    }

    private void showOffState(Context context) {
        updateButton(context, false);
    }

    private void showOnState(Context context) {
        updateButton(context, true);
    }

    /**
     * Without an LED, the app is opened instead of starting the service. Otherwise the busy view
     * is set before the start request.
     */
    private void turnOnLight(Context context) {
        VibrationHelper.pulse(context);
        if (!LightSourceFactory.isLedAvailable(context)) {
            openApp(context);
        } else {
            setBusyView(context);
            SmartLightService.startLightService(context);
            logEvent(context, EventType.WIDGET_TURN_ON);
        }
    }

    private void turnOffLight(Context context) {
        VibrationHelper.pulse(context);
        SmartLightService.stopLightService(context);
        setBusyView(context);
        logEvent(context, EventType.WIDGET_TURN_OFF);
    }

    /**
     * Only the click action is set, to BUSY, which no branch of onReceive handles. Taps therefore
     * do nothing until a state broadcast or refresh redraws the button.
     */
    private void setBusyView(Context context) {
        RemoteViews views = createViews(context);
        setClickAction(views, context, IdRes.widgetPowerButton, Actions.BUSY);
        updateWidget(context, views);
    }

    private void openApp(Context context) {
        // Only works if the application object is a SmartLightApp; otherwise the cast throws.
        SmartLightApp app = (SmartLightApp)context.getApplicationContext();
        if (app != null) {
            app.startMainActivity();
        }
    }

    private RemoteViews createViews(Context context) {
        return new RemoteViews(context.getPackageName(), layoutId);
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        logEvent(context, EventType.WIDGET_REMOVED);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // The base class dispatches the standard widget broadcasts to onUpdate and onDeleted
            // before the custom actions below are checked. Any exception is printed and swallowed.
            super.onReceive(context, intent);
            String action = intent.getAction();
            if (Actions.LIGHT_TURNED_OFF.equals(action))
                showOffState(context);
            else if (Actions.LIGHT_TURNED_ON.equals(action)) {
                showOnState(context);
            } else if (Actions.TURN_OFF.equals(action)) {
                turnOffLight(context);
            } else if (Actions.TURN_ON.equals(action)) {
                turnOnLight(context);
            } else if (Actions.REFRESH_WIDGET.equals(action)) {
                refreshState(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // The given widget ids are ignored. refreshState updates every instance of this provider
        // class at once.
        refreshState(context);
        logEvent(context, EventType.WIDGET_ADDED);
    }
}
