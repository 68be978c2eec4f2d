package com.mitaren.SmartFlashLight;

import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * What every test starts from: the settings defaults applied again for the fresh preferences, and
 * the sticky battery broadcast that a device always has.
 */
public final class TestSupport {
    public static Application setUp(int batteryLevel) throws Exception {
        ReflectionHelpers.setStaticField(
                Class.forName("com.mitaren.SmartFlashLight.settings.PreferencesSettings"), "initialized", false);
        Application app = RuntimeEnvironment.getApplication();
        setBattery(app, batteryLevel);
        return app;
    }

    /** The camera that the running service's LED source holds. */
    public static android.hardware.Camera camera(Object service) {
        Object controller = ReflectionHelpers.getField(service, "controller");
        return ReflectionHelpers.getField(ReflectionHelpers.getField(controller, "source"), "camera");
    }

    /** Stores settings as the settings screen does: Booleans as such, other values as strings. */
    public static void set(android.content.Context context, Object... keysAndValues) {
        android.content.SharedPreferences.Editor editor =
                android.preference.PreferenceManager.getDefaultSharedPreferences(context).edit();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            if (keysAndValues[i + 1] instanceof Boolean) {
                editor.putBoolean((String) keysAndValues[i], (Boolean) keysAndValues[i + 1]);
            } else {
                editor.putString((String) keysAndValues[i], keysAndValues[i + 1].toString());
            }
        }
        editor.commit();
    }

    public static void setBattery(Application app, int level) {
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, 100));
    }

    /** The texts and states of a view tree, one view a line. */
    public static String describe(View view, String indent) {
        String name = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
        StringBuilder line = new StringBuilder(indent + view.getClass().getSimpleName() + " " + name);
        if (view instanceof TextView) {
            line.append(" text=\"").append(((TextView) view).getText()).append('"');
        }
        if (view instanceof android.widget.Checkable) {
            line.append(" checked=").append(((android.widget.Checkable) view).isChecked());
        }
        line.append(view.getVisibility() == View.VISIBLE ? "" : " hidden").append(view.isEnabled() ? "" : " disabled");
        line.append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                line.append(describe(((ViewGroup) view).getChildAt(i), indent + "  "));
            }
        }
        return line.toString();
    }
}
