/*
 * Starts the app the way the launcher does. It checks the application class and ad support,
 * resolves the launcher activity from the manifest and builds it, then prints the view tree of its
 * content. It finishes by checking that SmartLightService.startLightService, called from the
 * activity, targets FreeSmartLightService.
 */
package com.mitaren.SmartFlashLight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.mitaren.SmartFlashLight.ads.Ads;
import com.mitaren.SmartFlashLight.app.FreeSmartLightApp;
import com.mitaren.SmartFlashLight.services.FreeSmartLightService;
import com.mitaren.SmartFlashLight.services.SmartLightService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as Android does, from the manifest's application and launcher activity, and
 * prints what the main screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void launcherOpensMainScreen() throws Exception {
        Application app = TestSupport.setUp(80);
        // The device: a phone with a camera LED.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        // The manifest's application class must be FreeSmartLightApp.
        assertTrue(app instanceof FreeSmartLightApp);
        assertTrue(Ads.isSupported());

        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        // The launcher activity is found by querying the package for MAIN/LAUNCHER and loading the
        // first match by name, so the test names no activity class.
        ResolveInfo info = app.getPackageManager().queryIntentActivities(launcher, 0).get(0);
        Class<? extends Activity> main = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        // setClassName makes the launcher intent explicit for the resolved activity.
        Activity activity = Robolectric.buildActivity(main, launcher.setClassName(app, main.getName())).setup().get();

        // Prints the content view's tree, indenting each level by two spaces, under the app name.
        System.out.println("Main screen of " + app.getString(R.string.app_name) + ":\n"
                + TestSupport.describe(activity.getWindow().getDecorView().findViewById(android.R.id.content), "  "));

        // Starting from the activity's context must still target FreeSmartLightService.
        SmartLightService.startLightService(activity);
        assertEquals(FreeSmartLightService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
