/*
 * Checks that analytics reports reach both trackers only after event and error logging are
 * enabled. Each tracker writes to its own log tag, so logged counts lines under a tag that contain
 * a text; the main screen is opened and one event and one error reported, first with the default
 * settings and then with both logging settings on.
 */
package com.mitaren.SmartFlashLight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.mitaren.SmartFlashLight.activities.FreeSmartLightActivity;
import com.mitaren.SmartFlashLight.analytics.Analytics;
import com.mitaren.SmartFlashLight.analytics.ErrorCode;
import com.mitaren.SmartFlashLight.analytics.EventType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Events and errors reach both trackers that the free application builds, and only when enabled.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = TestSupport.setUp(80);
    }

    /**
     * Counts every matching line logged so far, so later counts include the first round.
     */
    private static long logged(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().filter(log -> log.msg.contains(text)).count();
    }

    /**
     * Opening the screen logs a screen start; the event and error are then reported directly.
     */
    private void openMainScreenAndReport() {
        Robolectric.buildActivity(FreeSmartLightActivity.class).setup();
        Analytics.logEvent(EventType.LED_TURN_ON, "mode=test");
        Analytics.logMessage(ErrorCode.AD_LOAD_FAILED, "offline");
    }

    @Test
    public void eventsAndErrorsReachBothTrackersOnlyWhenEnabled() {
        // The application's start logs one session start before any screen opens.
        assertEquals(1, logged("FlurryAgent", "session start"));
        openMainScreenAndReport();
        // By default nothing reaches either tracker.
        assertEquals(0, logged("EasyTracker", "LED_TURN_ON") + logged("FlurryAgent", "LED_TURN_ON"));
        assertEquals(0, logged("EasyTracker", "AD_LOAD_FAILED") + logged("FlurryAgent", "AD_LOAD_FAILED"));

        // Both settings are switched on before the screen is opened a second time.
        TestSupport.set(app, "EventLoggingEnabled", true, "ErrorLoggingEnabled", true);
        openMainScreenAndReport();
        // Each count is exactly one, since the first round logged nothing under these texts.
        assertEquals(1, logged("EasyTracker", "action=LED_TURN_ON"));
        assertEquals(1, logged("FlurryAgent", "event LED_TURN_ON {mode=test"));
        assertEquals(1, logged("EasyTracker", "ErrorId=AD_LOAD_FAILED"));
        assertEquals(1, logged("FlurryAgent", "error AD_LOAD_FAILED: offline"));
        // Two openings have run, so at least one screen start is expected.
        assertTrue(logged("EasyTracker", "screen start FreeSmartLightActivity") > 0);
    }
}
