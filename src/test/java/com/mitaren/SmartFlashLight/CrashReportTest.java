/*
 * Checks that an uncaught exception is logged once to each of the EasyTracker and FlurryAgent tags
 * and once under the application's own tag, and that the application's handler then forwards the
 * exception to the handler it replaced. The test invokes the default handler directly instead of
 * throwing, so the test thread survives each call.
 */
package com.mitaren.SmartFlashLight;

import static org.junit.Assert.assertEquals;


import com.mitaren.SmartFlashLight.app.FreeSmartLightApp;
import com.mitaren.SmartFlashLight.app.SmartLightApp;
import com.mitaren.SmartFlashLight.services.FreeSmartLightService;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * A crash is reported to the trackers and passed on to the application's crash logger. Alone in its
 * class, as the handlers are set up once a process, when the application is made.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashReportTest {
    @Test
    public void uncaughtExceptionIsReportedAndPassedOn() throws Exception {
        // Error logging is switched on before the service is created, so the tracker lines counted
        // below can appear.
        TestSupport.set(TestSupport.setUp(80), "ErrorLoggingEnabled", true);
        Robolectric.buildService(FreeSmartLightService.class).create();

        // Calling the handler directly keeps the test thread alive, whereas a real throw would end
        // it.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
        // Each count must be exactly 1, so a single crash may not produce duplicate lines for any
        // tag.
        assertEquals(1, ShadowLog.getLogsForTag("EasyTracker").stream()
                .filter(log -> log.msg.contains("ErrorId=UNCAUGHT_EXCEPTION") && log.msg.contains("fatal=true")).count());
        assertEquals(1, ShadowLog.getLogsForTag("FlurryAgent").stream()
                .filter(log -> log.msg.contains("error UNCAUGHT_EXCEPTION: boom")).count());
        assertEquals(1, ShadowLog.getLogsForTag(SmartLightApp.class.getSimpleName()).stream()
                .filter(log -> log.msg.startsWith("Unhandled exception: boom")).count());

        // A recording handler is made the default before a new application is constructed, so the
        // assert below passes only if the application's handler forwards the crash to the handler
        // that was default when the application was made.
        List<Throwable> passedToSystem = new ArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler((thread, ex) -> passedToSystem.add(ex));
        new FreeSmartLightApp();
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
        assertEquals(1, passedToSystem.size());
    }
}
