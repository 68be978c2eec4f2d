/*
 * Base application class shared by the app's builds: subclasses name the main activity, and the
 * base reports application start and termination to Analytics and can launch that activity. Its
 * constructor installs a handler that writes any uncaught exception with its stack trace to the
 * log. The handler then hands the exception to the handler installed before it, so earlier
 * handlers still run.
 */
package com.mitaren.SmartFlashLight.app;

import android.app.Application;
import android.util.Log;

import com.mitaren.SmartFlashLight.activities.SmartLightActivity;
import com.mitaren.SmartFlashLight.analytics.Analytics;
import com.mitaren.SmartFlashLight.helpers.IntentUtils;

public abstract class SmartLightApp extends Application {

    protected abstract Class<? extends SmartLightActivity> getMainActivityClass();

    protected SmartLightApp() {
        // Runs before the subclass constructor body, so crashes during the rest of the setup are
        // already logged.
        installCrashLogger();
    }

    @Override
    public void onCreate() {
        // Runs once the build's constructor has set its tracker and the context is attached.
        super.onCreate();
        Analytics.applicationStarted(this);
    }

    private static void installCrashLogger() {
        // Failures while installing are ignored, so constructing the application does not fail
        // because of them.
        try {
            final Thread.UncaughtExceptionHandler previousHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                @Override
                public void uncaughtException(Thread thread, Throwable ex) {
                    Log.e(SmartLightApp.class.getSimpleName(),
                            "Unhandled exception: " + ex.getMessage() + "\n" +
                                    Log.getStackTraceString(ex)
                    );
                    // The system's handler ends the process.
                    if (previousHandler != null) {
                        previousHandler.uncaughtException(thread, ex);
                    }
                }
            });
        } catch (Exception ex) {
        }
    }

    public void startMainActivity() {
        // The subclass decides which activity opens, through getMainActivityClass.
        startActivity(IntentUtils.intentFor(this, getMainActivityClass()));
    }

    @Override
    public void onTerminate() {
        // Pairs with applicationStarted in onCreate.
        Analytics.applicationStopped(this);
        super.onTerminate();
    }
}
