/*
 * Drives one of two lights from a single power button and keeps the settings in step with what the
 * user does. onCreate picks the theme and the starting source from settings, wires the buttons,
 * the battery view and a receiver for the LED's broadcasts, and may turn the light on at once. The
 * LED's state arrives only through those broadcasts and onStart, while the screen light's state
 * comes from its controller through onStateChanged; both go through lightChanged, which records
 * LastState and refreshes the views. When device adjustment is due, turnOn opens a dialog chain
 * that settles RequiresStartPreview.
 */
package com.mitaren.SmartFlashLight.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.Button;
import android.widget.ToggleButton;

import com.mitaren.SmartFlashLight.activities.settings.SettingsActivity;
import com.mitaren.SmartFlashLight.analytics.Analytics;
import com.mitaren.SmartFlashLight.analytics.ErrorCode;
import com.mitaren.SmartFlashLight.analytics.EventType;
import com.mitaren.SmartFlashLight.battery.BatteryLevelMonitor;
import com.mitaren.SmartFlashLight.battery.BatteryLevelView;
import com.mitaren.SmartFlashLight.battery.BatteryMonitor;
import com.mitaren.SmartFlashLight.dialogs.AboutDialog;
import com.mitaren.SmartFlashLight.dialogs.AdjustmentDialog;
import com.mitaren.SmartFlashLight.dialogs.RateDialog;
import com.mitaren.SmartFlashLight.exception.AppException;
import com.mitaren.SmartFlashLight.helpers.Actions;
import com.mitaren.SmartFlashLight.helpers.IntentHandler;
import com.mitaren.SmartFlashLight.helpers.IntentUtils;
import com.mitaren.SmartFlashLight.light.FlashLightController;
import com.mitaren.SmartFlashLight.light.LightSource;
import com.mitaren.SmartFlashLight.light.LightSourceFactory;
import com.mitaren.SmartFlashLight.light.LightStateListener;
import com.mitaren.SmartFlashLight.light.ScreenLightSource;
import com.mitaren.SmartFlashLight.resources.AppResources.BoolRes;
import com.mitaren.SmartFlashLight.resources.AppResources.DrawableRes;
import com.mitaren.SmartFlashLight.resources.AppResources.IdRes;
import com.mitaren.SmartFlashLight.resources.AppResources.IntegerRes;
import com.mitaren.SmartFlashLight.resources.AppResources.LayoutRes;
import com.mitaren.SmartFlashLight.resources.AppResources.StringRes;
import com.mitaren.SmartFlashLight.resources.AppResources.StyleRes;
import com.mitaren.SmartFlashLight.services.SmartLightService;
import com.mitaren.SmartFlashLight.settings.Settings;
import com.mitaren.SmartFlashLight.settings.SettingsProvider;
import com.mitaren.widgets.actionbar.SlimActionBar;
import com.mitaren.widgets.toast.Toaster;

/**
 * Main screen. The power button switches the current light source: the LED through
 * SmartLightService, whose broadcasts tell its state, or the screen itself.
 */
public abstract class SmartLightActivity extends FragmentActivity implements LightStateListener {
    /**
     * Indexed by the ThemeIndex setting.
     */
    private static final int[] THEMES = {
            StyleRes.AppTheme_Main_Classic,
            StyleRes.AppTheme_Main_Metal,
            StyleRes.AppTheme_Main_Plastic
    };
    /**
     * These two values are also what is stored as LastSourceIndex and logged with the
     * source-changed event.
     */
    private static final int SOURCE_LED = 0;
    private static final int SOURCE_SCREEN = 1;

    private Settings settings;
    private FragmentManager fragments;
    private ToggleButton powerButton;
    private Button lightSourceButton;
    private BatteryMonitor batteryMonitor;
    private BroadcastReceiver ledReceiver;
    private LightSource screenLight;
    private boolean ledAvailable;
    /**
     * Stays SOURCE_SCREEN when no LED is available, because onCreate picks the LED only if
     * ledAvailable and switchLightSource returns early without it.
     */
    private int sourceIndex;
    /**
     * Mirrors the service: set in onStart from whether it runs and by the LED broadcasts, never by
     * turnOn or turnOff themselves.
     */
    private boolean ledOn;
    /**
     * Set only by onStateChanged, so it follows what the screen light's controller reports.
     */
    private boolean screenOn;
    /**
     * True from onStop until the next onStart, so the turnOff done on leaving does not overwrite
     * the LastState the user chose.
     */
    private boolean leaving;
    /**
     * The thank-you dialog's only button needs no action beyond closing the dialog.
     */
    private final DialogInterface.OnClickListener closeListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
        }
    };

    /**
     * Called on each press of the about button, so every press shows a new dialog.
     */
    protected abstract AboutDialog createAboutDialog();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Settings are read before super.onCreate because setTheme must come before any view is
        // created; ThemeIndex must be 0, 1 or 2 to index THEMES.
        settings = SettingsProvider.get(this);
        setTheme(THEMES[settings.getThemeIndex()]);
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.main);
        fragments = getSupportFragmentManager();

        ledAvailable = LightSourceFactory.isLedAvailable(this);
        // Example: LED available, RememberLastSource on and last source SCREEN gives SCREEN; with
        // RememberLastSource off the stored index is ignored and LED is chosen; without an LED it
        // is always SCREEN.
        sourceIndex = ledAvailable && !(settings.isRememberLastSource() && settings.getLastSourceIndex() == SOURCE_SCREEN)
                ? SOURCE_LED : SOURCE_SCREEN;
        // Only the screen light goes through a controller here, which adds auto-off and calls back
        // onStateChanged; the LED is switched through the service.
        screenLight = new FlashLightController(this, new ScreenLightSource(this), this);

        powerButton = (ToggleButton) findViewById(IdRes.powerButton);
        powerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The choice uses the current source's recorded state, not the toggle's own
                // checked state.
                if (isLightOn()) {
                    turnOff();
                } else {
                    turnOn();
                }
                // A ToggleButton flips itself on click, so this resets it to the recorded state;
                // for the LED the state changes only when its broadcast arrives and calls
                // lightChanged.
                updateViews();
            }
        });
        lightSourceButton = (Button) findViewById(IdRes.lightSourceButton);
        lightSourceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchLightSource();
            }
        });
        final BatteryLevelView batteryLevelView = (BatteryLevelView) findViewById(IdRes.batteryLevelView);
        // Created once here; onResume starts it and onPause stops it, so the level view updates
        // only while the screen is in front.
        batteryMonitor = new BatteryLevelMonitor(new BatteryMonitor.LevelListener() {
            @Override
            public void onLevelChanged(int level) {
                batteryLevelView.setBatteryLevel(level);
            }
        }, this);
        // ledOn is updated for both actions even while the screen is the source, so switching back
        // shows the LED's true state; only an LED source refreshes views and LastState. The
        // receiver is unregistered in onDestroy.
        ledReceiver = IntentUtils.registerReceiver(this, new IntentHandler() {
            @Override
            public void onIntent(Context context, Intent intent) {
                ledOn = Actions.LIGHT_TURNED_ON.equals(intent.getAction());
                if (sourceIndex == SOURCE_LED) {
                    lightChanged(ledOn);
                }
            }
        }, Actions.LIGHT_TURNED_ON, Actions.LIGHT_TURNED_OFF);
        setUpActionBar();
        Analytics.activityStarted(this);

        // AutoOn lights at every creation; otherwise the light comes back only if
        // RememberLastState is on and it was on last time. With the LED, turnOn may open the
        // adjustment dialog instead.
        if (settings.isAutoOn() || (settings.isRememberLastState() && settings.isLastState())) {
            turnOn();
        }
    }

    private void setUpActionBar() {
        SlimActionBar actionBar = (SlimActionBar) findViewById(IdRes.actionBar);
        actionBar.addButton(DrawableRes.ic_settings, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SettingsActivity.launch(SmartLightActivity.this);
            }
        });
        actionBar.addButton(DrawableRes.ic_about, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is the base AboutDialog class's name, whatever subclass
                // createAboutDialog returns.
                createAboutDialog().show(fragments, AboutDialog.class.getSimpleName());
            }
        });
        Resources resources = getResources();
        // Decided once when the action bar is built: the rate button appears if the resource
        // forces it or isDonationDue accepts the run count and day limits read from resources; the
        // activity must be recreated for the result to change.
        if (resources.getBoolean(BoolRes.force_show_rate_button) || SettingsProvider.isDonationDue(settings,
                resources.getInteger(IntegerRes.show_rate_button_min_run_count),
                resources.getInteger(IntegerRes.show_rate_button_min_days),
                resources.getInteger(IntegerRes.show_rate_button_max_days))) {
            actionBar.addButton(DrawableRes.ic_rate, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new RateDialog(SmartLightActivity.this).show(fragments, RateDialog.class.getSimpleName());
                }
            });
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Clears the flag set by onStop so that state changes are recorded again.
        leaving = false;
        // Read back from the service, so the power button matches the LED after the screen was
        // away.
        ledOn = SmartLightService.isServiceRunning(this);
        updateViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        batteryMonitor.start();
    }

    @Override
    protected void onPause() {
        batteryMonitor.stop();
        super.onPause();
    }

    @Override
    protected void onStop() {
        // Leaving puts the light out, except the LED with StayOn; LastState keeps what the user set.
        leaving = true;
        // The screen light is always put out; the LED stays on only when StayOn is set. turnOff
        // acts on the current source and does nothing if it is already off.
        if (screenOn || !settings.isStayOn()) {
            turnOff();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        IntentUtils.unregisterReceiver(this, ledReceiver);
        // Stops auto-off and releases the screen source; no state callback is made.
        screenLight.release();
        Analytics.activityStopped(this);
        super.onDestroy();
    }

    private boolean isLightOn() {
        return sourceIndex == SOURCE_LED ? ledOn : screenOn;
    }

    /**
     * ledOn is not set here: for the LED the button follows once the service's broadcast arrives.
     */
    private void turnOn() {
        if (sourceIndex == SOURCE_LED) {
            // While adjustment is due, the service starts only after the user proceeds in the
            // first dialog.
            if (isAdjustmentDue()) {
                startAdjustment();
            } else {
                SmartLightService.startLightService(this);
                Analytics.logEvent(EventType.LED_TURN_ON);
            }
        } else {
            switchScreen(true);
        }
    }

    private void turnOff() {
        // Makes turnOff a no-op for an unlit source, so onStop and switchLightSource can call it
        // freely and no off event is logged twice.
        if (!isLightOn()) {
            return;
        }
        if (sourceIndex == SOURCE_LED) {
            SmartLightService.stopLightService(this);
            Analytics.logEvent(EventType.LED_TURN_OFF);
        } else {
            switchScreen(false);
        }
    }

    private void switchScreen(boolean on) {
        try {
            if (on) {
                // The controller reports through onStateChanged only after the source switched, so
                // on failure screenOn is left as it was.
                screenLight.turnOn();
            } else {
                screenLight.turnOff();
            }
            Analytics.logEvent(on ? EventType.SCREEN_TURN_ON : EventType.SCREEN_TURN_OFF);
        } catch (AppException e) {
            // The exception carries a message for the user, shown as a toast instead of a crash.
            Toaster.showToast(this, DrawableRes.ic_bulb, e.getMessage(this));
        }
    }

    private void switchLightSource() {
        // Without an LED the button is disabled by updateViews as well; this guard keeps
        // sourceIndex on the screen.
        if (!ledAvailable) {
            return;
        }
        // The old source is put out first so that it does not stay lit after the switch.
        turnOff();
        // Flips between 0 and 1, e.g. LED (0) becomes SCREEN (1).
        sourceIndex = sourceIndex == SOURCE_LED ? SOURCE_SCREEN : SOURCE_LED;
        if (settings.isRememberLastSource()) {
            settings.setLastSourceIndex(sourceIndex);
        }
        Analytics.logEvent(EventType.LIGHT_SOURCE_CHANGED, "source=" + sourceIndex);
        updateViews();
    }

    /**
     * The screen light's state, from its controller.
     */
    @Override
    public void onStateChanged(boolean lightOn) {
        // Also called when auto-off puts the screen light out.
        screenOn = lightOn;
        lightChanged(lightOn);
    }

    private void lightChanged(boolean lightOn) {
        // Skipped while leaving, so the off done by onStop does not count as the user's last
        // state.
        if (!leaving) {
            settings.setLastState(lightOn);
        }
        updateViews();
    }

    private void updateViews() {
        // Checked state follows only the current source, e.g. a lit LED shows unchecked once the
        // screen is selected.
        powerButton.setChecked(isLightOn());
        lightSourceButton.setText(sourceIndex == SOURCE_LED
                ? StringRes.light_source_name_led : StringRes.light_source_name_screen);
        lightSourceButton.setEnabled(ledAvailable);
    }

    private boolean isAdjustmentDue() {
        Resources resources = getResources();
        // Example: force_device_adjustment true makes it due on every LED start, even after an
        // adjustment; otherwise it is due only while device_adjustment is true and no adjustment
        // was recorded.
        return resources.getBoolean(BoolRes.force_device_adjustment)
                || (resources.getBoolean(BoolRes.device_adjustment) && !settings.isDeviceAdjustmentPerformed());
    }

    /**
     * Asks whether the LED lights without the camera preview, then with it, and keeps the answer.
     */
    private void startAdjustment() {
        // Kept so the setting can be restored if the LED lights neither without nor with the
        // preview.
        final boolean previewBefore = settings.isRequiresStartPreview();
        AdjustmentDialog.show(fragments, StringRes.msg_device_adjustment_stage1,
                StringRes.btn_device_adjustment_proceed, StringRes.btn_device_adjustment_cancel,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Any other button leaves every setting as it was, so the adjustment is
                        // still due at the next LED start.
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            // The first try is without the preview; askIfLit turns it on for a
                            // second try if needed.
                            settings.setRequiresStartPreview(false);
                            SmartLightService.startLightService(SmartLightActivity.this);
                            askIfLit(previewBefore, StringRes.msg_device_adjustment_stage2);
                        }
                    }
                });
    }

    /**
     * Branches on the current RequiresStartPreview. Trace: yes to the first question logs success
     * without preview and records the adjustment; no restarts the service with the preview and
     * asks again; yes then logs success with preview; a second no restores previewBefore, records
     * the adjustment and shows the failure dialog.
     */
    private void askIfLit(final boolean previewBefore, int messageRes) {
        AdjustmentDialog.show(fragments, messageRes, StringRes.btn_yes, StringRes.btn_no,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        boolean preview = settings.isRequiresStartPreview();
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            Analytics.logEvent(preview
                                    ? EventType.DEVICE_ADJUSTMENT_PREVIEW_SUCCESS
                                    : EventType.DEVICE_ADJUSTMENT_NO_PREVIEW_SUCCESS);
                            settings.setDeviceAdjustmentPerformed(true);
                            AdjustmentDialog.show(fragments, StringRes.msg_device_adjustment_thanks,
                                    StringRes.btn_close, closeListener);
                        } else if (!preview) {
                            Analytics.logEvent(EventType.DEVICE_ADJUSTMENT_NO_PREVIEW_ABORT);
                            // A failed restart is logged, and the question is still asked with the
                            // preview setting now on.
                            try {
                                SmartLightService.stopLightService(SmartLightActivity.this);
                                settings.setRequiresStartPreview(true);
                                SmartLightService.startLightService(SmartLightActivity.this);
                            } catch (Exception e) {
                                Analytics.logException(ErrorCode.FAILED_TOGGLING_COMPATIBILITY_MODE, e);
                            }
                            askIfLit(previewBefore, StringRes.msg_device_adjustment_stage2_desc);
                        } else {
                            Analytics.logEvent(EventType.DEVICE_ADJUSTMENT_PREVIEW_FAILURE);
                            SmartLightService.stopLightService(SmartLightActivity.this);
                            // Marking the adjustment performed even on failure stops it being
                            // offered again unless the resource forces it.
                            settings.setRequiresStartPreview(previewBefore);
                            settings.setDeviceAdjustmentPerformed(true);
                            showAdjustmentFailure();
                        }
                    }
                });
    }

    private void showAdjustmentFailure() {
        AdjustmentDialog.show(fragments, StringRes.msg_device_adjustment_sorry,
                StringRes.btn_close, StringRes.btn_device_adjustment_report,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Reporting is the second button; it sends the device model and
                        // manufacturer as an event, and the close button does nothing more.
                        if (which == DialogInterface.BUTTON_NEGATIVE) {
                            Analytics.logEvent(EventType.DEVICE_ADJUSTMENT_REPORT,
                                    "model=" + Build.MODEL, "manufacturer=" + Build.MANUFACTURER);
                        }
                    }
                });
    }
}
