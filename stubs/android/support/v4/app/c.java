package android.support.v4.app;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;

/**
 * Stand-in for the support library's dialog fragment under the short names the app calls. It
 * hands on to the platform's own DialogFragment.
 */
public class c extends DialogFragment {
    /** The activity the fragment is attached to. */
    public final Activity h() {
        return getActivity();
    }

    /** Closes the dialog. */
    public void a() {
        dismiss();
    }

    /** Starts an activity from the fragment. */
    public void a(Intent intent) {
        startActivity(intent);
    }

    /** Shows the dialog through the given manager under the tag. */
    public void a(e manager, String tag) {
        show(manager.manager, tag);
    }
}
