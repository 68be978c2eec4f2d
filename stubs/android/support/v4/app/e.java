package android.support.v4.app;

import android.app.FragmentManager;

/**
 * Stand-in for the support library's fragment manager under the short name the app calls. It
 * hands on to the platform's own FragmentManager.
 */
public class e {
    final FragmentManager manager;

    public e(FragmentManager manager) {
        this.manager = manager;
    }
}
