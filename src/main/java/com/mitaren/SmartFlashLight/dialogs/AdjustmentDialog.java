/*
 * Shows a device-adjustment dialog with a fixed title and icon, a given message and up to three
 * buttons. Each static show method builds an instance and shows it under the class's simple name
 * as tag. Passing -1 for a button's text resource leaves that button out, and one click listener
 * serves all buttons.
 */
package com.mitaren.SmartFlashLight.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.mitaren.SmartFlashLight.resources.AppResources.DrawableRes;
import com.mitaren.SmartFlashLight.resources.AppResources.StringRes;
import com.mitaren.widgets.dialogs.SlimDialogFragment;

public class AdjustmentDialog extends SlimDialogFragment {
    /**
     * Shared by every button; the listener tells them apart by the which argument it receives.
     */
    private final DialogInterface.OnClickListener listener;
    private final int messageRes;
    private final int positiveRes;
    private final int neutralRes;
    private final int negativeRes;

    /**
     * Private so instances are only made through the show methods, which fill in -1 for the
     * buttons they omit.
     */
    private AdjustmentDialog(final DialogInterface.OnClickListener listener,
                             int messageRes, int positiveRes, int negativeRes, int neutralRes) {
        this.listener = listener;
        this.messageRes = messageRes;
        this.positiveRes = positiveRes;
        this.negativeRes = negativeRes;
        this.neutralRes = neutralRes;
    }

    public static void show(FragmentManager fm,
                            int messageRes, int positiveRes, int negativeRes, int neutralRes,
                            DialogInterface.OnClickListener listener) {
        // The tag is the class's simple name, so every adjustment dialog shown through here uses
        // the same tag in the fragment manager.
        new AdjustmentDialog(listener, messageRes, positiveRes, negativeRes, neutralRes).show(fm, AdjustmentDialog.class.getSimpleName());
    }

    public static void show(FragmentManager fm,
                            int messageRes, int positiveRes, int negativeRes,
                            DialogInterface.OnClickListener listener) {
        // Shows positive and negative buttons only, with -1 for the neutral one.
        show(fm, messageRes, positiveRes, negativeRes, -1, listener);
    }

    public static void show(FragmentManager fm,
                            int messageRes, int positiveRes,
                            DialogInterface.OnClickListener listener) {
        // Shows just the positive button; -1 marks both the negative and the neutral text as
        // absent.
        show(fm, messageRes, positiveRes, -1, -1, listener);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        FragmentDialogBuilder builder = new FragmentDialogBuilder(getActivity())
            .setTitle(StringRes.title_device_adjustment)
            .setIcon(DrawableRes.ic_settings)
            .setMessage(messageRes);

        // Any negative resource value, such as the -1 the show overloads pass, skips the button.
        if (positiveRes >= 0) {
            builder.setPositiveButton(positiveRes, listener);
        }

        if (negativeRes >= 0) {
            builder.setNegativeButton(negativeRes, listener);
        }

        if (neutralRes >= 0) {
            builder.setNeutralButton(neutralRes, listener);
        }

        return builder.create();
    }
}
