/*
 * Runs the device adjustment in a simulated environment: setUp opens the free main screen with a
 * camera flash and presses power, which opens the first dialog. Each test answers dialogs through
 * answer, which checks the message start before tapping, and uses ledLit to run the service the
 * screen asked for and check its camera. In these dialogs button2 is the first choice (proceed,
 * yes, close) and button1 the second (cancel, no).
 */
package com.mitaren.SmartFlashLight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.widget.TextView;

import com.mitaren.SmartFlashLight.activities.FreeSmartLightActivity;
import com.mitaren.SmartFlashLight.resources.AppResources.IdRes;
import com.mitaren.SmartFlashLight.services.FreeSmartLightService;
import com.mitaren.SmartFlashLight.settings.Settings;
import com.mitaren.SmartFlashLight.settings.SettingsProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

/**
 * The device adjustment as a user answers it on the main screen's first LED use.
 */
@RunWith(RobolectricTestRunner.class)
public class AdjustmentTest {
    private Application app;
    private Settings settings;
    private FreeSmartLightActivity activity;

    @Before
    public void setUp() throws Exception {
        app = TestSupport.setUp(80);
        // The flash feature makes the LED available, so the main screen starts with the LED as
        // source.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        settings = SettingsProvider.get(app);
        // setup takes the activity through creation, start and resume before the power press.
        activity = Robolectric.buildActivity(FreeSmartLightActivity.class).setup().get();
        activity.findViewById(IdRes.powerButton).performClick();
    }

    /** Checks the message of the dialog on screen and taps one of its buttons. */
    private void answer(String message, int button) {
        // Idling the main looper lets the dialog's fragment transaction run before the dialog is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // A later dialog is found under the same tag, so this sees whichever adjustment dialog is
        // showing now.
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("AdjustmentDialog");
        assertEquals("Device adjustment", ((TextView) dialog.getDialog().findViewById(android.R.id.title)).getText().toString());
        // Only the start of the message is compared, e.g. "Some devices" for the first dialog.
        assertTrue(((TextView) dialog.getDialog().findViewById(android.R.id.message)).getText().toString().startsWith(message));
        dialog.getDialog().findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the service that the main screen asked for, as Android does, and says whether it lit the LED. */
    private boolean ledLit() {
        // The activity only asks for the service; here it is created and started from that request
        // to see what it does.
        Intent started = shadowOf(app).getNextStartedService();
        ServiceController<FreeSmartLightService> service =
                Robolectric.buildService(FreeSmartLightService.class, started).create().startCommand(0, 1);
        Camera camera = TestSupport.camera(service.get());
        boolean lit = Camera.Parameters.FLASH_MODE_TORCH.equals(camera.getParameters().getFlashMode());
        boolean preview = shadowOf(camera).isPreviewing();
        service.destroy();
        // Lit means torch mode is set and the preview runs exactly when RequiresStartPreview asks
        // for it; the service is destroyed first so the next check starts fresh.
        return lit && preview == settings.isRequiresStartPreview();
    }

    @Test
    public void deviceLitWithoutPreviewKeepsCompatibilityModeOff() {
        // Starting with the preview on shows that the first stage turns it off.
        settings.setRequiresStartPreview(true);
        answer("Some devices", android.R.id.button2);
        assertTrue(ledLit());
        answer("Is the LED lit", android.R.id.button2);
        // The thank-you dialog's single button closes it.
        answer("Thank you", android.R.id.button2);
        assertFalse(settings.isRequiresStartPreview());
        assertTrue(settings.isDeviceAdjustmentPerformed());
    }

    @Test
    public void deviceNeedingPreviewTurnsCompatibilityModeOn() {
        answer("Some devices", android.R.id.button2);
        assertTrue(ledLit());
        // Answering no without the preview makes the screen stop the service and start it again
        // with the preview.
        answer("Is the LED lit", android.R.id.button1);
        // Confirms the restart stopped the first service.
        assertNotNull(shadowOf(app).getNextStoppedService());
        assertTrue(ledLit());
        // Yes to the second question keeps the preview setting on.
        answer("The LED was turned on again", android.R.id.button2);
        assertTrue(settings.isRequiresStartPreview());
        assertTrue(settings.isDeviceAdjustmentPerformed());
    }

    @Test
    public void cancelChangesNothing() {
        // Cancelling at the first dialog must start no service and leave both settings at their
        // defaults.
        answer("Some devices", android.R.id.button1);
        assertNull(shadowOf(app).getNextStartedService());
        assertFalse(settings.isDeviceAdjustmentPerformed());
        assertFalse(settings.isRequiresStartPreview());
    }
}
