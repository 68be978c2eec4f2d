/*
 * Builder whose create() makes a Dialog with the builder's theme and stores it in the enclosing
 * fragment's dialog field.
 */
package com.mitaren.widgets.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;

public class SlimDialogFragment extends DialogFragment {
    private Dialog dialog;

    public final class FragmentDialogBuilder extends DialogBuilder<FragmentDialogBuilder> {
        public FragmentDialogBuilder(Context context) {
            super(context);
        }

        @Override
        protected DialogInterface getDialogInterface() {
            // This reads the fragment's field, so the latest create() on this fragment decides
            // which dialog button clicks dismiss.
            return dialog;
        }

        public Dialog create() {
            dialog = new Dialog(super.getContext(), super.getTheme());
            applyTo(dialog.getWindow());
            return dialog;
        }
    }
}
